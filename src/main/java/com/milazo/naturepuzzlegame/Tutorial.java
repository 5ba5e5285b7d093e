/*
 * Shows a swipeable tutorial in a full-screen ViewPager with a circle page indicator, and overlays
 * a title that fades in while the splash layout fades out. onCreate builds the pager and
 * indicator. The first window focus loads the title bitmap and starts both animations, gated by
 * the shared tutorialCount and tutorialPending in MainActivity. Page changes update currentPage,
 * which onBackPressed reads, and play a sound. onPause releases the bitmaps and animations once
 * the activity is finishing.
 */
package com.milazo.naturepuzzlegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.ads.util.helper.AdHelper;
import app.tutorial.TutorialPage;
import game.core.support.BitmapLoader;

import com.milazo.kidspuzzlegames.R;
import com.facebook.ads.AudienceNetworkAds;
import com.viewpagerindicator.CirclePageIndicator;

@SuppressWarnings("unused")
public class Tutorial extends Activity {
	
	public Activity context = this;
	public AlertDialog.Builder dialogBuilder;
	
	/**
	 * Set once the title animation has started, so later focus changes in the same instance do not
	 * replay it.
	 */
	public boolean titleShown = false;
	public RelativeLayout splashLayout;
	public ImageView splashTitle;
	public Animation fadeInAnimation, fadeOutAnimation;
	public BitmapLoader bitmapLoader;
	public Bitmap backgroundBitmap, titleBitmap;
	public CirclePageIndicator pageIndicator;
	/**
	 * Index of the selected page, kept in step by the indicator's listener; it stays 0 until the
	 * user swipes.
	 */
	public int currentPage;
	public DisplayMetrics displayMetrics;

	/**
	 * Builds both animations fresh and must run before either is started; onWindowFocusChanged
	 * calls it right before starting them.
	 */
	public void createAnimations() {
		//Animation generation for logo
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setInterpolator(new AccelerateInterpolator());
		fadeInAnimation.setDuration(1000);

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		// The fade-out waits 2000 ms and then runs 800 ms, so the splash layout is gone about 2.8
		// s after start, well after the 1 s title fade-in has ended.
		fadeOutAnimation.setStartOffset(2000);
		fadeOutAnimation.setDuration(800);
		
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				//When fadeIn is finished make the title visible
				if(splashTitle.getVisibility() == View.INVISIBLE){
					splashTitle.setVisibility(View.VISIBLE);
				}
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationStart(Animation animation) {}
		});

		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				//When fadeOut is finished hide the faded layout
				if(splashLayout.getVisibility() == View.VISIBLE){
					splashLayout.setVisibility(View.INVISIBLE);
				}
				if(splashTitle.getVisibility() == View.INVISIBLE){
					splashTitle.setVisibility(View.INVISIBLE);
				}
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationStart(Animation animation) {}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back asks for confirmation and finishes only after OK; on page index 5 it does nothing,
		// so the activity stays open.
		if(currentPage != 5){
			dialogBuilder = new AlertDialog.Builder(context);
			dialogBuilder.setMessage(context.getResources().getString(R.string.dialogMessageActivateTutAgain))
				.setPositiveButton(getString(R.string.dialog_ok_msg), new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            	Tutorial.this.finish();
			            }
			        }).show();
		}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//Initializations
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_tutorial);

		// Density converts dp to pixels below: at density 2.0 the indicator radius is 20 px and
		// its stroke 4 px.
		final float scale = getResources().getDisplayMetrics().density;
		currentPage=0;

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics );
		//Assign used layouts and views
		bitmapLoader = new BitmapLoader(context);
		splashTitle = (ImageView)findViewById(R.id.splashTitle);
		splashLayout = (RelativeLayout)findViewById(R.id.rlSplash);
		
		ViewPager pager = (ViewPager)findViewById(R.id.pager);
		TutorialPage adapter = new TutorialPage(context);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		
		pageIndicator = (CirclePageIndicator)findViewById(R.id.indicat);
		pageIndicator.setRadius(10*scale);
		pageIndicator.setPageColor(getResources().getColor(R.color.pager_indicator_color));
		pageIndicator.setFillColor(getResources().getColor(R.color.pager_indicator_fill_color));
		pageIndicator.setStrokeColor(getResources().getColor(R.color.pager_indicator_stroke_color));
		pageIndicator.setStrokeWidth(2*scale);
		pageIndicator.setViewPager(pager);

	    AudienceNetworkAds.initialize(this);
	    
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentPage=position;
				if(currentPage== 3){ //Show an ad on this page when one is ready
					if(AdHelper.isAdReady(Tutorial.this)) AdHelper.showAd(Tutorial.this);
				}
				// Every page selection, including a swipe back to an earlier page, plays the page
				// sound when MainActivity has sound enabled.
				if(MainActivity.soundEnabled)MainActivity.soundPool.play(MainActivity.soundIds.get(115), MainActivity.leftVolume, MainActivity.rightVolume, MainActivity.soundLoop, 0, 1.0f);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
			
		});
		// Clears the shared pending flag that onWindowFocusChanged checks before showing the
		// title.
		MainActivity.tutorialPending=false;
	}

	@Override
	public void onPause(){
		super.onPause();

		// Cleanup runs only when the activity is finishing, not on an ordinary pause, so coming
		// back from the background keeps these fields intact.
		if (this.isFinishing()) {
			// Resets MainActivity's info state and, when both exist, shows the first info icon on
			// its tutorial button again.
			MainActivity.infoClicked=false;
			if(MainActivity.tutorialButton!=null && MainActivity.infoIcons!=null)MainActivity.tutorialButton.setImageBitmap(MainActivity.infoIcons.get(0));

			if(backgroundBitmap!=null){
				// A recycled bitmap can no longer be drawn, so each field is set to null right
				// after it is recycled.
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}

			if(titleBitmap!=null){
				titleBitmap.recycle();
				titleBitmap = null;
			}

			if(fadeInAnimation!=null){
				fadeInAnimation.cancel();
				fadeInAnimation = null;
			}

			if(fadeOutAnimation!=null){
				fadeOutAnimation.cancel();
				fadeOutAnimation = null;
			}
			if(this.bitmapLoader!=null){
				this.bitmapLoader = null;
			}
			System.gc();
		}
	}

	@Override 
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			if(MainActivity.tutorialCount>=0 && MainActivity.tutorialCount< 3){//The title animation is shown at most 3 times
				// With tutorialCount 2 the title shows and the count becomes 3, so later tutorials
				// skip it; a negative count also skips it.
				if(!titleShown && !MainActivity.tutorialPending){
					
					this.createAnimations();

					// The bitmap is sized to the parent's full width and a fifth of its height,
					// e.g. 1080 by 384 for a 1080 by 1920 parent. The parent is measured by the
					// time the window has focus, whereas in onCreate its size would still be zero.
					splashTitle.setImageBitmap(bitmapLoader.loadBitmap("app_title.png", ((RelativeLayout)splashTitle.getParent()).getWidth(), ((RelativeLayout)splashTitle.getParent()).getHeight()/5));	

					titleShown = true;
					
					// Both animations start together: the title fades in over the splash layout,
					// which fades out after its 2 s offset.
					splashTitle.startAnimation(fadeInAnimation);
					splashLayout.startAnimation(fadeOutAnimation);
					
					// count this showing of the title
					MainActivity.tutorialCount= MainActivity.tutorialCount + 1;
				}
			}
		}
	}
}
