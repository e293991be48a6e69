/*
 * Shows six fixed interval-timer cards (Preparation, Workout, Rest, Rounds, Cooldown, Total time)
 * in a RecyclerView, each either collapsed to an HH:MM:SS label with a progress bar or expanded
 * into number pickers. Card values are loaded from Databaza into vlastnyList, and each picker
 * change writes the edited record back, recomputes the total with VypocetTotalTime, stores it in
 * the last record, reloads and rebinds every card. Which card is expanded and each card's progress
 * live in static arrays that other classes can read or set between binds. getItemViewType picks a
 * holder subclass per title: Workout and Rest also turn a zero Rounds value into 1, Rounds uses a
 * 1–99 picker, and Total time ignores taps.
 */
package hiit.studio.korbik.intervaly;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Card positions are fixed by nazovTextView, and vlastnyList must hold at least that many records
 * in the same order, because binding reads vlastnyList.get(position) and the last record receives
 * the computed total.
 */
public class RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale on every nacitajDatabazu call, so the list passed to the constructor is
     * only read until the first holder is created.
     */
    private List<CasovyUdaj> vlastnyList;
    private Context kontext;
    /**
     * Created lazily once and reused for every load and update.
     */
    private Databaza databaza;
    /**
     * Index of the Rounds card, recorded by getItemViewType when it meets that title; it stays 0
     * until that position's type has been requested.
     */
    private int poziciaRounds;
    /**
     * Shared by all pickers so the wheel shows two digits, e.g. 5 as "05".
     */
    public NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            // to set number into two digit
            return String.format("%02d", value);
        }
    };

    /**
     * These titles set the card count through getItemCount and each card's layout through
     * getItemViewType; the position also serves as the record index when reading and saving.
     */
    private static String[] nazovTextView = {"Preparation",
            "Workout",
            "Rest",
            "Rounds",
            "Cooldown",
            "Total time"};
    /**
     * One flag per card, true while that card is expanded to its pickers; the click handler leaves
     * at most one flag true.
     */
    private static boolean[] zobrazenieNumberPickera = new boolean[6];

    /**
     * Per-card progress out of the bar maximum of 100 set in ViewHolder_jedna; every card starts
     * full.
     */
    private static volatile int[] progresionBarList = {100, 100, 100, 100, 100, 100};

    public static String[] getNazovTextView() {
        return nazovTextView;
    }

    /**
     * Returns the live array, so a caller's writes change what the next bind shows.
     */
    public static boolean[] getZobrazenieNumberPickera() {
        return zobrazenieNumberPickera;
    }


    /**
     * Swaps the whole array; binding indexes it by position 0–5, so a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setZobrazenieNumberPickera(boolean[] zobrazenieNumberPickera) {
        RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.zobrazenieNumberPickera = zobrazenieNumberPickera;
    }

    public static int[] getProgresionBarList() {
        return progresionBarList;
    }

    /**
     * pozicia is the card index 0–5; the new value reaches the screen only when that card is next
     * bound, since nothing is notified here.
     */
    public static void setProgresionBarList(int pozicia, int hodnota) {
        progresionBarList[pozicia] = hodnota;
    }


    public RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam(Context kontext, List<CasovyUdaj> vlastnyList) {
        this.kontext = kontext;
        this.vlastnyList = vlastnyList;
    }

    /**
     * Creates the helper once, then replaces vlastnyList with a full fresh load and closes the
     * database; callers run it before reading vlastnyList so they see the latest stored values.
     */
    public void nacitajDatabazu() {
        if (databaza == null) {
            databaza = new Databaza(kontext);
        }
        vlastnyList = databaza.nacitajCeluDatabazu();
        databaza.close();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // generate viewHolder based on viewType
        nacitajDatabazu();
        // Types come from getItemViewType: 0 for Preparation and Cooldown, 1 and 2 for Workout and
        // Rest, 3 for Rounds and 5 for Total time; the list is reloaded just before so the new
        // holder binds current records.
        switch (viewType) {
            case 0:
                View zobrazenieDefault = LayoutInflater.from(parent.getContext()).inflate(R.layout.karta_single_activity_frame_layout_number_picker, parent, false);
                viewHolder = new ViewHolder_jedna(zobrazenieDefault);
                break;
            case 1:
            case 2:
                View zobrazenieJedna_Dva = LayoutInflater.from(parent.getContext()).inflate(R.layout.karta_single_activity_frame_layout_number_picker, parent, false);
                viewHolder = new ViewHolder_jedna_dva(zobrazenieJedna_Dva);
                break;
            case 3:
                // Rounds gets its own layout and ViewHolder_tri's count picker.
                View zobrazenieROUNDS = LayoutInflater.from(parent.getContext()).inflate(R.layout.karta_single_activity_frame_layout_opakovania, parent, false);
                viewHolder = new ViewHolder_tri(zobrazenieROUNDS);
                break;
            case 5:
                // Total time reuses the time layout but with a holder whose taps do nothing.
                View zobrazenieSucet = LayoutInflater.from(parent.getContext()).inflate(R.layout.karta_single_activity_frame_layout_number_picker, parent, false);
                viewHolder = new ViewHolder_sucet(zobrazenieSucet);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Titles are matched case-insensitively; e.g. position 4, "Cooldown", matches none of
        // these and gets type 0 like Preparation.
        if (nazovTextView[position].equalsIgnoreCase("Workout")) {
            return 1;
        } else if (nazovTextView[position].equalsIgnoreCase("Rest")) {
            return 2;
        } else if (nazovTextView[position].equalsIgnoreCase("Rounds")) {
            // Side effect: remembers where Rounds sits, for zistitNulovuHodnotuRounds.
            poziciaRounds = position;
            return 3;
        } else if (nazovTextView[position].equalsIgnoreCase("Total time")) {
            return 5;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's type so each cast matches the class onCreateViewHolder built
        // for it.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                ViewHolder_jedna holderNastavujuci = (ViewHolder_jedna) holder;
                // Whether cards react to taps is decided by Fragment_Tab_1 at bind time.
                holderNastavujuci.cardView.setClickable(Fragment_Tab_1.isSuOknaClicable());
                holderNastavujuci.nazvyAktivit.setText(nazovTextView[position]);
                holderNastavujuci.progressBar.setProgress(progresionBarList[position]);
                // Recycled holders must be reset from the flag: expanded cards show pickers and
                // hide label and bar, collapsed ones the reverse.
                if (zobrazenieNumberPickera[position]) {
                    holderNastavujuci.include1_NumberPicker.setVisibility(View.VISIBLE);
                    holderNastavujuci.include2_HHMMSS.setVisibility(View.GONE);
                    holderNastavujuci.progressBar.setVisibility(View.GONE);
                } else {
                    holderNastavujuci.include1_NumberPicker.setVisibility(View.GONE);
                    holderNastavujuci.include2_HHMMSS.setVisibility(View.VISIBLE);
                    holderNastavujuci.progressBar.setVisibility(View.VISIBLE);
                }
                // Pickers and labels both come from the stored record; labels pad to two digits,
                // e.g. 7 minutes shows "07".
                holderNastavujuci.hodiny.setValue(vlastnyList.get(position).getHH());
                holderNastavujuci.minuty.setValue(vlastnyList.get(position).getMM());
                holderNastavujuci.sekundy.setValue(vlastnyList.get(position).getSS());
                holderNastavujuci.hodinyTW.setText(String.format("%02d", vlastnyList.get(position).getHH()));
                holderNastavujuci.minutyTW.setText(String.format("%02d", vlastnyList.get(position).getMM()));
                holderNastavujuci.sekundyTW.setText(String.format("%02d", vlastnyList.get(position).getSS()));
                break;
            case 1:
            case 2:
                ViewHolder_jedna_dva holderNastavujuci1 = (ViewHolder_jedna_dva) holder;
                holderNastavujuci1.cardView.setClickable(Fragment_Tab_1.isSuOknaClicable());
                holderNastavujuci1.nazvyAktivit.setText(nazovTextView[position]);
                holderNastavujuci1.progressBar.setProgress(progresionBarList[position]);


                if (zobrazenieNumberPickera[position]) {
                    holderNastavujuci1.include1_NumberPicker.setVisibility(View.VISIBLE);
                    holderNastavujuci1.include2_HHMMSS.setVisibility(View.GONE);
                    holderNastavujuci1.progressBar.setVisibility(View.GONE);

                } else {
                    holderNastavujuci1.include1_NumberPicker.setVisibility(View.GONE);
                    holderNastavujuci1.include2_HHMMSS.setVisibility(View.VISIBLE);
                    holderNastavujuci1.progressBar.setVisibility(View.VISIBLE);
                }
                holderNastavujuci1.hodiny.setValue(vlastnyList.get(position).getHH());
                holderNastavujuci1.minuty.setValue(vlastnyList.get(position).getMM());
                holderNastavujuci1.sekundy.setValue(vlastnyList.get(position).getSS());
                holderNastavujuci1.hodinyTW.setText(String.format("%02d", vlastnyList.get(position).getHH()));
                holderNastavujuci1.minutyTW.setText(String.format("%02d", vlastnyList.get(position).getMM()));
                holderNastavujuci1.sekundyTW.setText(String.format("%02d", vlastnyList.get(position).getSS()));
                break;

            case 3:
                // Rounds keeps its count in the seconds field, so only that picker and label are
                // filled.
                ViewHolder_tri holderOpakovaci = (ViewHolder_tri) holder;
                holderOpakovaci.cardView.setClickable(Fragment_Tab_1.isSuOknaClicable());
                holderOpakovaci.nazvyAktivit.setText(nazovTextView[position]);
                holderOpakovaci.progressBar.setProgress(progresionBarList[position]);

                if (zobrazenieNumberPickera[position]) {
                    holderOpakovaci.include1_NumberPicker.setVisibility(View.VISIBLE);
                    holderOpakovaci.include2_HHMMSS.setVisibility(View.GONE);
                    holderOpakovaci.progressBar.setVisibility(View.GONE);
                } else {
                    holderOpakovaci.include1_NumberPicker.setVisibility(View.GONE);
                    holderOpakovaci.include2_HHMMSS.setVisibility(View.VISIBLE);

                    holderOpakovaci.progressBar.setVisibility(View.VISIBLE);
                }

                holderOpakovaci.sekundy.setValue(vlastnyList.get(position).getSS());

                holderOpakovaci.sekundyTW.setText(String.format("%02d", vlastnyList.get(position).getSS()));
                break;

            case 5:
                // Bound like the other time cards; its stored value is the total that saves
                // recompute.
                ViewHolder_sucet viewHolder_nemenna = (ViewHolder_sucet) holder;
                viewHolder_nemenna.cardView.setClickable(Fragment_Tab_1.isSuOknaClicable());
                viewHolder_nemenna.nazvyAktivit.setText(nazovTextView[position]);
                viewHolder_nemenna.progressBar.setProgress(progresionBarList[position]);

                if (zobrazenieNumberPickera[position]) {
                    viewHolder_nemenna.include1_NumberPicker.setVisibility(View.VISIBLE);
                    viewHolder_nemenna.include2_HHMMSS.setVisibility(View.GONE);
                    viewHolder_nemenna.progressBar.setVisibility(View.GONE);
                } else {
                    viewHolder_nemenna.include1_NumberPicker.setVisibility(View.GONE);
                    viewHolder_nemenna.include2_HHMMSS.setVisibility(View.VISIBLE);
                    viewHolder_nemenna.progressBar.setVisibility(View.VISIBLE);
                }
                viewHolder_nemenna.hodiny.setValue(vlastnyList.get(position).getHH());
                viewHolder_nemenna.minuty.setValue(vlastnyList.get(position).getMM());
                viewHolder_nemenna.sekundy.setValue(vlastnyList.get(position).getSS());
                viewHolder_nemenna.hodinyTW.setText(String.format("%02d", vlastnyList.get(position).getHH()));
                viewHolder_nemenna.minutyTW.setText(String.format("%02d", vlastnyList.get(position).getMM()));
                viewHolder_nemenna.sekundyTW.setText(String.format("%02d", vlastnyList.get(position).getSS()));


                break;

        }
    }

    @Override
    public int getItemCount() {
        // Always six, the number of titles, however many records vlastnyList holds.
        return nazovTextView.length;
    }

    /**
     * Holder for the plain time cards; the Workout/Rest, Rounds and Total time holders extend it
     * and replace parts of its wiring. hh, mm and ss cache this card's time between picker
     * changes.
     */
    class ViewHolder_jedna extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView nazvyAktivit;
        View include1_NumberPicker;
        View include2_HHMMSS;
        TextView hodinyTW;
        TextView minutyTW;
        TextView sekundyTW;
        NumberPicker hodiny;
        NumberPicker minuty;
        NumberPicker sekundy;
        int hh, mm, ss;
        ProgressBar progressBar;

        public ViewHolder_jedna(View itemView) {
            // for single activity
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view_SingleActivity);
            nazvyAktivit = itemView.findViewById(R.id.nadpisSingleActivity);
            include1_NumberPicker = itemView.findViewById(R.id.include1);
            include2_HHMMSS = itemView.findViewById(R.id.include2);
            hodinyTW = itemView.findViewById(R.id.popiskaHH);
            minutyTW = itemView.findViewById(R.id.popiskaMM);
            sekundyTW = itemView.findViewById(R.id.popiskaSS);
            hodiny = itemView.findViewById(R.id.hodinyPicker);
            // Hours run 0–24 and wrap, so scrolling past 24 returns to 0; minutes and seconds wrap
            // at 59 the same way.
            hodiny.setMinValue(0);
            hodiny.setMaxValue(24);

            hodiny.setWrapSelectorWheel(true);
            hodiny.setFormatter(formatter);
            hodiny.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    Toast.makeText(itemView.getContext(), String.valueOf(hodiny.getValue()), Toast.LENGTH_LONG).show();

                }
            });

            minuty = itemView.findViewById(R.id.minutyPicker);
            minuty.setMinValue(0);
            minuty.setMaxValue(59);

            minuty.setWrapSelectorWheel(true);
            minuty.setFormatter(formatter);

            sekundy = itemView.findViewById(R.id.sekundyPicker);
            sekundy.setMinValue(0);
            sekundy.setMaxValue(59);

            sekundy.setWrapSelectorWheel(true);
            sekundy.setFormatter(formatter);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressBar.setMax(100);

            // A tap toggles this card: collapsing only flips its flag, while expanding first
            // clears every flag, flips this one to true and rebinds all cards so any other open
            // card collapses.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pozicia = getAdapterPosition();
                    if (include1_NumberPicker.getVisibility() == View.VISIBLE) {
                        include1_NumberPicker.setVisibility(View.GONE);
                        include2_HHMMSS.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        zobrazenieNumberPickera[pozicia] = !zobrazenieNumberPickera[pozicia];
                    } else if (include1_NumberPicker.getVisibility() == View.GONE) {
                        // A fresh all-false array, so the flip below leaves only this position
                        // true.
                        zobrazenieNumberPickera = new boolean[]{false, false, false, false, false, false};
                        include1_NumberPicker.setVisibility(View.VISIBLE);
                        include2_HHMMSS.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        zobrazenieNumberPickera[pozicia] = !zobrazenieNumberPickera[pozicia];
                        notifyDataSetChanged();

                    }
                }
            });


            // Each change seeds hh/mm/ss from storage when needed, takes the new component,
            // updates its label and saves; without the seeding, the first edit would store zeros
            // for the other two components.
            hodiny.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    nacitajHHMMSS();
                    hh = newVal;
                    hodinyTW.setText(String.format("%02d", newVal));
                    ulozHodnoty();
                }
            });
            minuty.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    nacitajHHMMSS();
                    mm = newVal;
                    minutyTW.setText(String.format("%02d", newVal));
                    ulozHodnoty();
                }
            });
            sekundy.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    nacitajHHMMSS();
                    ss = newVal;
                    sekundyTW.setText(String.format("%02d", newVal));
                    ulozHodnoty();
                }
            });


        }

        /**
         * The fields start at 0, so when all three are zero the stored values for this position
         * are loaded first; e.g. stored 00:10:30 and a first minute change to 11 saves 00:11:30,
         * not 00:11:00. A card without a position (-1) skips the load.
         */
        void nacitajHHMMSS() {
            if (hh == 0 && mm == 0 && ss == 0) {
                nacitajDatabazu();
                if (getAdapterPosition() >= 0) {
                    hh = vlastnyList.get(getAdapterPosition()).getHH();
                    mm = vlastnyList.get(getAdapterPosition()).getMM();
                    ss = vlastnyList.get(getAdapterPosition()).getSS();
                }
            }
        }

        /**
         * Order matters: the edited record is written and the list reloaded before
         * VypocetTotalTime runs, otherwise the total would sum the old value. The total goes into
         * the last record, then everything is reloaded and rebound so the Total time card shows
         * it.
         */
        void ulozHodnoty() {
            nacitajDatabazu();
            databaza.aktualizujZaznam(new CasovyUdaj(getAdapterPosition(), hh, mm, ss));
            // v jednej operacii sa aktualizuje aj total time
            nacitajDatabazu();
            CasovyUdaj udaj = new VypocetTotalTime(vlastnyList).vratTotalTimeNadstavovanieCasu();
            databaza.aktualizujZaznam(new CasovyUdaj(vlastnyList.size() - 1, udaj.getHH(), udaj.getMM(), udaj.getSS()));
            // Clears this Fragment_Tab_1 flag after every save.
            Fragment_Tab_1.setUlozenieHodnotDoPrechodnehoListu(false);

            databaza.close();

            nacitajDatabazu();
            notifyDataSetChanged();
        }
    }


    /**
     * Used for Workout and Rest; replaces the three inherited listeners so each change also checks
     * Rounds before saving.
     */
    class ViewHolder_jedna_dva extends ViewHolder_jedna {

        public ViewHolder_jedna_dva(View itemView) {
            super(itemView);
            hodiny.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    nacitajHHMMSS();
                    hh = newVal;
                    hodinyTW.setText(String.format("%02d", newVal));
                    zistitNulovuHodnotuRounds();
                    ulozHodnoty();
                }
            });
            minuty.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    nacitajHHMMSS();
                    mm = newVal;
                    minutyTW.setText(String.format("%02d", newVal));
                    zistitNulovuHodnotuRounds();
                    ulozHodnoty();
                }
            });
            sekundy.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    nacitajHHMMSS();
                    ss = newVal;
                    sekundyTW.setText(String.format("%02d", newVal));
                    zistitNulovuHodnotuRounds();
                    ulozHodnoty();
                }
            });
        }

        /**
         * If the stored Rounds count is 0 it writes 1 and recomputes the total from the reloaded
         * list, e.g. editing Workout while rounds are 0 leaves Rounds at 1. Reads poziciaRounds,
         * so it relies on getItemViewType having met the Rounds title.
         */
        void zistitNulovuHodnotuRounds() {
            nacitajDatabazu();
            if (vlastnyList.get(poziciaRounds).getSS() == 0) {
                databaza.aktualizujZaznam(new CasovyUdaj(poziciaRounds, 0, 0, 1));
                nacitajDatabazu();
                // total time ulozi do databazy
                CasovyUdaj udaj = new VypocetTotalTime(vlastnyList).vratTotalTimeNadstavovanieCasu();
                databaza.aktualizujZaznam(new CasovyUdaj(vlastnyList.size() - 1, udaj.getHH(), udaj.getMM(), udaj.getSS()));
                Fragment_Tab_1.setUlozenieHodnotDoPrechodnehoListu(false);
                nacitajDatabazu();
                notifyDataSetChanged();
            }
            // Reached in both branches, so the database is closed whether or not Rounds was
            // changed.
            databaza.close();
        }
    }


    /**
     * Rounds card: the seconds picker is reconfigured to 1–99 as the round count, so 0 can't be
     * picked here; its changes still go through the inherited seconds listener and ulozHodnoty.
     */
    class ViewHolder_tri extends ViewHolder_jedna {


        public ViewHolder_tri(View itemView) {
            super(itemView);
            sekundy = itemView.findViewById(R.id.sekundyPicker);
            sekundy.setMinValue(1);
            sekundy.setMaxValue(99);

            sekundy.setWrapSelectorWheel(true);
            sekundy.setFormatter(formatter);
        }
    }

    /**
     * Total time card: an empty click listener replaces the toggle, so tapping it does not open
     * its pickers; its stored value is rewritten whenever ulozHodnoty or zistitNulovuHodnotuRounds
     * recompute the total.
     */
    class ViewHolder_sucet extends ViewHolder_jedna {

        public ViewHolder_sucet(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }

}
