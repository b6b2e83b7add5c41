package refresh;

import app.annotation.n0_2;
import app.annotation.y0_2;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import u1.f_2;

/**
 * 状态改变监听器
 */
public interface StateChangeListener {
    /**
     * 状态改变回调
     *
     * @param layout    布局
     * @param oldState 旧的状态
     * @param newState 新的状态
     */
    @y0_2({y0_2.a_2.LIBRARY, y0_2.a_2.LIBRARY_GROUP, y0_2.a_2.SUBCLASSES})
    void onStateChanged(@n0_2 f_2 layout, @n0_2 RefreshState oldState, @n0_2 RefreshState newState);
}
