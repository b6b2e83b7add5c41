/*
 * Stand-in for Baidu TTS's TtsError: an engine error's message and detail.
 */
package com.baidu.tts.aop.tts;

public class TtsError {

    private final int mDetailCode;
    private final String mDetailMessage;

    public TtsError(int detailCode, String detailMessage) {
        mDetailCode = detailCode;
        mDetailMessage = detailMessage;
    }

    public String getMessage() {
        return mDetailMessage;
    }

    public String getDetailMessage() {
        return mDetailMessage;
    }

    public int getDetailCode() {
        return mDetailCode;
    }
}
