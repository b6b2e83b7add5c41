// Stand-in for the Baidu Map SDK's bike navigation voice-prompt player.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBTTSPlayer {
    int playTTSText(String text, boolean useLocalTTS);
}
