/*
 * Runs a full-screen portrait memory game of twelve face-down cards, six values with two different
 * suits each, in a grid of three columns and four rows. Each finger lift turns up the touched
 * face-down card: a second card of the first one's value keeps the pair up, while a miss stays
 * visible until the next lift turns both down. Every second card counts as a try, the view redraws
 * without pause, and a lift after all cards are up deals a new game.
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
 * Card memory game: twelve cards, two of each of six values, lie face down; turn two at a time
 * and find the pairs.
 */
public class brain extends Activity {

    prime v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = new prime(this);
        setContentView(v);
        v.setOnTouchListener(v);
    }

    /**
     * Card i lies in column i % 3 and row i / 3 of a grid between the top and the bottom eighth.
     */
    public class prime extends View implements OnTouchListener {
        Bitmap card;
        float x = 0, y = 0;
        /** first: the card turned alone, second: the card that missed it, both -1 when none. */
        int height = 0, width = 0, frame = 0, tries = 0, first = -1, second = -1;
        /**
         * Each Point holds a suit in x and a value in y; only y is compared when matching.
         */
        Point[] cards = new Point[12];
        boolean[] up = new boolean[12];
        Paint textPaint = new Paint(), backPaint = new Paint();
        MediaPlayer btn = MediaPlayer.create(getContext(), R.raw.btn);

        public prime(Context context) {
            super(context);
            card = rankc.prime.BitmapFactorydecodeResource(getResources(), R.drawable.card2);
            textPaint.setColor(Color.WHITE);
            backPaint.setColor(Color.rgb(120, 0, 0));
            newGame();
        }

        void newGame() {
            List<Integer> values = new ArrayList<>(), suits = new ArrayList<>();
            List<Point> deal = new ArrayList<>();
            for (int i = 1; i <= 13; i++)
                values.add(i);
            for (int i = 1; i <= 4; i++)
                suits.add(i);
            Collections.shuffle(values);
            for (int i = 0; i < 6; i++) {
                // Only six of the shuffled values are dealt, and reshuffling the four suits for
                // each value then taking the first two gives the pair two different suits, such as
                // (3, v) and (1, v) from 3, 1, 4, 2.
                Collections.shuffle(suits);
                deal.add(new Point(suits.get(0), values.get(i)));
                deal.add(new Point(suits.get(1), values.get(i)));
            }
            Collections.shuffle(deal);
            // The list has exactly 12 entries, so toArray fills the existing cards array.
            cards = deal.toArray(cards);
            up = new boolean[12];
            tries = 0;
            first = -1;
            second = -1;
        }

        /**
         * Face-up cards are matched pairs plus at most first and second; a miss cannot fill the
         * last two places, since those two share a value, so this is true only when every pair is
         * found.
         */
        boolean allUp() {
            for (boolean u : up)
                if (!u)
                    return false;
            return true;
        }

        Rect cardRect(int i) {
            // Four rows of 3/16 height each span height/8 to 7/8; at 720 by 1280, card 5 (row 1,
            // column 2) gets left 504, top 416, right 696, bottom 624.
            int cellHeight = height * 3 / 16, top = height / 8 + i / 3 * cellHeight;
            return new Rect(i % 3 * width / 3 + width / 30, top + height / 80,
                    (i % 3 + 1) * width / 3 - width / 30, top + cellHeight - height / 80);
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (frame == 0) {
                height = canvas.getHeight();
                width = canvas.getWidth();
                textPaint.setTextSize(width / 20);
            }
            frame++;
            canvas.drawColor(Color.rgb(40, 40, 90));
            for (int i = 0; i < 12; i++) {
                // The same rectangles serve hit testing in onTouch, so a card is hit exactly where
                // it is drawn.
                if (up[i])
                    rankc.prime.drawCard(canvas, card, cards[i], cardRect(i));
                else
                    canvas.drawRect(cardRect(i), backPaint);
            }
            canvas.drawText("tries: " + tries, width / 30, height / 16, textPaint);
            if (allUp())
                canvas.drawText("all up in " + tries + " tries, tap again", width / 30, height * 15 / 16,
                        textPaint);
            invalidate();
        }

        /**
         * On ACTION_UP: a missed pair turns face down, then the tapped face-down card turns up;
         * a second card of the first one's value keeps both up.
         */
        public boolean onTouch(View v, MotionEvent event) {
            x = event.getX();
            y = event.getY();
            if (event.getAction() != MotionEvent.ACTION_UP)
                return true;
            if (!btn.isPlaying())
                btn.start();
            if (allUp()) {
                newGame();
                return true;
            }
            // A missed pair turns back down on the next tap, before that tap can turn another
            // card.
            if (second >= 0) {
                up[first] = false;
                up[second] = false;
                first = -1;
                second = -1;
            }
            for (int i = 0; i < 12; i++)
                if (!up[i] && cardRect(i).contains((int) x, (int) y)) {
                    up[i] = true;
                    if (first < 0)
                        first = i;
                    else {
                        tries++;
                        // Matching values keep both cards up and free first for the next pair; a
                        // miss records second so the pair shows until the next tap.
                        if (cards[i].y != cards[first].y)
                            second = i;
                        else
                            first = -1;
                    }
                }
            return true;
        }
    }

    public void onBackPressed() {
        brain.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v.btn.release();
    }
}
