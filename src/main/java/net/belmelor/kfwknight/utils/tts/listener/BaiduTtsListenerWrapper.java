/*
 * Fans out every Baidu SpeechSynthesizerListener callback to each registered TtsListener in
 * registration order, passing the arguments through unchanged. All callbacks share one listener
 * list, which addTtsListener and removeTtsListener modify. Null entries in that list are skipped
 * during dispatch. Errors are reduced to a single string before they are forwarded.
 */
package net.belmelor.kfwknight.utils.tts.listener;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

import java.util.ArrayList;
import java.util.List;

public class BaiduTtsListenerWrapper implements SpeechSynthesizerListener {

    /**
     * The list is a plain ArrayList that allows duplicates, so a listener added twice is called
     * twice and one remove drops only its first occurrence. Callbacks must not add or remove
     * listeners during dispatch, because the for-each loop would then throw
     * ConcurrentModificationException.
     */
    private List<TtsListener> listeners = new ArrayList<>();

    public void addTtsListener(TtsListener listener) {
        listeners.add(listener);
    }

    public void removeTtsListener(TtsListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {

        if (listeners != null) {
            for (TtsListener listener : listeners) {
                if (listener != null) listener.onSynthesizeStart(utteranceId);
            }
        }
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {

        if (listeners != null) {
            for (TtsListener listener : listeners) {
                if (listener != null)
                    listener.onSynthesizeDataArrived(utteranceId, audioData, progress);
            }
        }
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        if (listeners != null) {
            for (TtsListener listener : listeners) {
                if (listener != null) listener.onSynthesizeFinish(utteranceId);
            }
        }

    }

    @Override
    public void onSpeechStart(String utteranceId) {
        if (listeners != null) {
            for (TtsListener listener : listeners) {
                if (listener != null) listener.onSpeechStart(utteranceId);
            }
        }
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        if (listeners != null) {
            for (TtsListener listener : listeners) {
                if (listener != null) listener.onSpeechProgressChanged(utteranceId, progress);
            }
        }
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        if (listeners != null) {
            for (TtsListener listener : listeners) {
                if (listener != null) listener.onSpeechFinish(utteranceId);
            }
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        if (listeners != null) {
            // The message is the utterance id followed directly by the error's toString with no
            // separator, so id "u1" and error text "E" give "u1E". When the error is null, only
            // the id is sent.
            String errorMsg = utteranceId;
            if (speechError != null) {
                errorMsg += speechError.toString();
            }
            for (TtsListener listener : listeners) {
                if (listener != null)
                    listener.onError(errorMsg);
            }
        }
    }
}
