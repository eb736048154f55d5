/*
 * Runs a two-player true-or-false arithmetic duel on one screen. Each side shows an equation with
 * a proposed result, and the player must answer before a ten-second progress bar empties. newRound
 * writes the op1 side's problem into shared GameState fields, and showOpponentProblem has
 * GameState build the op2 side's. onClick compares each side's shown result with its correct one:
 * a right answer gives that side a new problem and restarts only that side's timer, and a wrong
 * answer calls endRound. Replay and menu either move on at once or, when interstitialAd.a() is
 * true, set a pending flag and leave the move to the callback registered in onCreate.
 */
package com.jallevo.mathtfmyostudioinf;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b.k.h;

import c.c.b.a.a.k;
import c.c.b.a.a.x.b_2;
import c.c.b.a.a.x.c_2;
import core.game.state.GameState;
import core.game.state.LeftTimeoutTask;
import core.game.state.RightTimeoutTask;

import java.util.Random;

/**
 * One onClick switch serves every clickable view, so a new button needs both a
 * setOnClickListener(this) call and a matching case in onClick.
 */
public class DualModeGame extends h implements View.OnClickListener{
    /**
     * Setup order matters. It applies the full-screen window, inflates the layout, fills in both
     * first problems with the tap-to-start labels showing, and only then registers the callback
     * that carries out replayPending and menuPending.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28 and later, content is also laid out into the display cutout on the short
        // edges. Older versions skip this because the field does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        final View decorView = getWindow().getDecorView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These are the same immersive flags that onWindowFocusChanged reapplies, so both places
        // must be changed together.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        setContentView(R.layout.dualmode);

        b.b.k.k.i.y0(this, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
            }
        });
        interstitialAd = new k(this);
        interstitialAd.d("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.b(new c.c.b.a.a.e(new c.c.b.a.a.e.a_2()));
        ImageView backgrounds = (ImageView) findViewById(R.id.MAIN_COLOR_BACKGROUND3);
        // GameState.backgroundColor must be a string that Color.parseColor accepts, such as
        // "#RRGGBB"; any other string throws and stops onCreate.
        backgrounds.setBackgroundColor(Color.parseColor(GameState.backgroundColor));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // While GameState.screenTransition is nonzero, onPause and onResume leave the music alone.
        // Resetting it to 0 one second after creation lets those lifecycle calls control the music
        // again once the entering transition is over.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameState.screenTransition = 0;
            }
        }, 1000);


        ImageView trueop2 = (ImageView) findViewById(R.id.trueop2);
        trueop2.setOnClickListener(this);
        ImageView trueop = (ImageView) findViewById(R.id.trueop1);
        trueop.setOnClickListener(this);
        ImageView falseop2 = (ImageView) findViewById(R.id.falseop2);
        falseop2.setOnClickListener(this);
        ImageView falseop = (ImageView) findViewById(R.id.falseop1);
        falseop.setOnClickListener(this);
        // The answer buttons stay disabled until the start tap, so no blind answer is judged.
        trueop2.setClickable(false); trueop.setClickable(false);
        falseop2.setClickable(false); falseop.setClickable(false);
        TextView operationop2 = (TextView) findViewById(R.id.operationop2);
        operationop2.setOnClickListener(this);
        TextView operationop1 = (TextView) findViewById(R.id.operationop1);
        operationop1.setOnClickListener(this);
        TextView resultop2 = (TextView) findViewById(R.id.resultop2);
        resultop2.setOnClickListener(this);
        TextView resultop1 = (TextView) findViewById(R.id.resultop1);
        resultop1.setOnClickListener(this);

        ImageView replaybutton = (ImageView) findViewById(R.id.ReplayBUTTON);
        replaybutton.setOnClickListener(this);

        ImageView tomenu = (ImageView) findViewById(R.id.TOMENU);
        tomenu.setOnClickListener(this);
        // The menu and sound buttons start hidden, and endRound reveals them when a round is over.
        tomenu.setVisibility(android.view.View.INVISIBLE);

        ImageView soundoff = (ImageView) findViewById(R.id.SOUND_OFF);
        soundoff.setOnClickListener(this);
        soundoff.setVisibility(android.view.View.INVISIBLE);
        ImageView soundon = (ImageView) findViewById(R.id.SOUND_ON);
        soundon.setOnClickListener(this);
        soundon.setVisibility(android.view.View.INVISIBLE);

        // textView2 is the single start control for both players. Its onClick case hides it,
        // enables the answers and starts both countdowns.
        TextView countdownbtnop2 = (TextView) findViewById(R.id.textView2);
        countdownbtnop2.setOnClickListener(this);
        TextView tapup = (TextView) findViewById(R.id.TAP_TO_START1);
        TextView tapdown = (TextView) findViewById(R.id.TAP_TO_START2);
        tapup.setText("TAP TO START");
        tapdown.setText("TAP TO START");

        tapup.setVisibility(android.view.View.VISIBLE);
        tapdown.setVisibility(android.view.View.VISIBLE);
        countdownbtnop2.setVisibility(android.view.View.VISIBLE);

        // The equations stay hidden until start, even though newRound and showOpponentProblem
        // already fill them in below.
        resultop1.setVisibility(android.view.View.INVISIBLE);
        operationop2.setVisibility(android.view.View.INVISIBLE);
        resultop2.setVisibility(android.view.View.INVISIBLE);
        operationop1.setVisibility(android.view.View.INVISIBLE);

        // Both sides get their first problem now, so the text is ready the moment start reveals
        // it. No timer runs until the start tap.
        newRound();
        showOpponentProblem();
        // l() repeats the b(...) call made above, restarts music unless muted, then acts on
        // whichever pending flag is set. Replay is checked first, so if both flags were 1 only the
        // replay runs.
        interstitialAd.c(new c.c.b.a.a.c_2() {
            @Override
            public void l() {
                interstitialAd.b(new c.c.b.a.a.e(new c.c.b.a.a.e.a_2()));

                if (GameState.soundMuted == 0) {
                    startMusic();
                }



                // This duplicates the immediate path in the ReplayBUTTON case. It opens a fresh
                // DualModeGame with a fade and finishes this one, so the new instance starts again
                // from onCreate.
                if (replayPending == 1) {
                    replayPending = 0;


                    GameState.screenTransition = 1;

                    ImageView replaybutton = (ImageView) findViewById(R.id.ReplayBUTTON);
                    TextView tapup = (TextView) findViewById(R.id.TAP_TO_START1);
                    TextView tapdown = (TextView) findViewById(R.id.TAP_TO_START2);
                    ImageView soundoff = (ImageView) findViewById(R.id.SOUND_OFF);
                    soundoff.setVisibility(android.view.View.INVISIBLE);
                    ImageView tomenu = (ImageView) findViewById(R.id.TOMENU);
                    tomenu.setVisibility(android.view.View.INVISIBLE);
                    ImageView soundon = (ImageView) findViewById(R.id.SOUND_ON);
                    soundon.setVisibility(android.view.View.INVISIBLE);
                    replaybutton.setVisibility(android.view.View.INVISIBLE);
                    tapup.setText("TAP TO START");
                    tapdown.setText("TAP TO START");
                    // gameActive and screenTransition are written before startActivity so the next
                    // screen and this one's onPause see the transition state.
                    GameState.gameActive = 0;
                    Intent mainIntent = new Intent(DualModeGame.this, DualModeGame.class);
                    DualModeGame.this.startActivity(mainIntent);
                    DualModeGame.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    DualModeGame.this.finish();
                } else if (menuPending == 1) {
                    menuPending = 0;
                    GameState.screenTransition = 1;
                    GameState.gameActive = 0;
                    Intent mainIntent = new Intent(DualModeGame.this, MainMenu.class);
                    DualModeGame.this.startActivity(mainIntent);
                    DualModeGame.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    DualModeGame.this.finish();
                }
            }
        });

    }
    /**
     * Each time focus returns, the immersive flags are set again right away and once more after
     * one second, so full-screen holds after a dialog or another window closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    final View decorView = getWindow().getDecorView();
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY			);
                }
            }, 1000);
        }

    }

    /**
     * Set up once in onCreate. Its a() result decides whether replay and menu wait for the
     * callback or move on at once.
     */
    public k interstitialAd;
    /**
     * Nothing is posted to this handler in the shown code. endRound and both timer starters still
     * clear it before they act.
     */
    public Handler mainHandler = new Handler();

    /**
     * Each player has a separate handler, so removeCallbacksAndMessages(null) on one cancels only
     * that player's pending timeout. The other countdown keeps running.
     */
    public Handler leftTimerHandler  = new Handler();
    public Handler rightTimerHandler = new Handler();
    public int timeoutResult = 0; // 0 = no timeout, 1 = left timed out, 2 = right timed out


    /**
     * A press on a side's true button counts as correct when that side's shown result equals its
     * correct result. A press on the false button counts as correct when they differ. The winner
     * and loser text goes to TAP_TO_START1 for the op1 side and TAP_TO_START2 for the op2 side.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A correct answer by the op1 player replaces only the left problem and restarts only
            // the left timer. The op2 player's countdown is not touched.
            case R.id.trueop1:
                if (GameState.leftShownResult == GameState.leftCorrectResult) {
                    newRound(); startLeftTimer();
                } else {
                    // endRound runs before the labels are set. With timeoutResult at 0 it returns
                    // without writing text, so the texts set here are the ones shown.
                    endRound();
                    TextView tapplayagainl = (TextView) findViewById(R.id.TAP_TO_START1);
                    TextView tapplayagainr = (TextView) findViewById(R.id.TAP_TO_START2);
                    tapplayagainl.setVisibility(android.view.View.VISIBLE);
                    tapplayagainr.setVisibility(android.view.View.VISIBLE);
                    tapplayagainl.setText("YOU LOSE");
                    tapplayagainr.setText("YOU WIN");
                    ImageView replaybutton = (ImageView) findViewById(R.id.ReplayBUTTON);
                    replaybutton.setOnClickListener(this);
                    replaybutton.setVisibility(android.view.View.VISIBLE);
                    replaybutton.setClickable(true);
                }
                break;

            // For example, 6 + 2 shown as 10 differs from the correct 8, so false is the right
            // answer and play continues. Shown as 8, false loses.
            case R.id.falseop1:
                if (GameState.leftShownResult == GameState.leftCorrectResult) {
                    endRound();
                    TextView tapplayagainl = (TextView) findViewById(R.id.TAP_TO_START1);
                    TextView tapplayagainr = (TextView) findViewById(R.id.TAP_TO_START2);
                    tapplayagainl.setVisibility(android.view.View.VISIBLE);
                    tapplayagainr.setVisibility(android.view.View.VISIBLE);
                    tapplayagainl.setText("YOU LOSE");
                    tapplayagainr.setText("YOU WIN");
                    ImageView replaybutton1 = (ImageView) findViewById(R.id.ReplayBUTTON);
                    replaybutton1.setOnClickListener(this);
                    replaybutton1.setVisibility(android.view.View.VISIBLE);
                    replaybutton1.setClickable(true);
                } else {
                    newRound(); startLeftTimer();
                }
                break;

            // This mirrors the op1 case. showOpponentProblem rebuilds the right-hand problem and
            // startRightTimer resets the op2 countdown.
            case R.id.trueop2:
                if (GameState.rightShownResult == GameState.rightCorrectResult) {
                    showOpponentProblem(); startRightTimer();
                } else {
                    endRound();
                    TextView tapplayagainl = (TextView) findViewById(R.id.TAP_TO_START1);
                    TextView tapplayagainr = (TextView) findViewById(R.id.TAP_TO_START2);
                    tapplayagainl.setVisibility(android.view.View.VISIBLE);
                    tapplayagainr.setVisibility(android.view.View.VISIBLE);
                    tapplayagainl.setText("YOU WIN");
                    tapplayagainr.setText("YOU LOSE");
                }
                break;

            // A false press loses here exactly when the right side's shown result is the correct
            // one.
            case R.id.falseop2:
                if (GameState.rightShownResult == GameState.rightCorrectResult) {
                    endRound();
                    TextView tapplayagainl = (TextView) findViewById(R.id.TAP_TO_START1);
                    TextView tapplayagainr = (TextView) findViewById(R.id.TAP_TO_START2);
                    tapplayagainl.setVisibility(android.view.View.VISIBLE);
                    tapplayagainr.setVisibility(android.view.View.VISIBLE);
                    tapplayagainl.setText("YOU WIN");
                    tapplayagainr.setText("YOU LOSE");
                    ImageView replaybutton3 = (ImageView) findViewById(R.id.ReplayBUTTON);
                    replaybutton3.setOnClickListener(this);
                    replaybutton3.setVisibility(android.view.View.VISIBLE);
                    replaybutton3.setClickable(true);
                } else {
                    showOpponentProblem(); startRightTimer();
                }
                break;

            // Hiding textView2 takes it out of play until the activity is rebuilt. After that, the
            // answer buttons become the only game input.
            case R.id.textView2: {
                TextView operationop = (TextView) findViewById(R.id.operationop2);
                TextView operationop1 = (TextView) findViewById(R.id.operationop1);
                TextView resultop = (TextView) findViewById(R.id.resultop2);
                TextView resultop1 = (TextView) findViewById(R.id.resultop1);
                ProgressBar rightProgressBar = (ProgressBar) findViewById(R.id.mf_progress_barop2);
                ProgressBar leftProgressBar = (ProgressBar) findViewById(R.id.mf_progress_barop1);
                TextView countdownbtnop2 = (TextView) findViewById(R.id.textView2);
                TextView tapup = (TextView) findViewById(R.id.TAP_TO_START1);
                TextView tapdown = (TextView) findViewById(R.id.TAP_TO_START2);
                countdownbtnop2.setVisibility(android.view.View.INVISIBLE);
                tapup.setVisibility(android.view.View.INVISIBLE);
                tapdown.setVisibility(android.view.View.INVISIBLE);
                rightProgressBar.setVisibility(android.view.View.VISIBLE);
                leftProgressBar.setVisibility(android.view.View.VISIBLE);
                operationop.setVisibility(android.view.View.VISIBLE);
                operationop1.setVisibility(android.view.View.VISIBLE);
                resultop.setVisibility(android.view.View.VISIBLE);
                resultop1.setVisibility(android.view.View.VISIBLE);
                findViewById(R.id.trueop2).setClickable(true); findViewById(R.id.trueop1).setClickable(true);
                findViewById(R.id.falseop2).setClickable(true); findViewById(R.id.falseop1).setClickable(true);
                operationop1.setVisibility(android.view.View.VISIBLE);
                operationop.setVisibility(android.view.View.VISIBLE);
                resultop1.setVisibility(android.view.View.VISIBLE);
                resultop.setVisibility(android.view.View.VISIBLE);

                // Reset and restart both timers
                leftTimerHandler.removeCallbacksAndMessages(null);
                // The bar runs from 10000 down to 0 over 10000 ms, one unit per millisecond, which
                // matches the 10-second delay of the timeout posted below.
                ObjectAnimator animationleft = ObjectAnimator.ofInt(
                        (ProgressBar) findViewById(R.id.mf_progress_barop1),
                        "progress", 10000, 0);
                animationleft.setDuration(10000);
                animationleft.start();

                rightTimerHandler.removeCallbacksAndMessages(null);
                ObjectAnimator animationright = ObjectAnimator.ofInt(
                        (ProgressBar) findViewById(R.id.mf_progress_barop2),
                        "progress", 10000, 0);
                animationright.setDuration(10000);
                animationright.start();

                // These timeout tasks get this activity so they can act on it when they fire. A
                // correct answer replaces them: startLeftTimer and startRightTimer clear their
                // handler and post their own runnable.
                leftTimerHandler .postDelayed(new LeftTimeoutTask(this),  10 * 1000);
                rightTimerHandler.postDelayed(new RightTimeoutTask(this), 10 * 1000);
                break;
            }

            // Muting first stops the music, then records soundMuted = 1. It swaps which sound icon
            // is visible and clickable, so only one icon can be pressed at a time.
            case R.id.SOUND_ON: {
                stopMusic();
                GameState.soundMuted = 1;
                ImageView soundon = (ImageView) findViewById(R.id.SOUND_ON);
                ImageView soundoff = (ImageView) findViewById(R.id.SOUND_OFF);
                soundon.setClickable(false);
                soundoff.setClickable(true);
                soundoff.setVisibility(android.view.View.VISIBLE);
                soundon.setVisibility(android.view.View.INVISIBLE);
                break;
            }
            // Unmuting reverses the mute case. soundMuted becomes 0, which also lets onResume and
            // the callback's l() restart music later.
            case R.id.SOUND_OFF: {
                startMusic();
                GameState.soundMuted = 0;
                ImageView soundon = (ImageView) findViewById(R.id.SOUND_ON);
                ImageView soundoff = (ImageView) findViewById(R.id.SOUND_OFF);
                soundon.setClickable(true);
                soundoff.setClickable(false);
                soundoff.setVisibility(android.view.View.INVISIBLE);
                soundon.setVisibility(android.view.View.VISIBLE);
                break;
            }

            // replayPending is set before the check so the callback from onCreate knows to replay.
            // If a() is false, the flag is cleared again and the replay happens here at once.
            case R.id.ReplayBUTTON: {
                replayPending = 1;

                // Music is stopped before f() only when sound is on, and l() restarts it only if
                // soundMuted is still 0.
                if (interstitialAd.a()) {
                    if (GameState.soundMuted == 0) {
                        stopMusic();
                        interstitialAd.f();
                    } else {
                        interstitialAd.f();
                    }
                } else {
                    replayPending = 0;

                    GameState.screenTransition = 1;

                    ImageView replaybutton = (ImageView) findViewById(R.id.ReplayBUTTON);
                    TextView tapup = (TextView) findViewById(R.id.TAP_TO_START1);
                    TextView tapdown = (TextView) findViewById(R.id.TAP_TO_START2);
                    ImageView soundoff = (ImageView) findViewById(R.id.SOUND_OFF);
                    soundoff.setVisibility(android.view.View.INVISIBLE);
                    ImageView tomenu = (ImageView) findViewById(R.id.TOMENU);
                    tomenu.setVisibility(android.view.View.INVISIBLE);
                    ImageView soundon = (ImageView) findViewById(R.id.SOUND_ON);
                    soundon.setVisibility(android.view.View.INVISIBLE);
                    replaybutton.setVisibility(android.view.View.INVISIBLE);
                    tapup.setText("TAP TO START");
                    tapdown.setText("TAP TO START");
                    GameState.gameActive = 0;
                    Intent mainIntent = new Intent(DualModeGame.this, DualModeGame.class);
                    DualModeGame.this.startActivity(mainIntent);
                    DualModeGame.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    DualModeGame.this.finish();
                }
                break;
            }

            // Works like replay, but through menuPending and with MainMenu as the target.
            case R.id.TOMENU: {
                menuPending = 1;

                if (interstitialAd.a()) {
                    if (GameState.soundMuted == 0) {
                        stopMusic();
                        interstitialAd.f();
                    } else {
                        interstitialAd.f();
                    }
                } else {
                    menuPending = 0;
                    GameState.screenTransition = 1;
                    GameState.gameActive = 0;
                    Intent mainIntent = new Intent(DualModeGame.this, MainMenu.class);
                    DualModeGame.this.startActivity(mainIntent);
                    DualModeGame.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    DualModeGame.this.finish();
                }
                break;
            }
        }
    }


    /**
     * Builds the op1 side's problem into GameState and shows it. It also records the operands so
     * the next call avoids repeating them.
     */
    public final void newRound(){
        TextView operationopl = (TextView) findViewById(R.id.operationop1);
        TextView resultopl = (TextView) findViewById(R.id.resultop1);

        // GameState.difficulty picks the operand range. At 5 or less it is 1..3; up to 10 it is
        // 1..5; up to 20 it is 1..10; up to 40 it is 1..15; from 41 it is 1..20. For example,
        // difficulty 15 gives maxOperand 10.
        if(GameState.difficulty > 5){
            if(GameState.difficulty <= 10){
                GameState.maxOperand = 5;
            }else if(GameState.difficulty <= 20){
                GameState.maxOperand = 10;
            }else if(GameState.difficulty <= 40){
                GameState.maxOperand = 15;
            }else if(GameState.difficulty >= 41){
                GameState.maxOperand = 20;
            }
        }else{
            GameState.maxOperand = 3;
        }

        // nextInt(maxOperand) + 1 yields 1..maxOperand. maxOperand must stay positive, or nextInt
        // throws.
        GameState.leftFirstOperand = GameState.random.nextInt(GameState.maxOperand) + 1;

        GameState.leftSecondOperand = GameState.random.nextInt(GameState.maxOperand) + 1;

        // Draws 1 or 2. Mode 1 shows a false result, and any other mode shows the true one.
        GameState.leftAnswerMode = GameState.random.nextInt(2) + 1;
        // An operand equal to the previous round's is bumped by one, so it can reach maxOperand +
        // 1. For example, with maxOperand 3, a repeated 3 becomes 4.
        if(GameState.lastLeftFirstOperand == GameState.leftFirstOperand){
            GameState.leftFirstOperand+=1;
        }
        if(GameState.lastLeftSecondOperand == GameState.leftSecondOperand){
            GameState.leftSecondOperand+=1;
        }
        // The operator comes from a new Random rather than GameState.random, drawn uniformly over
        // GameState.operators.
        int index = new Random().nextInt(GameState.operators.length);
        GameState.leftOperator = GameState.operators[index];


        // The swap keeps the first operand at least as large as the second, so subtraction never
        // shows a negative result. For example, 2 and 7 become 7 - 2 = 5.
        if(GameState.leftSecondOperand > GameState.leftFirstOperand) {
            GameState.swapFirst = GameState.leftSecondOperand;
            GameState.swapSecond = GameState.leftFirstOperand;
            GameState.leftFirstOperand = GameState.swapFirst;
            GameState.leftSecondOperand = GameState.swapSecond;
        }

        // Only "x", "+" and "-" produce a result here. Each test compares String references with
        // ==, so it matches only when the operators array holds these same literals.
        if(GameState.leftOperator  == "x") {
            GameState.leftCorrectResult = GameState.leftFirstOperand * GameState.leftSecondOperand;
        }
        if(GameState.leftOperator  == "+") {
            GameState.leftCorrectResult = GameState.leftFirstOperand + GameState.leftSecondOperand;
        }
        if(GameState.leftOperator  == "-") {
            GameState.leftCorrectResult = GameState.leftFirstOperand - GameState.leftSecondOperand;
        }
        // Mode 1 shows a wrong result slightly above the correct one
        if(GameState.leftAnswerMode  == 1){
            // nextInt(5) + 1 adds 1..5 to the correct result, so the shown value is always wrong
            // in mode 1. For example, 4 × 3 = 12 could be shown as 13 through 17.
            GameState.leftShownResult = GameState.random.nextInt(5) + GameState.leftCorrectResult + 1;
        }
        else{

            GameState.leftShownResult = GameState.leftCorrectResult;}

        GameState.leftFirstText = Integer.toString(GameState.leftFirstOperand);
        GameState.leftSecondText = Integer.toString(GameState.leftSecondOperand);

        // These values feed the repeat check above on the next call. Because they are stored after
        // the bump and the swap, they are the operands as shown.
        GameState.lastLeftFirstOperand = GameState.leftFirstOperand;
        GameState.lastLeftSecondOperand = GameState.leftSecondOperand;

        // Two spaces on each side of the operator match the format showOpponentProblem uses for
        // the op2 side.
        operationopl.setText(GameState.leftFirstText + "  " + GameState.leftOperator + "  " + GameState.leftSecondText);
        resultopl.setText(Integer.toString(GameState.leftShownResult));
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // A countdown still running when the screen closes must not end a game that is gone.
        leftTimerHandler.removeCallbacksAndMessages(null);
        rightTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Music pauses when the app leaves the foreground, but only if sound is on and no screen
     * transition is in progress. This lets music continue across the replay and menu transitions.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (GameState.soundMuted == 0 && GameState.screenTransition == 0) {
            stopMusic();
        }
    }

    /**
     * This is the counterpart of onPause, under the same two conditions.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (GameState.soundMuted == 0 && GameState.screenTransition == 0) {
            startMusic();
        }
    }


    /**
     * This is the single end-of-game path for both wrong answers and timeouts. It cancels every
     * pending timer, locks the answer buttons, hides the problems and bars, and shows replay, menu
     * and the sound icon that matches the current mute state.
     */
    public final void endRound() {
        // Cancel all pending timer callbacks
        mainHandler.removeCallbacksAndMessages(null);
        leftTimerHandler.removeCallbacksAndMessages(null);
        rightTimerHandler.removeCallbacksAndMessages(null);

        ImageView trueop2 = (ImageView) findViewById(R.id.trueop2);
        ImageView trueop1 = (ImageView) findViewById(R.id.trueop1);
        ImageView falseop2 = (ImageView) findViewById(R.id.falseop2);
        ImageView falseop1 = (ImageView) findViewById(R.id.falseop1);
        trueop2.setClickable(false); trueop1.setClickable(false);
        falseop2.setClickable(false); falseop1.setClickable(false);

        TextView operationop2 = (TextView) findViewById(R.id.operationop2);
        TextView operationop1 = (TextView) findViewById(R.id.operationop1);
        TextView resultop2 = (TextView) findViewById(R.id.resultop2);
        TextView resultop1 = (TextView) findViewById(R.id.resultop1);

        ProgressBar progress2 = (ProgressBar) findViewById(R.id.mf_progress_barop2);
        ProgressBar progress1 = (ProgressBar) findViewById(R.id.mf_progress_barop1);
        progress2.setVisibility(View.INVISIBLE);
        progress1.setVisibility(View.INVISIBLE);

        operationop2.setVisibility(View.INVISIBLE);
        operationop1.setVisibility(View.INVISIBLE);
        resultop2.setVisibility(View.INVISIBLE);
        resultop1.setVisibility(View.INVISIBLE);

        mainHandler.removeCallbacksAndMessages(null);

        // The replay button is re-enabled here as well as in the onClick branches, so every ending
        // path leaves it usable.
        ImageView replay = (ImageView) findViewById(R.id.ReplayBUTTON);
        replay.setOnClickListener(this);
        replay.setVisibility(View.VISIBLE);
        replay.setClickable(true);

        ImageView tomenu = (ImageView) findViewById(R.id.TOMENU);
        tomenu.setVisibility(View.VISIBLE);

        // When muted, the SOUND_OFF icon is shown, and pressing it unmutes. When sound is on, the
        // SOUND_ON icon is shown.
        ImageView sndBtn = (ImageView) findViewById(GameState.soundMuted == 1 ? R.id.SOUND_OFF : R.id.SOUND_ON);
        sndBtn.setVisibility(View.VISIBLE);
        sndBtn.setClickable(true);

        // timeoutResult is set to 1 or 2 by the timer runnables just before they call endRound. In
        // that case, endRound writes the timeout message over the side that ran out of time and a
        // win message over the other side.
        if (timeoutResult == 1) {
            TextView tapUp   = (TextView) findViewById(R.id.TAP_TO_START1);
            TextView tapDown = (TextView) findViewById(R.id.TAP_TO_START2);
            replay.setVisibility(View.VISIBLE);
            tapUp.setVisibility(View.VISIBLE);
            tapDown.setVisibility(View.VISIBLE);
            tapUp.setText("TIME RAN OUT!");
            tapDown.setText("YOU WIN");
        } else if (timeoutResult == 2) {
            TextView tapUp   = (TextView) findViewById(R.id.TAP_TO_START1);
            TextView tapDown = (TextView) findViewById(R.id.TAP_TO_START2);
            replay.setVisibility(View.VISIBLE);
            tapUp.setVisibility(View.VISIBLE);
            tapDown.setVisibility(View.VISIBLE);
            tapDown.setText("TIME RAN OUT!");
            tapUp.setText("YOU WIN");
        } else {
            // On a wrong answer, timeoutResult is 0. The method stops here, and the calling
            // onClick case writes the win and lose labels.
            return;
        }

        // The reset happens only after a timeout, so a later endRound call cannot repeat the old
        // timeout message.
        timeoutResult = 0;
    }

    /**
     * Fills the op2 side's problem. The generation happens in GameState.newRightProblem, and the
     * right-hand fields are read back only after that call.
     */
    public final void showOpponentProblem() {
        TextView operationop2 = (TextView) findViewById(R.id.operationop2);
        TextView resultop2 = (TextView) findViewById(R.id.resultop2);
        GameState.newRightProblem();
        operationop2.setText(GameState.rightFirstOperand + "  " + GameState.rightOperator + "  " + GameState.rightSecondOperand);
        resultop2.setText(Integer.toString(GameState.rightShownResult));
    }

    /**
     * Sends the "PLAY" action to BackgroundSoundService through startService. Nothing is bound
     * here, so each call is a separate request.
     */
    public void startMusic() {
        Intent intent = new Intent(this, BackgroundSoundService.class);
        intent.setAction("PLAY");
        startService(intent);
    }

    /**
     * Same as startMusic, but with the "PAUSE" action. Callers check soundMuted themselves before
     * calling this.
     */
    public void stopMusic() {
        Intent intent = new Intent(this, BackgroundSoundService.class);
        intent.setAction("PAUSE");
        startService(intent);
    }

    /**
     * These are set to 1 by the replay and menu buttons when interstitialAd.a() is true. The
     * callback's l() reads them and clears them back to 0 before it moves on.
     */
    public int replayPending = 0;
    public int menuPending   = 0;

    /**
     * Restarts the op1 countdown after a correct answer. Clearing leftTimerHandler drops the
     * earlier timeout, whether that was the start tap's LeftTimeoutTask or a previous call's
     * runnable, so only one ten-second deadline stays pending.
     */
    public final void startLeftTimer() {
        mainHandler.removeCallbacksAndMessages(null);
        leftTimerHandler.removeCallbacksAndMessages(null);

        ObjectAnimator anim = ObjectAnimator.ofInt(
                (ProgressBar)findViewById(R.id.mf_progress_barop1),
                "progress", 10_000, 0
        );
        anim.setDuration(10_000);
        anim.start();

        // If no correct op1 answer arrives within 10 s, this runnable marks a left timeout and
        // ends the game. endRound then clears both handlers, so the right-hand deadline cannot
        // fire afterwards.
        leftTimerHandler.postDelayed(new Runnable() {
            @Override public void run() {
                timeoutResult = 1;   // left timed out => right wins
                endRound();
            }
        }, 10_000);
    }

    /**
     * This is the op2 counterpart of startLeftTimer. It clears and reposts only rightTimerHandler
     * and animates only the op2 progress bar.
     */
    public final void startRightTimer() {
        mainHandler.removeCallbacksAndMessages(null);
        rightTimerHandler.removeCallbacksAndMessages(null);

        ObjectAnimator anim = ObjectAnimator.ofInt(
                (ProgressBar)findViewById(R.id.mf_progress_barop2),
                "progress", 10_000, 0
        );
        anim.setDuration(10_000);
        anim.start();

        // When this fires, timeoutResult 2 makes endRound show the timeout on TAP_TO_START2 and
        // the win on TAP_TO_START1.
        rightTimerHandler.postDelayed(new Runnable() {
            @Override public void run() {
                timeoutResult = 2;   // right timed out => left wins
                endRound();
            }
        }, 10_000);
    }

}
