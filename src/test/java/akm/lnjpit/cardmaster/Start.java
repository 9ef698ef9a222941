package akm.lnjpit.cardmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this host, where Robolectric plays the device:
 * mvn -q test -Dtest=Start -Dtaps="X,Y X,Y back ..." builds MainActivity, draws the front screen
 * 40 frames on a 720 x 1280 canvas before each tap and after the last, sends each tap to the front
 * screen's view and presses back for "back". After each step it prints the newest toast and any
 * started intent and saves target/screen-N.png. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Lets MediaPlayer play R.raw.btn: the device's part. Call it before a screen is built. */
    static void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The screen's hand-drawn view, its prime. */
    static View screen(View view) {
        if (view.getClass().getSimpleName().equals("prime"))
            return view;
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            View found = screen(group.getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    static Bitmap draw(Activity activity, int frames) {
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < frames; i++)
            screen(activity.getWindow().getDecorView()).draw(canvas);
        return bitmap;
    }

    static void tap(Activity activity, float x, float y) {
        View view = screen(activity.getWindow().getDecorView());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Builds the screen that an intent of ours starts. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps a screen and builds the screen of ours that the tap starts. */
    static Activity tapOpen(Activity from, float x, float y) throws ClassNotFoundException {
        draw(from, 1);
        tap(from, x, y);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Presses back on a screen and hands its result to the screen under it when it was started for one. */
    static void back(Activity screen, Activity under, int requestCode) {
        screen.onBackPressed();
        if (requestCode >= 0)
            shadowOf(under).callOnActivityResult(requestCode, shadowOf(screen).getResultCode(),
                    shadowOf(screen).getResultIntent());
    }

    @Test
    public void start() throws Exception {
        media();
        Deque<Activity> screens = new ArrayDeque<>();
        Deque<Integer> requests = new ArrayDeque<>();
        screens.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        int step = 0, toasts = 0;
        for (String taken : ("start " + System.getProperty("taps", "")).trim().split("\\s+")) {
            Activity front = screens.peek();
            if (taken.equals("start")) {
            } else if (taken.equals("back") && screens.size() == 1) {
                System.out.println("back on the menu: the process ends");
                break;
            } else if (taken.equals("back")) {
                screens.pop();
                back(front, screens.peek(), requests.pop());
            } else {
                String[] xy = taken.split(",");
                tap(front, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
                if (started != null) {
                    System.out.println("started: " + started.intent);
                    if (started.intent.getComponent() != null) {
                        screens.push(open(started.intent));
                        requests.push(started.requestCode);
                    }
                }
            }
            System.out.println("step " + step + ": " + taken + " -> " + screens.peek().getClass().getSimpleName());
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            try (FileOutputStream out = new FileOutputStream("target/screen-" + step + ".png")) {
                draw(screens.peek(), 40).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            step++;
        }
    }
}
