package net.belmelor.kfwknight.utils.tts;

/**
 * tts现在的状态
 */

public interface TtsState {
    /**
     * Both managers report their state through getState as one of these values.
     */
    int STATE_NONE = 0;//没有初始化完成
    int STATE_IDLE = 1;//闲置
    int STATE_PLAYING = 2;
    int STATE_PAUSED = 3;//暂停
    int STATE_ERROR = 4;//出错了
}
