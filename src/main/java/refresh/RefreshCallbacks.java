package refresh;

import u1.c_2;
import u1.d_2;

/**
 * 刷新回调接口
 */
public interface RefreshCallbacks extends h_2, StateChangeListener {
    //<editor-fold desc="刷新头部">
    /**
     * 刷新头部开始动画
     *
     * @param header      刷新头部
     * @param headerHeight 刷新头部高度
     * @param extendHeight      扩展高度
     */
    void onHeaderStart(c_2 header, int headerHeight, int extendHeight);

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
    void onHeaderReleased(c_2 header, boolean success, float percent, int offset, int headerHeight, int extendHeight);
    //</editor-fold>

    //<editor-fold desc="刷新底部">
    /**
     * 刷新底部开始动画
     *
     * @param footer      刷新底部
     * @param footerHeight 刷新底部高度
     * @param extendHeight      扩展高度
     */
    void onFooterStart(d_2 footer, int footerHeight, int extendHeight);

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
    void onFooterReleased(d_2 footer, boolean success, float percent, int offset, int footerHeight, int extendHeight);
    //</editor-fold>

    /**
     * 刷新头部动画结束
     *
     * @param header  刷新头部
     * @param success 是否成功
     */
    void onHeaderFinish(c_2 header, boolean success);

    /**
     * 刷新头部移动事件
     *
     * @param header      刷新头
     * @param headerHeight 刷新头部高度
     * @param extendHeight      扩展高度
     */
    void onHeaderMoving(c_2 header, int headerHeight, int extendHeight);

    //<editor-fold desc="刷新底部">
    /**
     * 刷新底部动画结束
     *
     * @param footer  刷新底部
     * @param success 是否成功
     */
    void onFooterFinish(d_2 footer, boolean success);

    /**
     * 刷新底部移动事件
     *
     * @param footer        刷新底部
     * @param footerHeight  刷新底部高度
     * @param extendHeight  扩展高度
     */
    void onFooterMoving(d_2 footer, int footerHeight, int extendHeight);
    //</editor-fold>
}
