/*
 * Checks VypocetTotalTime on a fixed list of six records, where only the Rounds value changes
 * between calls, by reading the hours, minutes and seconds of the CasovyUdaj it returns.
 */
package hiit.studio.korbik.intervaly;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VypocetTotalTimeTest {

    private String totalTime(int rounds) {
        // A Preparation of 59:50 puts the sum near one hour, so the carries from seconds into
        // minutes and hours are exercised.
        CasovyUdaj udaj = new VypocetTotalTime(Arrays.asList(
                new CasovyUdaj(0, 0, 59, 50), // Preparation
                new CasovyUdaj(1, 0, 0, 40),  // Workout
                new CasovyUdaj(2, 0, 0, 20),  // Rest
                new CasovyUdaj(3, 0, 0, rounds),
                new CasovyUdaj(4, 0, 0, 30),  // Cooldown
                new CasovyUdaj(5, 0, 0, 0))).vratTotalTimeNadstavovanieCasu();
        // Joined without padding, in the same form the database helper in MainActivityTest uses.
        return udaj.getHH() + ":" + udaj.getMM() + ":" + udaj.getSS();
    }

    @Test
    public void sekundyPrechadzajuDoMinutAHodin() {
        // 59:50 + 0:30 + 2 x (0:40 + 0:20) = 1:02:20
        assertEquals("1:2:20", totalTime(2));
        // bez kol sa Workout a Rest nepocitaju: 59:50 + 0:30 = 1:00:20
        assertEquals("1:0:20", totalTime(0));
    }
}
