/*
 * Robolectric tests of the menu activity against the "higher" preferences that the games also
 * write: the start count and hourly bonus, the free diamond strip, the store link, which screen
 * each menu cell opens, and how results 1 and 2 update the count.
 */
package akm.lnjpit.cardmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    SharedPreferences higher = RuntimeEnvironment.getApplication().getSharedPreferences("higher", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        Start.media();
    }

    /**
     * Builds a fresh menu on each call, so a test can check what a new start reads from the
     * preferences.
     */
    MainActivity menu() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.draw(menu, 40);
        return menu;
    }

    @Test
    public void firstStartGivesTwentyAndTheHourlyBonusOnce() {
        int hour = new Date().getHours();
        // the stored hour starts at 0, so a first start in hour 0 gets no bonus
        int expected = hour == 0 ? 20 : 30;
        assertEquals(expected, menu().gameView.diamonds);
        assertEquals(expected, higher.getInt("ndmnd", 0));
        assertEquals(hour, higher.getInt("nhour", -1));
        // A second start in the same hour must show the stored 7 and add no further bonus.
        higher.edit().putInt("ndmnd", 7).commit();
        assertEquals(7, menu().gameView.diamonds);
    }

    @Test
    public void freeDiamondStripRewardsTwoOnlyWhenOffered() {
        int minute = new Date().getMinutes();
        // The stored hour is the current one, so no hourly bonus applies; nminut is set 30 minutes
        // away, wrapping past 59, so minute 45 stores 15.
        higher.edit().putInt("nhour", new Date().getHours()).putInt("ndmnd", 5)
                .putInt("nminut", (minute + 30) % 60).commit();
        MainActivity menu = menu();
        assertTrue(menu.adAvailable);
        Start.tap(menu, 360, 200);
        // The 5 stored diamonds plus the 2-diamond reward.
        assertEquals(7, menu.gameView.diamonds);
        assertEquals(7, higher.getInt("ndmnd", 0));
        assertEquals("You got 2 diamond", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.adAvailable);

        // With nminut equal to the current minute the strip is not offered and the tap changes
        // nothing.
        higher.edit().putInt("nminut", minute).commit();
        menu = menu();
        assertFalse(menu.adAvailable);
        Start.tap(menu, 360, 200);
        assertEquals(7, menu.gameView.diamonds);
    }

    @Test
    public void storeLinkOpensOnceAndIsStored() {
        MainActivity menu = menu();
        Start.tap(menu, 500, 480);
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=akm.lnjpit.cardmaster",
                store.getDataString());
        assertEquals(1, higher.getInt("nrtap", 0));
        // nrtap is now 1, so a second tap on the link starts no activity.
        Start.tap(menu, 500, 480);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void eachCellStartsItsScreenButTheLeftBottomOne() {
        MainActivity menu = menu();
        // Indexed by column then row; null marks the left bottom cell, which must start nothing.
        Class<?>[][] cells = {{jay.class, threecard.class, brain.class, null},
                {Know.class, rankc.class, help.class, aboutc.class}};
        for (int column = 0; column < 2; column++)
            for (int row = 0; row < 4; row++) {
                // Taps the middle of each cell: x 180 or 540, y 720 plus 160 per row.
                Start.tap(menu, 180 + 360 * column, 720 + 160 * row);
                // getNextStartedActivity takes the intent off Robolectric's queue, so each check
                // sees only its own tap.
                Intent started = shadowOf(menu).getNextStartedActivity();
                if (cells[column][row] == null)
                    assertNull(started);
                else
                    assertEquals(cells[column][row].getName(), started.getComponent().getClassName());
            }
    }

    @Test
    public void resultsOneAndTwoBringTheCountBack() {
        MainActivity menu = menu();
        menu.onActivityResult(1, 1, new Intent().putExtra("nd", 41));
        assertEquals(41, menu.gameView.diamonds);
        menu.onActivityResult(2, 2, new Intent().putExtra("nd", 42));
        assertEquals(42, menu.gameView.diamonds);
        // A result code that does not match its request code, or an unknown pair, leaves the count
        // at 42.
        menu.onActivityResult(1, 2, new Intent().putExtra("nd", 43));
        menu.onActivityResult(3, 3, new Intent().putExtra("nd", 44));
        assertEquals(42, menu.gameView.diamonds);
    }
}
