/*
 * Builds the about screen on its own, draws 40 frames through Start.draw, and checks the view's
 * rotation counter and two pixels of the 720 x 1280 bitmap.
 */
package akm.lnjpit.cardmaster;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class aboutcTest {

    @Test
    public void opensAndDrawsItsBackgroundAndSpinningPicture() {
        aboutc screen = Robolectric.buildActivity(aboutc.class).setup().get();
        Bitmap drawn = Start.draw(screen, 40);
        assertEquals(-40, screen.v.rot);
        // Pixel (5, 1275) lies near the bottom-left corner of the bitmap, and (360, 160) lies on
        // its centre column near the top.
        assertEquals(0xfffdf6e3, drawn.getPixel(5, 1275));
        assertEquals(0xffe65100, drawn.getPixel(360, 160));
    }
}
