package refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
