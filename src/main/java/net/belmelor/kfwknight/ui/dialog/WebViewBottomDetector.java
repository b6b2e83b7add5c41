/*
 * Reports when a WebView is scrolled to within 5 px of the bottom of its content. Once a page
 * finishes loading, a scroll listener is attached, and every scroll reruns the bottom test. The
 * static atBottom flag suppresses repeat callbacks until the view leaves the bottom, and that flag
 * is shared by every WebView using this class.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 检测WebView是否滚动到底部
 */
public class WebViewBottomDetector {


    // 防重复回调标志（滚动时避免多次触发）
    private static boolean atBottom = false;

    /**
     * 设置 WebView 底部回调监听
     */
    public static void setBottomListener(WebView webView, BottomCallback callback) {
        // 页面加载完成后再监听滚动
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished page load, so each load attaches the scroll listener
                // again. Setting this WebViewClient replaces any client set on the view earlier.
                observeScroll(webView, callback);
            }
        });
    }

    /**
     * 判断是否真正到底
     */
    private static boolean isAtBottom(WebView webView) {
        // WebView 内容高度
        int contentHeight = (int) (webView.getContentHeight() * webView.getScale());
        // WebView 可视高度
        int visibleHeight = webView.getHeight();
        // 当前滚动距离
        int scrollY = webView.getScrollY();

        // 内容高度小于可视高度，不算滚动
        if (contentHeight <= visibleHeight) {
            return false;
        }

        // 剩余距离 ≤ 5px 才算到底
        return contentHeight - (visibleHeight + scrollY) <= 5 && scrollY > 0;
    }

    /**
     * 检查底部并触发回调（去重）
     */
    private static void checkBottom(WebView webView, BottomCallback callback) {
        // For example, a content height of 2000 at scale 2.0 gives 4000. With a visible height of
        // 1000 and scrollY of 2996, 4 px remain, which counts as the bottom; scrollY must also be
        // above 0.
        if (isAtBottom(webView)) {
            if (!atBottom) {
                atBottom = true;
                callback.onBottomReached(); // 触发方法
            }
        } else {
            // Leaving the bottom clears the flag again, so a later return to the bottom fires the
            // callback once more.
            atBottom = false;
        }
    }

    /**
     * 监听页面滚动
     */
    private static void observeScroll(WebView webView, BottomCallback callback) {
        // Fires on scrolls of this WebView. Setting it again replaces the previous listener.
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> checkBottom(webView, callback));
    }

    /**
     * 页面滚动到底部回调接口
     */
    public interface BottomCallback {
        void onBottomReached();
    }
}
