/*
 * Drives MainActivity under Robolectric the way a user would, and checks the six interval cards on
 * screen against the values stored through Databaza. Each test starts from spustiAplikaciu, which
 * clears static state the app keeps across tests, builds the activity and lays out the
 * RecyclerView so every card has a view holder. Helpers read the cards as text, turn NumberPicker
 * wheels one notch at a time with the change listener fired by hand, and sleep in real time while
 * the countdown runs. kroky instead steps the countdown directly through
 * OdpocetTrieda.odpocitajJednu to record every phase and value.
 */
package hiit.studio.korbik.intervaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Adapter positions of the cards, also used as record ids in kroky; the rows from
     * nacitajCeluDatabazu are indexed with the same constants.
     */
    private static final int PREPARATION = 0, WORKOUT = 1, REST = 2, ROUNDS = 3, COOLDOWN = 4, TOTAL = 5;

    private ActivityController<MainActivity> spustenie;
    private MainActivity activity;
    private RecyclerView zoznam;

    @Before
    public void spustiAplikaciu() throws Exception {
        // staticke premenne aplikacie prezivaju medzi testami
        Field zaloha = Fragment_Tab_1.class.getDeclaredField("listHodnotZaloha");
        zaloha.setAccessible(true);
        // The field is static, so it is set with a null target; nulling it drops any backup of
        // values left over from an earlier test.
        zaloha.set(null, null);
        Fragment_Tab_1.setUlozenieHodnotDoPrechodnehoListu(false);
        // A fresh array of six false flags, one per card position.
        RecyclerAdapterViacejZobrazeni_roztahovaci_zoznam.setZobrazenieNumberPickera(new boolean[6]);
        // Cleared so that the STARTED checks in odpocetDobehneDoNulyAPipa can only see players
        // created during that test.
        OdpocetTrieda.kratkypip = null;
        OdpocetTrieda.dlhypip = null;

        // ShadowMediaPlayer needs media info for each data source; here each one gets a 100 ms
        // duration and no preparation delay, so the beep sounds can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource zdroj) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup() takes the activity through create, start, postCreate, resume and visible.
        spustenie = Robolectric.buildActivity(MainActivity.class).setup();
        activity = spustenie.get();
        zoznam = (RecyclerView) activity.findViewById(R.id.recycler_view_SingleActivity);
        // Lays the list out once, so karta works from the first line of every test.
        rozloz();
    }

    private void rozloz() {
        // Tasks posted to the main looper run first, so adapter updates land before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1000 by 5000 pixel box, large enough that all six cards are laid out and bound;
        // a card that is not bound has no view holder.
        zoznam.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        zoznam.layout(0, 0, 1000, 5000);
    }

    private View karta(int pozicia) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw a NullPointerException here, so callers lay out first.
        return zoznam.findViewHolderForAdapterPosition(pozicia).itemView;
    }

    private String text(int pozicia, int id) {
        return ((TextView) karta(pozicia).findViewById(id)).getText().toString();
    }

    // co ukazuje karta: HH:MM:SS, pri Rounds iba SS
    private String cas(int pozicia) {
        if (pozicia == ROUNDS) {
            return text(pozicia, R.id.popiskaSS);
        }
        return text(pozicia, R.id.popiskaHH) + ":" + text(pozicia, R.id.popiskaMM) + ":" + text(pozicia, R.id.popiskaSS);
    }

    private List<String> obrazovka() {
        // Lays out again so the text reflects the latest changes rather than views bound before
        // them.
        rozloz();
        List<String> karty = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            karty.add(cas(i));
        }
        return karty;
    }

    private List<String> databaza() {
        List<String> zaznamy = new ArrayList<>();
        for (CasovyUdaj udaj : new Databaza(activity).nacitajCeluDatabazu()) {
            // Stored values are joined without zero padding, so ten seconds reads 0:0:10 here but
            // 00:00:10 on screen.
            zaznamy.add(udaj.getHH() + ":" + udaj.getMM() + ":" + udaj.getSS());
        }
        return zaznamy;
    }

    // tuknutie na kartu a otacanie kolieska po jednom zarezu, ako prstom
    private void nastav(int pozicia, int pickerId, int hodnota) {
        // A visible include1 means the card is open; otherwise a click opens it, and a relayout is
        // needed before its pickers can be found.
        if (karta(pozicia).findViewById(R.id.include1).getVisibility() != View.VISIBLE) {
            karta(pozicia).performClick();
            rozloz();
        }
        NumberPicker picker = karta(pozicia).findViewById(pickerId);
        // The picker only ever turns upward; a target at or below the current value leaves it as
        // it is.
        while (picker.getValue() < hodnota) {
            int stara = picker.getValue();
            picker.setValue(stara + 1);
            // NumberPicker.setValue does not notify the listener, so the change the app reacts to
            // is fired by hand with the old and new values.
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, stara, stara + 1);
            rozloz();
            // The relayout can rebind the card with different views, so the picker is looked up
            // again before the next comparison.
            picker = karta(pozicia).findViewById(pickerId);
        }
    }

    private void klikni(int id) {
        activity.findViewById(id).performClick();
    }

    private int viditelnost(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void pockaj(long ms) throws InterruptedException {
        // This is a wall-clock sleep rather than an advance of the Robolectric clock; afterwards
        // the looper is idled so whatever was posted to the main thread is applied before the
        // screen is read.
        Thread.sleep(ms);
        rozloz();
    }

    @Test
    public void startUkazeSestNulovychKariet() {
        String[] nazvy = {"Preparation", "Workout", "Rest", "Rounds", "Cooldown", "Total time"};
        assertEquals(6, zoznam.getAdapter().getItemCount());
        for (int i = 0; i < nazvy.length; i++) {
            assertEquals(nazvy[i], text(i, R.id.nadpisSingleActivity));
        }
        assertEquals(Arrays.asList("00:00:00", "00:00:00", "00:00:00", "00", "00:00:00", "00:00:00"), obrazovka());
        assertEquals(Arrays.asList("0:0:0", "0:0:0", "0:0:0", "0:0:0", "0:0:0", "0:0:0"), databaza());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Restart Save Load", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle() + " " + menu.getItem(2).getTitle());
        // ShadowCloseGuard collects errors for resources released without being closed; the test
        // fails if any of them mentions a Cursor.
        for (Throwable neuzavrete : ShadowCloseGuard.getErrors()) {
            assertFalse(neuzavrete.getMessage(), neuzavrete.getMessage().contains("Cursor"));
        }
    }

    @Test
    public void nastavenieCasovPrepocitaTotalTime() {
        karta(PREPARATION).performClick();
        rozloz();
        // Opening a card shows include1 and keeps include2 hidden.
        assertEquals(View.VISIBLE, karta(PREPARATION).findViewById(R.id.include1).getVisibility());
        assertEquals(View.GONE, karta(PREPARATION).findViewById(R.id.include2).getVisibility());

        nastav(PREPARATION, R.id.sekundyPicker, 10);
        assertEquals("0:0:10", databaza().get(PREPARATION));
        // With Rounds still 0, Workout and Rest do not count, so Total equals Preparation alone.
        assertEquals("00:00:10", obrazovka().get(TOTAL));

        nastav(WORKOUT, R.id.sekundyPicker, 1);
        assertEquals("0:0:1", databaza().get(ROUNDS)); // prvy zarez pri Rounds 0 nastavi Rounds na 1
        nastav(WORKOUT, R.id.sekundyPicker, 20);
        nastav(REST, R.id.sekundyPicker, 10);
        // Rounds already shows 1 from the first Workout notch, so only two more notches are
        // turned.
        nastav(ROUNDS, R.id.sekundyPicker, 3);
        nastav(COOLDOWN, R.id.minutyPicker, 1);
        nastav(COOLDOWN, R.id.sekundyPicker, 5);

        // Total is 10 + 3 x (20 + 10) + 65 = 165 seconds, shown as 00:02:45.
        assertEquals(Arrays.asList("00:00:10", "00:00:20", "00:00:10", "03", "00:01:05", "00:02:45"), obrazovka());
        assertEquals(Arrays.asList("0:0:10", "0:0:20", "0:0:10", "0:0:3", "0:1:5", "0:2:45"), databaza());
    }

    @Test
    public void odpocetDobehneDoNulyAPipa() throws Exception {
        nastav(PREPARATION, R.id.sekundyPicker, 1);
        nastav(WORKOUT, R.id.sekundyPicker, 2);
        nastav(REST, R.id.sekundyPicker, 1);
        nastav(COOLDOWN, R.id.sekundyPicker, 1);
        // 1 + 1 x (2 + 1) + 1 = 5 seconds, with Rounds at 1 from the first Workout notch.
        assertEquals("00:00:05", obrazovka().get(TOTAL));

        klikni(R.id.fabStart);
        assertEquals(View.GONE, viditelnost(R.id.fabStart));
        assertEquals(View.GONE, viditelnost(R.id.fabReset));
        assertEquals(View.VISIBLE, viditelnost(R.id.fabPause));

        // Seven seconds leaves two seconds of margin over the five-second sequence.
        pockaj(7000);
        assertEquals(Arrays.asList("00:00:00", "00:00:00", "00:00:00", "00", "00:00:00", "00:00:00"), obrazovka());
        assertEquals(View.VISIBLE, viditelnost(R.id.fabStart));
        assertEquals(View.VISIBLE, viditelnost(R.id.fabReset));
        assertEquals(View.GONE, viditelnost(R.id.fabPause));
        // Both beep players must have been created and started by the end of the run.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(OdpocetTrieda.kratkypip).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(OdpocetTrieda.dlhypip).getState());
    }

    @Test
    public void pauzaZastaviOdpocet() throws Exception {
        nastav(PREPARATION, R.id.sekundyPicker, 5);
        klikni(R.id.fabStart);
        pockaj(1500);
        klikni(R.id.fabPause);
        assertEquals(View.VISIBLE, viditelnost(R.id.fabStart));
        assertEquals(View.GONE, viditelnost(R.id.fabPause));
        // A short wait lets anything already posted settle before the paused values are read.
        pockaj(200);
        List<String> pozastavene = obrazovka();
        assertNotEquals("00:00:05", pozastavene.get(PREPARATION));

        pockaj(1500);
        // The values are unchanged after another 1.5 s, so the pause has stopped the countdown.
        assertEquals(pozastavene, obrazovka());

        // odchod z obrazovky pocas odpoctu ho zastavi ako pauza, bez padu v pozadi
        List<Throwable> pady = new ArrayList<>();
        // Collects exceptions from any thread without a handler of its own, so a crash on a
        // background thread fails the test instead of going unseen.
        Thread.setDefaultUncaughtExceptionHandler((vlakno, pad) -> pady.add(pad));
        klikni(R.id.fabStart);
        pockaj(1500);
        // Leaves the screen while the countdown is still running.
        spustenie.pause().stop().destroy();
        List<String> poOdchode = databaza();
        pockaj(1500);
        // Restored before asserting, so a failure does not leave the handler in place for later
        // tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(new ArrayList<Throwable>(), pady);
        assertEquals(poOdchode, databaza());
        assertTrue(Fragment_Tab_1.isSuOknaClicable());
    }

    @Test
    public void resetVratiHodnotyZoZaciatkuOdpoctu() throws Exception {
        nastav(PREPARATION, R.id.sekundyPicker, 3);
        klikni(R.id.fabReset); // bez odpoctu iba nacita
        // Total equals the 3 s of Preparation because Rounds is 0.
        assertEquals(Arrays.asList("00:00:03", "00:00:00", "00:00:00", "00", "00:00:00", "00:00:03"), obrazovka());

        klikni(R.id.fabStart);
        pockaj(1500);
        klikni(R.id.fabPause);
        pockaj(200);
        assertNotEquals("00:00:03", obrazovka().get(PREPARATION));
        // Reset during a paused countdown restores the values held when Start was pressed, in the
        // database as well as on screen.
        klikni(R.id.fabReset);
        assertEquals(Arrays.asList("00:00:03", "00:00:00", "00:00:00", "00", "00:00:00", "00:00:03"), obrazovka());
        assertEquals("0:0:3", databaza().get(TOTAL));
    }

    @Test
    public void menuRestartVynuluje() {
        nastav(PREPARATION, R.id.sekundyPicker, 4);
        nastav(WORKOUT, R.id.minutyPicker, 1);
        shadowOf(activity).clickMenuItem(R.id.restart_button);
        assertEquals(Arrays.asList("00:00:00", "00:00:00", "00:00:00", "00", "00:00:00", "00:00:00"), obrazovka());
        assertEquals(Arrays.asList("0:0:0", "0:0:0", "0:0:0", "0:0:0", "0:0:0", "0:0:0"), databaza());
    }

    @Test
    public void menuUlozANacitaj() {
        nastav(PREPARATION, R.id.sekundyPicker, 10);
        shadowOf(activity).clickMenuItem(R.id.load_button); // nic ulozene: nic sa nezmeni
        // Preparation 10 with Rounds 0 gives a Total of 10.
        assertEquals(Arrays.asList("0:0:10", "0:0:0", "0:0:0", "0:0:0", "0:0:0", "0:0:10"), databaza());

        nastav(WORKOUT, R.id.sekundyPicker, 5);
        shadowOf(activity).clickMenuItem(R.id.save_button);
        assertEquals("Training sequence saved", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.restart_button);
        assertEquals("00:00:00", obrazovka().get(PREPARATION));

        shadowOf(activity).clickMenuItem(R.id.load_button);
        assertEquals("Training sequence loaded", ShadowToast.getTextOfLatestToast());
        // Rounds 1 comes from the first Workout notch, so Total is 10 + 1 x (5 + 0) + 0 = 15.
        assertEquals(Arrays.asList("00:00:10", "00:00:05", "00:00:00", "01", "00:00:00", "00:00:15"), obrazovka());
    }

    // faza a hodnoty v databaze po kazdom odpocte, kym odpocet neskonci
    private List<String> kroky(int[] sekundy) {
        Databaza databaza = new Databaza(activity);
        for (int i = 0; i < sekundy.length; i++) {
            // Each value is written as seconds into the record whose id is its index, bypassing
            // the pickers.
            databaza.aktualizujZaznam(new CasovyUdaj(i, 0, 0, sekundy[i]));
        }
        Fragment_Tab_1.setUlozenieHodnotDoPrechodnehoListu(false);
        klikni(R.id.fabStart); // ulozi zalohu hodnot
        // Pausing right away stops the running countdown, so only the calls below change the
        // values.
        klikni(R.id.fabPause);

        List<String> kroky = new ArrayList<>();
        int faza;
        do {
            // A fresh OdpocetTrieda is used for each step; each call counts down one second and
            // returns a phase number, and 5 ends the loop.
            faza = new OdpocetTrieda(activity).odpocitajJednu();
            StringBuilder krok = new StringBuilder(String.valueOf(faza));
            for (CasovyUdaj udaj : databaza.nacitajCeluDatabazu()) {
                // Every record is reduced to total seconds, so a row is the phase followed by the
                // six values in card order.
                krok.append(' ').append(udaj.getHH() * 3600 + udaj.getMM() * 60 + udaj.getSS());
            }
            kroky.add(krok.toString());
        } while (faza != 5 && kroky.size() < 20);
        return kroky;
    }

    /**
     * In the first sequence Total is 1 + 2 x (2 + 1) + 1 = 8 and falls by one per row; at the last
     * second of Rest in round 1, the row already shows Workout 2, Rest 1 and Rounds 1 refilled
     * from the backup. In the second, Preparation 0 is skipped, so the first row is Workout; with
     * Rest 0 each round ends on the last second of Workout, and the final one is reported as phase
     * 2 rather than 3.
     */
    @Test
    public void fazyOdpoctuIduPreparationKolaCooldownKoniec() {
        // Preparation, Workout, Rest, Rounds, Cooldown, Total time
        assertEquals(Arrays.asList(
                "0 0 2 1 2 1 7", // Preparation
                "1 0 1 1 2 1 6", // Workout 1. kola
                "1 0 0 1 2 1 5",
                "2 0 2 1 1 1 4", // posledna sekunda Rest, 2. kolo zo zalohy
                "1 0 1 1 1 1 3",
                "1 0 0 1 1 1 2",
                "3 0 0 0 0 1 1", // posledna sekunda Rest posledneho kola
                "4 0 0 0 0 0 0", // Cooldown
                "5 0 0 0 0 0 0"), kroky(new int[]{1, 2, 1, 2, 1, 8}));

        // bez Rest konci kolo poslednou sekundou Workout a bezia vsetky kola
        assertEquals(Arrays.asList(
                "1 0 1 0 2 1 4",
                "2 0 2 0 1 1 3", // posledna sekunda Workout, 2. kolo zo zalohy
                "1 0 1 0 1 1 2",
                "2 0 0 0 0 1 1", // posledna sekunda Workout posledneho kola
                "4 0 0 0 0 0 0",
                "5 0 0 0 0 0 0"), kroky(new int[]{0, 2, 0, 2, 1, 5}));
    }
}
