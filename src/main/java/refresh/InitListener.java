package refresh;

import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 初始化监听器
 */
public interface InitListener {
    /**
     * 初始化完成
     *
     * @param layout  布局
     */
    void onInitialized(@NonNull RefreshLayout layout);
}
