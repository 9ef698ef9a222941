/*
 * Shows a static about screen in a full-screen portrait activity. Its view redraws every frame: a
 * stretched background, a picture spinning in the top quarter of the screen, and fifteen centred
 * text lines. Touches are recorded but trigger nothing, and back simply finishes the activity.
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

public class aboutc extends Activity {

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
        Bitmap infoBackground, portrait;
        float x = 0, y = 0;
        /**
         * rot drops by one each frame, so the picture turns one degree counterclockwise per frame.
         */
        int height = 0, width = 0, frame = 0, rot = 0;
        String[] lines = new String[15];
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        Rect srcRect, dstRect;

        public prime(Context context) {
            super(context);
            infoBackground = BitmapFactorydecodeResource(getResources(), R.drawable.bc2);
            portrait = BitmapFactorydecodeResource(getResources(), R.drawable.amar);
            lines[0] = "";
            lines[1] = "";
            lines[2] = "";
            lines[3] = "card-master v 2.3.1";
            lines[4] = "";
            lines[5] = "";
            lines[6] = "card.dev";
            lines[7] = "@mail.example";
            lines[8] = "";
            lines[9] = "";
            lines[10] = "thanks to all friends";
            lines[11] = "";
            lines[12] = "";
            lines[13] = "";
            lines[14] = "NORTHFIELD IT";
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Unlike the other screens, this view re-reads the canvas size on every frame, not
            // only the first.
            height = canvas.getHeight();
            width = canvas.getWidth();
            frame++;
            rot--;
            srcRect = new Rect(0, 0, infoBackground.getWidth(), infoBackground.getHeight());
            dstRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(infoBackground, srcRect, dstRect, null);
            paint.setTextSize(height / 24);
            paint.setTextAlign(Align.CENTER);
            paint.setColor(Color.BLUE);
            // spinning picture in the top quarter of the screen
            matrix.setTranslate(width / 4, 0);
            // Matrix order matters. preScale applies first and sizes the bitmap to w/2 by h/4; the
            // translate then shifts it right by w/4, and the rotation turns it about (w/2, h/8),
            // the centre of that box. For example, at 800 by 1600 the box spans x 200 to 600 and y
            // 0 to 400, and it spins about (400, 200).
            matrix.postRotate(rot, width / 2, height / 8);
            float scaleX = (float) (width / 2) / portrait.getWidth();
            float scaleY = (float) (height / 4) / portrait.getHeight();
            matrix.preScale(scaleX, scaleY);
            canvas.drawBitmap(portrait, matrix, null);
            for (int i = 0; i < 15; i++) {
                canvas.drawText(lines[i], width / 2, height * (5 + i) / 20, paint);
            }
            // Requesting another draw at the end of each draw keeps the rotation animating
            // continuously.
            invalidate();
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

        /**
         * Stores the touch point only; returning true still consumes every event.
         */
        public boolean onTouch(View v, MotionEvent event) {
            x = event.getX();
            y = event.getY();
            return true;
        }
    }

    public void onBackPressed() {
        aboutc.this.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
