package com.ralsalio.precision.base.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;

/**
 * Plays short sounds from res/raw.
 */
public final class SoundManager {

    private SoundManager() {
    }

    /**
     * Plays the sound once and releases its player at the end. Nothing plays when the sound can't
     * be loaded.
     */
    public static void play(Context context, @RawRes int sound) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, sound);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
