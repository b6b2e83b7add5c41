package refresh;

import android.content.Context;

import app.annotation.n0_2;
import u1.f_2;

/**
 * 布局附着器
 */
public interface LayoutAttacher {
    /**
     * 附着布局
     *
     * @param context 上下文
     * @param layout  布局
     */
    void attachLayout(@n0_2 Context context, @n0_2 f_2 layout);
}
