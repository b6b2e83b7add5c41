/*
 * Schedules a RepeatSpeechTask 30 seconds after its own utterance finishes, matched by comparing
 * the utterance id with key; finishes of other utterances are ignored.
 */
package net.belmelor.kfwknight.utils.tts;

import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.tts.listener.AbsTtsListener;

/**
 * 播报结束后延时再次播报，直到对应的listener被移除。
 */
class RepeatSpeechListener extends AbsTtsListener {
    final String text;
    final String key;
    final BaiduTtsManager manager;

    RepeatSpeechListener(BaiduTtsManager manager, String key, String text) {
        this.text = text;
        this.key = key;
        this.manager = manager;
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        if (key.equals(utteranceId))
            AppUtils.runOnMainThreadDelayed(new RepeatSpeechTask(this), 1000 * 30);
    }
}
