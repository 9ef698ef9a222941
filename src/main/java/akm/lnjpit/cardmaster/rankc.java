/*
 * Shows a full-screen portrait grid of 52 cells cut from one 13-by-4 card sheet, keeps the last
 * three cells touched and draws a number for those three. The view redraws on every frame: onDraw
 * paints the three picks on top, the grid below and the value of rank. onTouch maps a touch to a
 * cell and shifts it into p3, dropping p1. rank and trank read Point.x as sheet row and Point.y as
 * sheet column.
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
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class rankc extends Activity {
  prime v;
  private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      v=new prime(this);
	setContentView(v);
      v.setOnTouchListener(v);

	mInterstitialAd = new InterstitialAd(this);
	mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	mInterstitialAd.loadAd(new AdRequest.Builder().build());
	mInterstitialAd.setAdListener(new AdListener() {
		@Override
		public void onAdClosed() {
			// Loads a new ad after each close so that isLoaded can be true again.
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}
	});

    }
	@Override
	public void onBackPressed(){
                finish();
	}
	@Override
	public void onStop(){
		super.onStop();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The MediaPlayer is owned by the view and is released here.
		v.btn.release();
	}
    public class prime extends View implements android.view.View.OnTouchListener{

      /**
       * Field initializers run after super(c), so getResources() already works here.
       */
      Bitmap card = BitmapFactorydecodeResource(getResources(),R.drawable.card2);
	  Paint pp = new Paint();
      float x=0,y=0,sx=0,sy=0;
      int h=0,w=0,hh=0,ww=0,x1=1,x2=1,x3=1,y1=1,y2=1,y3=1,p,q,yy,rnk=0;
      int frame = 0;
	  Rect r1,r2;
	  Point p1 = new Point(1,1),
	  p2 = new Point(2,1),
	  p3 = new Point(3,1);
	  MediaPlayer btn = MediaPlayer.create(getContext(), R.raw.btn); 

      public prime(Context c){
        super(c);
		pp.setColor(Color.RED);
      }
      protected void onDraw(Canvas cv){
        super.onDraw(cv);
        // Screen and sheet sizes are read only on the first frame, and later frames reuse them.
        if(frame==0){
		h=cv.getHeight();
		w=cv.getWidth();
		pp.setTextSize(h/25);
          hh=card.getHeight();
          ww=card.getWidth();
        }
        cv.drawColor(Color.BLUE);
	// invalidate() redraws without end, so frame counts the frames. It passes 400 once, so the ad
	// shows at most once per view.
	frame++;
      	if(frame==400){
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} 
	}
	x1 = p1.x;
	y1 = p1.y;
	// Source cell for row x and column y. For example, ww=1300, hh=400 and card (2,3) give
	// (200,97,300,200), with the top starting 3 px above the row.
	r1 = new Rect((y1-1)*ww/13,((x1-1)*hh/4)-3,y1*ww/13,x1*hh/4);
	r2 = new Rect(0,0,w/4,h/6);
cv.drawBitmap(card,r1,r2,null);

	
	x2 = p2.x;
	y2 = p2.y;
	r1 = new Rect((y2-1)*ww/13,((x2-1)*hh/4)-3,y2*ww/13,x2*hh/4);
	r2 = new Rect(w/4,0,w/2,h/6);
	cv.drawBitmap(card,r1,r2,null);
	
	x3 = p3.x;
	y3 = p3.y;
	r1 = new Rect((y3-1)*ww/13,((x3-1)*hh/4)-3,y3*ww/13,x3*hh/4);
	r2 = new Rect(w/2,0,(3*w)/4,h/6);
	cv.drawBitmap(card,r1,r2,null);
	

	// Sheet row p becomes screen column p and sheet column q becomes screen row q, which matches
	// onTouch's sx and sy.
	for(p=1;p<=4;p++)
		for(q=1;q<=13;q++){
			yy = h-h/20;
			r1 = new Rect((q-1)*ww/13,((p-1)*hh/4)-3,q*ww/13,p*hh/4);
			// Each cell is yy/10 taller than its step, so the next cell is drawn over it. With
			// h=1300, q=1 spans 65 to 283.
			r2 = new Rect((p-1)*w/4+w/100,h/20 +(q-1)*yy/13,p*w/4-w/100,h/20 +q*yy/13 + yy/10);
			cv.drawBitmap(card,r1,r2,null);
		}
	// The starting picks (1,1), (2,1) and (3,1) give rank 1.
	if(p1.x*p2.x*p3.x==0)
	rnk=0;
	else
	rnk = rank(p1,p2,p3);
	cv.drawText(Integer.toString(rnk),(w*77)/100,h/30,pp);			
	invalidate();
      }
        /**
         * Lower is better. One column gives 1–13, consecutive columns in one row give 14–25, other
         * consecutive columns give 26–37, one row otherwise gives 38 up, a shared column gives
         * 312–467, and the rest give 468 up. Column 1 runs with 12,13 and with 2,3.
         */
        public static int rank(Point p1,Point p2,Point p3){
		int lowy = lowy(p1,p2,p3), greaty = greaty(p1,p2,p3), midy = midy(p1,p2,p3),filter = 0;
		if(p1.x==p2.x && p2.x==p3.x){
			if(lowy==1){
				if(greaty==13 && midy==12)
				filter = 14;
				else if(greaty==3 && midy==2)
				filter = 15;
				else
				filter = 37 + trank(p1,p2,p3);
			}
			else {
				if(midy==greaty-1 && lowy==greaty-2)
				filter = 28 - midy;
				else
				filter = 37 + trank(p1,p2,p3);
			}
		}
		else if(p1.y==p2.y && p2.y==p3.y){
			if(p1.y==1)
			filter = 1;
			else
			filter = 15 - p1.y;
		}			
		else if(p1.y==p2.y){
			// Each paired column gets 12 kicker slots. The +1 moves kickers above the pair past
			// the column-1 slot, so for pair 12: kicker 1 gives 336, 13 gives 337 and 11 gives
			// 338.
			if(p1.y==1)
			filter = 325-p3.y;
			else if(p3.y==1)
			filter = 311 + (14-p1.y)*12 + 1;
			else 
			filter = 311 + (14-p1.y)*12 + 14-p3.y + (p3.y>p1.y?1:0);
		}
		else if(p2.y==p3.y){
			if(p2.y==1)
			filter = 325 - p1.y;
			else if(p1.y==1)
			filter = 311 + (14-p2.y)*12 + 1;
			else
			filter = 311 + (14-p2.y)*12 + 14 - p1.y + (p1.y>p2.y?1:0);
		}
		else if(p3.y==p1.y){
			if(p1.y==1)
			filter = 325 - p2.y;
			else if(p2.y==1)
			filter = 311 + (14-p1.y)*12 + 1;
			else
			filter = 311 + (14-p1.y)*12 + 14 - p2.y + (p2.y>p1.y?1:0);
		}
		else{
			if(lowy==1){
				if(greaty==13 && midy==12)
				filter = 26;
				else if(greaty==3 && midy==2)
				filter = 27;
				else
				filter = 467 + trank(p1,p2,p3);
			}
			else {
				if(midy==greaty-1 && lowy==greaty-2)
				filter = 40 - midy;
				else
				filter = 467 + trank(p1,p2,p3);
			}
		}
		return filter;
	}
	public static int trank(Point p1,Point p2,Point p3){
		// Numbers three distinct, non-consecutive columns from 1. Sets with column 1 take 1–64,
		// e.g. 1,13,11 gives 1.
		int greaty = greaty(p1,p2,p3), midy = midy(p1,p2,p3), lowy = lowy(p1,p2,p3),i,j,sum=0,k,n;
		if(p1.y==1||p2.y==1||p3.y==1){
			if(greaty==13)
			return 12-midy;
			else{
			
				// With greaty 11 the sum is 10, so 1,11,10 gives 21.
				for(n=10;n>greaty-2;n--)
				sum += n;
				return sum+10+greaty-midy;
			}
					
		}
		else{
			sum = 0;
			n=65;k=12;
			for(i=14;i>greaty;i--){
				sum += n;k--;n-=k;			
			}
			// The decrement puts 13,12,10 at 65, right after the column-1 sets.
			sum--;
			if(midy==greaty-1)
			return sum+greaty-2-lowy;
			else{
				for(j=greaty-4;j>midy-2;j--)
				sum += j;
				return sum + greaty-4+midy-lowy;
			}
					
		}
	}
	public static int greaty(Point a,Point b,Point c){
		int g = a.y;
		g = b.y>g?b.y:g;
		g = c.y>g?c.y:g;
		return g;
		
	}
	/**
	 * Returns the value strictly between the other two, and c.y on a tie. rank uses it only where
	 * all columns differ.
	 */
	public static int midy(Point a,Point b,Point c){
			if((a.y-b.y)*(a.y-c.y)<0)
			return a.y;
			else if((b.y-a.y)*(b.y-c.y)<0)
			return b.y;
			else
			return c.y;
	}
	public static int lowy(Point a,Point b,Point c){
		int l = a.y;
		l = b.y<l?b.y:l;
		l = c.y<l?c.y:l;
		return l;
		
	}
       	public static Bitmap BitmapFactorydecodeResource(Resources d,int rid){
         BitmapFactory.Options opt = new BitmapFactory.Options();
		 opt.inJustDecodeBounds = true;
		 BitmapFactory.decodeResource(d,rid,opt);
		opt.inJustDecodeBounds = false;
		// Scaling from the resource density to 200 sets the hh and ww that onDraw cuts cells from.
		opt.inTargetDensity = 200;
		opt.inPurgeable = true;
		return BitmapFactory.decodeResource(d,rid,opt);
     }
	/**
	 * Draws card c into dst, cut from the card sheet as onDraw cuts the picks: column c.y, row c.x.
	 */
	public static void drawCard(Canvas cv,Bitmap card,Point c,Rect dst){
		int ww = card.getWidth(), hh = card.getHeight();
		cv.drawBitmap(card,new Rect((c.y-1)*ww/13,((c.x-1)*hh/4)-3,c.y*ww/13,c.x*hh/4),dst,null);
	}
	public boolean onTouch(View v,MotionEvent event){
		x = event.getX();
		y = event.getY();
		// For example, h=1300 and y=300 give (300-65)/95, truncated to 2, plus 1 = 3.
		sx = (int)(4*x/w) + 1;
		sy = (int)((y-h/20)/(19*h/260)) + 1;
		// Touches on the last two picks are ignored, which keeps p1, p2 and p3 distinct.
		if(!((sx==p3.x&&sy==p3.y)||(sx==p2.x&&sy==p2.y))){
			// Sound plays only on ACTION_DOWN, but moves also shift picks, so dragging picks each
			// new cell passed.
			if(event.getAction()==MotionEvent.ACTION_DOWN && !btn.isPlaying())
				btn.start();
			p1 = new Point(p2.x,p2.y);
			p2 = new Point(p3.x,p3.y);
			p3 = new Point((int)sx,(int)sy);
		}
                // Returning true keeps the later events of the gesture coming to this listener.
                return true;
	}
      
    }
}
