/*
 * Checks the jay game through its screen and its view's fields: a full deal reached from the menu,
 * refusal of misordered combinations, the rank of a four-card combination, a tied round that ends
 * the game, and the diamond minimum. The diamond count lives in the "higher" preferences under
 * "ndmnd". open writes that count before building the screen and then draws one frame.
 * playArranged places nine cards in the order arrange returns, then taps start.
 */
package akm.lnjpit.cardmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Arrays;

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
public class jayTest {
    SharedPreferences higher = RuntimeEnvironment.getApplication().getSharedPreferences("higher", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        Start.media();
    }

    jay open(int diamonds) {
        higher.edit().putInt("ndmnd", diamonds).commit();
        jay game = Robolectric.buildActivity(jay.class).setup().get();
        Start.draw(game, 1);
        return game;
    }

    /** Places your cards in the order that a computer player would take, then taps start. */
    void playArranged(jay game) {
        Point[] arranged = game.v.arrange(game.v.hands[0]);
        for (int k = 0; k < 9; k++) {
            // indexOf matches a Point by its suit and value, so each arranged card is found at its
            // own slot in hands[0]. If two cards are equal, indexOf finds the first one both
            // times.
            Rect card = game.v.handSlot(Arrays.asList(game.v.hands[0]).indexOf(arranged[k]));
            Start.tap(game, card.centerX(), card.centerY());
        }
        // (700, 1250) is the start tap, the same tap the refused-order test uses.
        Start.tap(game, 700, 1250);
    }

    @Test
    public void aDealFromTheMenuHandsOut360AndTheCountGoesBack() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int diamonds = menu.gameView.diamonds;
        jay game = (jay) Start.tapOpen(menu, 180, 700);
        Start.draw(game, 1);
        playArranged(game);
        assertTrue(game.v.shown);
        assertEquals(360, Arrays.stream(game.v.totals).sum());
        // Request code 1 hands the jay result to the menu's onActivityResult, where the count must
        // have dropped by exactly 5.
        Start.back(game, menu, 1);
        assertEquals(diamonds - 5, menu.gameView.diamonds);
    }

    @Test
    public void combinationsOutOfDescendingOrderAreRefused() {
        jay game = open(20);
        // Indices 0 to 8 hold three 12s, three 13s and three 1s. Setting order to 0..8 with placed
        // = 9 marks them placed in that order, so start must refuse them and leave totals at zero.
        int[][] cards = {{1, 12}, {2, 12}, {3, 12}, {1, 13}, {2, 13}, {3, 13}, {1, 1}, {2, 1}, {3, 1},
                {1, 2}, {2, 3}, {3, 5}, {4, 7}};
        for (int i = 0; i < 13; i++)
            game.v.hands[0][i] = new Point(cards[i][0], cards[i][1]);
        game.v.order = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        game.v.placed = 9;
        Start.tap(game, 700, 1250);
        assertFalse(game.v.shown);
        assertEquals("Make your combinations in descending order", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[4], game.v.totals);
    }

    @Test
    public void fourCardsRankByTheirBestThree() {
        Point[] hand = new Point[13];
        Arrays.fill(hand, new Point(1, 1));
        hand[9] = new Point(4, 13);
        hand[10] = new Point(1, 2);
        hand[11] = new Point(2, 2);
        hand[12] = new Point(3, 2);
        assertEquals(13, open(20).v.combinationRank(hand, 3));
    }

    @Test
    public void tiesGoToTheEarlierPlayerAndReaching500PaysTen() {
        jay game = open(20);
        // every player holds A..K with the same suit pattern, so each round ties
        for (int i = 0; i < 4; i++)
            for (int value = 1; value <= 13; value++)
                game.v.hands[i][value - 1] = new Point((value + i) % 4 + 1, value);
        game.v.totals[0] = 450;
        playArranged(game);
        // All 360 points of the round go to player 0, so 450 + 360 = 810, which passes 500 and
        // ends the game. The 20 diamonds, less the 5 paid to play, plus the 10 paid out, give the
        // 25 stored and returned.
        assertArrayEquals(new int[]{810, 0, 0, 0}, game.v.totals);
        assertTrue(game.v.over);
        assertEquals(0, game.v.winner);
        assertEquals(25, higher.getInt("ndmnd", 0));
        assertEquals(25, shadowOf(game).getResultIntent().getIntExtra("nd", 0));
        assertEquals(1, shadowOf(game).getResultCode());
    }

    @Test
    public void tooFewDiamondsDealNothing() {
        jay game = open(4);
        assertNull(game.v.hands[0][0]);
        assertEquals("You need 5 diamond to play", ShadowToast.getTextOfLatestToast());
        assertEquals(4, higher.getInt("ndmnd", 0));
    }
}
