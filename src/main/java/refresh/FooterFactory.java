package refresh;

import android.content.Context;

import app.annotation.n0_2;
import u1.d_2;
import u1.f_2;

/**
 * 加载底部创建器
 * <p>
 * Load bottom creator
 */
public interface FooterFactory {
    /**
     * 创建刷新脚部
     *
     * @param context 上下文
     * @param layout  布局
     * @return 刷新脚部
     */
    @n0_2
    d_2 createFooter(@n0_2 Context context, @n0_2 f_2 layout);
}
