package refresh;

import android.content.Context;

import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
    @NonNull
    RefreshFooter createFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
