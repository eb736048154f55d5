package com.jallevo.mathtfmyostudioinf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import core.game.state.GameState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Drives the app as a player does: from the launcher, by taps, with time let pass. */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {
    protected Application app;

    /** The shared state as a new process starts with it; frames wait for the clock, as on a device. */
    @Before
    public void newProcess() {
        app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        GameState.soundMuted = 0;
        GameState.screenTransition = 0;
        GameState.lastClickTime = 0;
        GameState.bestScore = 0;
        GameState.currentStreak = 0;
    }

    /** Opens the app from its launcher entry. */
    protected ActivityController<MainMenu> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class, intent).setup();
        idle(1000);
        return menu;
    }

    /** Opens the screen that the given one started, and lets the given one go. */
    protected <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> screen) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(from.get().isFinishing());
        from.pause();
        ActivityController<T> next = Robolectric.buildActivity(screen, intent).setup();
        from.stop().destroy();
        return next;
    }

    /** Menu, Play or Dual, and the screen it opens. */
    protected <T extends Activity> ActivityController<T> play(int button, Class<T> screen) {
        ActivityController<MainMenu> menu = launch();
        tap(menu.get(), button);
        idle(2100);
        return follow(menu, screen);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap, past the 500 ms tap guard, on a view that is shown and clickable. */
    protected void tap(Activity screen, int id) {
        idle(600);
        View view = screen.findViewById(id);
        assertTrue(view.isShown() && view.isClickable());
        view.performClick();
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The actions sent to the music service since the last call. */
    protected List<String> music() {
        List<String> actions = new ArrayList<>();
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(BackgroundSoundService.class.getName(), sent.getComponent().getClassName());
            actions.add(sent.getAction());
        }
        return actions;
    }
}
