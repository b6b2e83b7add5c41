package refresh;

import android.content.Context;

import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
    void attachLayout(@NonNull Context context, @NonNull RefreshLayout layout);
}
