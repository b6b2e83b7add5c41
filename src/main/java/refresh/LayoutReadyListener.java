package refresh;

import app.annotation.n0_2;
import u1.f_2;

/**
 * 布局加载完成监听器
 */
public interface LayoutReadyListener {
    /**
     * 布局加载完成
     *
     * @param layout  布局
     */
    void onLayoutReady(@n0_2 f_2 layout);
}
