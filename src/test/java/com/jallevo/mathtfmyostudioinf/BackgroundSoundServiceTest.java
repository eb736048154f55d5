/*
 * Runs the music service under Robolectric and checks that a PLAY command leaves its player
 * playing and looping, and that a later PAUSE command stops playback on that same player.
 */
package com.jallevo.mathtfmyostudioinf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class BackgroundSoundServiceTest extends Player {

    @Test
    public void playLoopsTheMusicAndPausePausesIt() {
        // The host's media: a 2 s track for whatever the player opens
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Only onCreate runs here, so player stays null until the first PLAY builds it; the start
        // ids 1 and 2 only differ per call, and onStartCommand never reads them.
        ServiceController<BackgroundSoundService> controller = Robolectric.buildService(BackgroundSoundService.class).create();
        BackgroundSoundService service = controller.get();
        controller.withIntent(new Intent(app, BackgroundSoundService.class).setAction("PLAY")).startCommand(0, 1);
        assertTrue(service.player.isPlaying() && service.player.isLooping());
        controller.withIntent(new Intent(app, BackgroundSoundService.class).setAction("PAUSE")).startCommand(0, 2);
        assertFalse(service.player.isPlaying());
    }
}
