package refresh;

import app.annotation.n0_2;
import u1.f_2;

/**
 * 初始化监听器
 */
public interface InitListener {
    /**
     * 初始化完成
     *
     * @param layout  布局
     */
    void onInitialized(@n0_2 f_2 layout);
}
