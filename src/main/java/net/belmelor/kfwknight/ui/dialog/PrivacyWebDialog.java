/*
 * A dialog that shows a privacy page in a WebView with a title and cancel and confirm buttons. The
 * page URL is a fixed path joined with the host by ApiRequests.prefixHost. Any link tapped in the
 * page reloads that same page, so the view never leaves it. The views and click handlers are bound
 * in createContentView, which must run before setTitle. Cancel calls cancel() and confirm calls
 * dismiss(), each followed by its optional callback.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.belmelor.baselib.dialog.base.BaseDialog;
import net.belmelor.baselib.dialog.base.DialogBuilder;
import api.ApiRequests;
import net.belmelor.kfwknight.R;

public class PrivacyWebDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private WebView webView;
    private PrivacyWebDialog.CancelCallback cancelCallback;
    private ConfirmCallback confirmCallback;
    private TextView cancelView;
    private TextView sureView;

    public PrivacyWebDialog(@NonNull DialogBuilder builder) {
        super(builder);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Binds the views and click handlers here, so they already exist when onViewCreated and
        // the setters use them.
        View rootView = inflater.inflate(R.layout.dialog_privacy_policy, container, false);
        titleView = rootView.findViewById(R.id.tv_dialog_war_title);
        webView = rootView.findViewById(R.id.webview_privacy);
        cancelView = rootView.findViewById(R.id.tv_dialog_cancel);
        sureView = rootView.findViewById(R.id.tv_dialog_sure);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view) {
        // Enables JavaScript and pinch zoom; zoom works by gesture while the on-screen buttons
        // stay hidden.
        WebSettings webSettings=webView.getSettings();

        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //不显示缩放控件
        webSettings.setDisplayZoomControls(false);

        // Starts the first load before the client below is set; the client then handles later link
        // taps.
        webView.loadUrl(ApiRequests.prefixHost("/flow/view/privacy_courier"));
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //点击网页中的链接时，重新加载隐私政策页面
                view.loadUrl(ApiRequests.prefixHost("/flow/view/privacy_courier"));
                // Returning true cancels the tapped navigation after reloading the privacy page,
                // so every link leads back to the same page.
                return true;
            }
        });
    }

    public PrivacyWebDialog setCancelCallback(CancelCallback callback) {
        this.cancelCallback = callback;
        return this;
    }

    public PrivacyWebDialog setConfirmCallback(ConfirmCallback callback) {
        this.confirmCallback = callback;
        return this;
    }


    /**
     * Null or empty titles leave the view as it is rather than hiding it. titleView must already
     * be bound, so this works only after createContentView.
     */
    public PrivacyWebDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_dialog_cancel) {
            // Cancel uses cancel() while confirm uses dismiss(); each callback runs after its
            // dialog call.
            cancel();
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        } else if (i == R.id.tv_dialog_sure) {
            dismiss();
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
        }
    }

    public interface CancelCallback {
        /**
         * 取消
         */
        void onCancel();
    }

    public interface ConfirmCallback {
        /**
         * 确定
         */
        void onConfirm();
    }
}
