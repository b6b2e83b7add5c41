package refresh;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

/**
 * 刷新回调接口
 */
public interface RefreshCallbacks extends com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener, StateChangeListener {
    //<editor-fold desc="刷新头部">
    /**
     * 刷新头部开始动画
     *
     * @param header      刷新头部
     * @param headerHeight 刷新头部高度
     * @param extendHeight      扩展高度
     */
    void onHeaderStart(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * 刷新头部松开动画
     *
     * @param header      刷新头部
     * @param success      是否是刷新状态
     * @param percent      百分比
     * @param offset       偏移量
     * @param headerHeight 刷新头部高度
     * @param extendHeight      扩展高度
     */
    void onHeaderReleased(RefreshHeader header, boolean success, float percent, int offset, int headerHeight, int extendHeight);
    //</editor-fold>

    //<editor-fold desc="刷新底部">
    /**
     * 刷新底部开始动画
     *
     * @param footer      刷新底部
     * @param footerHeight 刷新底部高度
     * @param extendHeight      扩展高度
     */
    void onFooterStart(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * 刷新底部松开动画
     *
     * @param footer       刷新底部
     * @param success      是否是刷新状态
     * @param percent      百分比
     * @param offset       偏移量
     * @param footerHeight 刷新底部高度
     * @param extendHeight       扩展高度
     */
    void onFooterReleased(RefreshFooter footer, boolean success, float percent, int offset, int footerHeight, int extendHeight);
    //</editor-fold>

    /**
     * 刷新头部动画结束
     *
     * @param header  刷新头部
     * @param success 是否成功
     */
    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * 刷新头部移动事件
     *
     * @param header      刷新头
     * @param headerHeight 刷新头部高度
     * @param extendHeight      扩展高度
     */
    void onHeaderMoving(RefreshHeader header, int headerHeight, int extendHeight);

    //<editor-fold desc="刷新底部">
    /**
     * 刷新底部动画结束
     *
     * @param footer  刷新底部
     * @param success 是否成功
     */
    void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * 刷新底部移动事件
     *
     * @param footer        刷新底部
     * @param footerHeight  刷新底部高度
     * @param extendHeight  扩展高度
     */
    void onFooterMoving(RefreshFooter footer, int footerHeight, int extendHeight);
    //</editor-fold>
}
