/*
 * Robolectric tests for the trick: one opens it from the menu and follows a chosen card through
 * three column taps, the other calls gather directly and checks where the tapped column ends up.
 */
package akm.lnjpit.cardmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KnowTest {

    @Test
    public void threeTapsOnTheColumnShowTheChosenCard() throws Exception {
        Start.media();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Know trick = (Know) Start.tapOpen(menu, 540, 700);
        Start.draw(trick, 1);
        // cards[4] is row 1, column 1 of the first deal.
        Point chosen = trick.v.cards[4];
        Start.tap(trick, 360, 50);
        assertEquals(0, trick.v.taps);
        for (int tap = 0; tap < 3; tap++) {
            // The card is looked up again each round because every gather moves it.
            int k = Arrays.asList(trick.v.cards).indexOf(chosen);
            // Column k % 3 is tapped in its middle, taking columns to be 240 pixels wide.
            Start.tap(trick, k % 3 * 240 + 120, 640);
        }
        assertEquals(3, trick.v.taps);
        assertEquals(chosen, trick.v.cards[10]);
    }

    @Test
    public void gatheringPutsTheTappedColumnInTheMiddle() {
        Know trick = Robolectric.buildActivity(Know.class).setup().get();
        Point[] column = new Point[7];
        for (int r = 0; r < 7; r++)
            column[r] = trick.v.cards[r * 3 + 2];
        trick.v.gather(2);
        assertArrayEquals(column, Arrays.copyOfRange(trick.v.cards, 7, 14));
    }
}
