/*
 * Checks the rankc screen in three ways. Tapping cards on a four-column grid picks three cards and
 * shows their rank. The static rank function orders three-card hands. The interstitial ad is shown
 * once, at the 400th drawn frame.
 */
package akm.lnjpit.cardmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class rankcTest {
    rankc screen;

    @Before
    public void setUp() {
        Start.media();
        screen = Robolectric.buildActivity(rankc.class).setup().get();
        Start.draw(screen, 1);
    }

    /** Taps the card of a suit (the column) and a value (the row). */
    void tap(int suit, int value) {
        // Columns are 180 wide and rows are 93 tall starting at y = 64, and the tap lands at the
        // cell centre. For example, suit 3, value 5 gives (450, 482).
        Start.tap(screen, (suit - 1) * 180 + 90, 64 + (value - 1) * 93 + 46);
        Start.draw(screen, 1);
    }

    static int rank(int... suitsAndValues) {
        Point[] c = new Point[3];
        for (int i = 0; i < 3; i++)
            c[i] = new Point(suitsAndValues[2 * i], suitsAndValues[2 * i + 1]);
        return rankc.prime.rank(c[0], c[1], c[2]);
    }

    @Test
    public void threeTappedCardsShowTheirRankAndNewestPicksStay() {
        tap(1, 13);
        tap(2, 13);
        tap(4, 13);
        assertEquals(2, screen.v.rnk);
        tap(4, 13);
        tap(2, 13);
        assertEquals(new Point(1, 13), screen.v.p1);
        tap(3, 5);
        assertEquals(new Point(3, 5), screen.v.p3);
        assertEquals(332, screen.v.rnk);
    }

    @Test
    public void rankClassEdges() {
        assertEquals(1, rank(1, 1, 2, 1, 3, 1));
        assertEquals(14, rank(2, 1, 2, 13, 2, 12));
        assertEquals(15, rank(3, 2, 3, 1, 3, 3));
        assertEquals(26, rank(1, 1, 2, 13, 2, 12));
        assertEquals(38, rank(4, 1, 4, 13, 4, 11));
        assertEquals(311, rank(4, 2, 4, 3, 4, 5));
        // The adjacent results 14 and 15, 311 and 312, and 467 and 468 fix where one group of
        // hands ends and the next begins.
        assertEquals(312, rank(1, 1, 2, 13, 3, 1));
        assertEquals(467, rank(1, 2, 2, 3, 3, 2));
        assertEquals(468, rank(1, 1, 2, 13, 3, 11));
        assertEquals(741, rank(1, 2, 2, 3, 1, 5));
        // A smaller number ranks first. With a pair of 9s, a 4 comes before a 3; with a pair of
        // 12s, a 1 comes before a 13.
        assertTrue(rank(1, 9, 2, 9, 3, 4) < rank(1, 9, 2, 9, 3, 3));
        assertTrue(rank(1, 12, 2, 12, 3, 1) < rank(1, 12, 2, 12, 3, 13));
    }

    @Test
    public void interstitialShowsAtFrame400Once() throws Exception {
        Field field = rankc.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(screen);
        int[] opened = new int[1];
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                opened[0]++;
                // Reloading on each open means a second show would open the ad again. So a count
                // that stays at 1 shows the screen calls show only once, and not merely that the
                // ad was left unloaded.
                ad.loadAd(null);
            }
        });
        // setUp already drew one frame, so 398 more make 399 draws with no ad, and the next draw
        // is the 400th.
        Start.draw(screen, 398);
        assertEquals(0, opened[0]);
        Start.draw(screen, 1);
        assertEquals(1, opened[0]);
        Start.draw(screen, 400);
        assertEquals(1, opened[0]);
    }
}
