/*
 * Plays dual mode from the menu. Both answer pairs stay inactive until the start tap, and each
 * player has 10 seconds that only their own right answer restarts. A timeout or a wrong answer
 * ends the game, with a result text on each half. The end screen's sound, menu and replay buttons
 * are checked too. The upper player's problem is held in GameState's left fields and the lower
 * player's in its right ones.
 */
package com.jallevo.mathtfmyostudioinf;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import core.game.state.GameState;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class DualModeGameTest extends Player {

    /**
     * Opens dual mode and taps the start text, so both timers run from the end of that tap's 600
     * ms idle.
     */
    private DualModeGame started() {
        DualModeGame game = play(R.id.MAIN_DUALPLAY, DualModeGame.class).get();
        tap(game, R.id.textView2);
        return game;
    }

    /**
     * The correct upper button is the true one when the shown result equals the correct one, and
     * the false one otherwise.
     */
    private int upperRight() {
        return GameState.leftShownResult == GameState.leftCorrectResult ? R.id.trueop1 : R.id.falseop1;
    }

    private int lowerRight() {
        return GameState.rightShownResult == GameState.rightCorrectResult ? R.id.trueop2 : R.id.falseop2;
    }

    /**
     * The end screen puts each half's outcome in its start text, hides both problems and shows the
     * replay and menu buttons.
     */
    private void assertEnd(DualModeGame game, String upper, String lower) {
        assertEquals(upper, text(game, R.id.TAP_TO_START1));
        assertEquals(lower, text(game, R.id.TAP_TO_START2));
        assertFalse(shown(game, R.id.operationop1) || shown(game, R.id.operationop2));
        assertTrue(shown(game, R.id.ReplayBUTTON) && shown(game, R.id.TOMENU));
    }

    @Test
    public void answersWaitForTheStartTapThatShowsBothProblemsAndTheUpperTimeoutEndsTheGame() {
        DualModeGame game = play(R.id.MAIN_DUALPLAY, DualModeGame.class).get();
        for (int answer : new int[] {R.id.trueop1, R.id.falseop1, R.id.trueop2, R.id.falseop2}) {
            assertFalse(game.findViewById(answer).isClickable());
        }
        tap(game, R.id.textView2);
        assertFalse(shown(game, R.id.textView2) || shown(game, R.id.TAP_TO_START1) || shown(game, R.id.TAP_TO_START2));
        assertTrue(shown(game, R.id.mf_progress_barop1) && shown(game, R.id.mf_progress_barop2));
        assertEquals(GameState.leftFirstText + "  " + GameState.leftOperator + "  " + GameState.leftSecondText,
                text(game, R.id.operationop1));
        assertEquals(Integer.toString(GameState.leftShownResult), text(game, R.id.resultop1));
        assertEquals(GameState.rightFirstOperand + "  " + GameState.rightOperator + "  " + GameState.rightSecondOperand,
                text(game, R.id.operationop2));
        assertEquals(Integer.toString(GameState.rightShownResult), text(game, R.id.resultop2));
        // At 9 900 ms the upper problem is still up. The next 100 ms reach 10 s for both timers,
        // and the expected texts show that the upper player's timeout decides the game.
        idle(9900);
        assertTrue(shown(game, R.id.operationop1));
        idle(100);
        assertEnd(game, "TIME RAN OUT!", "YOU WIN");
        assertTrue(shown(game, R.id.SOUND_ON));
    }

    @Test
    public void eachPlayersRightAnswerRestartsOnlyTheirOwnTimer() {
        DualModeGame game = started();
        // The tap idles 600 ms first, so the answer lands at 5 600 ms. After 4 400 ms more, the
        // lower timer reaches 10 000 ms, while the restarted upper timer has run only 4 400 ms, so
        // the lower player times out.
        idle(5000);
        tap(game, upperRight());
        assertEquals(Integer.toString(GameState.leftShownResult), text(game, R.id.resultop1));
        idle(4400);
        assertEnd(game, "YOU WIN", "TIME RAN OUT!");

        game = started();
        idle(5000);
        tap(game, lowerRight());
        assertEquals(Integer.toString(GameState.rightShownResult), text(game, R.id.resultop2));
        idle(4400);
        assertEnd(game, "TIME RAN OUT!", "YOU WIN");
    }

    @Test
    public void aWrongAnswerLosesTheGameForThatPlayer() {
        DualModeGame game = started();
        // Taps the other button of the upper pair, which is always the wrong one. The game ends at
        // once, with no idle needed.
        tap(game, upperRight() == R.id.trueop1 ? R.id.falseop1 : R.id.trueop1);
        assertEnd(game, "YOU LOSE", "YOU WIN");

        game = started();
        tap(game, lowerRight() == R.id.trueop2 ? R.id.falseop2 : R.id.trueop2);
        assertEnd(game, "YOU WIN", "YOU LOSE");
    }

    @Test
    public void theEndScreenSoundButtonMutesAndUnmutesAndTheMenuKeepsIt() {
        ActivityController<DualModeGame> game = play(R.id.MAIN_DUALPLAY, DualModeGame.class);
        tap(game.get(), R.id.textView2);
        // Ten seconds without an answer bring up the end screen with its sound button, and music()
        // drains the PLAY sent earlier, so later checks see only new actions.
        idle(10000);
        music();
        tap(game.get(), R.id.SOUND_ON);
        assertEquals(asList("PAUSE"), music());
        assertTrue(shown(game.get(), R.id.SOUND_OFF));
        assertFalse(shown(game.get(), R.id.SOUND_ON));
        tap(game.get(), R.id.SOUND_OFF);
        assertEquals(asList("PLAY"), music());
        assertTrue(shown(game.get(), R.id.SOUND_ON));
        tap(game.get(), R.id.SOUND_ON);
        tap(game.get(), R.id.TOMENU);
        // idle(0) runs the tasks already due on the main looper before follow() reads the started
        // intent. The menu's off button then shows that the mute mark survived the screen change.
        idle(0);
        MainMenu menu = follow(game, MainMenu.class).get();
        assertTrue(shown(menu, R.id.MAIN_MUSIC_BUTTON_OFF));
    }

    @Test
    public void replayShowsTheAdThenStartsANewDualGame() {
        ActivityController<DualModeGame> game = play(R.id.MAIN_DUALPLAY, DualModeGame.class);
        tap(game.get(), R.id.textView2);
        idle(10000);
        music();
        tap(game.get(), R.id.ReplayBUTTON);
        idle(0);
        // Replay sends PAUSE and then PLAY, and the new dual screen sends no further action during
        // its setup.
        assertEquals(asList("PAUSE", "PLAY"), music());
        DualModeGame next = follow(game, DualModeGame.class).get();
        assertEquals("TAP TO START", text(next, R.id.TAP_TO_START1));
        assertTrue(shown(next, R.id.textView2));
        assertFalse(shown(next, R.id.ReplayBUTTON));
        assertEquals(asList(), music());
    }
}
