/*
 * Shows three order-type entries and routes their taps by view ID. The user entry opens
 * HelpTakeOrderActivity, the WeChat entry shows a WxDialog, and the merchant entry is disabled at
 * setup and has no action in its branch.
 */
package net.belmelor.kfwknight.drd.inputorder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import net.belmelor.baselib.dialog.WxDialog;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.pay.HelpTakeOrderActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;

/**
 * 选择下单类型页面
 */

public class SelectOrderTypeFragment extends BaseFragment {
    public static final String TITLE = "代下单";
    private LinearLayout mLlUser;
    private LinearLayout mLlMerchant;
    private LinearLayout mLlWeixin;


    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_select_ordertype;
    }

    @Override
    protected void onInitView(View rootView) {
        mLlUser = (LinearLayout) rootView.findViewById(R.id.ll_user);
        mLlMerchant = (LinearLayout) rootView.findViewById(R.id.ll_merchant);
        mLlWeixin = (LinearLayout) rootView.findViewById(R.id.ll_weixin);
        // All three entries share this fragment as their listener, so onClick must dispatch on the
        // tapped view's ID.
        mLlUser.setOnClickListener(this);
        mLlMerchant.setOnClickListener(this);
        mLlWeixin.setOnClickListener(this);

        // A disabled view does not deliver clicks, so taps on the merchant entry never reach
        // onClick.
        mLlMerchant.setEnabled(false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_user) {//代取件或配送
            startInputOrder();
        } else if (v.getId() == R.id.ll_merchant) {//商家下单页面

        } else if (v.getId() == R.id.ll_weixin) {//微信下单页面
            showWxDialog();
        }
    }

    private void showWxDialog() {
        // Shown as a centered dialog with the fragment's context; nothing is read back from it
        // here.
        WxDialog dialog = new WxDialog(getContext(), R.style.qf_center_dialog);
        dialog.show();
    }

    /**
     * 开始下单（用户下单）
     */
    private void startInputOrder() {
        Intent intent = new Intent(getActivity(), HelpTakeOrderActivity.class);
        startActivity(intent);
    }

}
