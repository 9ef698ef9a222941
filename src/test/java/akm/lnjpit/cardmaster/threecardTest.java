/*
 * Checks the threecard game through the bet, pack and show buttons on its bottom row and through
 * its view's fields. It covers a round reached from the menu, computers packing, your own pack,
 * and too few diamonds. open stores a diamond count in the "higher" preferences before building
 * the screen. deal then overwrites the four hands with chosen cards.
 */
package akm.lnjpit.cardmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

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
public class threecardTest {
    SharedPreferences higher = RuntimeEnvironment.getApplication().getSharedPreferences("higher", Context.MODE_PRIVATE);
    /**
     * These are the x positions of the bet, pack and show buttons and the y of the row they share.
     */
    static final int BET = 120, PACK = 360, SHOW = 600, BUTTONS = 1250;

    @Before
    public void setUp() {
        Start.media();
    }

    threecard open(int diamonds) {
        higher.edit().putInt("ndmnd", diamonds).commit();
        threecard game = Robolectric.buildActivity(threecard.class).setup().get();
        Start.draw(game, 1);
        return game;
    }

    /** Gives player i the cards of hands[i]: suit, value, suit, value, suit, value. */
    static void deal(threecard game, int[]... hands) {
        for (int i = 0; i < 4; i++)
            for (int k = 0; k < 3; k++)
                game.v.hands[i][k] = new Point(hands[i][2 * k], hands[i][2 * k + 1]);
    }

    /**
     * ACES is three 1s, KINGS is two 13s and a 2, and TWOS is two 2s and a 3. HIGH and LOW each
     * hold three different values.
     */
    static final int[] ACES = {1, 1, 2, 1, 3, 1}, KINGS = {1, 13, 2, 13, 3, 2}, TWOS = {1, 2, 2, 2, 4, 3},
            HIGH = {1, 2, 2, 5, 3, 9}, LOW = {2, 3, 4, 4, 1, 9};

    @Test
    public void aRoundFromTheMenuBetAndShownPaysTheBetterHand() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int diamonds = menu.gameView.diamonds;
        threecard game = (threecard) Start.tapOpen(menu, 180, 860);
        Start.draw(game, 1);
        deal(game, ACES, KINGS, TWOS, KINGS);
        Start.tap(game, BET, BUTTONS);
        // Read together, the pots of 8, 7 and 4 in these tests fit one diamond from each of the
        // four players at the deal, plus one for each player still in at the bet.
        assertEquals(8, game.v.pot);
        Start.tap(game, SHOW, BUTTONS);
        assertEquals(0, game.v.winner);
        Start.back(game, menu, 2);
        // The menu count loses the 2 you put in and gains the pot of 8.
        assertEquals(diamonds - 2 + 8, menu.gameView.diamonds);
    }

    @Test
    public void computersPackOnAHighCardAndAllPackingGivesYouThePot() {
        threecard game = open(10);
        deal(game, LOW, HIGH, KINGS, TWOS);
        Start.tap(game, BET, BUTTONS);
        assertArrayEquals(new boolean[]{true, false, true, true}, game.v.in);
        assertEquals(7, game.v.pot);
        Start.tap(game, SHOW, BUTTONS);
        assertEquals(2, game.v.winner);
        assertEquals(8, higher.getInt("ndmnd", 0));

        // A second tap on show comes before the next deal. The expected 7 - 1 + 5 is the 8 left
        // after the first round, less 1 at the deal, less 1 bet, plus the pot of 5 once every
        // computer packs.
        Start.tap(game, SHOW, BUTTONS);
        deal(game, LOW, HIGH, HIGH, HIGH);
        Start.tap(game, BET, BUTTONS);
        assertTrue(game.v.over);
        assertEquals(0, game.v.winner);
        assertEquals(7 - 1 + 5, game.v.diamonds);
    }

    @Test
    public void yourPackLosesYourStake() {
        threecard game = open(10);
        deal(game, ACES, HIGH, HIGH, HIGH);
        Start.tap(game, PACK, BUTTONS);
        assertTrue(game.v.over);
        assertEquals(1, game.v.winner);
        assertEquals(9, higher.getInt("ndmnd", 0));
    }

    @Test
    public void tooFewDiamondsChangeNothing() {
        threecard game = open(0);
        assertNull(game.v.hands[0][0]);
        assertEquals("You need 1 diamond", ShadowToast.getTextOfLatestToast());
        game = open(1);
        // With 1 diamond the deal takes the last one, so the bet tap leaves the pot at 4 and the
        // stored count at 0.
        Start.tap(game, BET, BUTTONS);
        assertEquals(4, game.v.pot);
        assertEquals(0, higher.getInt("ndmnd", -1));
    }
}
