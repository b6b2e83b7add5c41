// Stand-in for the Baidu Map SDK's walk navigation voice-prompt player.
package com.baidu.mapapi.walknavi.adapter;

public interface IWTTSPlayer {
    int playTTSText(String text, boolean useLocalTTS);
}
