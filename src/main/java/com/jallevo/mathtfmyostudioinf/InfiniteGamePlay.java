package com.jallevo.mathtfmyostudioinf;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b.k.h;

import c.c.b.a.a.e;
import c.c.b.a.a.k;
import c.c.b.a.a.x.c_2;

import core.game.state.GameState;

import com.google.android.gms.ads.AdView;

/*
 *  This Activity is setting a game which is in infinite mode.
 *  We are presenting to the player an equation with result and his task
 *  is to decide whether the equation is true or false.
*/
public class InfiniteGamePlay extends h implements View.OnClickListener {

    // GameState holds the shared state of the game and generates the questions

    // We must have handler because in this game we are using timer
    public Handler handler = new Handler();

    public k interstitialAd;
    public AdView adView;

    public int restartRequested = 0;
    public int menuRequested = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //-------- This is for full screen for mobile on android 9 or higher ----
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On API 28 and later, this lets the layout extend into the display cutout along the
            // short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        //--------------------------------------------------------------------------
        setContentView( R.layout.infinigame_layout);

        // Initialize the Mobile Ads SDK.
        b.b.k.k.i.y0(this, new c_2() {
            @Override
            public void a(c.c.b.a.a.x.b_2 initializationStatus) {
            }
        });

        interstitialAd = new k(this);
        interstitialAd.d("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.b(new e(new e.a_2()));

        adView = findViewById(R.id.adView);
        e adRequest = new e(new e.a_2());
        adView.a(adRequest);

        // Get imagView displaying background color
        ImageView mainColorBackground = findViewById(R.id.MAIN_COLOR_BACKGROUND2);
        mainColorBackground.setBackgroundColor(Color.parseColor(GameState.backgroundColor));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set clickable 2 images which are delibarately set on the top and on the bottom of the image,
        // because we would like to minimize the possibility to hit the wrong area

        // ImageView OK
        ImageView touchOK = findViewById(R.id.imageView);
        touchOK.setOnClickListener(this);

        // ImageView Wrong
        ImageView touchWrong = findViewById(R.id.imageView2);
        touchWrong.setOnClickListener(this);

        //Get the textView infiniteStreaksNumber for streaks number
        TextView infiniteStreaksNumber = findViewById(R.id.INFINITE_STREAKS_NUMBER);
        // Get the textView operationNumber for displaying operation
        TextView operationNumber = findViewById(R.id.INFINITE_OPERATION_NUMBER);
        // Get the textView resultNumber for displaying result
        TextView resultNumber = findViewById(R.id.INFINITE_RESULT_NUMBER);
        //Getthe textView tapToStart
        TextView tapToStart = findViewById(R.id.INFINITE_TAP_TO_START);
        tapToStart.setOnClickListener(this);

        //Set visibility of textview with operation and result on the INVISIBLE
        // These 2 textview are visible durring the game and they are invisible when the game is over
        // or the game is restarted
        operationNumber.setVisibility(View.INVISIBLE);
        resultNumber.setVisibility(View.INVISIBLE);

        //Set ImageView OK and Wrong this is clicable
        touchOK.setClickable(false);
        // The answer images stay disabled until tap to start enables them, so no answer can count
        // before the timer runs.
        touchWrong.setClickable(false);

        //Set textView tapTo Start Clickable
        tapToStart.setClickable(false);

        //Put the value of infinite streaks number
        infiniteStreaksNumber.setText(Integer.toString(GameState.currentStreak));

        // Following method will set arithmetic question in the game
        updateQuestion();

        // Clear the activity switch flag once this screen has settled
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While screenTransition is 1, onPause and onResume leave the sound service
                // alone, so the music is not paused and restarted during a screen change.
                GameState.screenTransition = 0;
            }
        }, 1000);

        interstitialAd.c(new c.c.b.a.a.c_2() {
            @Override
            public void l() {
                // Load the next ad and continue with the requested action after the ad is closed
                interstitialAd.b(new e(new e.a_2()));

                // This restarts the sound that pauseSound stopped before f() was called, and only
                // when sound is not muted.
                if (GameState.soundMuted == 0) {
                    //Start a sound service
                    startService(new Intent(InfiniteGamePlay.this, BackgroundSoundService.class).setAction("PLAY"));
                }
                // Only one request is acted on, and restart is checked before the menu; each flag
                // is cleared before it is used.
                if(restartRequested == 1){
                    restartRequested = 0;
                    // Set before starting the next screen so this screen's onPause does not pause
                    // the sound on the way out.
                    GameState.screenTransition = 1;
                    // GameState is shared between screens, and the new screen shows
                    // GameState.currentStreak on creation, so it must be 0 first.
                    GameState.currentStreak = 0;
                    Intent intent = new Intent(InfiniteGamePlay.this, InfiniteGamePlay.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
                else if(menuRequested == 1){
                    menuRequested = 0;
                    GameState.screenTransition = 1;
                    GameState.currentStreak = 0;
                    Intent intent = new Intent(InfiniteGamePlay.this, MainMenu.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    finish();
                }

            }
        });
        adView.setAdListener(new c.c.b.a.a.c_2() {
            @Override
            public void z() {
                // adView is shown only from this listener callback.
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sound restarts on resume only when it is not muted and no screen change is in
        // progress.
        if (GameState.soundMuted == 0 && GameState.screenTransition == 0) {
            //Start a sound service
            startService(new Intent(this, BackgroundSoundService.class).setAction("PLAY"));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
            // A separate Handler is used so that removeCallbacksAndMessages on the handler field,
            // called from startTimer and showResult, cannot cancel this re-hide.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The full-screen flags are applied again 1 second after focus returns, as
                    // well as at once.
                    getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
                }
            }, 1000);
        }
    }// end of method



    /*
        Display result of the game
         In this activity we are displaying final screen
         It is required to hide all numbers during the game and
         set button and text textView for displaying result
         end of the game
    */
    public final void showResult() {
        //Get the imageView half screen
        ImageView touchOK = findViewById(R.id.imageView);
        ImageView touchWrong = findViewById(R.id.imageView2);
        //Get the textView infiniteStreaksNumber for streaks number
        TextView infiniteStreaksNumber = findViewById(R.id.INFINITE_STREAKS_NUMBER);
        // Get the first textview  operationNumber for displaying operation
        TextView operationNumber = findViewById(R.id.INFINITE_OPERATION_NUMBER);
        // Get the second textview  resultNumber for displaying result
        TextView resultNumber = findViewById(R.id.INFINITE_RESULT_NUMBER);

        ProgressBar progressBar = findViewById(R.id.mf_progress_bar);

        touchOK.setVisibility(View.INVISIBLE);
        touchWrong.setVisibility(View.INVISIBLE);
        infiniteStreaksNumber.setVisibility(View.INVISIBLE);
        operationNumber.setVisibility(View.INVISIBLE);
        resultNumber.setVisibility(View.INVISIBLE);
        // Everything used during play is hidden before the final screen is shown.
        progressBar.setVisibility(View.INVISIBLE);

        // Clear the task of the handler - timer
        handler.removeCallbacksAndMessages(null);

        //Display final screen that consist of Game Message ("GAME OVER" / "NEW RECORD")
        //,Best score, button for repeating the game and button for going back to main menu
        TextView gameMessage = findViewById(R.id.INFINITE_GAME_MESSAGE_GAME_COMPLETE);
        TextView bestScore = findViewById(R.id.INFINITE_GAME_BESTSCORE);
        TextView yourScore = findViewById(R.id.INFINITE_GAME_YOURSCORE);

        ImageView repeatButton = findViewById(R.id.INFINITE_GAME_REPEATBUTTON);
        repeatButton.setOnClickListener(this);

        ImageView toMainMenu = findViewById(R.id.INFINITE_GAME_TO_MAIN_MENU);
        toMainMenu.setOnClickListener(this);

        ImageView scoreboard = findViewById(R.id.INFINITE_GAME_SCOREBOARD);
        scoreboard.setOnClickListener(this);

        // The comparison is strict, so equalling the best score shows GAME OVER and saves nothing.
        if (GameState.currentStreak > GameState.bestScore) {
            // If player get new record we need to save that record in shared preferences
            GameState.bestScore = GameState.currentStreak;
            SharedPreferences mySharPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            SharedPreferences.Editor myEditor = mySharPref.edit();
            //------------
            myEditor.putString("name", "Player");
            // The best score is stored under key "idName" in "MyPrefsFile"; anything that reads it
            // must use the same file and key.
            myEditor.putInt("idName", GameState.bestScore);
            //------------------
            myEditor.apply();

            gameMessage.setText("NEW RECORD");
            bestScore.setText("Best score: " + Integer.toString(GameState.bestScore));
        } else {
            // If player did not get new record display final screen - Game Over
            gameMessage.setText("GAME OVER");
            bestScore.setText("Best score: " + Integer.toString(GameState.bestScore));
            yourScore.setText("Your score: " + Integer.toString(GameState.currentStreak));
        }
        gameMessage.setVisibility(View.VISIBLE);
        bestScore.setVisibility(View.VISIBLE);
        yourScore.setVisibility(View.VISIBLE);

        repeatButton.setVisibility(View.VISIBLE);
        toMainMenu.setVisibility(View.VISIBLE);
        scoreboard.setVisibility(View.VISIBLE);
    }

    /*
        When user does not manage to beat game in the game time we need to finish this round

    */
    public static void finishRound(InfiniteGamePlay infiniteGamePlay) {
        // The timeout Runnables call this with the activity captured as infiniteGamePlay.
        infiniteGamePlay.showResult();
    }

    @Override
    public void onClick(View v) {
        // Preventing multiple clicks, using threshold of 500 ms

        if (SystemClock.elapsedRealtime() - GameState.lastClickTime < 500) {
            return;
        }
        GameState.lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            //User pressed tap to begin
            case R.id.INFINITE_TAP_TO_START: {
                TextView tapToStart = findViewById(R.id.INFINITE_TAP_TO_START);
                //Get the textView operationNumber for displaying operation
                TextView operationNumber = findViewById(R.id.INFINITE_OPERATION_NUMBER);
                // Get the second textview  resultNumber for displaying result
                TextView resultNumber = findViewById(R.id.INFINITE_RESULT_NUMBER);
                ImageView touchOK = findViewById(R.id.imageView);
                ImageView touchWrong = findViewById(R.id.imageView2);

                operationNumber.setVisibility(View.VISIBLE);
                resultNumber.setVisibility(View.VISIBLE);
                tapToStart.setVisibility(View.INVISIBLE);
                touchOK.setClickable(true);
                touchWrong.setClickable(true);

                final InfiniteGamePlay infiniteGamePlay = this;
                // This timeout is replaced almost at once, because startTimer below clears all
                // callbacks on handler and posts its own.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Game end unsuccessfully
                        finishRound(infiniteGamePlay);
                    }
                }, 10000); //10000 means that we have 10 seconds to answer currect question

                startTimer();

            }
            break;
            //Clicked correct equsation
            case R.id.imageView:
                //Get the textView infiniteStreaksNumber for streaks number
                TextView infiniteStreaksNumber = findViewById(R.id.INFINITE_STREAKS_NUMBER);
                // The OK image wins when the shown result equals the correct one; imageView2 below
                // uses the opposite test.
                if (GameState.shownResult == GameState.correctResult) {
                    //Increment Streaks number
                    // The streak goes up by exactly one for each correct answer.
                    GameState.currentStreak = GameState.currentStreak + 1;
                    infiniteStreaksNumber.setText(Integer.toString(GameState.currentStreak));
                    // The new question must be generated before startTimer so that the fresh 10
                    // seconds apply to it.
                    updateQuestion();
                    startTimer();
                } else {
                    //Game end unsuccessfully
                    showResult();
                }

                break;
            //Clicked wrong equsation
            case R.id.imageView2:

                TextView infiniteStreaksNumberWrong = findViewById(R.id.INFINITE_STREAKS_NUMBER);
                if (GameState.shownResult == GameState.correctResult) {
                    //Game end unsuccessfully
                    showResult();
                } else {
                    GameState.currentStreak = GameState.currentStreak + 1;
                    infiniteStreaksNumberWrong.setText(Integer.toString(GameState.currentStreak));
                    updateQuestion();
                    startTimer();
                }
                break;
            //User pressed button for going to main menu
            case R.id.INFINITE_GAME_TO_MAIN_MENU:

                menuRequested = 1;
                // When this check passes, navigation is left to the listener set in onCreate,
                // which reads menuRequested; otherwise the screen changes at once and the flag is
                // cleared.
                if (interstitialAd.a()) {
                    // Sound is paused only when it is playing, that is, when soundMuted is 0.
                    if (GameState.soundMuted == 0) {
                        pauseSound();
                        interstitialAd.f();
                    }
                    else{
                        interstitialAd.f();
                    }
                } else {
                    menuRequested = 0;
                    GameState.screenTransition = 1;
                    GameState.currentStreak = 0;
                    Intent intent = new Intent(this, MainMenu.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    finish();
                }
                break;
            //User pressed button for repeating the game
            case R.id.INFINITE_GAME_REPEATBUTTON:
                restartRequested = 1;
                // Same pattern as the menu button, with restartRequested read by the listener set
                // in onCreate.
                if (interstitialAd.a()) {
                    if (GameState.soundMuted == 0) {
                        pauseSound();
                        interstitialAd.f();
                    }
                    else{
                        interstitialAd.f();
                    }
                } else {
                    restartRequested = 0;
                    GameState.screenTransition = 1;
                    GameState.currentStreak = 0;
                    Intent intent = new Intent(this, InfiniteGamePlay.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
                break;
            default:
                break;

        }

    }//end of OnClik method

    @Override
    public void onPause() {
        super.onPause();
        ///Pause a sound service
        if (GameState.soundMuted == 0 && GameState.screenTransition == 0) {
            // The sound is not paused while screenTransition is 1, so it keeps playing across the
            // screen change.
            pauseSound();

        }
    }

    @Override
    public void onDestroy() {
        // A round still running when the screen closes must not end, and save a score, after it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //method is activated when activity is starting (OnStartActivity) or/and (OnRestart)
    @Override
    public void onStart() {
        super.onStart();
        //Put a delay of 200 miliseconds before set textView TAP TO START Clicable
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView tapToStart = findViewById(R.id.INFINITE_TAP_TO_START);
                // Tap to start becomes clickable only 200 ms after onStart; onCreate leaves it
                // disabled until then.
                tapToStart.setClickable(true);
            }
        }, 200);

    }

    /*
    This is helpful method that set Arithmetic problem
    */
    public void updateQuestion() {

        // Get the first textview  operationNumber for displaying operation
        TextView operationNumber = findViewById(R.id.INFINITE_OPERATION_NUMBER);
        // Dynamic change of textview
        // Get the second textview  resultNumber for displaying result
        TextView resultNumber = findViewById(R.id.INFINITE_RESULT_NUMBER);
        // This must run before the fields below are read, because it sets operandA, operator,
        // operandB and shownResult.
        GameState.generateQuestion();

        // Updating the arithmetic equation from GameState.operandA, operator, operandB
        String space = "  ";
        // Two spaces on each side of the operator, so operandA 7, operator + and operandB 5 show
        // as "7  +  5".
        operationNumber.setText(GameState.operandA + space + GameState.operator + space + GameState.operandB);

        //Updating result
        resultNumber.setText(Integer.toString(GameState.shownResult));

    }

    // Pause the background sound service
    public void pauseSound(){
            Intent intent = new Intent(this, BackgroundSoundService.class);
            intent.setAction("PAUSE");
            startService(intent); }



    //Main timer method
    public final void startTimer() {
        //ProgressBar
        handler.removeCallbacksAndMessages(null);
        ProgressBar mProgressBar;
        mProgressBar = findViewById(R.id.mf_progress_bar);
        // The animation's 10000 ms duration must match the 10000 ms timeout below, so that the bar
        // reaches 0 when the round ends; change both together.
        ObjectAnimator animation = ObjectAnimator.ofInt(mProgressBar, "progress",
                10000, 0);
        animation.setDuration(10000); //10000 in milliseconds (10 seconds)
        animation.start();
        final InfiniteGamePlay infiniteGamePlay = this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Game end unsuccessfully
                finishRound(infiniteGamePlay);
            }
        }, 10000); //10000 means that we have 10 seconds to answer currect question
    }

}//End of InfiniteGamePlay class
