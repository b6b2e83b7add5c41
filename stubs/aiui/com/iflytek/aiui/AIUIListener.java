/* Stand-in for iFlytek AIUI (speech recognition and understanding): the listener of an agent's events. */
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
