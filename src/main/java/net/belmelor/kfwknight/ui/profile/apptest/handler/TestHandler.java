package net.belmelor.kfwknight.ui.profile.apptest.handler;

/**
 * 测试处理程式
 */
public interface TestHandler {

    /**
     * 开始定位和推送测试。
     */
    void startLocationAndPush();

    /**
     * 开始测试。
     */
    void start();

    /**
     * 销毁
     */
    void destroy();
}
