package refresh;

import android.content.Context;

import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
    @NonNull
    RefreshHeader createHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
