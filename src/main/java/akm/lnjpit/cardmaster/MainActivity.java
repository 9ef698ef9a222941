/*
 * Runs the full-screen portrait main menu. A custom view redraws every frame: a background, a
 * pulsing banner, an eight-button grid, an animated diamond with the diamond count, and prompt
 * images. Taps on the grid start other screens. The diamond count, last reward minute, last bonus
 * hour and a one-time rating flag are kept in the private "higher" preferences; load() copies them
 * into the view's fields, and the reward and hourly-bonus paths write them back. A banner ad and a
 * rewarded video ad load in onCreate, and games started for a result hand a new diamond total back
 * through onActivityResult.
 */
package akm.lnjpit.cardmaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Date;

public class MainActivity extends Activity {

    /**
     * Drawing and touch view; the reward callback, load() and onActivityResult all read and write
     * its public fields directly.
     */
    prime gameView;
    AdView adView;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set to true by the minute check in onDraw and cleared after a reward; it decides both
     * whether the ad board is drawn and whether a tap in its band shows the video.
     */
    boolean adAvailable = false;
    /**
     * Replaced with a fresh Date every 40 frames in onDraw; until the first replacement it holds
     * the time the activity was constructed, which is what the hourly bonus check in onCreate
     * reads.
     */
    Date date = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The view must exist before load() runs below, because load() writes straight into its
        // fields; it also serves as its own touch listener.
        gameView = new prime(this);
        gameView.setOnTouchListener(gameView);

        setContentView(R.layout.activity_main);

        RelativeLayout layout = findViewById(R.id.vMain);

        // The view is added to the layout's RelativeLayout, which also holds the banner ad view
        // declared in the layout.
        layout.addView(gameView);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView);
        // Runs before the hourly check at the end of onCreate, so that the check compares against
        // the stored hour rather than the field default.
        load();

        // Both callbacks destroy the banner, so once the user opens it the banner is torn down.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                adView.destroy();
            }

            @Override
            public void onAdClosed() {
                adView.destroy();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Requests a fresh rewarded ad after each close, so isLoaded() in onTouch can
                // become true again for the next offer.
                mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                        new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem reward) {
                SharedPreferences settings = getApplicationContext().getSharedPreferences(
                        "higher", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Stores the new total and the reward minute in one commit before updating the
                // fields, so the preferences and the view agree. onDraw measures the next offer
                // from nminut.
                editor.putInt("ndmnd", gameView.diamonds + 2);
                editor.putInt("nminut", date.getMinutes());
                editor.commit();
                gameView.diamonds += 2;
                // Hides the board right away. Because nminut is now the current minute, onDraw
                // turns it back on only when the minute differs by more than two. For example, a
                // reward at minute 10 brings the board back at minute 13.
                adAvailable = false;
                gameView.nminut = date.getMinutes();
                Toast.makeText(getApplicationContext(), "You got 2 diamond",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
        // bonus diamonds whenever the stored hour differs from the current one
        if (date.getHours() != gameView.nhour) {
            // Pays 10 diamonds whenever the hour of day differs from the stored one. Only the hour
            // is compared, so a relaunch at the same hour on a later day pays nothing. For
            // example, if the stored hour is 14 and it is now 15, the count rises by 10 and 15 is
            // stored.
            SharedPreferences settings = getApplicationContext().getSharedPreferences("higher", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("ndmnd", gameView.diamonds + 10);
            gameView.diamonds += 10;
            Toast.makeText(getApplicationContext(), "You got 10 diamond",
                    Toast.LENGTH_LONG).show();
            // The new hour goes into the same commit as the new count, so a second launch within
            // the same hour sees a match and pays nothing.
            editor.putInt("nhour", date.getHours());
            editor.commit();
        }
    }

    /**
     * Defaults when nothing is stored: hour 0, 20 diamonds, rating flag 0, minute 0. The editor is
     * committed without any writes. onDraw calls this again on its first frame, which overwrites
     * the view's fields with the stored values.
     */
    private void load() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences("higher", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        gameView.nhour = settings.getInt("nhour", 0);
        gameView.diamonds = settings.getInt("ndmnd", 20);
        gameView.nrtap = settings.getInt("nrtap", 0);
        gameView.nminut = settings.getInt("nminut", 0);
        editor.commit();
    }

    /**
     * Sends the task to the back and then kills its own process, so the next launch starts over
     * from onCreate and reloads from preferences.
     */
    public void onBackPressed() {
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        MainActivity.this.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view's button-sound player when the activity is destroyed.
        gameView.btn.release();
    }

    /**
     * Draws the menu and handles its touches. Besides its own fields it uses the outer activity's
     * date, adAvailable and mRewardedVideoAd, and calls the activity's load() and startActivity
     * methods.
     */
    public class prime extends View implements OnTouchListener {
        Activity act;
        Bitmap banner, background, diamond, rtap, click, board, coverButton;
        float x = 0, y = 0;
        /**
         * height and width stay 0 until the first onDraw, so touches before then test against zero
         * bounds. The diamonds default of 10 is replaced by load(). nrtap becomes 1 once the
         * rating prompt has been used.
         */
        int height = 0, width = 0, frame = 0, offset = 0, diamonds = 10, nhour = 0, nminut = 0, nrtap = 0;
        Paint textPaint = new Paint();
        /**
         * A single player shared by all menu buttons; it is created with the view's context during
         * field initialisation.
         */
        MediaPlayer btn = MediaPlayer.create(getContext(), R.raw.btn);
        Rect srcRect, dstRect;

        public prime(Context context) {
            super(context);
            act = (Activity) context;
            // Every image goes through the density-scaling decoder below.
            background = BitmapFactorydecodeResource(getResources(), R.drawable.bcg);
            banner = BitmapFactorydecodeResource(getResources(), R.drawable.abt);
            diamond = BitmapFactorydecodeResource(getResources(), R.drawable.dmnd);
            rtap = BitmapFactorydecodeResource(getResources(), R.drawable.rtap);
            click = BitmapFactorydecodeResource(getResources(), R.drawable.click);
            board = BitmapFactorydecodeResource(getResources(), R.drawable.board);
            coverButton = BitmapFactorydecodeResource(getResources(), R.drawable.cvrbtn);
            textPaint.setTextAlign(Align.CENTER);
            textPaint.setColor(Color.CYAN);
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // On the first frame only: capture the canvas size, set the text size to a twelfth of
            // the width, and reload the stored values.
            if (frame == 0) {
                height = canvas.getHeight();
                width = canvas.getWidth();
                textPaint.setTextSize(width / 12);
                load();
            }
            frame++;
            // Every 40th frame, refreshes date and re-enables the ad board when the current minute
            // is more than two away from the last reward minute in either direction. This also
            // fires across the hour wrap; for example, a stored 58 and a current 0 differ by -58.
            if (frame % 40 == 0) {
                date = new Date();
                if (date.getMinutes() - nminut > 2 || date.getMinutes() - nminut < -2) {
                    adAvailable = true;
                }
            }
            srcRect = new Rect(0, 0, background.getWidth(), background.getHeight());
            dstRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(background, srcRect, dstRect, null);


            srcRect = new Rect(0, 0, banner.getWidth(), banner.getHeight());
            // t = frame/5 % 30 cycles from 0 to 29, once every 150 frames. The offset runs from
            // -15·w/200 up to -w/200 for t below 15, then from 0 down to -14·w/200, so it is never
            // positive. With -offset on the left and w+offset on the right, the banner narrows on
            // both sides. At width 1000 and t = 0, for example, it spans x = 75 to 925.
            if (frame / 5 % 30 < 15) {
                offset = (frame / 5 % 30 - 15) * width / 200;
            } else {
                offset = (15 - frame / 5 % 30) * width / 200;
            }
            dstRect = new Rect(-offset, height / 2, width + offset, height);
            canvas.drawBitmap(banner, srcRect, dstRect, null);

            // Four rows in the lower half, each height/8 tall, split into two columns at width/2.
            // Row i spans h/2 + i·h/8 to h/2 + (i+1)·h/8, the same bands onTouch tests.
            for (int i = 0; i < 4; i++) {
                srcRect = new Rect(0, 0, coverButton.getWidth(), coverButton.getHeight());
                dstRect = new Rect(0, height / 2 + height * i / 8, width / 2,
                        height / 2 + height * (i + 1) / 8);
                canvas.drawBitmap(coverButton, srcRect, dstRect, null);

                dstRect = new Rect(width / 2, height / 2 + i * height / 8, width,
                        height / 2 + height * (i + 1) / 8);
                canvas.drawBitmap(coverButton, srcRect, dstRect, null);
            }

            // animated diamond: 7 x 5 sprite sheet
            srcRect = new Rect(frame / 5 % 7 * diamond.getWidth() / 7, frame / 35 % 5
                    * diamond.getHeight() / 5, (frame / 5 % 7 + 1) * diamond.getWidth() / 7,
                    (frame / 35 % 5 + 1) * diamond.getHeight() / 5);
            // The sprite column frame/5 % 7 advances every 5 frames and the row frame/35 % 5 every
            // 35 frames, so all 35 cells cycle every 175 frames. For example, frame 40 shows
            // column 1, row 1. The cell is drawn left of the count text.
            dstRect = new Rect(width / 20, height * 3 / 10, width / 5, 3 * height / 10 + height / 15);
            canvas.drawBitmap(diamond, srcRect, dstRect, null);
            // The board fills the band from h/8 to just above h/4, which is the band where onTouch
            // offers the video.
            if (adAvailable) {
                srcRect = new Rect(0, 0, board.getWidth(), board.getHeight());
                dstRect = new Rect(width / 40, height / 8, width * 39 / 40, height / 4 - height / 80);
                canvas.drawBitmap(board, srcRect, dstRect, null);
            }
            // Once the rating prompt has been used, the click image replaces the rtap prompt in
            // the same rectangle.
            if (nrtap == 1) {
                srcRect = new Rect(0, 0, click.getWidth(), click.getHeight());
                dstRect = new Rect(width * 3 / 10, height / 4, width, height / 2);
                canvas.drawBitmap(click, srcRect, dstRect, null);
            } else {
                srcRect = new Rect(0, 0, rtap.getWidth(), rtap.getHeight());
                dstRect = new Rect(width * 3 / 10, height / 4, width, height / 2);
                canvas.drawBitmap(rtap, srcRect, dstRect, null);
            }
            // Centred at width/8 because textPaint is centre-aligned, so the number sits under the
            // diamond sprite.
            canvas.drawText(Integer.toString(diamonds), width / 8, 3 * height / 8 + height / 16, textPaint);

            // Requesting another draw at the end of each draw keeps the view redrawing
            // continuously; the frame counter it advances drives all the animation.
            invalidate();
        }

        /**
         * The first pass fills only the bounds. The second pass decodes the pixels with a target
         * density of 200, so the bitmap is scaled from its resource density to 200 dpi rather than
         * to the screen's density.
         */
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
            // Any touch action in this band, not only a release, shows the video, provided the
            // board is on and an ad has loaded.
            if (y > height / 8 && y < height / 4) {
                if (adAvailable) {
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    }
                }
            }
            // The rating prompt works only while nrtap is 0. A release in the right two-thirds of
            // the h/4..h/2 band opens the app's listing through an ACTION_VIEW intent and stores
            // nrtap = 1, which both disables this branch and switches the prompt image.
            if (nrtap == 0) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x > width / 3 && y > height / 4 && y < height / 2) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=akm.lnjpit.cardmaster"));
                        startActivity(i);
                        SharedPreferences settings = getApplicationContext().getSharedPreferences("higher", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("nrtap", 1);
                        nrtap = 1;
                        editor.commit();
                    }
                }
            }
            // Left column. Rows 1 and 2 start activities for a result with request codes 1 and 2,
            // so their diamond totals come back through onActivityResult; row 3 starts its
            // activity without a result.
            if (x < width / 2) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height / 2 && y < height / 2 + height / 8) {
                        Intent intent = new Intent(act, jay.class);
                        startActivityForResult(intent, 1);
                        // The shared player is started only when it is not already playing, so
                        // rapid taps do not restart the sound.
                        if (!btn.isPlaying()) {
                            btn.start();
                        }
                    } else if (y > height / 2 + height / 8 && y < height / 2 + height * 2 / 8) {
                        Intent intent = new Intent(act, threecard.class);
                        startActivityForResult(intent, 2);
                        if (!btn.isPlaying()) {
                            btn.start();
                        }
                    } else if (y > height / 2 + 2 * height / 8 && y < height / 2 + 3 * height / 8) {
                        Intent intent = new Intent(act, brain.class);
                        act.startActivity(intent);
                        if (!btn.isPlaying()) {
                            btn.start();
                        }
                    } else if (y > height / 2 && y < height / 2 + 3 * height / 8) {
                    }
                }
            }
            // Right column. A touch exactly at width/2 matches neither column. The last branch
            // accepts anything below h/2 + 3h/8, which covers the fourth row.
            if (x > width / 2) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height / 2 && y < height / 2 + height / 8) {
                        Intent intent = new Intent(act, Know.class);
                        act.startActivity(intent);
                        if (!btn.isPlaying()) {
                            btn.start();
                        }
                    } else if (y > height / 2 + height / 8 && y < height / 2 + height * 2 / 8) {
                        Intent intent = new Intent(act, rankc.class);
                        act.startActivity(intent);
                        if (!btn.isPlaying()) {
                            btn.start();
                        }
                    } else if (y > height / 2 + 2 * height / 8 && y < height / 2 + 3 * height / 8) {
                        Intent intent = new Intent(act, help.class);
                        act.startActivity(intent);
                        if (!btn.isPlaying()) {
                            btn.start();
                        }
                    } else if (y > height / 2 + 3 * height / 8) {
                        Intent intent = new Intent(act, aboutc.class);
                        act.startActivity(intent);
                        if (!btn.isPlaying()) {
                            btn.start();
                        }
                    }
                }
            }

            return true;
        }
    }

    /**
     * Both the request code and the matching result code must agree. The returned "nd" extra
     * replaces the count and defaults to 10 when absent; only the in-memory count changes here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            gameView.diamonds = data.getIntExtra("nd", 10);
        }
        if (requestCode == 2 && resultCode == 2) {
            gameView.diamonds = data.getIntExtra("nd", 10);
        }
    }
}
