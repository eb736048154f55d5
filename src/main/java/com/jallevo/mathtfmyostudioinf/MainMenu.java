/*
 * Runs the game's main menu screen. It loads the saved best streak into GameState and shows the
 * play, dual-play, rate, share and music toggle images, sending each of their clicks through one
 * debounced onClick. Menu buttons start non-clickable and become clickable one second after
 * onStart. A play or dual-play click disables them, shows a press image, slides the menu off
 * screen at 500 ms and launches the game screen at 2100 ms. Rate and share disable the buttons,
 * open an outside activity and re-enable them at 1300 ms. GameState.soundMuted and
 * GameState.screenTransition decide whether the lifecycle callbacks send PLAY or PAUSE to
 * BackgroundSoundService.
 */
package com.jallevo.mathtfmyostudioinf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import b.b.k.h;
import b.g.d.i;

import core.game.state.GameState;

/**
 * The activity registers itself as the click listener for all six menu images in onCreate, so
 * every menu action goes through the single onClick switch below.
 */
public class MainMenu extends h implements View.OnClickListener{
    /**
     * Listener attached to each slide-out animation so that views end up hidden instead of
     * snapping back once their animation finishes. Because this is an inner class, each instance
     * looks up the menu views through the enclosing activity when it is constructed, so it must
     * only be created after setContentView.
     */
    public class AnimationEndHider implements Animation.AnimationListener {
        /**
         * Each field is resolved once per listener instance, and slideMenuOut creates a fresh
         * instance for every animation it starts.
         */
        public final ImageView playButton = (ImageView) findViewById(R.id.MAIN_PLAY_BUTTON);
        public final ImageView menuLogo = (ImageView) findViewById(R.id.MAIN_MENU_LOGO);
        public final ImageView rateButton = (ImageView) findViewById(R.id.MAIN_RATE_BUTTON);
        public final ImageView shareButton = (ImageView) findViewById(R.id.MAIN_SHARE_BUTTON);
        public ImageView musicOnButton = (ImageView) findViewById(R.id.MAIN_MUSIC_BUTTON_ON);
        public ImageView musicOffButton = (ImageView) findViewById(R.id.MAIN_MUSIC_BUTTON_OFF);
        public final ImageView devNameView = (ImageView) findViewById(R.id.MAIN_DEV_NAME);
        public final TextView bestStreakText = (TextView) findViewById(R.id.textView);
        public final ImageView dualPlayButton = (ImageView) findViewById(R.id.MAIN_DUALPLAY);
        @Override
        public void onAnimationEnd(Animation animation) {
            // Whichever animation ends first hides all nine views, not just the one it was
            // attached to. The slide starts 500 ms after the click and lasts 3000 ms or more,
            // while the next screen is launched at 2100 ms, so on the play paths the activity has
            // already been finished by then.
            this.playButton.setVisibility(View.INVISIBLE);
            this.bestStreakText.setVisibility(View.INVISIBLE);
            this.dualPlayButton.setVisibility(View.INVISIBLE);
            this.rateButton.setVisibility(View.INVISIBLE);
            this.shareButton.setVisibility(View.INVISIBLE);
            this.menuLogo.setVisibility(View.INVISIBLE);
            this.devNameView.setVisibility(View.INVISIBLE);
            this.musicOffButton.setVisibility(View.INVISIBLE);
            this.musicOnButton.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onAnimationRepeat(Animation animation) {}
        @Override
        public void onAnimationStart(Animation animation) {}
    }

    @Override
    public void onClick(View view) {
        // Debounce: a click arriving less than 500 ms after the stored GameState.lastClickTime is
        // dropped. For example, if the last click was at 10000 ms elapsed realtime and a new one
        // comes at 10300, the gap of 300 is under 500 and the click is ignored. The music toggles
        // are debounced too.
        if(SystemClock.elapsedRealtime() - GameState.lastClickTime < 500) {
            return;
        }
        // The timestamp is updated only for accepted clicks, so a burst of rapid taps cannot keep
        // pushing the window forward.
        GameState.lastClickTime = SystemClock.elapsedRealtime();
        switch(view.getId()){
            case R.id.MAIN_PLAY_BUTTON:
                // Marks a screen change in progress so onPause does not pause the background music
                // when this activity goes away.
                GameState.screenTransition = 1;
		// Makes the menu buttons non-clickable so no second action can start during the delayed
		// sequence; they are never re-enabled on this path because the activity finishes.
		disableButtons();
                final ImageView playButton = (ImageView) findViewById(R.id.MAIN_PLAY_BUTTON);
                playButton.setImageResource(R.drawable.msplaybuttonpress);
                // Restores the normal image 200 ms later, giving a brief pressed look.
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playButton.setImageResource(R.drawable.msplaybutton);
                        }
                    }, 200);
		// Starts the slide-out at 500 ms, after the press feedback has been shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				slideMenuOut(MainMenu.this);
			}
		}, 500);
                // At 2100 ms, which is 1600 ms into the slide, the game screen is launched and
                // this activity is finished, so the menu never returns from the back stack.
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainMenu.this,InfiniteGamePlay.class);
                            startActivity(intent);
                            // Replaces the default activity transition with a system fade.
                            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                            finish();
                        }
                    }, 2100);
                break;
            // Same timeline as the play button, but it opens the two-player game screen.
            case R.id.MAIN_DUALPLAY:
                GameState.screenTransition = 1;
                disableButtons();
                final ImageView dualPlayButton = (ImageView) findViewById(R.id.MAIN_DUALPLAY);
                dualPlayButton.setImageResource(R.drawable.msdualbuttonpress);
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dualPlayButton.setImageResource(R.drawable.msdualbutton);
                        }
                    }, 200);
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slideMenuOut(MainMenu.this);
                        }
                    }, 500);
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainMenu.this,DualModeGame.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                            finish();
                        }
                    }, 2100);
                break;
            // Rate does not leave the menu: it disables the buttons, opens the store page at 500
            // ms and makes the buttons clickable again at 1300 ms.
            case R.id.MAIN_RATE_BUTTON:
		disableButtons();
                final ImageView rateButton = (ImageView) findViewById(R.id.MAIN_RATE_BUTTON);
                rateButton.setImageResource(R.drawable.msratebuttonpress);
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rateButton.setImageResource(R.drawable.msratebutton);
                        }
                    }, 200);
                new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				openRatingPage(MainMenu.this);
			}
                    }, 500);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Re-enables the buttons whether or not openRatingPage managed to start an
				// activity.
				enableButtons(MainMenu.this);
			}
		}, 1300);
                break;
            // Follows the same 200, 500 and 1300 ms schedule as the rate button, but opens the
            // share chooser.
            case R.id.MAIN_SHARE_BUTTON:
                disableButtons();
                final ImageView shareButton = (ImageView) findViewById(R.id.MAIN_SHARE_BUTTON);
                shareButton.setImageResource(R.drawable.mssharebuttonpress);
                new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				shareButton.setImageResource(R.drawable.mssharebutton);
			}
                    }, 200);
                new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				shareAPKLink(MainMenu.this);
			}
                    }, 500);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				enableButtons(MainMenu.this);
			}
		}, 1300);
                break;
            case R.id.MAIN_MUSIC_BUTTON_ON:
                // The on and off images sit in the same place, and only one is visible and
                // clickable at a time. A soundMuted value of 1 means the music is off.
                // disableButtons does not touch these two images.
                Intent  svcPause = new Intent(this,BackgroundSoundService.class);
                // The service is driven only by the action string; "PAUSE" and "PLAY" are the two
                // values used in this file.
                svcPause.setAction("PAUSE");
                startService(svcPause);
                // onPause, onResume and slideMenuOut all read this value, so it must be changed in
                // step with the visible image.
                GameState.soundMuted = 1;
                ImageView musicOnButton = (ImageView) findViewById(R.id.MAIN_MUSIC_BUTTON_ON);
                ImageView musicOffButton = (ImageView) findViewById(R.id.MAIN_MUSIC_BUTTON_OFF);
                musicOnButton.setClickable(false);
                musicOffButton.setClickable(true);
                musicOffButton.setVisibility(View.VISIBLE);
                musicOnButton.setVisibility(View.INVISIBLE);
                break;
            // Mirror of the case above: it restarts the music, clears the muted flag and swaps
            // which image is visible and clickable.
            case R.id.MAIN_MUSIC_BUTTON_OFF:
                Intent  svcPlay = new Intent(this,BackgroundSoundService.class);
                svcPlay.setAction("PLAY");
                startService(svcPlay);
                GameState.soundMuted = 0;
                ImageView musicOnButton2 = (ImageView) findViewById(R.id.MAIN_MUSIC_BUTTON_ON);
                ImageView musicOffButton2 = (ImageView) findViewById(R.id.MAIN_MUSIC_BUTTON_OFF);
                musicOnButton2.setClickable(true);
                musicOffButton2.setClickable(false);
                musicOffButton2.setVisibility(View.INVISIBLE);
                musicOnButton2.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Static helper, called through a Handler with the activity passed in. It starts a separate
     * TranslateAnimation on each visible menu view: the logo moves 3000 px up and everything else
     * moves 3000 px down.
     */
    public static void slideMenuOut(MainMenu menu) {
        final ImageView playButton = (ImageView) menu.findViewById(R.id.MAIN_PLAY_BUTTON);
        final ImageView menuLogo = (ImageView) menu.findViewById(R.id.MAIN_MENU_LOGO);
        final ImageView rateButton = (ImageView) menu.findViewById(R.id.MAIN_RATE_BUTTON);
        final ImageView shareButton = (ImageView) menu.findViewById(R.id.MAIN_SHARE_BUTTON);
        final ImageView devNameView = (ImageView) menu.findViewById(R.id.MAIN_DEV_NAME);
        final TextView bestStreakText = (TextView) menu.findViewById(R.id.textView);
        final ImageView dualPlayButton = (ImageView) menu.findViewById(R.id.MAIN_DUALPLAY);
        //Music check
        ImageView musicOnButton;
        ImageView musicOffButton;
        //Animation
        TranslateAnimation animation;
        // The arguments are from-X, to-X, from-Y and to-Y offsets in pixels, so only the vertical
        // position changes, from 0 to 3000 below its layout position.
        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 3000.0f);
	animation.setDuration(3500);
	// With fill-after off, a view would jump back to its layout position at the end, which is why
	// every animation gets an AnimationEndHider.
	animation.setFillAfter(false);
	animation.setAnimationListener(menu.new AnimationEndHider());
	// The developer name view and the music toggle use 3500 ms instead of 3000 ms, so they trail
	// behind the other views.
	devNameView.startAnimation(animation);
        // dualPlay
        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 3000.0f);
        animation.setDuration(3000);
        animation.setFillAfter(false);
        animation.setAnimationListener(menu.new AnimationEndHider());
        dualPlayButton.startAnimation(animation);

        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 3000.0f);
	animation.setDuration(3000);
	animation.setFillAfter(false);
	animation.setAnimationListener(menu.new AnimationEndHider());
	bestStreakText.startAnimation(animation);

        //Music check set animation
        if(GameState.soundMuted == 1 ) {
            musicOnButton = (ImageView) menu.findViewById(R.id.MAIN_MUSIC_BUTTON_ON);
            musicOnButton.setVisibility(View.INVISIBLE);
            animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 3000.0f);
            animation.setDuration(3500);
            animation.setFillAfter(false);
            animation.setAnimationListener(menu.new AnimationEndHider());
            musicOffButton = (ImageView) menu.findViewById(R.id.MAIN_MUSIC_BUTTON_OFF);
            musicOffButton.startAnimation(animation);
        } else {
            musicOffButton = (ImageView) menu.findViewById(R.id.MAIN_MUSIC_BUTTON_OFF);
            musicOffButton.setVisibility(View.INVISIBLE);
            animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 3000.0f);
            animation.setDuration(3500);
            animation.setFillAfter(false);
            animation.setAnimationListener(menu.new AnimationEndHider());
            musicOnButton = (ImageView) menu.findViewById(R.id.MAIN_MUSIC_BUTTON_ON);
            musicOnButton.startAnimation(animation);
        }

        // The logo uses a negative offset so it leaves through the top while the buttons leave
        // through the bottom.
        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -3000.0f);
	animation.setDuration(3000);
	animation.setFillAfter(false);
	animation.setAnimationListener(menu.new AnimationEndHider());
	menuLogo.startAnimation(animation);

        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 3000.0f);
	animation.setDuration(3000);
	animation.setFillAfter(false);
	animation.setAnimationListener(menu.new AnimationEndHider());
	shareButton.startAnimation(animation);

        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 3000.0f);
	animation.setDuration(3000);
	animation.setFillAfter(false);
	animation.setAnimationListener(menu.new AnimationEndHider());
	rateButton.startAnimation(animation);

        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 3000.0f);
	animation.setDuration(3000);
	animation.setFillAfter(false);
	animation.setAnimationListener(menu.new AnimationEndHider());
	playButton.startAnimation(animation);
    }
    /**
     * Builds a plain-text share message containing a store link for this app's package name and
     * shows a chooser titled "Share Via".
     */
    private static void shareAPKLink(MainMenu menu) {
        String textToShare = "MATH - True or False \n\nInstall it now!\nChallenge your speed at Calculations \nhttp://play.google.com/store/apps/details?id=" + menu.getPackageName();
	// The shareCompat object is built from the activity and its component name. Its field b is the
	// intent that the code below fills in and finally hands to the chooser.
	i shareCompat = new i(menu, menu.getComponentName());
	shareCompat.b.putExtra("android.intent.extra.TEXT", textToShare);
	shareCompat.b.setType("text/plain");
	shareCompat.c = "Share Via";
	// Each of the d, e and f values is passed to a under the EMAIL, CC or BCC extra key only when
	// it is non-null, and is set to null afterwards so it is not applied twice.
	if (shareCompat.d != null) {
		shareCompat.a("android.intent.extra.EMAIL", shareCompat.d);
		shareCompat.d = null;
	}
	if (shareCompat.e != null) {
		shareCompat.a("android.intent.extra.CC", shareCompat.e);
		shareCompat.e = null;
	}
	if (shareCompat.f != null) {
		shareCompat.a("android.intent.extra.BCC", shareCompat.f);
		shareCompat.f = null;
	}
	// multipleStreams is true only when g holds two or more items, and sendMultiple is true only
	// when b's action is already SEND_MULTIPLE. The two branches below bring the action in line
	// with that count.
	boolean multipleStreams = shareCompat.g != null && shareCompat.g.size() > 1;
	boolean sendMultiple = "android.intent.action.SEND_MULTIPLE".equals(shareCompat.b.getAction());
	// The action is SEND_MULTIPLE but there is at most one item: it is switched to SEND, and the
	// single item, if any, becomes the stream extra; with none, the extra is removed.
	if (!multipleStreams && sendMultiple) {
		shareCompat.b.setAction("android.intent.action.SEND");
		if (shareCompat.g == null || shareCompat.g.isEmpty()) {
			shareCompat.b.removeExtra("android.intent.extra.STREAM");
		} else {
			shareCompat.b.putExtra("android.intent.extra.STREAM", shareCompat.g.get(0));
		}
		shareCompat.g = null;
	}
	// There are several items but the action is not yet SEND_MULTIPLE: it is switched over and the
	// whole list is attached as the stream extra.
	if (multipleStreams && !sendMultiple) {
		shareCompat.b.setAction("android.intent.action.SEND_MULTIPLE");
		if (shareCompat.g == null || shareCompat.g.isEmpty()) {
			shareCompat.b.removeExtra("android.intent.extra.STREAM");
		} else {
			shareCompat.b.putParcelableArrayListExtra("android.intent.extra.STREAM", shareCompat.g);
		}
	}
	// a is used as the context that launches the chooser, with c ("Share Via") as its title.
	shareCompat.a.startActivity(Intent.createChooser(shareCompat.b, shareCompat.c));
    }
    /**
     * Tries the app's store page first, then a second store page, and shows a Toast only if
     * neither VIEW intent finds an activity to handle it.
     */
    public static void openRatingPage(MainMenu menu) {
        Intent rateIntent = new Intent("android.intent.action.VIEW");
        rateIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + menu.getPackageName()));
        // marketFound records whether the first startActivity returned without throwing
        // ActivityNotFoundException; the empty catch leaves it false.
        boolean marketFound = false;
        try {
            menu.startActivity(rateIntent);
            marketFound = true;
        } catch (ActivityNotFoundException e) {
        }
        // The same intent object is reused, with only its data URI replaced before the second
        // attempt.
        if (!marketFound) {
            rateIntent.setData(Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
            try {
                menu.startActivity(rateIntent);
                marketFound = true;
            } catch (ActivityNotFoundException e) {
                marketFound = false;
            }
            // Reached only when both attempts threw, so the user gets feedback instead of a silent
            // no-op.
            if (!marketFound) {
                Toast.makeText(menu, "Could not open Android Google PlayStore, please install the Google play app.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Turns off clicks on the logo and the four action buttons. The two music images are left
     * alone, so sound can still be toggled while a transition runs.
     */
    public final void disableButtons() {
        final ImageView menuLogo = (ImageView) findViewById(R.id.MAIN_MENU_LOGO);
        final ImageView playButton = (ImageView) findViewById(R.id.MAIN_PLAY_BUTTON);
        final ImageView rateButton = (ImageView) findViewById(R.id.MAIN_RATE_BUTTON);
        final ImageView shareButton = (ImageView) findViewById(R.id.MAIN_SHARE_BUTTON);
        final ImageView dualPlayButton = (ImageView) findViewById(R.id.MAIN_DUALPLAY);

        menuLogo.setClickable(false);
	dualPlayButton.setClickable(false);
        playButton.setClickable(false);
        rateButton.setClickable(false);
        shareButton.setClickable(false);
    }
    /**
     * Static counterpart of disableButtons, reversing it for the same five views. It takes the
     * activity as a parameter because it is called from a posted Runnable.
     */
    public static void enableButtons(MainMenu menu) {
        final ImageView menuLogo = (ImageView) menu.findViewById(R.id.MAIN_MENU_LOGO);
        final ImageView playButton = (ImageView) menu.findViewById(R.id.MAIN_PLAY_BUTTON);
        final ImageView rateButton = (ImageView) menu.findViewById(R.id.MAIN_RATE_BUTTON);
        final ImageView shareButton = (ImageView) menu.findViewById(R.id.MAIN_SHARE_BUTTON);
        final ImageView dualPlayButton = (ImageView) menu.findViewById(R.id.MAIN_DUALPLAY);

        menuLogo.setClickable(true);
	dualPlayButton.setClickable(true);
        playButton.setClickable(true);
        rateButton.setClickable(true);
        shareButton.setClickable(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Init
        super.onCreate(savedInstanceState);
        //Fullscreen mode
        if (Build.VERSION.SDK_INT >= 28)
        {
            // On API 28 and later, this lets the layout extend into the display cutout area along
            // the short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // FLAG_FULLSCREEN hides the status bar. The system UI flags on the next line also hide the
        // navigation bar, and the sticky immersive mode lets bars shown by a swipe hide again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.menu_layout);
        final ImageView backgroundScreen = (ImageView) findViewById(R.id.MAIN_COLOR_BACKGROUND);
        // GameState.backgroundColor must be a string Color.parseColor accepts, such as "#RRGGBB";
        // otherwise it throws IllegalArgumentException and onCreate fails.
        backgroundScreen.setBackgroundColor(Color.parseColor(GameState.backgroundColor));
        // Locks the menu to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final ImageView menuLogo = (ImageView) findViewById(R.id.MAIN_MENU_LOGO);
        // The best streak is stored as an int under "idName" and defaults to 0 when missing. It is
        // mirrored into GameState.bestScore.
        SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // The value 0 is the default used on a first launch, so the label then reads "BEST STREAK
        // 0".
        int savedBest = pref.getInt("idName",0);
        GameState.bestScore = savedBest;
        TextView bestStreak = (TextView) findViewById(R.id.textView);
        bestStreak.setText("BEST STREAK " + savedBest);
        final ImageView dualPlayButton = (ImageView) findViewById(R.id.MAIN_DUALPLAY);
        dualPlayButton.setOnClickListener(this);
        // Clears the transition flag one second after creation. onResume runs within that second,
        // so if screenTransition is still 1 at that point, the PLAY request there is skipped.
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GameState.screenTransition = 0;
                }
            }, 1000);
        final ImageView playButton = (ImageView) findViewById(R.id.MAIN_PLAY_BUTTON);
        playButton.setOnClickListener(this);
        final ImageView rateButton = (ImageView) findViewById(R.id.MAIN_RATE_BUTTON);
        rateButton.setOnClickListener(this);
        final ImageView shareButton = (ImageView) findViewById(R.id.MAIN_SHARE_BUTTON);
        shareButton.setOnClickListener(this);
        final ImageView musicOnButton = (ImageView) findViewById(R.id.MAIN_MUSIC_BUTTON_ON);
        musicOnButton.setOnClickListener(this);
        final ImageView musicOffButton = (ImageView) findViewById(R.id.MAIN_MUSIC_BUTTON_OFF);
        musicOffButton.setOnClickListener(this);
        // The music image matches GameState.soundMuted: 0 shows the on image and any other value
        // shows the off image.
        if(GameState.soundMuted == 0) {
            musicOffButton.setVisibility(View.INVISIBLE);
            musicOnButton.setVisibility(View.VISIBLE);
        } else {
            musicOffButton.setVisibility(View.VISIBLE);
            musicOnButton.setVisibility(View.INVISIBLE);
        }
        // All menu buttons start non-clickable. The Runnable posted in onStart makes them
        // clickable after 1000 ms, which keeps an early tap from starting an action.
        dualPlayButton.setClickable(false);
        menuLogo.setClickable(false);
        playButton.setClickable(false);
        rateButton.setClickable(false);
        shareButton.setClickable(false);
	

}

    /**
     * Pauses the background music when the menu leaves the foreground, but only if the music is on
     * and no screen change started from this menu is in progress.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Check music if ON or OFF
        if (GameState.soundMuted == 0) {
            // During a play or dual-play transition this check is false, so the music keeps
            // running into the next screen.
            if (GameState.screenTransition == 0) {
                Intent svcPause = new Intent(this, BackgroundSoundService.class);
                svcPause.setAction("PAUSE");
                startService(svcPause);
            }
        }
    }

    /**
     * Resumes the music under the same two conditions as onPause, so they act as a matched pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Check music if ON or OFF
        if (GameState.soundMuted == 0) {
            if (GameState.screenTransition == 0) {
                Intent svcPlay = new Intent(this, BackgroundSoundService.class);
                svcPlay.setAction("PLAY");
                startService(svcPlay);
            }
        }
    }

    /**
     * Immersive mode can be dropped while another window has focus, for example the share chooser
     * or a store page, so the flags are set again each time focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            View currentView = getWindow().getDecorView();
            currentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Called each time the activity becomes visible, so the one-second delayed enable also runs
     * after returning from the rate or share screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        //Enable buttons after one second
        final Handler handler = new Handler();
        // Uses its own findViewById lookups instead of enableButtons, but makes the same five
        // views clickable.
        handler.postDelayed(new Runnable() {
                public void run() {
                    final ImageView menuLogo = (ImageView) findViewById(R.id.MAIN_MENU_LOGO);
                    final ImageView playButton = (ImageView) findViewById(R.id.MAIN_PLAY_BUTTON);
                    final ImageView rateButton = (ImageView) findViewById(R.id.MAIN_RATE_BUTTON);
                    final ImageView shareButton = (ImageView) findViewById(R.id.MAIN_SHARE_BUTTON);
                    final ImageView dualPlayButton = (ImageView) findViewById(R.id.MAIN_DUALPLAY);
                    dualPlayButton.setClickable(true);
                    menuLogo.setClickable(true);
                    playButton.setClickable(true);
                    rateButton.setClickable(true);
                    shareButton.setClickable(true);
                }
            }, 1000);
    }
	



}
