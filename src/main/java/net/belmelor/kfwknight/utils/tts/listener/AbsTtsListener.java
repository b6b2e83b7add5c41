package net.belmelor.kfwknight.utils.tts.listener;

/**
 * TtsListener whose callbacks do nothing, so a subclass overrides only the ones it needs.
 */
public abstract class AbsTtsListener implements TtsListener {

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
    }

    @Override
    public void onError(String errorMessage) {
    }
}
