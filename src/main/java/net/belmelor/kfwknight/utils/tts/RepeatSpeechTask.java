/*
 * Speaks the listener's text again under its key, but only while the manager still holds a
 * listener for that key.
 */
package net.belmelor.kfwknight.utils.tts;

/**
 * 如果listener仍然存在，就再次播报。
 */

class RepeatSpeechTask implements Runnable {
    final RepeatSpeechListener listener;

    RepeatSpeechTask(RepeatSpeechListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.manager.hasListener(listener.key)) {
            listener.manager.speakWithId(listener.text, listener.key);
        }
    }
}
