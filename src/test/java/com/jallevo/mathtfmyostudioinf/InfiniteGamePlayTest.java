/*
 * Plays infinite mode from the menu. The start tap reveals a question drawn into GameState, and 10
 * seconds without an answer end the game. Each right answer raises the streak and restarts the
 * timer, and a wrong one ends the game. The end screen compares the streak with the best score
 * saved in MyPrefsFile under idName.
 */
package com.jallevo.mathtfmyostudioinf;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import core.game.state.GameState;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class InfiniteGamePlayTest extends Player {

    /**
     * imageView acts as the true button and imageView2 as the false one, so the right one depends
     * on whether the shown result equals the correct one.
     */
    private int right() {
        return GameState.shownResult == GameState.correctResult ? R.id.imageView : R.id.imageView2;
    }

    private int wrong() {
        return right() == R.id.imageView ? R.id.imageView2 : R.id.imageView;
    }

    @Test
    public void tapToStartShowsTheQuestionAndTenSecondsWithoutAnAnswerEndTheGame() {
        InfiniteGamePlay game = play(R.id.MAIN_PLAY_BUTTON, InfiniteGamePlay.class).get();
        assertFalse(shown(game, R.id.INFINITE_OPERATION_NUMBER));
        tap(game, R.id.INFINITE_TAP_TO_START);
        assertTrue(shown(game, R.id.INFINITE_OPERATION_NUMBER) && shown(game, R.id.INFINITE_RESULT_NUMBER));
        assertEquals(GameState.operandA + "  " + GameState.operator + "  " + GameState.operandB,
                text(game, R.id.INFINITE_OPERATION_NUMBER));
        assertEquals(Integer.toString(GameState.shownResult), text(game, R.id.INFINITE_RESULT_NUMBER));
        assertTrue(game.findViewById(R.id.imageView).isClickable() && game.findViewById(R.id.imageView2).isClickable());
        // Two 2 500 ms idles reach the 5 s midpoint, where the bar's progress must lie strictly
        // between 0 and 10 000. Then 4 900 ms more stay short of the limit, and the last 100 ms
        // reach 10 s.
        idle(2500);
        idle(2500);
        int progress = ((ProgressBar) game.findViewById(R.id.mf_progress_bar)).getProgress();
        assertTrue(progress > 0 && progress < 10000);
        idle(4900);
        assertFalse(shown(game, R.id.INFINITE_GAME_MESSAGE_GAME_COMPLETE));
        idle(100);
        assertTrue(shown(game, R.id.INFINITE_GAME_MESSAGE_GAME_COMPLETE));
    }

    @Test
    public void aRightAnswerCountsAndRestartsTheTimerAndAWrongOneEndsTheGame() {
        InfiniteGamePlay game = play(R.id.MAIN_PLAY_BUTTON, InfiniteGamePlay.class).get();
        tap(game, R.id.INFINITE_TAP_TO_START);
        // With the tap's 600 ms idle, the answer lands at 9 600 ms, just inside the limit.
        idle(9000);
        tap(game, right());
        assertEquals("1", text(game, R.id.INFINITE_STREAKS_NUMBER));
        assertEquals(Integer.toString(GameState.shownResult), text(game, R.id.INFINITE_RESULT_NUMBER));
        // This click comes without an idle, within 500 ms of the accepted tap, so the guard drops
        // it and the streak stays 1.
        game.findViewById(right()).performClick();
        assertEquals("1", text(game, R.id.INFINITE_STREAKS_NUMBER));
        // Nine seconds after the restarted timer began, the game is still on; the next tap's idle
        // brings that to 9 600 ms.
        idle(9000);
        assertFalse(shown(game, R.id.INFINITE_GAME_MESSAGE_GAME_COMPLETE));
        tap(game, right());
        assertEquals("2", text(game, R.id.INFINITE_STREAKS_NUMBER));
        // A wrong answer with a streak of 2, above the starting best of 0, ends the game with NEW
        // RECORD and hides the answer buttons.
        tap(game, wrong());
        assertEquals("NEW RECORD", text(game, R.id.INFINITE_GAME_MESSAGE_GAME_COMPLETE));
        assertFalse(shown(game, R.id.imageView));
    }

    @Test
    public void aNewRecordIsSavedAndShownOnTheMenu() {
        ActivityController<InfiniteGamePlay> game = play(R.id.MAIN_PLAY_BUTTON, InfiniteGamePlay.class);
        tap(game.get(), R.id.INFINITE_TAP_TO_START);
        tap(game.get(), right());
        tap(game.get(), wrong());
        assertEquals("NEW RECORD", text(game.get(), R.id.INFINITE_GAME_MESSAGE_GAME_COMPLETE));
        assertEquals("Best score: 1", text(game.get(), R.id.INFINITE_GAME_BESTSCORE));
        tap(game.get(), R.id.INFINITE_GAME_TO_MAIN_MENU);
        idle(0);
        MainMenu menu = follow(game, MainMenu.class).get();
        assertEquals("BEST STREAK 1", text(menu, R.id.textView));
    }

    @Test
    public void aStreakBelowTheSavedBestIsGameOver() {
        // commit() writes synchronously, so a best of 5 is saved before the menu opens. A final
        // streak of 1 is below it, so the screen says GAME OVER and the saved value stays 5.
        app.getSharedPreferences("MyPrefsFile", 0).edit().putInt("idName", 5).commit();
        InfiniteGamePlay game = play(R.id.MAIN_PLAY_BUTTON, InfiniteGamePlay.class).get();
        tap(game, R.id.INFINITE_TAP_TO_START);
        tap(game, right());
        tap(game, wrong());
        assertEquals("GAME OVER", text(game, R.id.INFINITE_GAME_MESSAGE_GAME_COMPLETE));
        assertEquals("Best score: 5", text(game, R.id.INFINITE_GAME_BESTSCORE));
        assertEquals("Your score: 1", text(game, R.id.INFINITE_GAME_YOURSCORE));
        assertEquals(5, app.getSharedPreferences("MyPrefsFile", 0).getInt("idName", 0));
    }

    @Test
    public void repeatShowsTheAdThenStartsANewGameAtStreakZero() {
        ActivityController<InfiniteGamePlay> game = play(R.id.MAIN_PLAY_BUTTON, InfiniteGamePlay.class);
        tap(game.get(), R.id.INFINITE_TAP_TO_START);
        tap(game.get(), right());
        tap(game.get(), wrong());
        // Drains the earlier music actions. The repeat tap sends PAUSE at once, PLAY comes only
        // after due tasks run, and the new game starts at streak 0 with no further action.
        music();
        tap(game.get(), R.id.INFINITE_GAME_REPEATBUTTON);
        assertEquals(asList("PAUSE"), music());
        idle(0);
        assertEquals(asList("PLAY"), music());
        InfiniteGamePlay next = follow(game, InfiniteGamePlay.class).get();
        assertEquals("0", text(next, R.id.INFINITE_STREAKS_NUMBER));
        assertTrue(shown(next, R.id.INFINITE_TAP_TO_START));
        assertEquals(asList(), music());
    }

    @Test
    public void theBannerShowsOnceLoaded() {
        InfiniteGamePlay game = play(R.id.MAIN_PLAY_BUTTON, InfiniteGamePlay.class).get();
        assertTrue(shown(game, R.id.adView));
    }
}
