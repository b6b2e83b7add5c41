/*
 * Shows an agreement checkbox next to a text line whose highlighted spans open web pages, and lets
 * callers check consent through isChecked. Both constructors end in init, which inflates the
 * layout and wires up the text, the checkbox and the span callback. When a span is tapped,
 * onSpanStrClicked builds a WebPageController for it and hands it to AppUtils to open.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ClickUtils;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.utils.AppUtils;

/**
 * 同意 骑手协议及隐私协议
 */
public class AgreementLayout extends FrameLayout implements SpannableTextView.OnSpannableStringClicked {

    private SpannableTextView tvAgreement;
    private CheckBox cbAgreement;

    public AgreementLayout(Context context) {
        this(context, null);
    }


    /**
     * The layout must be inflated into this view before the findViewById calls. All the chained
     * setters on tvAgreement are applied before start() runs.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_agreement, this);
        tvAgreement = findViewById(R.id.tv_agreement);
        cbAgreement = findViewById(R.id.cb_agreement);
        tvAgreement
                .setStartIndex(6)
                .setEndIndex(14)
                .setStartIndex(14)
                .setEndIndex(19)
                .setContent("我已阅读并同意云配送骑士协议及隐私协议")
                .setSpanColor(getResources().getColor(R.color.qf_blue))
                .setOnSpannableStringClicked(this)
                .start();

        // Tapping the text flips the checkbox, so the user can accept without hitting the small
        // box itself.
        tvAgreement.setOnClickListener(v -> cbAgreement.setChecked(!cbAgreement.isChecked()));

        // 扩大 checkBox 点击区域
        ClickUtils.expandClickArea(cbAgreement, SizeUtils.dp2px(15.0F));
    }

    /**
     * Also works as a gate: if the checkbox is missing or unchecked, it shows a toast asking the
     * user to agree and returns false, so callers get the prompt without extra code.
     */
    public boolean isChecked() {
        if (cbAgreement == null || !cbAgreement.isChecked()) {
            ToastHelper.show("请阅读并同意云配送骑士协议及隐私协议");
            return false;
        }
        return true;
    }

    @Override
    public void onSpanStrClicked(int position, String content) {
        // Only position == 0 opens the rider agreement; every other position opens the privacy
        // page.
        String name = position == 0 ? "骑士协议" : "隐私政策";
        // Position 0 gets a path relative to the host, resolved through prefixHost; any other
        // position uses a fixed absolute URL.
        String url = position == 0 ? api.ApiRequests.prefixHost("/flow/view/service_agreement?device=android&h=1") : "https://api.delivery.example/flow/view/privacy_courier"; //骑手隐私
        WebPageController webPageController = new WebPageController(name, url, false);
        webPageController.setShowBackButton(true);
        AppUtils.startWebPage(getContext(), webPageController);
    }

    public AgreementLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
