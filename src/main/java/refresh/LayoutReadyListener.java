package refresh;

import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 布局加载完成监听器
 */
public interface LayoutReadyListener {
    /**
     * 布局加载完成
     *
     * @param layout  布局
     */
    void onLayoutReady(@NonNull RefreshLayout layout);
}
