/*
 * Shows a dialog that takes a reason text from the courier and posts it with the courier's
 * position for one shipment. onCreate adapts a shared layout: it sets the title, hides two views
 * and puts the service number into the hint when there is one. A confirm with blank text stops at
 * a toast. Otherwise report sends the request, and only a reply the server marks as successful
 * closes the dialog.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.net.api.ReportAbnormalApi;
import net.belmelor.net.model.HttpData;

/**
 * 申请异常: the order more-menu's dialog in which the courier reports an exception of the order
 * (ReportAbnormalApi, with the courier's position); the customer service number stands in the hint.
 */
public class SelectExcepDialog extends AppCompatDialog {

    private final int shipId;
    private final String serviceMobile;

    public SelectExcepDialog(Context context, int theme, int shipId, String serviceMobile) {
        super(context, theme);
        this.shipId = shipId;
        this.serviceMobile = serviceMobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_exception);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("申请异常");
        // These two views of the layout are not used by this dialog, so they are hidden.
        findViewById(R.id.ll_price).setVisibility(View.GONE);
        findViewById(R.id.iv_show_list).setVisibility(View.GONE);
        EditText reason = findViewById(R.id.tv_dialog_msg);
        // An empty or null serviceMobile leaves the plain prompt, so the hint never ends with a
        // missing number.
        reason.setHint(TextUtils.isEmpty(serviceMobile) ? "请填写异常原因" : "请填写异常原因，客服电话 " + serviceMobile);
        // The cancel button and the two empty areas above and below the content all share one
        // listener that only dismisses.
        View.OnClickListener close = v -> dismiss();
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(close);
        findViewById(R.id.empty_view_top).setOnClickListener(close);
        findViewById(R.id.empty_view_bottom).setOnClickListener(close);
        findViewById(R.id.tv_dialog_sure).setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // with the same prompt.
            String text = reason.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toaster.show("请填写异常原因");
                return;
            }
            report(text);
        });
    }

    private void report(String text) {
        // The reason fills two fields of the request, and the position comes from ApiService at
        // the moment of sending.
        ReportAbnormalApi.Request request = new ReportAbnormalApi.Request(shipId, text, text, 1,
                ApiService.getLng(), ApiService.getLat());
        EasyHttp.post(this).api(request).request(new OnHttpListener<HttpData<ReportAbnormalApi.Response>>() {
            @Override
            public void onSucceed(HttpData<ReportAbnormalApi.Response> result) {
                // On a business failure the server's message is shown and the dialog stays open,
                // so the courier can edit the text and try again.
                Toaster.show(result.isRequestSuccess() ? "已提交" : result.getRespMsg());
                if (result.isRequestSuccess()) dismiss();
            }

            @Override
            public void onFail(Exception e) {
                // When the transport fails, the exception message is shown and the dialog stays
                // open.
                Toaster.show(e.getMessage());
            }
        });
    }
}
