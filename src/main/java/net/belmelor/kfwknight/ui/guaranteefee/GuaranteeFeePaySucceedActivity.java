/*
 * Shows the confirmation screen after a deposit payment. The paid amount comes from the launching
 * Intent and is drawn with a half-size unit character. The tips text also comes from the Intent
 * or, when that extra is empty, from a deposit request to the server. onCreate must read the
 * amount before calling initViews, because initViews formats it straight away. Tapping the back
 * arrow closes the screen, and tapping the phone number dials the number shown.
 */
package net.belmelor.kfwknight.ui.guaranteefee;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CourierDeposit;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.utils.AppUtils;

public class GuaranteeFeePaySucceedActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backView;
    private TextView inviteRecordView;

    private TextView amountView;
    private TextView tipsView;
    private TextView phoneView;
    private int amount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guaranteefee_paysuceed);
        // A missing extra gives 0, so the screen then shows 0元.
        amount = getIntent().getIntExtra("amount", 0);
        initViews();
        initTitleBar();
    }

    /**
     * 获取保证金数据
     */
    private void loadDeposit() {
        ApiService.depositCourier(new BaseResponseCallback<DataResponse<CourierDeposit>>(this) {

            @Override
            protected void onSuccess(DataResponse<CourierDeposit> result, String message) {
                if (result != null && result.getData() != null) {
                    CourierDeposit amount = result.getData();
                    List<CourierDeposit.DepositInfo> infos = amount.getInfos();
                    showDepositInfos(infos);
                }
            }
        });
    }

    private void initTitleBar() {
        backView = ((ImageView) findViewById(R.id.iv_back));
        titleView = ((TextView) findViewById(R.id.tv_title));
        inviteRecordView = ((TextView) findViewById(R.id.tv_invite_record));
        backView.setOnClickListener(this);
        titleView.setText("保证金");
        inviteRecordView.setVisibility(View.GONE);
    }

    private void initViews() {
        amountView = ((TextView) findViewById(R.id.tv_amount));
        tipsView = ((TextView) findViewById(R.id.tv_tips));
        phoneView = (TextView) findViewById(R.id.tv_phone);
        phoneView.setOnClickListener(this);
        setAmountText(amountView, amount + "元");
        loadTips();
    }

    /**
     * 设置金额文案，末尾的单位字缩小为一半
     */
    private void setAmountText(TextView textView, String content) {
        SpannableString premiumStyle = new SpannableString(content);
        // content must be at least one character long; for 300元 the span covers index 3 to 4,
        // which shrinks only the unit.
        premiumStyle.setSpan(new RelativeSizeSpan(0.5f), content.length() - 1, content
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(premiumStyle);
    }

    private void loadTips() {
        String tips = "";
        if (getIntent() != null) {
            tips = getIntent().getStringExtra("tips_content");
        }
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as absent, and
        // only then is the server asked for the deposit text.
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        } else {
            loadDeposit();
        }
    }

    /**
     * 设置提示文案
     */
    private void showDepositInfos(List<CourierDeposit.DepositInfo> infos) {
        StringBuilder content = new StringBuilder();
        for (CourierDeposit.DepositInfo info : infos) {
            // Each entry is followed by a blank line, so entries A and B give A, blank line, B,
            // blank line.
            content.append(info.getContent() + "\n");
            content.append("\n");
        }
        tipsView.setText(content.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_phone) {
            // Dials whatever text phoneView currently shows.
            AppUtils.call(this, phoneView.getText().toString());
        }
    }
}
