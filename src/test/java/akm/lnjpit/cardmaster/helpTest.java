/*
 * Draws the help screen and taps its bottom row at the left, middle and right. The test checks
 * that the page number wraps between 1 and 4 and that the first text line follows the page.
 */
package akm.lnjpit.cardmaster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class helpTest {

    @Test
    public void nextAndPreviousWrapAndTheMiddleTurnsNoPage() {
        help screen = Robolectric.buildActivity(help.class).setup().get();
        Start.draw(screen, 1);
        assertEquals("13-CARD-COMBINATION", screen.v.lines[0]);
        Start.tap(screen, 360, 1250);
        assertEquals(1, screen.v.page);
        // Previous from page 1 wraps to 4, and next from 4 wraps back to 1. Every check of lines
        // comes after a draw.
        Start.tap(screen, 30, 1250);
        Start.draw(screen, 1);
        assertEquals(4, screen.v.page);
        assertEquals("RANK", screen.v.lines[0]);
        Start.tap(screen, 700, 1250);
        assertEquals(1, screen.v.page);
        Start.tap(screen, 700, 1250);
        Start.draw(screen, 1);
        assertEquals("13-CARD-COMBINATION POINT", screen.v.lines[0]);
    }
}
