package com.obbetix.gym.at.homes.MainActivity;

import android.content.Context;
import android.media.MediaPlayer;

import com.obbetix.gym.at.homes.R;

// Plays the workout cues: a tick for each count, a cue for the last rep (2) and for the end of the workout (3)
public class ChoiNhacTheoYC {

    public static void startPlayingSound(Context context, int number, boolean isSoundOn) {
        play(context, R.raw.count, isSoundOn);
    }

    public static void startSpecial(Context context, int which, boolean isSoundOn) {
        play(context, which == 3 ? R.raw.workout_done : R.raw.last_rep, isSoundOn);
    }

    private static void play(Context context, int clip, boolean isSoundOn) {
        if (!isSoundOn || context == null) return;
        MediaPlayer player = MediaPlayer.create(context, clip);
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
