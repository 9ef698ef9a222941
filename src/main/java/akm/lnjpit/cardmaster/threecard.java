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
 * Casino three-card game. You and three computer players put a boot of 1 diamond into the pot and
 * get three cards; you bet, pack or show, and the pot goes to you when every computer player packs
 * or no computer hand still in ranks better than yours.
 */
public class threecard extends Activity {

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
     * Player 0 is you, drawn in the fourth fifth; the computer players 1..3 fill the top three
     * fifths. The bottom eighth holds the buttons bet, pack and show, or next once a round ends.
     */
    public class prime extends View implements OnTouchListener {
        Bitmap card;
        float x = 0, y = 0;
        int height = 0, width = 0, frame = 0, diamonds = 20, pot = 0, winner = -1;
        Point[][] hands = new Point[4][3];
        /** in[i]: player i has not packed. over: the round has ended, or none was dealt. */
        boolean[] in = new boolean[4];
        boolean over = true;
        String[] names = {"you", "player 1", "player 2", "player 3"};
        String[] buttons = {"bet", "pack", "show"};
        Paint textPaint = new Paint(), backPaint = new Paint(), buttonPaint = new Paint();
        MediaPlayer btn = MediaPlayer.create(getContext(), R.raw.btn);

        public prime(Context context) {
            super(context);
            card = rankc.prime.BitmapFactorydecodeResource(getResources(), R.drawable.card2);
            textPaint.setColor(Color.WHITE);
            backPaint.setColor(Color.rgb(120, 0, 0));
            buttonPaint.setColor(Color.YELLOW);
            diamonds = getApplicationContext().getSharedPreferences("higher", Context.MODE_PRIVATE).getInt("ndmnd", 20);
            newRound();
        }

        /** Commits the count to "ndmnd" and hands it back to the menu as result 2. */
        void setDiamonds(int count) {
            diamonds = count;
            getApplicationContext().getSharedPreferences("higher", Context.MODE_PRIVATE).edit()
                    .putInt("ndmnd", count).commit();
            setResult(2, new Intent().putExtra("nd", count));
        }

        /** Takes one diamond from you; false, with a Toast, when you have none. */
        boolean pay() {
            if (diamonds < 1) {
                Toast.makeText(getApplicationContext(), "You need 1 diamond", Toast.LENGTH_LONG).show();
                return false;
            }
            setDiamonds(diamonds - 1);
            pot++;
            return true;
        }

        void newRound() {
            if (!pay())
                return;
            pot = 4;
            List<Integer> deck = new ArrayList<>();
            for (int i = 0; i < 52; i++)
                deck.add(i);
            Collections.shuffle(deck);
            for (int i = 0; i < 12; i++)
                hands[i / 3][i % 3] = new Point(deck.get(i) / 13 + 1, deck.get(i) % 13 + 1);
            Arrays.fill(in, true);
            over = false;
            winner = -1;
        }

        int rank(int player) {
            return rankc.prime.rank(hands[player][0], hands[player][1], hands[player][2]);
        }

        /** Each computer player still in packs on a high card and otherwise adds 1 to the pot. */
        void bet() {
            if (!pay())
                return;
            boolean anyIn = false;
            for (int i = 1; i < 4; i++)
                if (in[i]) {
                    if (rank(i) > 467)
                        in[i] = false;
                    else {
                        pot++;
                        anyIn = true;
                    }
                }
            if (!anyIn)
                end();
        }

        /** The best hand still in wins, you on a tie; a won pot goes into your diamonds. */
        void end() {
            over = true;
            winner = in[0] ? 0 : -1;
            for (int i = 1; i < 4; i++)
                if (in[i] && (winner < 0 || rank(i) < rank(winner)))
                    winner = i;
            if (winner == 0)
                setDiamonds(diamonds + pot);
        }

        Rect cardRect(int player, int k) {
            int top = player == 0 ? height * 3 / 5 : (player - 1) * height / 5, left = width / 10 + k * width / 5;
            return new Rect(left, top + height / 24, left + width / 6, top + height / 5 - height / 60);
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (frame == 0) {
                height = canvas.getHeight();
                width = canvas.getWidth();
                textPaint.setTextSize(width / 20);
                backPaint.setTextSize(width / 20);
            }
            frame++;
            canvas.drawColor(Color.rgb(0, 60, 90));
            for (int i = 0; i < 4; i++) {
                Rect r = cardRect(i, 0);
                canvas.drawText(names[i] + (in[i] || hands[i][0] == null ? "" : " packed") + (i == winner ? " won" : ""),
                        width / 10, r.top - height / 120, textPaint);
                for (int k = 0; k < 3 && hands[i][k] != null; k++) {
                    if (i == 0 || over)
                        rankc.prime.drawCard(canvas, card, hands[i][k], cardRect(i, k));
                    else
                        canvas.drawRect(cardRect(i, k), backPaint);
                }
            }
            canvas.drawText("pot: " + pot + "   diamonds: " + diamonds, width / 10, height * 5 / 6, textPaint);
            for (int b = 0; b < 3; b++) {
                if (over && b > 0)
                    break;
                canvas.drawRect(over ? 0 : b * width / 3 + width / 60, height * 7 / 8,
                        over ? width : (b + 1) * width / 3 - width / 60, height, buttonPaint);
                canvas.drawText(over ? "next" : buttons[b], b * width / 3 + width / 8, height * 15 / 16, backPaint);
            }
            invalidate();
        }

        /** On ACTION_UP in the bottom eighth: next, or the third of the band that was tapped. */
        public boolean onTouch(View v, MotionEvent event) {
            x = event.getX();
            y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP && y >= height * 7 / 8) {
                if (!btn.isPlaying())
                    btn.start();
                int b = (int) (3 * x / width);
                if (over)
                    newRound();
                else if (b == 0)
                    bet();
                else if (b == 1) {
                    in[0] = false;
                    end();
                } else
                    end();
            }
            return true;
        }
    }

    public void onBackPressed() {
        threecard.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v.btn.release();
    }
}
