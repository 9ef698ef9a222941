/*
 * Deals 21 different cards from a shuffled 52 into a full-screen portrait view of three columns of
 * seven. Each finger lift plays the btn sound and, inside the card band, gathers the columns with
 * the tapped one between the other two. After the third gather only cards[10] is drawn, and the
 * next lift anywhere deals again. The view reads its size on the first frame and then redraws
 * without pause, and the activity releases the view's sound player when it is destroyed.
 */
package akm.lnjpit.cardmaster;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 21-card trick: think of a card, tap its column three times, and the trick shows your card.
 */
public class Know extends Activity {

    prime v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below adds the view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = new prime(this);
        setContentView(v);
        v.setOnTouchListener(v);
    }

    /**
     * Card k lies in column k % 3 and row k / 3: dealt row by row into 3 columns of 7 between the
     * top and the bottom eighth.
     */
    public class prime extends View implements OnTouchListener {
        Bitmap card;
        float x = 0, y = 0;
        /**
         * height and width stay 0 until the first onDraw; taps counts gathers since the last deal,
         * from 0 to 3.
         */
        int height = 0, width = 0, frame = 0, taps = 0;
        Point[] cards = new Point[21];
        Paint textPaint = new Paint();
        /**
         * Field initializers run after super(context), so getContext already returns the activity
         * here.
         */
        MediaPlayer btn = MediaPlayer.create(getContext(), R.raw.btn);

        public prime(Context context) {
            super(context);
            card = rankc.prime.BitmapFactorydecodeResource(getResources(), R.drawable.card2);
            textPaint.setColor(Color.WHITE);
            newTrick();
        }

        void newTrick() {
            List<Integer> deck = new ArrayList<>();
            for (int i = 0; i < 52; i++)
                deck.add(i);
            Collections.shuffle(deck);
            // Deck number d becomes Point(d / 13 + 1, d % 13 + 1), so 27 gives (3, 2); the first
            // 21 of a shuffled 0..51 are all different.
            for (int k = 0; k < 21; k++)
                cards[k] = new Point(deck.get(k) / 13 + 1, deck.get(k) % 13 + 1);
            taps = 0;
        }

        /** Gathers the columns top to bottom with the tapped one between the other two. */
        void gather(int column) {
            Point[] gathered = new Point[21];
            int n = 0;
            // Column 0 gives the order 1, 0, 2 and column 2 gives 0, 2, 1, so row r of the tapped
            // column always lands at index 7 + r.
            for (int c : new int[]{column == 0 ? 1 : 0, column, column == 2 ? 1 : 2})
                for (int r = 0; r < 7; r++)
                    gathered[n++] = cards[r * 3 + c];
            cards = gathered;
            taps++;
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (frame == 0) {
                height = canvas.getHeight();
                width = canvas.getWidth();
                textPaint.setTextSize(width / 24);
            }
            frame++;
            canvas.drawColor(Color.rgb(70, 20, 70));
            // After the first gather the chosen card sits at 7..13, which are rows 2..4, so the
            // second gather puts it at 9..11, all in row 3, and the third at 7 + 3 = 10.
            if (taps == 3) {
                canvas.drawText("this is your card, tap for a new trick", width / 30, height / 16, textPaint);
                rankc.prime.drawCard(canvas, card, cards[10], new Rect(width / 3, height / 3, width * 2 / 3,
                        height * 2 / 3));
            } else {
                canvas.drawText("think of one card and tap its column", width / 30, height / 16, textPaint);
                for (int k = 0; k < 21; k++) {
                    // Each of the 7 rows is 3/28 of the height, spanning height/8 to 7/8; at
                    // height 1280, row 6 starts at 160 + 6 * 1280 * 3 / 28 = 982.
                    int top = height / 8 + k / 3 * height * 3 / 28;
                    rankc.prime.drawCard(canvas, card, cards[k], new Rect(k % 3 * width / 3 + width / 24,
                            top + height / 100, (k % 3 + 1) * width / 3 - width / 24, top + height * 3 / 28 - height / 100));
                }
            }
            invalidate();
        }

        /** On ACTION_UP: a tap in a column gathers; once the card is shown, any tap starts anew. */
        public boolean onTouch(View v, MotionEvent event) {
            x = event.getX();
            y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!btn.isPlaying())
                    btn.start();
                if (taps == 3)
                    newTrick();
                else if (y >= height / 8 && y < height * 7 / 8)
                    gather((int) (3 * x / width));
            }
            // Returning true for every event keeps the view receiving the gesture through
            // ACTION_UP.
            return true;
        }
    }

    public void onBackPressed() {
        Know.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v.btn.release();
    }
}
