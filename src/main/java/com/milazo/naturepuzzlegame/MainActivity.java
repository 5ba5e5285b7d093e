/*
 * Runs the main menu of a five-puzzle game: it lays out a tile, a solved image and a play image
 * per puzzle, loads sounds, and restores which puzzles are solved from shared preferences.
 * Touching a tile starts a drag through the DragController onto the DragLayer, where a DropSpot
 * view is set up. A result with request code 5000 and a code from 1 to 5 marks that puzzle solved
 * and cross-fades its tile to the solved image; the flags are written back when the user confirms
 * exit. Views, animations, sound pool and flags sit in static fields that updateAnimations and the
 * lifecycle callbacks share. Animations first start on window focus, stop in onPause, restart in
 * onResume, and onStop frees bitmaps once the activity is finishing.
 */
package com.milazo.naturepuzzlegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.util.helper.AdHelper;
import indicator.drag.core.DragController;
import game.core.support.BitmapLoader;
import game.core.support.AssetLoadTask;

import com.milazo.kidspuzzlegames.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * onTouch, onClick and onLongClick serve the three listener interfaces; onClick handles only the
 * tutorial and sound buttons and reads their ids.
 */
public class MainActivity extends Activity implements View.OnLongClickListener,
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Index i holds puzzle i+1; the order matches gameImages and solvedImages, which
	 * updateSolvedViews walks by this array's length.
	 */
	public static boolean[] solvedPuzzles = { false, false, false, false, false };

	/**
	 * Set by the first tutorial tap and reset by initViews; while it is true, stopping animations
	 * leaves both drop-spot backgrounds as they are.
	 */
	public static boolean infoClicked = false;

	public static ImageView tutorialButton = null;
	/**
	 * Set on a tutorial tap and cleared on the next onResume.
	 */
	public static boolean tutorialPending = false;
	/**
	 * Frame animation taken from dropSpotBackground's background in initViews; started by
	 * updateAnimations and on later focus gains.
	 */
	public static AnimationDrawable backgroundAnimation = null;
	/**
	 * Loaded as the stored count plus one, raised by one in onCreate while below 3, and stored
	 * again by saveSolvedPuzzles.
	 */
	public static int tutorialCount = 0;

	public static DropSpot dropSpot = null;

	public static ImageView moreAppsButton, arrowUp, arrowDown, arrowRight,
			arrowDownRight, arrowUpRight;
	public static ArrayList<ImageView> arrows = null;
	public ArrayList<ImageView> playGameImages;
	public static ImageView secondDropSpotBackground = null;

	public static ImageView dropSpotBackground = null;

	/**
	 * Side in pixels of every tile bitmap and of the drop-spot background, set in initViews from
	 * the screen height.
	 */
	public int tileSize;

	public ImageView soundsButton = null;
	public static ArrayList<Bitmap> infoIcons = null;

	public static Animation fadeInFirst = null;
	public static Animation fadeInSecond = null;
	public Animation pendingAnimation, solvedAnimation;
	public static Animation rotationAnimation = null;

	/**
	 * Both channels are set to 1 in initSounds and passed to every SoundPool.play call.
	 */
	public static float leftVolume = 0;
	public static float rightVolume;
	public static AudioManager audioManager = null;
	public static SoundPool soundPool = null;
	/**
	 * Maps this class's sound codes (111 to 122) to the ids SoundPool.load returns.
	 */
	public static HashMap<Integer, Integer> soundIds = null;
	/**
	 * Passed to SoundPool.play in the priority position; the loop argument there is 0, so each
	 * sound plays once.
	 */
	public static int soundLoop = 1;
	public static int selectedIndex = 0;
	public static float soundVolume = 1.0F;

	public Activity activity;
	public DragController dragController;
	public DragLayer dragLayer;
	public ArrayList<ImageView> solvedImages, gameImages;

	public boolean longClickEnabled;
	/**
	 * Set true in onResume; when stopping animations, false shows the second drop-spot background
	 * and true the first.
	 */
	public static boolean isForeground = false;

	public DisplayMetrics displayMetrics;

	public Bitmap currentBitmap;
	public BitmapLoader bitmapLoader;

	public ImageView game1, game1Background, game1Solved;
	public ImageView game2, game2Background, game2Solved;
	public ImageView game3, game3Background, game3Solved;
	public ImageView game4, game4Background, game4Solved;
	public ImageView game5, game5Background, game5Solved;

	public AdView bannerAd;
	public RelativeLayout bannerLayout;
	/**
	 * Keeps the drop-spot resize in onWindowFocusChanged to the first focus gain.
	 */
	public boolean layoutApplied;

	public AlertDialog.Builder exitDialogBuilder;

	/**
	 * A toast is shown on resume only when this is true and tutorialCount is above zero.
	 */
	public boolean showActivateHint;
	public AssetLoadTask.LoaderListener loaderListener;
	/**
	 * Blocks further tutorial taps until onResume clears it, so one tap opens one tutorial.
	 */
	public boolean tutorialLocked;

	/**
	 * activity is this instance, used as the Context for inner listeners and helpers;
	 * loaderListener overrides nothing and is handed to AssetLoadTask in onCreate.
	 */
	public MainActivity() {
		showActivateHint = false;
		layoutApplied = false;
		loaderListener = new AssetLoadTask.LoaderListener() {
		};
		activity = this;
		longClickEnabled = true;
	}

	public static boolean isActive = false;

	// 500 starts the animations, 501 stops them, 502 restarts them.
	public static void updateAnimations(int animationIndex) {
		// Listeners are set again on every call, before the index is checked, so the two fades
		// chain: fadeInFirst runs on the up, down and right arrows, its end starts fadeInSecond on
		// the two diagonal arrows, and that end starts fadeInFirst again. Requires loadAnimations
		// and initViews to have run, since every field used here must be non-null.
		MainActivity.fadeInSecond.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation anim) {
				MainActivity.arrowUp.startAnimation(MainActivity.fadeInFirst);
				MainActivity.arrowDown.startAnimation(MainActivity.fadeInFirst);
				MainActivity.arrowRight.startAnimation(MainActivity.fadeInFirst);
			}
			public void onAnimationRepeat(Animation anim) {
			}

			public void onAnimationStart(Animation anim) {
			}
		});

		MainActivity.fadeInFirst.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation anim) {
				MainActivity.arrowDownRight.startAnimation(MainActivity.fadeInSecond);
				MainActivity.arrowUpRight.startAnimation(MainActivity.fadeInSecond);
			}

			public void onAnimationRepeat(Animation anim) {
			}

			public void onAnimationStart(Animation anim) {
			}
		});

		// Stops the rotation, the drop-spot animation and all five arrows; the listeners set above
		// are dropped again below.
		if (animationIndex == 501) {
			MainActivity.moreAppsButton.clearAnimation();
			MainActivity.dropSpotBackground.clearAnimation();
			// The if-else sits under the infoClicked check, so after a tutorial tap neither
			// background changes visibility.
			if (!infoClicked)
				if (!isForeground) {
					MainActivity.dropSpotBackground
							.setVisibility(ImageView.INVISIBLE);
					MainActivity.secondDropSpotBackground
							.setVisibility(ImageView.VISIBLE);
				} else {
					MainActivity.dropSpotBackground
							.setVisibility(ImageView.VISIBLE);
					MainActivity.secondDropSpotBackground
							.setVisibility(ImageView.INVISIBLE);
				}
			// Without their listeners the fades cannot start each other again; 502 sets them anew.
			MainActivity.fadeInFirst.setAnimationListener(null);
			MainActivity.fadeInSecond.setAnimationListener(null);
			MainActivity.arrowDown.clearAnimation();

			MainActivity.arrowRight.clearAnimation();

			MainActivity.arrowUp.clearAnimation();
			MainActivity.arrowDownRight.clearAnimation();
			MainActivity.arrowUpRight.clearAnimation();

			return;
		}
		// Same as 500 but starts the arrows in another order; onResume uses it once the rotation
		// has ended.
		if (animationIndex == 502) {
			MainActivity.moreAppsButton
					.startAnimation(rotationAnimation);
			backgroundAnimation.start();
			MainActivity.dropSpotBackground
					.setVisibility(ImageView.VISIBLE);

			MainActivity.secondDropSpotBackground
					.setVisibility(ImageView.INVISIBLE);

			MainActivity.arrowDown.startAnimation(MainActivity.fadeInFirst);
			MainActivity.arrowRight.startAnimation(MainActivity.fadeInFirst);
			MainActivity.arrowUp.startAnimation(MainActivity.fadeInFirst);
			return;
		}
		// First start, from onWindowFocusChanged right after loadAnimations; any index other than
		// 500, 501 or 502 only sets the listeners.
		if (animationIndex == 500) {
			MainActivity.moreAppsButton
					.startAnimation(rotationAnimation);
			backgroundAnimation.start();
			MainActivity.dropSpotBackground
					.setVisibility(ImageView.VISIBLE);

			MainActivity.secondDropSpotBackground
					.setVisibility(ImageView.INVISIBLE);

			MainActivity.arrowUp.startAnimation(MainActivity.fadeInFirst);
			MainActivity.arrowRight.startAnimation(MainActivity.fadeInFirst);
			MainActivity.arrowDown.startAnimation(MainActivity.fadeInFirst);
			return;
		}

	}

	/**
	 * The view's drawable must be a BitmapDrawable or null; a missing or already recycled bitmap
	 * is skipped, so a second call on the same view does nothing.
	 */
	public void recycleBitmap(ImageView imageView) {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
		if ((bitmapDrawable != null) && (bitmapDrawable.getBitmap() != null)
				&& (!bitmapDrawable.getBitmap().isRecycled())) {
			bitmapDrawable.getBitmap().recycle();
		}
	}

	/**
	 * Fades the solved image in; only at the fade's end is the solved view made visible and the
	 * plain tile hidden.
	 */
	public void crossFade(final ImageView imageViewCurrent,
			final ImageView imageViewSolved) {
		// One animation instance is loaded lazily and reused; its listener is replaced on each
		// call so the end acts on the pair passed last.
		if (solvedAnimation == null) {
			solvedAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.fade_in_solved_game);
		}
		solvedAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				imageViewSolved.setVisibility(View.VISIBLE);
				imageViewCurrent.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		imageViewSolved.startAnimation(solvedAnimation);
	}

	/**
	 * The view is passed as both the dragged view and the drag info; the result is always true, so
	 * the touch or long click counts as consumed.
	 */
	public boolean startDrag(View view) {
		this.dragController.startDrag(view, this.dragLayer, view,
				DragController.DRAG_ACTION);
		return true;
	}

	/**
	 * Builds a 50-high Audience Network banner with the id from resources, puts it in the
	 * adViewBanner layout and starts loading; onCreate calls it after
	 * AudienceNetworkAds.initialize.
	 */
	public void initBannerAd() {
		this.bannerAd = new AdView(this, getResources().getString(R.string.admob_id), AdSize.BANNER_HEIGHT_50);
		this.bannerLayout = (RelativeLayout) findViewById(R.id.adViewBanner);

		this.bannerLayout.addView(this.bannerAd);
		this.bannerAd.loadAd();

	}

	/**
	 * Reads the string saveSolvedPuzzles writes, such as "0+true|1+false|", and a stored int; with
	 * the "EMPTY" default, the flags keep their current values.
	 */
	public void loadSolvedPuzzles() {
		SharedPreferences sharedPreferences = getSharedPreferences("list_of_solved_puzzles", MODE_PRIVATE);
		String arrayOfSolvedPuzzles = sharedPreferences.getString("arrayOfSolvedPuzzles", "EMPTY");
		if (solvedPuzzles == null) {
			solvedPuzzles = new boolean[8];
		}
		if (!arrayOfSolvedPuzzles.equalsIgnoreCase("EMPTY")) {
			// String.split drops the trailing empty piece after the last "|", so "0+true|1+false|"
			// gives two entries, "0+true" and "1+false".
			String[] arrayOfCoupleSolvedPuzzles = arrayOfSolvedPuzzles.split("\\|");
			for (int i = 0; i < arrayOfCoupleSolvedPuzzles.length; i++) {
				String currentCoupleSolvedPuzzles = arrayOfCoupleSolvedPuzzles[i];
				String[] arrayOfCurrentCoupleSolvedPuzzles = currentCoupleSolvedPuzzles.split("\\+");
				// Entry i sets flag i; the index before "+" is not read, so order alone decides
				// the puzzle.
				solvedPuzzles[i] = Boolean.parseBoolean(arrayOfCurrentCoupleSolvedPuzzles[1]);
			}
		}
		Log.e("TEST", "currentNoTutorial Get" + String.valueOf(tutorialCount));
		// The default -1 makes the count 0 on a first run; a stored 2 becomes 3.
		tutorialCount = (sharedPreferences.getInt("numOfStartedTutorials", -1) + 1);
	}

	/**
	 * For each index the solved image shows exactly when its flag is true and the plain tile takes
	 * the opposite visibility, so one of each pair is visible.
	 */
	public void updateSolvedViews() {
		if (solvedPuzzles != null && solvedPuzzles.length > 0) {
			for (int i = 0; i < solvedPuzzles.length; i++) {
				this.solvedImages.get(i).setVisibility(
						solvedPuzzles[i] ? View.VISIBLE : View.INVISIBLE);
				this.gameImages.get(i).setVisibility(
						solvedImages.get(i).getVisibility() == View.VISIBLE ? View.INVISIBLE
								: View.VISIBLE);
			}
		}

	}

	/**
	 * Writes one "index+flag|" piece per puzzle; flags {true, false, false, false, false} give
	 * "0+true|1+false|2+false|3+false|4+false|".
	 */
	public void saveSolvedPuzzles() {
		SharedPreferences sharedPreferences = getSharedPreferences("list_of_solved_puzzles", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		StringBuilder stringBuilder = new StringBuilder();
		String arrayOfSolvedPuzzles;
		if (solvedPuzzles != null && solvedPuzzles.length > 0) {
			for (int i = 0; i < MainActivity.solvedPuzzles.length; i++) {
				stringBuilder.append(i).append(
						"+" + MainActivity.solvedPuzzles[i]).append("|");
			}
			arrayOfSolvedPuzzles = stringBuilder.toString();
		} else
			arrayOfSolvedPuzzles = "EMPTY";
		editor.putString("arrayOfSolvedPuzzles", arrayOfSolvedPuzzles);
		// commit writes synchronously; the second commit stores the tutorial count as is, and the
		// next load adds one to it.
		editor.commit();
		Log.e("TEST", "currentNoTutorial Put" + String.valueOf(tutorialCount));
		editor.putInt("numOfStartedTutorials", tutorialCount);
		editor.commit();
	}

	/**
	 * The two fades are separate instances from the same resource, so each can carry its own
	 * listener in updateAnimations; this must run before updateAnimations.
	 */
	public void loadAnimations() {
		MainActivity.rotationAnimation = AnimationUtils.loadAnimation(
				this.activity, R.anim.rotation_animation);
		MainActivity.moreAppsButton.setAnimation(MainActivity.rotationAnimation);
		MainActivity.fadeInFirst = AnimationUtils.loadAnimation(this.activity,
				R.anim.fade_in);
		MainActivity.fadeInSecond = AnimationUtils.loadAnimation(this.activity,
				R.anim.fade_in);
	}

	/**
	 * Codes 111, 112, 113, 115, 119 and 122 and the two click codes each get a pool id; loading is
	 * asynchronous, so a sound played before its load ends may be silent.
	 */
	public void initSounds() {
		audioManager = (AudioManager) getApplicationContext().getSystemService(
				Context.AUDIO_SERVICE);
		// A menu created again replaces the pool of the one before.
		if (soundPool != null) {
			soundPool.release();
		}
		// SoundPool.Builder exists from API 21; older systems use the constructor on the music
		// stream; both allow one stream, so at most one sound plays at a time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			soundPool = new SoundPool.Builder().setMaxStreams(1).build();
		} else {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		soundIds = new HashMap<>();
		soundIds.put(111, soundPool.load(activity, R.raw.right_place, 1));
		soundIds.put(112, soundPool.load(activity, R.raw.wrong_place, 1));
		soundIds.put(122, soundPool.load(activity, R.raw.game_activated, 1));
		soundIds.put(113, soundPool.load(activity, R.raw.puzzle_solved, 1));
		soundIds.put(115, soundPool.load(activity, R.raw.scroll, 1));
		soundIds.put(119, soundPool.load(activity, R.raw.quick_preview, 1));
		// Both click codes load the same raw resource as separate samples.
		soundIds.put(INFO_CLICK_SOUND, soundPool.load(activity, R.raw.click, 1));
		soundIds.put(SOUND_CLICK_SOUND, soundPool.load(activity, R.raw.click, 1));
		leftVolume = 1;
		rightVolume = leftVolume;
	}

	/**
	 * Needs dragLayer, dragController, displayMetrics and bitmapLoader set first, as onCreate
	 * does; it wires every view, loads all tile bitmaps at tileSize and resets the sound and
	 * tutorial flags.
	 */
	public void initViews() {
		RelativeLayout rlTop = (RelativeLayout) findViewById(R.id.rlTop);
		LinearLayout llMainLayout = (LinearLayout) findViewById(R.id.llMainLayout);
		RelativeLayout rlFirst = (RelativeLayout) findViewById(R.id.rlFirst);
		RelativeLayout rlSecond = (RelativeLayout) findViewById(R.id.rlSecond);
		RelativeLayout rlThird = (RelativeLayout) findViewById(R.id.rlThird);
		RelativeLayout rlFourth = (RelativeLayout) findViewById(R.id.rlFourth);
		RelativeLayout rlFifth = (RelativeLayout) findViewById(R.id.rlFifth);
		ImageView appTitle = (ImageView) findViewById(R.id.appTitle);
		this.game1 = (ImageView) findViewById(R.id.game1);
		this.game1Background = (ImageView) findViewById(R.id.game1Bgd);
		this.game1Solved = (ImageView) findViewById(R.id.game1Solved);
		this.game2 = (ImageView) findViewById(R.id.game2);
		this.game2Background = (ImageView) findViewById(R.id.game2Bgd);
		this.game2Solved = (ImageView) findViewById(R.id.game2Solved);
		this.arrowDownRight = (ImageView) findViewById(R.id.arrDownRight);
		this.arrowDown = (ImageView) findViewById(R.id.arrDown);
		this.game3 = (ImageView) findViewById(R.id.game3);
		this.game3Background = (ImageView) findViewById(R.id.game3Bgd);
		this.game3Solved = (ImageView) findViewById(R.id.game3Solved);
		this.dropSpotBackground = (ImageView) findViewById(R.id.dropSpotBackground0);
		// The cast below holds only if play_bgd is an animation-list drawable.
		this.dropSpotBackground.setBackgroundResource(R.drawable.play_bgd);
		backgroundAnimation = (AnimationDrawable) this.dropSpotBackground.getBackground();
		this.secondDropSpotBackground = (ImageView) findViewById(R.id.dropSpotBackground1);

		this.dropSpot = (DropSpot) findViewById(R.id.drop_spot2);
		// Must come after the drag layer and controller are set, since both are handed to the drop
		// spot here.
		this.dropSpot.setup(this.activity, this.dragLayer,
				this.dragController, 100);

		this.arrowRight = (ImageView) findViewById(R.id.arrRight);
		this.arrowUpRight = (ImageView) findViewById(R.id.arrUpRight);
		this.arrowUp = (ImageView) findViewById(R.id.arrUp);
		this.game4 = (ImageView) findViewById(R.id.game4);
		this.game4Background = (ImageView) findViewById(R.id.game4Bgd);
		this.game4Solved = (ImageView) findViewById(R.id.game4Solved);
		this.game5 = (ImageView) findViewById(R.id.game5);
		this.game5Background = (ImageView) findViewById(R.id.game5Bgd);
		this.game5Solved = (ImageView) findViewById(R.id.game5Solved);
		moreAppsButton = (ImageView) findViewById(R.id.moreAppsPuzzle);
		moreAppsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:" + " "
						+ MainActivity.this
								.getString(R.string.moreAppsChannelName)));
				// The web search opens only where no market app takes the first.
				try {
					MainActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:"
							+ " "
							+ MainActivity.this
									.getString(R.string.moreAppsChannelName)));
					MainActivity.this.startActivity(intent);
				}
			}
		});

		final RelativeLayout rlBottomRight = (RelativeLayout) findViewById(R.id.rlBottomRight);

		// A 1100-pixel-high screen gives 1100 * 21 / 110 = 210 pixels per tile.
		this.tileSize = this.displayMetrics.heightPixels * 21 / 110;
		MainActivity.arrows = new ArrayList<>();
		MainActivity.arrows.add(this.arrowDown);
		MainActivity.arrows.add(this.arrowUpRight);
		MainActivity.arrows.add(this.arrowRight);
		MainActivity.arrows.add(this.arrowDownRight);
		MainActivity.arrows.add(this.arrowUp);

		// currentBitmap is reassigned for each load, so only the last one loaded is left for
		// onStop to recycle.
		this.currentBitmap = this.bitmapLoader.loadBitmap("game1.png",
				this.tileSize, this.tileSize);
		this.game1.setImageBitmap(this.currentBitmap);
		// Each tile and its solved image get the same id, 101 to 105, replacing the layout ids.
		this.game1.setId(101);

		this.currentBitmap = this.bitmapLoader.loadBitmap("game1_win.png",
				this.tileSize, this.tileSize);
		this.game1Solved.setImageBitmap(this.currentBitmap);
		this.game1Solved.setId(101);

		this.game1.setOnTouchListener(this);
		this.game1Solved.setOnTouchListener(this);
		this.currentBitmap = this.bitmapLoader.loadBitmap("game2.png",
				this.tileSize, this.tileSize);
		this.game2.setImageBitmap(this.currentBitmap);
		this.game2.setId(102);

		this.currentBitmap = this.bitmapLoader.loadBitmap("game2_win.png",
				this.tileSize, this.tileSize);
		this.game2Solved.setImageBitmap(this.currentBitmap);
		this.game2Solved.setId(102);

		this.game2.setOnTouchListener(this);
		this.game2Solved.setOnTouchListener(this);
		this.currentBitmap = this.bitmapLoader.loadBitmap("game3.png",
				this.tileSize, this.tileSize);
		this.game3.setImageBitmap(this.currentBitmap);
		this.game3.setId(103);

		this.currentBitmap = this.bitmapLoader.loadBitmap("game3_win.png",
				this.tileSize, this.tileSize);
		this.game3Solved.setImageBitmap(this.currentBitmap);
		this.game3Solved.setId(103);

		this.game3.setOnTouchListener(this);
		this.game3Solved.setOnTouchListener(this);
		this.currentBitmap = this.bitmapLoader.loadBitmap("game4.png",
				this.tileSize, this.tileSize);
		this.game4.setImageBitmap(this.currentBitmap);
		this.game4.setId(104);

		this.currentBitmap = this.bitmapLoader.loadBitmap("game4_win.png",
				this.tileSize, this.tileSize);
		this.game4Solved.setImageBitmap(this.currentBitmap);
		this.game4Solved.setId(104);

		this.game4.setOnTouchListener(this);
		this.game4Solved.setOnTouchListener(this);
		this.currentBitmap = this.bitmapLoader.loadBitmap("game5.png",
				this.tileSize, this.tileSize);
		this.game5.setImageBitmap(this.currentBitmap);
		this.game5.setId(105);

		this.currentBitmap = this.bitmapLoader.loadBitmap("game5_win.png",
				this.tileSize, this.tileSize);
		this.game5Solved.setImageBitmap(this.currentBitmap);
		this.game5Solved.setId(105);

		this.game5.setOnTouchListener(this);
		this.game5Solved.setOnTouchListener(this);
		// Both lists follow puzzle order, so index i lines up with solvedPuzzles[i] in
		// updateSolvedViews.
		this.gameImages = new ArrayList<ImageView>() {
			{
				add(MainActivity.this.game1);
				add(MainActivity.this.game2);
				add(MainActivity.this.game3);
				add(MainActivity.this.game4);
				add(MainActivity.this.game5);
			}
		};
		this.solvedImages = new ArrayList<ImageView>() {
			{
				add(MainActivity.this.game1Solved);
				add(MainActivity.this.game2Solved);
				add(MainActivity.this.game3Solved);
				add(MainActivity.this.game4Solved);
				add(MainActivity.this.game5Solved);
			}
		};
		MainActivity.moreAppsButton.setImageBitmap(this.bitmapLoader
				.loadBitmap("more_apps_puzzle.png", this.tileSize, this.tileSize));

		// Fixed slots: 0 info, 1 info clicked, 2 sound on, 3 sound off; onClick and onResume read
		// them by these indexes.
		MainActivity.infoIcons = new ArrayList<>();
		MainActivity.infoIcons.add(0, this.bitmapLoader.loadBitmap("info.png",
				this.tileSize, this.tileSize));
		MainActivity.infoIcons.add(1, this.bitmapLoader.loadBitmap("info_click.png",
				this.tileSize, this.tileSize));
		MainActivity.infoIcons.add(2, this.bitmapLoader.loadBitmap("sound_on.png",
				this.tileSize, this.tileSize));
		MainActivity.infoIcons.add(3, this.bitmapLoader.loadBitmap("sound_off.png",
				this.tileSize, this.tileSize));
		MainActivity.tutorialButton = (ImageView) findViewById(R.id.btnTutorial);
		MainActivity.tutorialButton.setOnClickListener(this);
		MainActivity.tutorialButton.setImageBitmap(MainActivity.infoIcons
				.get(0));

		this.soundsButton = (ImageView) findViewById(R.id.btnSounds);
		this.soundsButton.setOnClickListener(this);
		this.soundsButton.setImageBitmap(MainActivity.infoIcons
				.get(2));
		// Every creation starts with sound on and the tutorial not tapped, whatever the static
		// fields held before.
		MainActivity.soundEnabled = true;
		MainActivity.infoClicked = false;

		this.playGameImages = new ArrayList<>();
		this.playGameImages.add(this.game1Background);
		this.playGameImages.add(this.game2Background);
		this.playGameImages.add(this.game3Background);
		this.playGameImages.add(this.game4Background);
		this.playGameImages.add(this.game5Background);
		for (int i = 0; i < this.playGameImages.size(); i++) {
			this.playGameImages.get(i)
					.setImageBitmap(this.bitmapLoader.loadBitmap("play_game"
							+ (i + 1) + ".png", this.tileSize, this.tileSize));
		}

	}

	/**
	 * Codes 1 to 9 from request 5000 clear DragActivityV2.busy and, one second later,
	 * DragActivityV2.paused; until then onTouch ignores tile touches. Only codes 1 to 5 map to
	 * puzzles, and an already solved puzzle is not faded again. Flags are saved only on exit, not
	 * here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 5000) && (resultCode > 0) && (resultCode < 10)) {
			DragActivityV2.busy = false;

			CountDownTimer countDownTimer = new CountDownTimer(1000, 100) {
				public void onFinish() {
					DragActivityV2.paused = false;
				}

				public void onTick(long millisUntilFinished) {
				}
			};
			countDownTimer.start();

			if (solvedPuzzles != null)
				switch (resultCode) {
				case 1:
					if (!solvedPuzzles[0]) {
						solvedPuzzles[0] = true;
						crossFade(game1, game1Solved);
					}

					break;
				case 2:
					if (!solvedPuzzles[1]) {
						solvedPuzzles[1] = true;
						crossFade(game2, game2Solved);
					}

					break;
				case 3:
					if (!solvedPuzzles[2]) {
						solvedPuzzles[2] = true;

						crossFade(game3, game3Solved);
					}

					break;
				case 4:

					if (!solvedPuzzles[3]) {
						solvedPuzzles[3] = true;

						crossFade(game4, game4Solved);
					}

					break;
				case 5:
					if (!solvedPuzzles[4]) {
						solvedPuzzles[4] = true;

						crossFade(game5, game5Solved);
					}

					break;

				}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The Yes button saves the flags, then finishes at once, or two seconds after showing an
	 * interstitial when AdHelper reports one ready.
	 */
	@Override
	public void onBackPressed() {
		this.exitDialogBuilder = new AlertDialog.Builder(this.activity);
		this.exitDialogBuilder
				.setMessage(getString(R.string.dialog_exit_msg))
				.setPositiveButton(getString(R.string.dialog_yes_msg),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								MainActivity.this.saveSolvedPuzzles();
								if (AdHelper
										.isAdReady(MainActivity.this)) {
									AdHelper.showAd(MainActivity.this);
									new Handler()
											.postDelayed(
													new Runnable() {
														public void run() {
															MainActivity.this
																	.finish();
														}
													}, 2000L);
								} else {
									MainActivity.this.finish();
								}
							}
						})
				.setNegativeButton(getString(R.string.dialog_cancel_msg),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Cancel keeps the menu open.
								if (AdHelper
										.isAdReady(MainActivity.this)) {
									AdHelper.showAd(MainActivity.this);
								}
							}
						}).show();
	}

	public static boolean soundEnabled;

	/**
	 * A tutorial tap is taken once per resume: the first ever tap switches to the clicked icon, a
	 * click plays if sound is on, and the Tutorial activity starts.
	 */
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btnTutorial) {
			if (!this.tutorialLocked) {
				this.tutorialLocked = true;
				if (!MainActivity.infoClicked) {
					MainActivity.infoClicked = true;
					MainActivity.tutorialButton.setImageBitmap(MainActivity.infoIcons
							.get(1));
				}
				if (MainActivity.soundEnabled) {
					MainActivity.soundPool
							.play(
									MainActivity.soundIds
											.get(MainActivity.INFO_CLICK_SOUND),
									MainActivity.leftVolume,
									MainActivity.rightVolume,
									MainActivity.soundLoop, 0, 1.0F);
				}
				MainActivity.tutorialPending = true;
				startTutorial();
			}

		} else if (viewId == R.id.btnSounds) {
			// The icon shows the new state, slot 3 when muting and slot 2 when unmuting; the click
			// plays only when sound is turned on, so muting is silent.
			this.soundsButton.setImageBitmap(MainActivity.soundEnabled ? MainActivity.infoIcons
					.get(3) : MainActivity.infoIcons.get(2));
			if (MainActivity.soundEnabled) {
				MainActivity.soundEnabled = false;
			} else {
				MainActivity.soundEnabled = true;
				MainActivity.soundPool
						.play(
								MainActivity.soundIds
										.get(MainActivity.SOUND_CLICK_SOUND),
								MainActivity.leftVolume,
								MainActivity.rightVolume,
								MainActivity.soundLoop, 0, 1.0F);
			}
		}
	}

	/**
	 * Keys for the two click sounds in soundIds, next to the 111 to 122 codes set in initSounds.
	 */
	static final int SOUND_CLICK_SOUND = 121;
	static final int INFO_CLICK_SOUND = 120;

	/**
	 * Order matters: the window feature before setContentView, then the views, and controller,
	 * loader, drag layer and metrics before initViews, which uses all four.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_main);
		// Starts AssetLoadTask with the application context, passing the empty loaderListener.
		new AssetLoadTask(this.loaderListener).execute(new Context[]{this.getApplicationContext()});
		this.dragController = new DragController(this);
		if (this.bitmapLoader == null) {
			this.bitmapLoader = new BitmapLoader(this.activity);
		}

		this.dragLayer = ((DragLayer) findViewById(R.id.drag_layer));
		this.dragLayer.setDragController(this.dragController);
		this.displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		initViews();
		initSounds();
		loadSolvedPuzzles();
		Log.e("TEST", "currentNoTutorial" + String.valueOf(tutorialCount));
		// Raises the loaded count by one only while it is below 3: a stored 1 loads as 2 and
		// becomes 3, a stored 2 loads as 3 and stays 3.
		if (tutorialCount < 3) {
			tutorialCount += 1;
			Log.e("TEST", "currentNoTutorial" + String.valueOf(tutorialCount));
		}
		AudienceNetworkAds.initialize(this);
		initBannerAd();
	}

	/**
	 * Starts a drag only when long clicks are enabled and the view is in touch mode; otherwise
	 * returns false so the event goes on.
	 */
	public boolean onLongClick(View v) {
		return (this.longClickEnabled) && (v.isInTouchMode()) ? startDrag(v)
				: false;
	}

	/**
	 * Stops the animations when leaving but not finishing and the rotation has started; a
	 * finishing activity stops them in onStop.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if ((!isFinishing())
				&& (MainActivity.rotationAnimation != null)
				&& (MainActivity.rotationAnimation.hasStarted())) {
			updateAnimations(501);
		}
	}

	/**
	 * Unlocks the tutorial button, restores its plain icon and refreshes tile visibility from the
	 * flags; the bitmap loader is rebuilt when onStop has dropped it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.tutorialLocked = false;
		isForeground = true;
		if (this.bitmapLoader == null) {
			this.bitmapLoader = new BitmapLoader(this.activity);
		}
		// Restarts only after the rotation has ended, such as after onPause cleared it with 501.
		if ((rotationAnimation != null) && (rotationAnimation.hasEnded())) {
			updateAnimations(502);
		}
		if ((MainActivity.infoIcons != null)
				&& (MainActivity.infoIcons.size() > 0)) {
			MainActivity.tutorialButton.setImageBitmap(MainActivity.infoIcons
					.get(0));
		}
		updateSolvedViews();

		// tutorialPending is cleared on both paths, so it never lasts past a resume.
		if ((tutorialCount > 0) && (this.showActivateHint)) {
			MainActivity.tutorialPending = false;
			Toast.makeText(this.activity,
					getResources().getString(R.string.tmActivateGame), Toast.LENGTH_LONG)
					.show();
		}
		if (MainActivity.tutorialPending) {
			MainActivity.tutorialPending = false;
		}
	}

	/**
	 * Runs the teardown only when finishing: it stops all animations and recycles the play images,
	 * drop-spot backgrounds, loader bitmaps and the last tile bitmap.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (isFinishing()) {
			if ((rotationAnimation != null)
					&& (rotationAnimation.hasStarted())) {
				updateAnimations(501);
			}
			this.game1.clearAnimation();
			this.game1Solved.clearAnimation();
			this.game2.clearAnimation();
			this.game2Solved.clearAnimation();
			this.game3.clearAnimation();
			this.game3Solved.clearAnimation();
			this.game4.clearAnimation();
			this.game4Solved.clearAnimation();
			this.game5.clearAnimation();
			this.game5Solved.clearAnimation();
			if ((this.pendingAnimation != null)
					&& (this.pendingAnimation.hasStarted())) {
				this.pendingAnimation.cancel();
				this.pendingAnimation = null;
			}
			if ((this.solvedAnimation != null)
					&& (this.solvedAnimation.hasStarted())) {
				this.solvedAnimation.cancel();
				this.solvedAnimation = null;
			}
			// Each play image's bitmap is recycled through recycleBitmap, which skips ones already
			// recycled.
			if (this.playGameImages != null) {
				for (int i = 0; i < this.playGameImages.size(); i++) {
					if (this.playGameImages.get(i) != null) {
						recycleBitmap(this.playGameImages.get(i));
					}
				}
			}
			if (MainActivity.dropSpotBackground != null) {
				recycleBitmap(MainActivity.dropSpotBackground);
			}

			if (MainActivity.secondDropSpotBackground != null) {
				recycleBitmap(MainActivity.secondDropSpotBackground);
			}

			// The loader's two bitmaps are recycled and the loader dropped, so onResume builds a
			// new one if the activity comes back.
			if (this.bitmapLoader != null) {
				if (this.bitmapLoader.loadedBitmap != null) {
					this.bitmapLoader.loadedBitmap.recycle();
				}
				if (this.bitmapLoader.cachedBitmap != null) {
					this.bitmapLoader.cachedBitmap.recycle();
				}
				this.bitmapLoader.loadedBitmap = null;
				this.bitmapLoader.cachedBitmap = null;
				this.bitmapLoader = null;
			}
			if (this.currentBitmap != null) {
				this.currentBitmap.recycle();
				this.currentBitmap = null;
			}
			// Asks for a collection after the bitmaps have been released.
			System.gc();
		}
	}

	/**
	 * While DragActivityV2.paused is set, every touch is consumed and ignored; otherwise
	 * ACTION_DOWN starts a drag and all other actions return false.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (DragActivityV2.paused) {
			return true;
		}
		// A drag starts at the first touch, without waiting for a long press.
		return event.getAction() == MotionEvent.ACTION_DOWN ? startDrag(v) : false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The drop-spot background is sized and centred once, at tile size.
			if (!this.layoutApplied) {
				this.layoutApplied = true;

				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
						this.tileSize, this.tileSize);
				rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				this.dropSpotBackground.setLayoutParams(rlParams);
			}
			// The first focus gain loads the animations and starts them with 500; later gains only
			// restart the frame animation.
			if (rotationAnimation == null) {
				loadAnimations();
				updateAnimations(500);
			} else {
				backgroundAnimation.start();
			}
		}
	}

	/**
	 * Opens the Tutorial screen; tutorialLocked stays set until onResume, so taps before returning
	 * start nothing.
	 */
	public void startTutorial() {
		Intent tutorialIntent = new Intent(this.activity, Tutorial.class);
		startActivity(tutorialIntent);
	}

}
