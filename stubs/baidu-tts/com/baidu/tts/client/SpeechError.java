/*
 * Stand-in for Baidu TTS's SpeechError: a synthesis or playback error.
 */
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
