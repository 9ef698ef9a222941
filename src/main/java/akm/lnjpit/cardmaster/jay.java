package akm.lnjpit.cardmaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 13-card combination game. You and three computer players each make four combinations of 13
 * cards (3, 3, 3 and 4); in each round the best combination takes the points of all that round's
 * cards, deal after deal, until a total reaches 500. A game costs 5 diamonds and winning it pays 10.
 */
public class jay extends Activity {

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
     * Player 0 is you, 1..3 the computer players. Computer rows fill the top half, your
     * combinations the next sixth, your unplaced cards the sixth below and the button the
     * bottom eighth's right quarter.
     */
    public class prime extends View implements OnTouchListener {
        Bitmap card;
        float x = 0, y = 0;
        int height = 0, width = 0, frame = 0, placed = 0, diamonds = 20, winner = -1;
        Point[][] hands = new Point[4][13];
        /** order[k] is the index in your hand of the k-th card you placed. */
        int[] order = new int[9];
        int[] totals = new int[4];
        /** shown: the deal is compared (or none is dealt), so the button says "next". */
        boolean shown = true, over = true;
        String[] names = {"you", "player 1", "player 2", "player 3"};
        Paint textPaint = new Paint(), backPaint = new Paint(), buttonPaint = new Paint();
        MediaPlayer btn = MediaPlayer.create(getContext(), R.raw.btn);

        public prime(Context context) {
            super(context);
            card = rankc.prime.BitmapFactorydecodeResource(getResources(), R.drawable.card2);
            textPaint.setColor(Color.WHITE);
            backPaint.setColor(Color.rgb(120, 0, 0));
            diamonds = getApplicationContext().getSharedPreferences("higher", Context.MODE_PRIVATE).getInt("ndmnd", 20);
            newGame();
        }

        void newGame() {
            if (diamonds < 5) {
                Toast.makeText(getApplicationContext(), "You need 5 diamond to play",
                        Toast.LENGTH_LONG).show();
                return;
            }
            setDiamonds(diamonds - 5);
            totals = new int[4];
            over = false;
            winner = -1;
            deal();
        }

        /** Commits the count to "ndmnd" and hands it back to the menu as result 1. */
        void setDiamonds(int count) {
            diamonds = count;
            getApplicationContext().getSharedPreferences("higher", Context.MODE_PRIVATE).edit()
                    .putInt("ndmnd", count).commit();
            setResult(1, new Intent().putExtra("nd", count));
        }

        void deal() {
            List<Integer> deck = new ArrayList<>();
            for (int i = 0; i < 52; i++)
                deck.add(i);
            Collections.shuffle(deck);
            for (int i = 0; i < 52; i++)
                hands[i / 13][i % 13] = new Point(deck.get(i) / 13 + 1, deck.get(i) % 13 + 1);
            placed = 0;
            shown = false;
        }

        /** The indices of the best three of cards and their rank at index 3. */
        int[] best(List<Point> cards) {
            int[] best = null;
            for (int i = 0; i < cards.size(); i++)
                for (int j = i + 1; j < cards.size(); j++)
                    for (int k = j + 1; k < cards.size(); k++) {
                        int rank = rankc.prime.rank(cards.get(i), cards.get(j), cards.get(k));
                        if (best == null || rank < best[3])
                            best = new int[]{i, j, k, rank};
                    }
            return best;
        }

        /** Combination r (0..3) of an arranged hand: three cards, or the last four by their best three. */
        int combinationRank(Point[] hand, int r) {
            return best(Arrays.asList(hand).subList(3 * r, r == 3 ? 13 : 3 * r + 3))[3];
        }

        /** A computer player's hand: the best three of 13, of the 10 left, of the 7 left, then the last four. */
        Point[] arrange(Point[] hand) {
            List<Point> left = new ArrayList<>(Arrays.asList(hand)), arranged = new ArrayList<>();
            for (int r = 0; r < 3; r++) {
                int[] best = best(left);
                for (int k = 0; k < 3; k++)
                    arranged.add(left.get(best[k]));
                for (int k = 2; k >= 0; k--)
                    left.remove(best[k]);
            }
            arranged.addAll(left);
            return arranged.toArray(new Point[13]);
        }

        boolean isPlaced(int i) {
            for (int k = 0; k < placed; k++)
                if (order[k] == i)
                    return true;
            return false;
        }

        /** Compares the four rounds once your combinations are in descending order. */
        void start() {
            Point[] yours = new Point[13];
            int n = 9;
            for (int i = 0; i < 13; i++)
                if (!isPlaced(i))
                    yours[n++] = hands[0][i];
            for (int k = 0; k < 9; k++)
                yours[k] = hands[0][order[k]];
            for (int r = 0; r < 3; r++)
                if (combinationRank(yours, r) > combinationRank(yours, r + 1)) {
                    Toast.makeText(getApplicationContext(), "Make your combinations in descending order",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            hands[0] = yours;
            for (int i = 1; i < 4; i++)
                hands[i] = arrange(hands[i]);
            for (int r = 0; r < 4; r++) {
                int best = 0, points = 0;
                for (int i = 0; i < 4; i++) {
                    if (combinationRank(hands[i], r) < combinationRank(hands[best], r))
                        best = i;
                    for (int k = 3 * r; k < (r == 3 ? 13 : 3 * r + 3); k++)
                        points += hands[i][k].y == 1 || hands[i][k].y >= 10 ? 10 : 5;
                }
                totals[best] += points;
            }
            shown = true;
            int leader = 0;
            for (int i = 1; i < 4; i++)
                if (totals[i] > totals[leader])
                    leader = i;
            if (totals[leader] >= 500) {
                over = true;
                winner = leader;
                if (winner == 0)
                    setDiamonds(diamonds + 10);
            }
        }

        int rowTop(int player) {
            return player == 0 ? height / 2 : (player - 1) * height / 6;
        }

        /** Slot k of a row: the four combinations stand apart by half a card. */
        Rect slot(int k, int top) {
            int left = (2 * k + Math.min(k / 3, 3)) * width / 30 + width / 60;
            return new Rect(left, top + height / 24, left + width / 15 - width / 150, top + height / 6 - height / 100);
        }

        Rect handSlot(int i) {
            int left = i * width / 13 + width / 130;
            return new Rect(left, height * 2 / 3 + height / 24, left + width / 13 - width / 65,
                    height * 5 / 6 - height / 100);
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (frame == 0) {
                height = canvas.getHeight();
                width = canvas.getWidth();
                textPaint.setTextSize(width / 24);
                backPaint.setTextSize(width / 24);
            }
            frame++;
            canvas.drawColor(Color.rgb(0, 90, 30));
            for (int i = 0; i < 4; i++) {
                canvas.drawText(names[i] + ": " + totals[i], width / 60, rowTop(i) + height / 30, textPaint);
                for (int k = 0; k < 13; k++) {
                    Point c = i > 0 || shown ? hands[i][k] : k < placed ? hands[0][order[k]] : null;
                    if (c == null)
                        continue;
                    if (i > 0 && !shown)
                        canvas.drawRect(slot(k, rowTop(i)), backPaint);
                    else
                        rankc.prime.drawCard(canvas, card, c, slot(k, rowTop(i)));
                }
            }
            for (int i = 0; i < 13; i++)
                if (!shown && !isPlaced(i))
                    rankc.prime.drawCard(canvas, card, hands[0][i], handSlot(i));
            String message = "diamonds: " + diamonds;
            if (winner >= 0)
                message = names[winner] + " won the game";
            else if (!shown)
                message = placed + " of 9 placed";
            canvas.drawText(message, width / 60, height * 15 / 16, textPaint);
            buttonPaint.setColor(shown || placed == 9 ? Color.YELLOW : Color.GRAY);
            canvas.drawRect(width * 3 / 4, height * 7 / 8, width, height, buttonPaint);
            canvas.drawText(shown ? "next" : "start", width * 4 / 5, height * 15 / 16, backPaint);
            invalidate();
        }

        /**
         * On ACTION_UP: the button deals, starts a new game or compares; a tap on an unplaced card
         * places it, a tap on a placed card takes it back.
         */
        public boolean onTouch(View v, MotionEvent event) {
            x = event.getX();
            y = event.getY();
            if (event.getAction() != MotionEvent.ACTION_UP)
                return true;
            if (!btn.isPlaying())
                btn.start();
            if (y >= height * 7 / 8 && x >= width * 3 / 4) {
                if (!shown) {
                    if (placed == 9)
                        start();
                } else if (over)
                    newGame();
                else
                    deal();
                return true;
            }
            for (int k = 0; k < 13 && !shown; k++) {
                if (k < placed && slot(k, rowTop(0)).contains((int) x, (int) y)) {
                    System.arraycopy(order, k + 1, order, k, placed - k - 1);
                    placed--;
                } else if (placed < 9 && !isPlaced(k) && handSlot(k).contains((int) x, (int) y))
                    order[placed++] = k;
            }
            return true;
        }
    }

    public void onBackPressed() {
        jay.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v.btn.release();
    }
}
