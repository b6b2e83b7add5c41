package refresh;

import android.content.Context;

import app.annotation.n0_2;
import u1.c_2;
import u1.f_2;

/**
 * 刷新头部创建器
 */
public interface HeaderFactory {
    /**
     * 创建刷新头部
     *
     * @param context 上下文
     * @param layout  布局
     * @return 刷新头部
     */
    @n0_2
    c_2 createHeader(@n0_2 Context context, @n0_2 f_2 layout);
}
