package com.jallevo.mathtfmyostudioinf;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the game's looping music. The screens tell it what to do through the intent action:
 * "PLAY" starts or resumes the music, "PAUSE" pauses it.
 */
public class BackgroundSoundService extends Service {
    public MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("PLAY".equals(intent.getAction())) {
            if (player == null) {
                player = MediaPlayer.create(this, R.raw.music);
                player.setLooping(true);
            }
            player.start();
        } else if ("PAUSE".equals(intent.getAction()) && player != null) {
            player.pause();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
