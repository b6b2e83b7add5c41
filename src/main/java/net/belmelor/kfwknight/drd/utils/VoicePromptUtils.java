/*
 * Plays one sound resource at a time through a shared static MediaPlayer. Starting a prompt first
 * stops and releases the previous player, and stopping clears the field so a repeated stop does
 * nothing.
 */
package net.belmelor.kfwknight.drd.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class VoicePromptUtils {

    private static MediaPlayer mediaPlayer;

    public VoicePromptUtils() {

    }

    public static void startVoicePrompt(Context context, int id) {
        stopVoicePrompt();
        mediaPlayer = MediaPlayer.create(context, id);
        mediaPlayer.start();
    }

    public static void stopVoicePrompt() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
