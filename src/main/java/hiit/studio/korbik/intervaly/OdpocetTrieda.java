package hiit.studio.korbik.intervaly;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.List;

/**
 * Counts down one second per odpocitajJednu() call, stores each remaining time through Databaza,
 * and updates bar percentages in RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam. The phase is
 * kept in a field between calls, so one instance has to serve the whole run.
 */
public class OdpocetTrieda {
    private Context context;
    private Databaza databaza;
    /**
     * Phase returned by odpocitajJednu: 0 is preparation, 1 to 3 are the workout part, 4 is
     * cooldown, and 5 means cooldown has reached zero.
     */
    private int poziciaKdeSaNachadzam = 0;
    private List<CasovyUdaj> listNaSpracovanie;
    private int preparationPozicia;
    private int cooldownPozicia;
    private int restPozicia;
    private int workoutPozicia;
    private int roundsPozicia;
    private int totalTimePozicia;

    /**
     * Static, so all instances share one pair of players and the raw resources are loaded once.
     * The constructor loads both again whenever either is still null.
     */
    static MediaPlayer dlhypip;
    static MediaPlayer kratkypip;

    public OdpocetTrieda(Context context) {
        this.context = context;

        if (kratkypip == null || dlhypip == null) {
            // ak nemame nahraty kratky a dlhy pip, tak ich nahravame a dame do statickych premennych
            kratkypip = MediaPlayer.create(context, R.raw.kratky_pip);
            dlhypip = MediaPlayer.create(context, R.raw.dlhy_pip);
        }

    }

    /**
     * Advances whichever phase is current by one second and returns the phase to use on the next
     * call.
     */
    public int odpocitajJednu(){

        // A new Databaza is opened on each tick and closed before odpocitajJednu returns. The
        // helper methods use this field, so they only work inside that call.
        databaza = new Databaza(context);
        listNaSpracovanie = databaza.nacitajCeluDatabazu();

        // prehladavame pole s nazvami textviews a zapiseme poradie polozky na prislusnej pozicii do zodpovedajucej premennej
        for (int i = 0; i < RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView().length; i++) {

            // Positions are found by label text, case-insensitively, on every tick. A label that
            // is not found keeps its previous value, which starts at 0.
            if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[i].equalsIgnoreCase("Preparation")) {
                preparationPozicia = i;
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[i].equalsIgnoreCase("Workout")) {
                workoutPozicia = i;
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[i].equalsIgnoreCase("Rest")) {
                restPozicia = i;
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[i].equalsIgnoreCase("Rounds")) {
                roundsPozicia = i;
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[i].equalsIgnoreCase("Cooldown")) {
                cooldownPozicia = i;
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[i].equalsIgnoreCase("Total time")) {
                totalTimePozicia = i;
            }
        }
        // pozicia Preparation
        if (poziciaKdeSaNachadzam == 0) {
            poziciaKdeSaNachadzam = zbehniVypocetUlozenieANacitanieDB(preparationPozicia, 0,1 );
            vypocitajPoziciuProgressBarovPreparationCooldown(preparationPozicia);
        }

        // ak sme vo faze workoutu (1, 2 alebo 3)
        if (poziciaKdeSaNachadzam == 1 || poziciaKdeSaNachadzam == 2 || poziciaKdeSaNachadzam == 3){
            // The phase checks are separate ifs, not else-ifs. When preparation returns 1 on this
            // tick, the workout countdown runs in the same call. Likewise, a return of 4 from
            // Workout() falls straight into the cooldown step. Chaining them with else would leave
            // each phase change with a tick where nothing is counted.
            poziciaKdeSaNachadzam = Workout();
        }

        // pozicia Cooldown
        if (poziciaKdeSaNachadzam == 4){
            poziciaKdeSaNachadzam = zbehniVypocetUlozenieANacitanieDB(cooldownPozicia, 4, 5);
            vypocitajPoziciuProgressBarovPreparationCooldown(cooldownPozicia);
        }

        databaza.close();
        return poziciaKdeSaNachadzam;
    }


    /**
     * Counts one second off the row at pozicia and returns navratPriOdpocte. If the row is already
     * zero, it changes nothing and returns navratInak, which moves the caller to the next phase.
     * Example: 1:01:05 is 3665 s, which becomes 3664 s and splits as hh 1, mm 1, ss 4.
     */
    private int zbehniVypocetUlozenieANacitanieDB(int pozicia, int navratPriOdpocte, int navratInak){

        int zostava = listNaSpracovanie.get(pozicia).getHH() * 3600 + listNaSpracovanie.get(pozicia).getMM() * 60 + listNaSpracovanie.get(pozicia).getSS();

        if (zostava > 0) {
            // odratame jednu sekundu
            zostava -= 1;
            // prepocitame sekundy po jednom odpocte a seknciou nulovaniea sekund a minut pri 60 atd.
            int ss = zostava % 60;
            zostava = zostava / 60;
            int mm = zostava % 60;
            zostava = zostava / 60;
            int hh = zostava;

            // pouzijeme funkcie z tridy Databaza a aktualizujeme udaje v databaze
            CasovyUdaj upravenyCas = new CasovyUdaj(pozicia, hh, mm, ss);
            databaza.aktualizujZaznam(upravenyCas);

            // nacitame si aktualnu databazu
            listNaSpracovanie = databaza.nacitajCeluDatabazu();

            // vypocitame total time a ulozime
            CasovyUdaj upravenyCelkovyCas = new VypocetTotalTime(listNaSpracovanie).vratTotalTimePriOdpocte();
            // Total time is recomputed from the list reloaded after the phase row was saved, so it
            // already reflects the lost second. The list is reloaded again afterwards so the
            // progress bars read the stored total.
            databaza.aktualizujZaznam(new CasovyUdaj(totalTimePozicia, upravenyCelkovyCas.getHH(), upravenyCelkovyCas.getMM(), upravenyCelkovyCas.getSS()));

            // nacitame si aktualnu databazu
            listNaSpracovanie = databaza.nacitajCeluDatabazu();

            // volame prehravac zvuku so zostatkom pred odpoctom
            prehrajZvukPodlaZostavajucehoCasu(hh * 3600 + mm * 60 + ss + 1);
            return navratPriOdpocte;
        } else {
            return navratInak;
        }
    }

    private void vypocitajPoziciuProgressBarovPreparationCooldown(int pozicia){
        int celkomSekundy = Fragment_Tab_1.getListHodnotZaloha().get(pozicia).getHH() * 3600
                + Fragment_Tab_1.getListHodnotZaloha().get(pozicia).getMM() * 60
                + Fragment_Tab_1.getListHodnotZaloha().get(pozicia).getSS();

        int zostavaSekundy = listNaSpracovanie.get(pozicia).getHH() * 3600
                + listNaSpracovanie.get(pozicia).getMM() * 60
                + listNaSpracovanie.get(pozicia).getSS();

        // Bars show the remaining time as a truncated percent: 45 of 60 s gives 75. A zero
        // configured total sets 0 instead of dividing by zero. Totals come from the backup list in
        // Fragment_Tab_1, and remaining values come from the current rows.
        if (celkomSekundy != 0) {
            RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(pozicia, (int) (((float) zostavaSekundy / celkomSekundy) * 100));
        } else {
            RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(pozicia, 0);
        }

        vypocitajPoziciuProgressBarovTotalTime();
    }

    private void vypocitajPoziciuProgressBarovWorkoutRestRounds(){
        int celkomSekundyWorkout = Fragment_Tab_1.getListHodnotZaloha().get(workoutPozicia).getHH() * 3600
                + Fragment_Tab_1.getListHodnotZaloha().get(workoutPozicia).getMM() * 60
                + Fragment_Tab_1.getListHodnotZaloha().get(workoutPozicia).getSS();

        int zostavaSekundyWorkout = listNaSpracovanie.get(workoutPozicia).getHH() * 3600
                + listNaSpracovanie.get(workoutPozicia).getMM() * 60
                + listNaSpracovanie.get(workoutPozicia).getSS();

        int celkomSekundyRest = Fragment_Tab_1.getListHodnotZaloha().get(restPozicia).getHH() * 3600
                + Fragment_Tab_1.getListHodnotZaloha().get(restPozicia).getMM() * 60
                + Fragment_Tab_1.getListHodnotZaloha().get(restPozicia).getSS();

        int zostavaSekundyRest = listNaSpracovanie.get(restPozicia).getHH() * 3600
                + listNaSpracovanie.get(restPozicia).getMM() * 60
                + listNaSpracovanie.get(restPozicia).getSS();

        // Rounds are counted only in SS, so hours and minutes are not read here.
        int celkomSekundyRounds = Fragment_Tab_1.getListHodnotZaloha().get(roundsPozicia).getSS();

        int zostavaSekundyRounds = listNaSpracovanie.get(roundsPozicia).getSS();

        if (celkomSekundyWorkout != 0) {
            RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(workoutPozicia, (int) (((float) zostavaSekundyWorkout / celkomSekundyWorkout) * 100));
        } else {
            RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(workoutPozicia, 0);
        }

        if (celkomSekundyRest != 0) {
            RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(restPozicia, (int) (((float) zostavaSekundyRest / celkomSekundyRest) * 100));
        } else {
            RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(restPozicia, 0);
        }

        // With zero configured rounds, the rounds bar keeps its previous value.
        if (celkomSekundyRounds != 0) {
            RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(roundsPozicia, (int) (((float) zostavaSekundyRounds / celkomSekundyRounds) * 100));
        }

        vypocitajPoziciuProgressBarovTotalTime();
    }

    private void vypocitajPoziciuProgressBarovTotalTime(){
        int celkomSekundyTotal = Fragment_Tab_1.getListHodnotZaloha().get(totalTimePozicia).getHH() * 3600
                + Fragment_Tab_1.getListHodnotZaloha().get(totalTimePozicia).getMM() * 60
                + Fragment_Tab_1.getListHodnotZaloha().get(totalTimePozicia).getSS();

        int zostavaSekundyTotal = listNaSpracovanie.get(totalTimePozicia).getHH() * 3600
                + listNaSpracovanie.get(totalTimePozicia).getMM() * 60
                + listNaSpracovanie.get(totalTimePozicia).getSS();

        if (celkomSekundyTotal != 0){
            if (zostavaSekundyTotal != 0) {
                RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(totalTimePozicia, (int) (((float) zostavaSekundyTotal / celkomSekundyTotal) * 100));
            } else {
                // Once the total remaining time reaches zero, every bar is set to 0. With a zero
                // configured total, nothing here changes.
                for (int i = 0; i < RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView().length; i++) {
                    RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setProgresionBarList(i, 0);
                }
            }
        }
    }


    /**
     * casOdpocet is the remaining time before the step, so casOdpocet - 1 is the value just
     * stored. For example, 3 s left becomes 2 and gives a short beep, and the same happens at 1.
     * Reaching 0 gives the long beep. Any other value, including negative, plays nothing.
     */
    private void prehrajZvukPodlaZostavajucehoCasu(int casOdpocet){
        // ak zostava 2 alebo 1 alebo 0 tak zahrame zvuk prislusny
        if (casOdpocet-1 == 2 || casOdpocet-1 == 1){
            PrehrajZvuk(0);
        } else if (casOdpocet-1 == 0){
            PrehrajZvuk(1);
        }
    }

    /**
     * Each beep is started on its own thread so the tick does not wait on MediaPlayer.start().
     */
    void PrehrajZvuk(final int typZvuku) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                vyberZvuk(typZvuku);
            }
        }).start();
    }

    /**
     * The lock is this instance, while the two players are static and shared by all instances.
     */
    synchronized void vyberZvuk(int typZvuku){
        if (typZvuku == 0) {
            kratkypip.start();
        } else if (typZvuku == 1){
            dlhypip.start();
        }
    }


    /**
     * Workout part of the countdown. Returns 1 while workout counts, and 2 while rest counts or a
     * round rolls over. Returns 3 when the final round's rest is at 1 or 0, and 4 once no rounds
     * remain. Rounds are held only in the SS field.
     */
    private int Workout() {
        int roundsZostava = listNaSpracovanie.get(roundsPozicia).getSS();
        int workoutZostava = listNaSpracovanie.get(workoutPozicia).getHH() * 3600
                + listNaSpracovanie.get(workoutPozicia).getMM() * 60
                + listNaSpracovanie.get(workoutPozicia).getSS();
        int restZostava = listNaSpracovanie.get(restPozicia).getHH() * 3600
                + listNaSpracovanie.get(restPozicia).getMM() * 60
                + listNaSpracovanie.get(restPozicia).getSS();

        // kontrola ci este zostavaju nejake rundy
        if (roundsZostava > 0){
            // ak workout aj rest maju viac nez 0 sekund, tak len odpocet workoutu
            if (workoutZostava > 0 && restZostava > 0){

                // odratame jednu sekundu
                workoutZostava -= 1;
                // prepocitame sekundy po jednom odpocte a seknciou nulovaniea sekund a minut pri 60 atd.
                int ss = workoutZostava % 60;
                workoutZostava = workoutZostava / 60;
                int mm = workoutZostava % 60;
                workoutZostava = workoutZostava / 60;
                int hh = workoutZostava;

                // pouzijeme funkcie z tridy Databaza a aktualizujeme udaje v databaze
                CasovyUdaj upravenyCas = new CasovyUdaj(workoutPozicia, hh, mm, ss);
                databaza.aktualizujZaznam(upravenyCas);

                // nacitame si aktualnu databazu
                listNaSpracovanie = databaza.nacitajCeluDatabazu();

                // vypocitame total time a ulozime
                CasovyUdaj upravenyCelkovyCas = new VypocetTotalTime(listNaSpracovanie).vratTotalTimePriOdpocte();
                databaza.aktualizujZaznam(new CasovyUdaj(totalTimePozicia, upravenyCelkovyCas.getHH(), upravenyCelkovyCas.getMM(), upravenyCelkovyCas.getSS()));

                // nacitame si aktualnu databazu
                listNaSpracovanie = databaza.nacitajCeluDatabazu();

                vypocitajPoziciuProgressBarovWorkoutRestRounds();

                // volame prehravac zvuku so zostatkom pred odpoctom
                prehrajZvukPodlaZostavajucehoCasu(hh * 3600 + mm * 60 + ss + 1);
                return 1;

            // ak workout ma viac nez 1 sekundu a rest sa rovna nule, tak len workout
            } else if (workoutZostava > 1 && restZostava == 0){

                // odratame jednu sekundu
                workoutZostava -= 1;
                // prepocitame sekundy po jednom odpocte a seknciou nulovaniea sekund a minut pri 60 atd.
                int ss = workoutZostava % 60;
                // This branch stops once 1 s is left. With zero rest, the last workout second goes
                // to the final-round branch below or to the round reset.
                workoutZostava = workoutZostava / 60;
                int mm = workoutZostava % 60;
                workoutZostava = workoutZostava / 60;
                int hh = workoutZostava;

                // pouzijeme funkcie z tridy Databaza a aktualizujeme udaje v databaze
                CasovyUdaj upravenyCas = new CasovyUdaj(workoutPozicia, hh, mm, ss);
                databaza.aktualizujZaznam(upravenyCas);

                // nacitame si aktualnu databazu
                listNaSpracovanie = databaza.nacitajCeluDatabazu();

                // vypocitame total time a ulozime
                CasovyUdaj upravenyCelkovyCas = new VypocetTotalTime(listNaSpracovanie).vratTotalTimePriOdpocte();
                databaza.aktualizujZaznam(new CasovyUdaj(totalTimePozicia, upravenyCelkovyCas.getHH(), upravenyCelkovyCas.getMM(), upravenyCelkovyCas.getSS()));

                // nacitame si aktualnu databazu
                listNaSpracovanie = databaza.nacitajCeluDatabazu();

                vypocitajPoziciuProgressBarovWorkoutRestRounds();

                // volame prehravac zvuku so zostatkom pred odpoctom
                prehrajZvukPodlaZostavajucehoCasu(hh * 3600 + mm * 60 + ss + 1);
                return 1;

            // ak workout zostava 1 sekunda, rest sa rovna 0 a ide o poslednu rundu, odratame poslednu sekundu aj jednu rundu
            } else if (workoutZostava == 1 && restZostava == 0 && roundsZostava == 1) {

                // ak sekundy zostavaju 1 a minuty a hodiny nula
                workoutZostava -= 1;
                // prepocitame sekundy po jednom odpocte a seknciou nulovaniea sekund a minut pri 60 atd.
                int ss = workoutZostava % 60;
                workoutZostava = workoutZostava / 60;
                int mm = workoutZostava % 60;
                workoutZostava = workoutZostava / 60;
                int hh = workoutZostava;

                // With rest at zero and one round left, the round ends on the workout's final
                // second, so the round is taken here together with that second. workoutZostava is
                // 0 after the split, so the sound gets 1 and plays the long beep.
                roundsZostava -= 1;

                // pouzijeme funkcie z tridy Databaza a aktualizujeme udaje v databaze
                CasovyUdaj upravenyCas = new CasovyUdaj(workoutPozicia, hh, mm, ss);
                databaza.aktualizujZaznam(upravenyCas);

                // nacitame si aktualnu databazu
                listNaSpracovanie = databaza.nacitajCeluDatabazu();

                // vypocitame total time a ulozime
                CasovyUdaj upravenyCelkovyCas = new VypocetTotalTime(listNaSpracovanie).vratTotalTimePriOdpocte();
                databaza.aktualizujZaznam(new CasovyUdaj(totalTimePozicia, upravenyCelkovyCas.getHH(), upravenyCelkovyCas.getMM(), upravenyCelkovyCas.getSS()));

                // rundy su ulozene iba v sekundach, preto sa tu nenastavuju minuty ani hodiny
                CasovyUdaj upravenyRoundsCas = new CasovyUdaj(roundsPozicia, 0, 0, roundsZostava);
                databaza.aktualizujZaznam(upravenyRoundsCas);

                // nacitame si aktualnu databazu
                listNaSpracovanie = databaza.nacitajCeluDatabazu();

                vypocitajPoziciuProgressBarovWorkoutRestRounds();

                // volame prehravac zvuku
                prehrajZvukPodlaZostavajucehoCasu(workoutZostava + 1);

                return 2;

            // ak rest zostava viac nez 1 sekunda aktualizujeme len rest
            } else if (restZostava > 1){

                // odratame jednu sekundu
                restZostava -= 1;
                // prepocitame sekundy po jednom odpocte a seknciou nulovaniea sekund a minut pri 60 atd.
                int ss = restZostava % 60;
                restZostava = restZostava / 60;
                int mm = restZostava % 60;
                restZostava = restZostava / 60;
                int hh = restZostava;

                // pouzijeme funkcie z tridy Databaza a aktualizujeme udaje v databaze
                CasovyUdaj upravenyCas = new CasovyUdaj(restPozicia, hh, mm, ss);
                databaza.aktualizujZaznam(upravenyCas);

                // nacitame si aktualnu databazu
                listNaSpracovanie = databaza.nacitajCeluDatabazu();

                // vypocitame total time a ulozime
                CasovyUdaj upravenyCelkovyCas = new VypocetTotalTime(listNaSpracovanie).vratTotalTimePriOdpocte();
                databaza.aktualizujZaznam(new CasovyUdaj(totalTimePozicia, upravenyCelkovyCas.getHH(), upravenyCelkovyCas.getMM(), upravenyCelkovyCas.getSS()));

                // nacitame si aktualnu databazu
                listNaSpracovanie = databaza.nacitajCeluDatabazu();

                vypocitajPoziciuProgressBarovWorkoutRestRounds();

                // volame prehravac zvuku so zostatkom pred odpoctom
                prehrajZvukPodlaZostavajucehoCasu(hh * 3600 + mm * 60 + ss + 1);

                return 2;

            } else if (restZostava >= 0){
                // ak rest zostava 1 alebo 0 sekund a zostava viac rund, obnovime workout a rest zo zalohy
                if (roundsZostava > 1) {
                    // Rest has 1 or 0 s left and rounds remain, so workout and rest are restored
                    // from the backup list instead of counted down. This tick moves straight into
                    // the next round. The sound gets the sum of the values before the reset: 1 s
                    // left in either gives the long beep, and 0 in both plays nothing.
                    roundsZostava -= 1;

                    // nacitame defaultne stavy zo zaloznej kopie
                    CasovyUdaj zalohaWorkout = Fragment_Tab_1.getListHodnotZaloha().get(workoutPozicia);
                    CasovyUdaj zalohaRest = Fragment_Tab_1.getListHodnotZaloha().get(restPozicia);

                    // naplnime ich do DB
                    databaza.aktualizujZaznam(zalohaWorkout);
                    databaza.aktualizujZaznam(zalohaRest);

                    // rundy su ulozene iba v sekundach, preto sa tu nenastavuju minuty ani hodiny
                    CasovyUdaj upravenyRoundsCas = new CasovyUdaj(roundsPozicia, 0, 0, roundsZostava);
                    databaza.aktualizujZaznam(upravenyRoundsCas);

                    // nacitame si aktualnu databazu
                    listNaSpracovanie = databaza.nacitajCeluDatabazu();

                    // vypocitame total time a ulozime
                    CasovyUdaj upravenyCelkovyCas = new VypocetTotalTime(listNaSpracovanie).vratTotalTimePriOdpocte();
                    databaza.aktualizujZaznam(new CasovyUdaj(totalTimePozicia, upravenyCelkovyCas.getHH(), upravenyCelkovyCas.getMM(), upravenyCelkovyCas.getSS()));

                    // nacitame si aktualnu databazu
                    listNaSpracovanie = databaza.nacitajCeluDatabazu();

                    vypocitajPoziciuProgressBarovWorkoutRestRounds();

                    // volame prehravac zvuku
                    prehrajZvukPodlaZostavajucehoCasu(restZostava + workoutZostava);
                    return 2;

                } else {
                    // ak sa jedna o poslednu rundu, aktualizujeme vsetko
                    roundsZostava -= 1;

                    // Last round with rest at 1 or 0. Workout and rest are each decremented only
                    // if nonzero, so neither is ever stored negative.
                    int workoutSS = 0;
                    int workoutMM = 0;
                    int workoutHH = 0;

                    if (workoutZostava != 0){
                        // odpocet workout
                        workoutZostava -= 1;
                        workoutSS = workoutZostava % 60;
                        workoutZostava = workoutZostava / 60;
                        workoutMM = workoutZostava % 60;
                        workoutZostava = workoutZostava / 60;
                        workoutHH = workoutZostava;
                    }

                    // Passed to the sound without +1 because it already holds the value before the
                    // step.
                    int restPredOdpoctom = restZostava;
                    int restSS = 0;
                    int restMM = 0;
                    int restHH = 0;

                    if (restZostava != 0){
                        // odpocet rest
                        restZostava -= 1;
                        restSS = restZostava % 60;
                        restZostava = restZostava / 60;
                        restMM = restZostava % 60;
                        restZostava = restZostava / 60;
                        restHH = restZostava;
                    }

                    // naplnime ich do DB
                    CasovyUdaj zalohaWorkout = new CasovyUdaj(workoutPozicia, workoutHH, workoutMM, workoutSS);
                    CasovyUdaj zalohaRest = new CasovyUdaj(restPozicia, restHH, restMM, restSS);
                    databaza.aktualizujZaznam(zalohaWorkout);
                    databaza.aktualizujZaznam(zalohaRest);

                    // rundy su ulozene iba v sekundach, preto sa tu nenastavuju minuty ani hodiny
                    CasovyUdaj upravenyRoundsCas = new CasovyUdaj(roundsPozicia, 0, 0, roundsZostava);
                    databaza.aktualizujZaznam(upravenyRoundsCas);

                    // nacitame si aktualnu databazu
                    listNaSpracovanie = databaza.nacitajCeluDatabazu();

                    // vypocitame total time a ulozime
                    CasovyUdaj upravenyCelkovyCas = new VypocetTotalTime(listNaSpracovanie).vratTotalTimePriOdpocte();
                    databaza.aktualizujZaznam(new CasovyUdaj(totalTimePozicia, upravenyCelkovyCas.getHH(), upravenyCelkovyCas.getMM(), upravenyCelkovyCas.getSS()));

                    // nacitame si aktualnu databazu
                    listNaSpracovanie = databaza.nacitajCeluDatabazu();

                    vypocitajPoziciuProgressBarovWorkoutRestRounds();

                    // volame prehravac zvuku so zostatkom pred odpoctom
                    prehrajZvukPodlaZostavajucehoCasu(restPredOdpoctom);
                    return 3;

                }
            } else {
                return 1;
            }
        } else {
            // No rounds left, so the caller moves into cooldown within the same tick.
            return 4;
        }

    }
}
