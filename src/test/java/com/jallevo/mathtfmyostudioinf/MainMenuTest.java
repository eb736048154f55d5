/*
 * Opens the main menu from the launcher intent, where it loads the saved best streak, goes
 * fullscreen in portrait, starts the music and keeps the play button unclickable for its first
 * second. The remaining tests cover the play and dual buttons with their pressed images and
 * delayed start, and the rate button's chain of fallbacks. They also cover the share chooser, the
 * music toggle across screens, the 500 ms tap guard, and pausing and resuming the music with the
 * screen.
 */
package com.jallevo.mathtfmyostudioinf;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.ImageView;

import core.game.state.GameState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainMenuTest extends Player {

    @Test
    public void launcherOpensTheMenuWithTheSavedBestAndMusic() {
        app.getSharedPreferences("MyPrefsFile", 0).edit().putInt("idName", 7).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class, intent).setup();
        MainMenu menu = controller.get();
        assertEquals("BEST STREAK 7", text(menu, R.id.textView));
        assertEquals(7, GameState.bestScore);
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, menu.getRequestedOrientation());
        assertTrue(shown(menu, R.id.MAIN_MUSIC_BUTTON_ON));
        assertFalse(shown(menu, R.id.MAIN_MUSIC_BUTTON_OFF));
        assertEquals(asList("PLAY"), music());
        // One second after setup the play button becomes clickable, which is why launch() idles 1
        // 000 ms.
        assertFalse(menu.findViewById(R.id.MAIN_PLAY_BUTTON).isClickable());
        idle(1000);
        assertTrue(menu.findViewById(R.id.MAIN_PLAY_BUTTON).isClickable());
    }

    @Test
    public void playShowsThePressedImageThenOpensInfiniteMode() {
        ActivityController<MainMenu> menu = launch();
        tap(menu.get(), R.id.MAIN_PLAY_BUTTON);
        ImageView button = menu.get().findViewById(R.id.MAIN_PLAY_BUTTON);
        assertEquals(R.drawable.msplaybuttonpress, shadowOf(button.getDrawable()).getCreatedFromResId());
        // The pressed image shows first, and the next screen starts only after a delay that 2 100
        // ms covers. follow() then asserts that the started intent names InfiniteGamePlay.
        idle(2100);
        follow(menu, InfiniteGamePlay.class);
    }

    @Test
    public void dualOpensDualMode() {
        ActivityController<MainMenu> menu = launch();
        tap(menu.get(), R.id.MAIN_DUALPLAY);
        ImageView button = menu.get().findViewById(R.id.MAIN_DUALPLAY);
        assertEquals(R.drawable.msdualbuttonpress, shadowOf(button.getDrawable()).getCreatedFromResId());
        idle(2100);
        follow(menu, DualModeGame.class);
    }

    @Test
    public void rateOpensTheStorePageElseTheDeveloperPageElseSaysSo() {
        // checkActivities(true) makes starting an intent that no activity resolves throw. With
        // neither page resolvable, nothing starts and a toast beginning "Could not open" appears.
        shadowOf(app).checkActivities(true);
        MainMenu menu = launch().get();
        String store = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        String developer = "http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";

        tap(menu, R.id.MAIN_RATE_BUTTON);
        idle(1300);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not open"));

        // With only the developer page registered, the store intent fails and the developer page
        // opens. Once the store page is registered too, it wins, so the store page is tried first.
        opens(developer);
        tap(menu, R.id.MAIN_RATE_BUTTON);
        idle(1300);
        assertEquals(Uri.parse(developer), shadowOf(menu).getNextStartedActivity().getData());

        opens(store);
        tap(menu, R.id.MAIN_RATE_BUTTON);
        idle(1300);
        assertEquals(Uri.parse(store), shadowOf(menu).getNextStartedActivity().getData());
    }

    /**
     * Registers a browser for a VIEW intent on that exact URI only, so no other page can resolve.
     */
    private void opens(String page) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        MainMenu menu = launch().get();
        tap(menu, R.id.MAIN_SHARE_BUTTON);
        idle(500);
        // The chooser wraps the SEND intent, whose text ends with the store details query for this
        // package.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void musicTurnedOffStaysOffInInfiniteModeAndBackOnTheMenu() {
        ActivityController<MainMenu> menu = launch();
        music();
        // Muting sends PAUSE and swaps the on button for the off one.
        tap(menu.get(), R.id.MAIN_MUSIC_BUTTON_ON);
        assertEquals(asList("PAUSE"), music());
        assertTrue(shown(menu.get(), R.id.MAIN_MUSIC_BUTTON_OFF));
        assertFalse(shown(menu.get(), R.id.MAIN_MUSIC_BUTTON_ON));

        tap(menu.get(), R.id.MAIN_PLAY_BUTTON);
        idle(2100);
        ActivityController<InfiniteGamePlay> game = follow(menu, InfiniteGamePlay.class);
        idle(1000);
        // While muted, pausing and resuming the game sends nothing. So does reaching the end
        // screen and returning to the menu, where unmuting sends PLAY.
        game.pause().resume();
        assertEquals(emptyList(), music());

        tap(game.get(), R.id.INFINITE_TAP_TO_START);
        // Ten seconds without an answer end the game, which shows the end screen's menu button.
        idle(10000);
        tap(game.get(), R.id.INFINITE_GAME_TO_MAIN_MENU);
        idle(0);
        ActivityController<MainMenu> back = follow(game, MainMenu.class);
        assertEquals(emptyList(), music());
        assertTrue(shown(back.get(), R.id.MAIN_MUSIC_BUTTON_OFF));
        tap(back.get(), R.id.MAIN_MUSIC_BUTTON_OFF);
        assertEquals(asList("PLAY"), music());
        assertTrue(shown(back.get(), R.id.MAIN_MUSIC_BUTTON_ON));
    }

    @Test
    public void aTapWithin500msOfTheLastIsIgnored() {
        MainMenu menu = launch().get();
        music();
        tap(menu, R.id.MAIN_MUSIC_BUTTON_ON);
        // The next click comes 400 ms after the accepted tap, inside the 500 ms guard, so no
        // action is sent and soundMuted stays 1. tap() then waits 600 ms more, so its click
        // passes.
        idle(400);
        menu.findViewById(R.id.MAIN_MUSIC_BUTTON_OFF).performClick();
        assertEquals(asList("PAUSE"), music());
        assertEquals(1, GameState.soundMuted);
        tap(menu, R.id.MAIN_MUSIC_BUTTON_OFF);
        assertEquals(asList("PLAY"), music());
    }

    @Test
    public void leavingAndComingBackPausesAndResumesTheMusicUnlessChangingScreen() {
        ActivityController<MainMenu> menu = launch();
        music();
        menu.pause();
        menu.resume();
        // An ordinary pause and resume sends PAUSE and then PLAY; with screenTransition set to 1
        // they send nothing.
        assertEquals(asList("PAUSE", "PLAY"), music());
        GameState.screenTransition = 1;
        menu.pause();
        menu.resume();
        assertEquals(emptyList(), music());
    }
}
