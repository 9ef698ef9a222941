/*
 * Shows a four-page help screen. Its view paints a black background, previous and next buttons in
 * the bottom eighth of the screen, and 20 centred lines taken from the lines array. The current
 * page picks which filler method rewrites lines, and the bstart flag makes that filler run only
 * once per page change rather than every frame. Releasing a touch on the right or left button
 * moves forward or back through pages 1 to 4, wrapping at both ends, and sets bstart again so the
 * next frame refills the text.
 */
package akm.lnjpit.cardmaster;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

public class help extends Activity {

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

    public class prime extends View implements OnTouchListener {
        Bitmap next, prevButton;
        float x = 0, y = 0;
        int height = 0, width = 0, frame = 0, page = 1;
        String[] lines = new String[20];
        /**
         * True at start and after every page change; each filler clears it after writing, so the
         * array is rewritten only once per page.
         */
        boolean bstart = true;
        Paint textPaint = new Paint();
        Rect srcRect, dstRect;

        public prime(Context context) {
            super(context);
            next = BitmapFactorydecodeResource(getResources(), R.drawable.next);
            // the "previous" button is the "next" image mirrored horizontally
            Matrix pmatrix = new Matrix();
            pmatrix.preScale(-1, 1);
            // Creating the bitmap through a horizontal -1 scale produces a mirrored copy with the
            // same size as the next image.
            prevButton = Bitmap.createBitmap(next, 0, 0, next.getWidth(),
                    next.getHeight(), pmatrix, false);
            lines[0] = "";
            lines[1] = "";
            lines[2] = "";
            lines[3] = "";
            lines[4] = "";
            lines[5] = "";
            lines[6] = "";
            lines[7] = "";
            lines[8] = "";
            lines[9] = "";
            lines[10] = "";
            lines[11] = "";
            lines[12] = "";
            lines[13] = "";
            lines[14] = "";
            lines[15] = "";
            lines[16] = "";
            lines[17] = "";
            lines[18] = "";
            lines[19] = "";

        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The size and a text size of a twentieth of the width are captured on the first frame
            // only.
            if (frame == 0) {
                height = canvas.getHeight();
                width = canvas.getWidth();
                textPaint.setTextSize(width / 20);
                textPaint.setTextAlign(Align.CENTER);
            }
            frame++;
            canvas.drawColor(Color.BLACK);
            // The next image's bounds serve as the source for both buttons, which works because
            // the mirrored copy has the same dimensions.
            srcRect = new Rect(0, 0, next.getWidth(), next.getHeight());
            dstRect = new Rect(0, height * 7 / 8, width / 4, height);
            canvas.drawBitmap(prevButton, srcRect, dstRect, null);
            dstRect = new Rect(width * 3 / 4, height * 7 / 8, width, height);
            canvas.drawBitmap(next, srcRect, dstRect, null);
            // This dispatch runs every frame, but each filler returns at once unless bstart is
            // set.
            if (page == 1)
                thirteencard1();
            else if (page == 2)
                thirteencard2();
            else if (page == 3)
                threecard3();
            else if (page == 4)
                other4();
            // Line i has its baseline at h/20 + i·h/20. At height 1600, for example, the baselines
            // fall at 80, 160 and so on up to 1600.
            for (int i = 0; i < 20; i++) {
                canvas.drawText(lines[i], width / 2, height / 20 + height * i
                        / 20, textPaint);
            }

            invalidate();
        }

        void thirteencard1() {
            if (bstart) {
                bstart = false;
                // The colour is set only here. The Paint keeps it for the other pages, and page 1
                // is always drawn first because page starts at 1.
                textPaint.setColor(Color.CYAN);
                lines[0] = "13-CARD-COMBINATION";
                lines[1] = "************************";
                lines[2] = "in this game you have to";
                lines[3] = "given 13 card.";
                lines[4] = "you have to make best 4";
                lines[5] = "combination in descending";
                lines[6] = "order. each contain 3 card";
                lines[7] = "last combination contain 4 card";
                lines[8] = "try to make all combination";
                lines[9] = "with good rank";
                lines[10] = "after making all combination";
                lines[11] = "click on 'start' button";
                lines[12] = "then it will compair card";
                lines[13] = "of all players and winner";
                lines[14] = "get point (then press next)";
                lines[15] = "this process is going on";
                lines[16] = "until someone get target point";
                lines[17] = "who first get target point";
                lines[18] = "will be winner";
                lines[19] = "";
            }
        }

        void thirteencard2() {
            if (bstart) {
                bstart = false;
                // Every filler writes all 20 entries, so no text from the previous page is left
                // behind.
                lines[0] = "13-CARD-COMBINATION POINT";
                lines[1] = "******POINT*******";
                lines[2] = "in this game total point";
                lines[3] = "of all 52 card is 360";
                lines[4] = "";
                lines[5] = "each face card has point 10";
                lines[6] = "card 10 also has point 10";
                lines[7] = "remaining all card 2 to 9";
                lines[8] = "each has point 5";
                lines[9] = "";
                lines[10] = "so total face card and 10";
                lines[11] = "has total points 20*10 = 200";
                lines[12] = "and all card 2 to 9 has";
                lines[13] = "total 32*5=160 point";
                lines[14] = "";
                lines[15] = "you can check that in one game";
                lines[16] = "there is 4 round and total round";
                lines[17] = "makes total 360 point";
                lines[18] = "";
                lines[19] = "";
            }
        }

        void threecard3() {
            if (bstart) {
                bstart = false;
                lines[0] = "CASINO-THREE-CARD";
                lines[1] = "************************";
                lines[2] = "in this game you have to given";
                lines[3] = "three card, if combination of";
                lines[4] = "these card is good then you";
                lines[5] = "bet some money on this card";
                lines[6] = "";
                lines[7] = "if all player pack";
                lines[8] = "or your card is greater";
                lines[9] = "than active player";
                lines[10] = "you won";
                lines[11] = "";
                lines[12] = "";
                lines[13] = "";
                lines[14] = "";
                lines[15] = "";
                lines[16] = "";
                lines[17] = "";
                lines[18] = "";
                lines[19] = "";
            }
        }

        void other4() {
            if (bstart) {
                bstart = false;
                lines[0] = "RANK";
                lines[1] = "**********************";
                lines[2] = "";
                lines[3] = "rank is valid for combination";
                lines[4] = "of three card";
                lines[5] = "total 22100 combination";
                lines[6] = "possible by 52 card with";
                lines[7] = "741 rank";
                lines[8] = "as example (A,A,A) is best";
                lines[9] = "combination has rank 1";
                lines[10] = "(2,3,5) with difrent color";
                lines[11] = "is lowest card has rank 741";
                lines[12] = "";
                lines[13] = "by rank you know your";
                lines[14] = "which card is higher";
                lines[15] = "";
                lines[16] = "it is usefull for casino game";
                lines[17] = "";
                lines[18] = "";
                lines[19] = "";
            }
        }

        public Bitmap BitmapFactorydecodeResource(Resources res, int resId) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            options.inJustDecodeBounds = false;
            options.inTargetDensity = 200;
            options.inPurgeable = true;
            return BitmapFactory.decodeResource(res, resId, options);
        }

        public boolean onTouch(View v, MotionEvent event) {
            x = event.getX();
            y = event.getY();
            // Only a release inside the bottom eighth counts. The right quarter moves forward, the
            // left quarter moves back, and the middle half does nothing. For example, next on page
            // 4 goes to page 1, and previous on page 1 goes to page 4.
            if (y >= height * 7 / 8) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x >= width * 3 / 4) {
                        if (page == 4)
                            page = 1;
                        else
                            page++;
                        // Setting bstart makes the next draw run the new page's filler once.
                        bstart = true;
                    } else if (x <= width / 4) {
                        if (page == 1)
                            page = 4;
                        else
                            page--;
                        bstart = true;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Back only finishes this activity and returns to the caller.
     */
    public void onBackPressed() {
        help.this.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
