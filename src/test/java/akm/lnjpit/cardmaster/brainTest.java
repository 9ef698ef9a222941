/*
 * Opens the brain screen from a tap on the menu, taps card centres taken from cardRect, and checks
 * the try count and which cards stay up. It ends with a tap near the top-left corner that must
 * reset both.
 */
package akm.lnjpit.cardmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class brainTest {
    brain game;

    void tap(int i) {
        Rect card = game.v.cardRect(i);
        Start.tap(game, card.centerX(), card.centerY());
    }

    /**
     * Scans forward from the card after from for the first card whose y equals card from's y
     * (sameValue) or differs from it. The loop has no bound, so if no such card exists it runs off
     * the array and throws.
     */
    int find(int from, boolean sameValue) {
        for (int i = from + 1; ; i++)
            if ((game.v.cards[i].y == game.v.cards[from].y) == sameValue)
                return i;
    }

    @Test
    public void pairsFromTheMenuStayUpAndMissesTurnBack() throws Exception {
        Start.media();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = (brain) Start.tapOpen(menu, 180, 1040);
        // find and tap read the view's cards, so the screen is drawn once before either is used.
        Start.draw(game, 1);
        int miss = find(0, false), mate = find(0, true);
        tap(0);
        tap(miss);
        assertEquals(1, game.v.tries);
        tap(mate);
        boolean[] up = new boolean[12];
        up[mate] = true;
        assertArrayEquals(up, game.v.up);
        tap(0);
        tap(0);
        assertEquals(2, game.v.tries);
        // Each card still down is tapped together with the next card of the same y, and the count
        // must rise from 2 to 7.
        for (int i = 0; i < 12; i++)
            if (!game.v.up[i]) {
                tap(i);
                tap(find(i, true));
            }
        assertEquals(7, game.v.tries);
        Start.tap(game, 10, 10);
        assertEquals(0, game.v.tries);
        assertArrayEquals(new boolean[12], game.v.up);
    }
}
