package hiit.studio.korbik.intervaly;

import java.util.List;

/**
 * Sums interval times into one total. Each entry of listNaSpracovanie is matched by index to the
 * label at the same index of RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView(),
 * so both must be in the same order. vratTotalTimeNadstavovanieCasu adds into fields that are
 * never reset, so calling it twice on one instance doubles its result; use a new instance per
 * calculation.
 */
public class VypocetTotalTime {

    int preparationPozicia;
    int workoutPozicia;
    int restPozicia;
    int roundsPozicia;
    int cooldownPozicia;

    private int hhPreparation;
    private int mmPreparation;
    private int ssPreparation;

    private int hhWorkout;
    private int mmWorkout;
    private int ssWorkout;

    private int hhRest;
    private int mmRest;
    private int ssRest;

    private int rounds;

    private int hhCooldown;
    private int mmCooldown;
    private int ssCooldown;

    private int hhNadstavovanieCasu;
    private int mmNadstavovanieCasu;
    private int ssNadstavovanieCasu;

    private int hhWorkoutRestNadstavovanieCasu;
    private int mmWorkoutRestNadstavovanieCasu;
    private int ssWorkoutRestNadstavovanieCasu;

    private int finalHHNadstavovanieCasu;
    private int finalMMNadstavovanieCasu;
    private int finalSSNadstavovanieCasu;

    private int finalHHPriOdpocte;
    private int finalMMPriOdpocte;
    private int finalSSPriOdpocte;


    private List<CasovyUdaj> listNaSpracovanie;


    public VypocetTotalTime(List<CasovyUdaj> listNaSpracovanie) {
        this.listNaSpracovanie = listNaSpracovanie;
    }

    //Metoda vratTotalTimeNadstavovanieCasu - vypočítava hodnotu TotalTime pri nastavovaní času: POCET KOL
    //VYNASOBIM SUCTOM CASOV WORKOUTU A REST-U A POTOM TO PRIDAM K CASOM PREPARATION A COOLDOWN

    public CasovyUdaj vratTotalTimeNadstavovanieCasu() {

        //Vypočítavam totalTime, skadial získavam rounds, potom časy workout a rest pridám rounds krat

        for (int x = 0; x < RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView().length - 1; x++) {

            //Pokiaľ je v poli NAZOV preparation alebo cooldown:
            if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Preparation") ||
                    RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Cooldown")) {
                // Labels are compared ignoring case, and repeated labels are all added. Entries
                // with any other label are skipped. The last entry is never read because the loop
                // stops at length - 1.
                hhNadstavovanieCasu += listNaSpracovanie.get(x).getHH();
                mmNadstavovanieCasu += listNaSpracovanie.get(x).getMM();
                ssNadstavovanieCasu += listNaSpracovanie.get(x).getSS();
                //Pokiaľ je v poli NAZOV workout alebo rest:
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Workout") ||
                    RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Rest")) {
                //***Získavam časy a prvkov WORKOUT a REST i keby boli za sebou.
                hhWorkoutRestNadstavovanieCasu += listNaSpracovanie.get(x).getHH();
                // Workout and Rest are summed together, including repeats, and multiplied by
                // rounds below.
                mmWorkoutRestNadstavovanieCasu += listNaSpracovanie.get(x).getMM();
                ssWorkoutRestNadstavovanieCasu += listNaSpracovanie.get(x).getSS();

                //Pokiaľ je v poli NAZOV rounds:
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Rounds")) {
                //***V rounds vždy len nastavujem ss, a teda odčítam do premennej rounds hodnotu ss z rounds
                rounds = listNaSpracovanie.get(x).getSS();
            }
        }

        //***Predom nastavím finalHH/MM/SSNadstavovanieCasu, lebo tam potrebujem iba, že sa k hodnote pripočíta
        //Kolkokrat * platné rounds (rounds)
        finalHHNadstavovanieCasu = hhNadstavovanieCasu + rounds * hhWorkoutRestNadstavovanieCasu;
        // Example: Preparation 10 s, Workout 20 s, Rest 10 s, Rounds 8 and Cooldown 30 s give 40 +
        // 8 * 30 = 280 s. If no Rounds entry was read, rounds stays 0 and Workout and Rest add
        // nothing.
        finalMMNadstavovanieCasu = mmNadstavovanieCasu + rounds * mmWorkoutRestNadstavovanieCasu;
        finalSSNadstavovanieCasu = ssNadstavovanieCasu + rounds * ssWorkoutRestNadstavovanieCasu;

        //Získavam jednotlivé hodnoty pre HH MM SS ===> najprv získavam sekundy, z tých získam
        //minúty (přídavky z finalSS sa pridajú k finakl MM), z MM beriem zvyšok po delení 60
        //a celé násobky 60 minút pripočítam k FinalHH ako hodiny
        int finalSS = finalSSNadstavovanieCasu % 60;
        // Carry example: SS 130, MM 75 and HH 1 give 10 s, (2 + 75) % 60 = 17 min and 1 + 77 / 60
        // = 2 h.
        int finalMM = (finalSSNadstavovanieCasu / 60 + finalMMNadstavovanieCasu) % 60;
        int finalHH = finalHHNadstavovanieCasu + (finalSSNadstavovanieCasu / 60 + finalMMNadstavovanieCasu) / 60;


        return new CasovyUdaj(finalHH, finalMM, finalSS);
    }


    //Metoda, ktorá vypočítava TotalTime PRI SPUŠTENÍ ODPOČTOV
    public CasovyUdaj vratTotalTimePriOdpocte() {

        // This loop also stops before the last entry. A later entry with the same label overwrites
        // an earlier one. A label that is never found leaves its time at 0 and its position at 0.
        for (int x = 0; x < listNaSpracovanie.size() - 1; x++) {
            //Pokiaľ je v poli NAZOV preparation
            if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Preparation")) {
                hhPreparation = listNaSpracovanie.get(x).getHH();
                mmPreparation = listNaSpracovanie.get(x).getMM();
                ssPreparation = listNaSpracovanie.get(x).getSS();

                preparationPozicia = x;
                //Pokiaľ je v poli NAZOV workout
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Workout")) {
                hhWorkout = listNaSpracovanie.get(x).getHH();
                mmWorkout = listNaSpracovanie.get(x).getMM();
                ssWorkout = listNaSpracovanie.get(x).getSS();

                workoutPozicia = x;
                //Pokiaľ je v poli NAZOV rest
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Rest")) {
                hhRest = listNaSpracovanie.get(x).getHH();
                mmRest = listNaSpracovanie.get(x).getMM();
                ssRest = listNaSpracovanie.get(x).getSS();

                restPozicia = x;
                //Pokiaľ je v poli NAZOV rounds
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Rounds")) {
                rounds = listNaSpracovanie.get(x).getSS();

                roundsPozicia = x;
                //Pokiaľ je v poli NAZOV cooldown
            } else if (RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.getNazovTextView()[x].equalsIgnoreCase("Cooldown")) {
                hhCooldown = listNaSpracovanie.get(x).getHH();
                mmCooldown = listNaSpracovanie.get(x).getMM();
                ssCooldown = listNaSpracovanie.get(x).getSS();

                cooldownPozicia = x;
            }
        }

        //Musím overiť, či rounds sú nastavené, ak nie, zvyšné kolá nepoužívam ani raz.

        if (rounds > 0) {
            // Workout and Rest from listNaSpracovanie count once. The other rounds - 1 rounds use
            // the values at workoutPozicia and restPozicia in
            // Fragment_Tab_1.getListHodnotZaloha(). Example: rounds 3, a current Workout of 5 s
            // and Rest of 10 s, and stored values of 20 s and 10 s give 5 + 10 + 2 * 30 = 75 s,
            // plus Preparation and Cooldown.
            finalHHPriOdpocte = hhPreparation + (rounds - 1) * Fragment_Tab_1.getListHodnotZaloha().get(workoutPozicia).getHH() +
                    (rounds - 1) * Fragment_Tab_1.getListHodnotZaloha().get(restPozicia).getHH()
                    + hhWorkout + hhRest + hhCooldown;
            finalMMPriOdpocte = mmPreparation + (rounds - 1) * Fragment_Tab_1.getListHodnotZaloha().get(workoutPozicia).getMM() +
                    (rounds - 1) * Fragment_Tab_1.getListHodnotZaloha().get(restPozicia).getMM()
                    + mmWorkout + mmRest + mmCooldown;
            finalSSPriOdpocte = ssPreparation + (rounds - 1) * Fragment_Tab_1.getListHodnotZaloha().get(workoutPozicia).getSS() +
                    (rounds - 1) * Fragment_Tab_1.getListHodnotZaloha().get(restPozicia).getSS() +
                    ssWorkout + ssRest + ssCooldown;
        } else {
            // With rounds 0 or less, Workout and Rest still count once.
            finalHHPriOdpocte = hhPreparation + hhWorkout + hhRest + hhCooldown;
            finalMMPriOdpocte = mmPreparation + mmWorkout + mmRest + mmCooldown;
            finalSSPriOdpocte = ssPreparation + ssWorkout + ssRest + ssCooldown;
        }

        //Získavam jednotlivé hodnoty pre HH MM SS ===> najprv získavam sekundy, z tých získam
        //minúty (přídavky z finalSS sa pridajú k finakl MM), z MM beriem zvyšok po delení 60
        //a celé násobky 60 minút pripočítam k FinalHH ako hodiny
        int finalSS = finalSSPriOdpocte % 60;
        // Same carry into minutes and hours as in vratTotalTimeNadstavovanieCasu.
        int finalMM = (finalSSPriOdpocte / 60 + finalMMPriOdpocte) % 60;
        int finalHH = finalHHPriOdpocte + (finalSSPriOdpocte / 60 + finalMMPriOdpocte) / 60;


        return new CasovyUdaj(finalHH, finalMM, finalSS);
    }
}
