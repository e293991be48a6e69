/*
 * Shows the stored time records in a RecyclerView and runs a countdown over them, driven by start,
 * pause and reset buttons. On its first use, start copies the current records into a static
 * backup. A background thread then ticks once per second, and each tick runs an AsyncTask that
 * calls OdpocetTrieda.odpocitajJednu and reloads the records. The loop ends when that call returns
 * 5, when pause clears beziaciOdpocet, or when the total seconds taken from the last record reach
 * zero. Reset writes the backup back to the database, and MainActivity calls the public methods to
 * zero, export and import the records.
 */
package hiit.studio.korbik.intervaly;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class Fragment_Tab_1 extends Fragment {

    private View rootView;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;

    private List<CasovyUdaj> listHodnot;

    /**
     * Created in onCreate and played at every start. It is static, so a newer fragment instance
     * replaces it.
     */
    static MediaPlayer dlhypip;

    private FloatingActionButton fabStart;
    private FloatingActionButton fabPause;
    private FloatingActionButton fabReset;

    private int celkovyCasNaOdpocet;
    /**
     * Time of the last tick. It moves forward by exactly one second per tick rather than being set
     * to now, so ticks keep a fixed schedule even when a poll runs late.
     */
    private long casKtoryTrebaDosiahnutNaVykonanieAsyncTasku;

    /**
     * Poll period of the countdown thread in milliseconds, so a tick fires at most about this much
     * after its due time.
     */
    private int intervalThreadSleep = 10;
    private long sekunda = 1000;

    /**
     * Volatile because pause and onDestroy write it on the UI thread while the countdown thread
     * reads it in its loop condition.
     */
    private volatile static boolean beziaciOdpocet;
    /**
     * Static so other classes can read it through isSuOknaClicable without holding this fragment.
     */
    private static boolean suOknaClicable = true;

    /**
     * Holds the last result of odpocitajJednu, where 5 ends the countdown. Start sets it to 1 so
     * that a 5 left from the previous run does not stop the new loop at once.
     */
    private int prepinac;

    private static List<CasovyUdaj> listHodnotZaloha; //zaloha hodnot z casu spustenia odpoctu
    private static boolean ulozenieHodnotDoPrechodnehoListu = false; //je prepinac procesu ulozenia

    public static List<CasovyUdaj> getListHodnotZaloha() {
        return listHodnotZaloha;
    }

    /**
     * Setting this to false makes the next start take a fresh backup.
     */
    public static void setUlozenieHodnotDoPrechodnehoListu(boolean ulozenieHodnotDoPrechodnehoListu) {
        Fragment_Tab_1.ulozenieHodnotDoPrechodnehoListu = ulozenieHodnotDoPrechodnehoListu;
    }

    public static boolean isSuOknaClicable() {
        return suOknaClicable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dlhypip = MediaPlayer.create(getActivity(), R.raw.dlhy_pip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the adapter is built so listHodnot is not null and an empty table has
        // already been seeded.
        NacitajDatabazu();
        rootView = inflater.inflate(R.layout.fragment_fragment__tab_1, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_SingleActivity);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam(getActivity(), listHodnot);
        recyclerView.setAdapter(adapter);

        fabStart = (FloatingActionButton) rootView.findViewById(R.id.fabStart);
        fabPause = (FloatingActionButton) rootView.findViewById(R.id.fabPause);
        fabReset = (FloatingActionButton) rootView.findViewById(R.id.fabReset);

        // Each backed-up record overwrites the row with the same id, and every progress-bar entry
        // is set to 100. Before the first start there is no backup, so reset only reloads.
        fabReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //zaloha existuje az po prvom spusteni odpoctu
                if (listHodnotZaloha != null) {
                    for (CasovyUdaj udajPreUlozenie : listHodnotZaloha) {
                        Databaza databazapreUlozeniePrechodnacasti = new Databaza(getActivity());
                        databazapreUlozeniePrechodnacasti.aktualizujZaznam(udajPreUlozenie);
                        for (int i = 0; i < RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getProgresionBarList().length; i++) {
                            RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(i, 100);
                        }
                    }
                }
                NacitajDatabazu();
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
            }
        });


        fabStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the sound on its own thread so the click handler does not wait for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dlhypip.start();
                    }
                }).start();

                //Pocas behu odpoctu sa nedaju otvorit okna NumberPickera na editaciu casu
                suOknaClicable = false;
                // Six false entries, one for each of the six rows that NacitajDatabazu seeds.
                RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setZobrazenieNumberPickera(new boolean[]{false, false, false, false, false, false}); //Vypne zatiaľ všetky okná NumberPickerov v každom okne

                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);

                NacitajDatabazu(); //nacita aktualne hodnoty z databazy do listu hodnot este pred ich ulozenim do zalohy

                prepinac = 1; //pomocny prepinac aby asyncTask netrval donekonecna

                //Pri prvom spusteni sa aktualny list hodnot ulozi ako zaloha
                if (!ulozenieHodnotDoPrechodnehoListu) {
                    // Keeps the list object loaded just above. Later reloads assign new lists to
                    // listHodnot, so this object keeps the values from the moment of start.
                    listHodnotZaloha = listHodnot;
                    ulozenieHodnotDoPrechodnehoListu = true;
                }

                beziaciOdpocet = true;

                fabStart.setVisibility(View.GONE);
                fabReset.setVisibility(View.GONE);
                fabPause.setVisibility(View.VISIBLE);
                // Installed again on every start. Pause only clears the flag, so the loop thread
                // exits at its next check.
                fabPause.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        beziaciOdpocet = false;  //toto skončí cyklus odpoctu
                        vratTlacitkoStart();
                    }
                });

                // Total run length in seconds comes from the last record. For example, 0 h 2 min 5
                // s gives 5 + 120 + 0 = 125 ticks. A zero total means the loop below never runs.
                // listHodnot has rows here because NacitajDatabazu seeds an empty table.
                celkovyCasNaOdpocet = listHodnot.get(listHodnot.size() - 1).getSS() + (listHodnot.get(listHodnot.size() - 1).getMM() * 60) + (listHodnot.get(listHodnot.size() - 1).getHH() * 3600);

                casKtoryTrebaDosiahnutNaVykonanieAsyncTasku = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (prepinac != 5 && beziaciOdpocet && celkovyCasNaOdpocet > 0) {
                            try {
                                Thread.sleep(intervalThreadSleep);
                                // With baseline t0, the first tick fires at the first poll after
                                // t0 + 1000. The baseline then becomes t0 + 1000, and the next
                                // tick fires after t0 + 2000.
                                if (System.currentTimeMillis() > casKtoryTrebaDosiahnutNaVykonanieAsyncTasku + sekunda) {
                                    new SpustiAsyncTask().execute();
                                    casKtoryTrebaDosiahnutNaVykonanieAsyncTasku += sekunda;
                                    // Decremented on the loop thread. onPostExecute compares it
                                    // with zero to restore the buttons.
                                    celkovyCasNaOdpocet--;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Thread.currentThread().interrupt();
                    }
                }).start();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Leaving the screen ends the loop just as pause would, and editing is allowed again.
        beziaciOdpocet = false; //odchod z obrazovky skonci cyklus odpoctu ako pauza
        suOknaClicable = true;
        super.onDestroy();
    }

    /**
     * doInBackground counts down one step and reloads the records off the UI thread. onPostExecute
     * then runs on the UI thread to refresh the list and, once the run is over, to show the start
     * button again.
     */
    private class SpustiAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            OdpocetTrieda odpocetTrieda = new OdpocetTrieda(getActivity());
            prepinac = odpocetTrieda.odpocitajJednu();
            NacitajDatabazu();
            return prepinac;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Either the countdown step reported the end (5) or the total seconds ran out.
            if (prepinac == 5 || celkovyCasNaOdpocet == 0) {
                vratTlacitkoStart();
            }
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns the buttons to their idle state and allows editing again. It is called on pause, at
     * the end of a countdown, and on no other path.
     */
    public void vratTlacitkoStart() {
        //V tejto metode je dolezite hlavne to ze zapina možnosť editovať okná stlačením - dotykom na obrázky NumberPikerov v okne
        suOknaClicable = true;
        fabStart.setVisibility(View.VISIBLE);
        fabPause.setVisibility(View.GONE);
        fabReset.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    /**
     * An empty table is seeded with ids 0 to 5 and zero times, then read again. A table that
     * already has rows is read as it is.
     */
    public void NacitajDatabazu() {
        Databaza databaza = new Databaza(getActivity());
        listHodnot = databaza.nacitajCeluDatabazu();

        if (listHodnot.size() == 0) {
            for (int i = 0; i < 6; i++) {
                databaza.ulozZaznam(new CasovyUdaj(i, 0, 0, 0)); //prazdna databaza sa naplni nulovymi zaznamami
            }
        }
        listHodnot = databaza.nacitajCeluDatabazu();
        databaza.close();
    }

    /**
     * Overwrites ids 0 to 5 with zero times. These rows exist because NacitajDatabazu seeds them
     * when the view is created.
     */
    public void vynulujDatabazuTlacitkomVMenu() {
        Databaza databaza = new Databaza(getActivity());
        listHodnot = databaza.nacitajCeluDatabazu();
        for (int i = 0; i < 6; i++) {
            databaza.aktualizujZaznam(new CasovyUdaj(i, 0, 0, 0));
        }
        listHodnot = databaza.nacitajCeluDatabazu();
        databaza.close();

        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    //---------------------------------------------------------------------------------------------------Pre ukladanie do Shared Prefernces---------------------------------------------------------------------------------------------

    public String vytvorStringNaUlozenie() {
        // Each record except the last is written by vypisNaUlozenie and followed by the separator.
        // The row left out is recomputed on load from the others.
        StringBuilder builderNaUlozenie = new StringBuilder();

        Databaza databaza = new Databaza(getActivity());
        listHodnot = databaza.nacitajCeluDatabazu();

        //Ulož všetky záznamy okrem posledného
        for (int i = 0; i < listHodnot.size() - 1; i++) {
            builderNaUlozenie.append(listHodnot.get(i).vypisNaUlozenie() + MainActivity.DELIACI_ZNAK_NA_SHARED_PREF);
        }

        databaza.close();

        return builderNaUlozenie.toString();
    }

    /**
     * A null string means nothing was saved, and the method does nothing. Each separator piece is
     * split on ':' into id, HH, MM, SS. For example, "3:0:1:30" sets id 3 to 0 h 1 min 30 s. A
     * non-numeric field throws NumberFormatException.
     */
    public void nacitajUlozenyStringDoDatabazy(String ulozenyString) {

        if (ulozenyString != null) {
            Databaza databaza = new Databaza(getActivity());

            String[] poleReazcovNaZoradenie = ulozenyString.split(MainActivity.DELIACI_ZNAK_NA_SHARED_PREF);

            for (String item : poleReazcovNaZoradenie) {
                String[] poleReazcovJedenzaznam = item.split(":");

                databaza.aktualizujZaznam(new CasovyUdaj(Integer.valueOf(poleReazcovJedenzaznam[0]), Integer.valueOf(poleReazcovJedenzaznam[1]),
                        Integer.valueOf(poleReazcovJedenzaznam[2]), Integer.valueOf(poleReazcovJedenzaznam[3])));
            }

            //Prepocitanie celkoveho casu
            VypocetTotalTime vypocetTotalTime = new VypocetTotalTime(databaza.nacitajCeluDatabazu());
            CasovyUdaj totalTime = vypocetTotalTime.vratTotalTimeNadstavovanieCasu();

            // Keeps 1000 when no label matches. The update below then finds no row with that id
            // and changes nothing.
            int poziciaNaZaciatku = 1000;
            // If several labels match, the last match wins.
            for (int i = 0; i < RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView().length; i++) {
                if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[i].equalsIgnoreCase("Total time")) {
                    poziciaNaZaciatku = i;
                }
            }

            // Writes the recomputed total into the row whose id equals the index of the "Total
            // time" label.
            databaza.aktualizujZaznam(new CasovyUdaj(poziciaNaZaciatku, totalTime.getHH(), totalTime.getMM(), totalTime.getSS()));

            listHodnot = databaza.nacitajCeluDatabazu();
            databaza.close();

            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

}
