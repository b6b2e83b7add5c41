package refresh;

/** 滑动监听器 */
public interface SlidingListener {
    /**
     * 滑动状态改变时
     * @param sliding 是否在滑动
     * @param isDown  是否是按下或抬起
     */
    void onSlidingChanged(boolean sliding, boolean isDown);
}
