/*
 * Shows the user's service-protection insurance state and lets them buy a plan. On activity
 * creation, the cached "is_insurance" flag paints the status area at once. getProduct then fetches
 * the live status, the validity period, the plan list and two page URLs; its first success builds
 * the tabbed pager and wires the buy button. Buying runs through three steps in order: a picker
 * dialog sets pickedProducePosition, a confirmation dialog follows, then sendAddInsurance sends
 * the request. Its success dialog calls getProduct again on dismiss, so the status shows the
 * purchase. While the first tab is showing, the back key is handed to that tab's web page.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AddInsuranceBean;
import net.belmelor.kfwknight.bean.GetProductBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.CommonWebFragment;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.profile.adapter.InsureAdapter;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.ui.account.wallet.bind.card.MyNumberPicker;

public class InsureFragment extends BaseFragment {
    /**
     * Public title text ("service guarantee") for hosts that show this screen.
     */
    public static final String TITLE = "服务保障";

    private TextView tvInfo;
    private TextView tvTodayStatus;
    private TextView tvInsureTime;
    private TextView tvBuy;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private InsureAdapter adapter;
    private AlertDialog chooseInsuranceDialog;
    /**
     * Index into productList of the plan last chosen in the picker. It starts at 0 and is kept
     * between dialogs, so reopening the picker preselects the previous choice. Both the
     * confirmation and the purchase read the plan at this index.
     */
    private int pickedProducePosition;
    /**
     * Plans from the latest successful getProduct; null until then, and each refresh replaces it.
     */
    private List<GetProductBean.Product> productList;
    private AlertDialog makeSureDialog;
    private ProgressDialog progressDialog;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_my_insure;
    }

    @Override
    protected void onInitView(View rootView) {
        tvInfo = (TextView) rootView.findViewById(R.id.tv_info);
        tvTodayStatus = (TextView) rootView.findViewById(R.id.tv_today_status);
        tvInsureTime = (TextView) rootView.findViewById(R.id.tv_insure_time);
        tvBuy = (TextView) rootView.findViewById(R.id.tv_buy);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paints the cached state before any network reply. validTime is null here, so an insured
        // user sees an empty period line until getProduct fills it.
        setInsuranceStatus(PrefUtil.getBoolean("is_insurance"), null);
        getProduct();
    }

    private void getProduct() {
        NetApi.getProductList(new BaseHttpListener<GetProductBean>(getActivity()) {
            @Override
            protected void onSuccess(GetProductBean response, String rawJsonResponse) {
                // A reply without data or without a plan list changes nothing: the cached status
                // stays on screen and the buy button gets no listener.
                if (response.data == null || response.data.data == null) return;
                boolean bIsInsurance = response.data.is_insurance == 1;
                // Caches the flag (the server sends 1 for insured) so the next opening of this
                // screen starts with the last known status.
                PrefUtil.applyBoolean("is_insurance", bIsInsurance);
                String validTime = "有效期：" + response.data.valid_start_time + " 至 " + response.data.valid_end_time;
                setInsuranceStatus(bIsInsurance, validTime);
                productList = response.data.data;
                // The buy button is only wired here, after productList is set, so taps before the
                // first successful load do nothing.
                tvBuy.setOnClickListener(InsureFragment.this);

                // The pager and tabs are set up once. Later replies only call
                // notifyDataSetChanged, and their url and url_process are not passed to the
                // existing adapter.
                if (adapter == null) {
                    adapter = new InsureAdapter(getChildFragmentManager(), response.data.url, response.data.url_process);
                    viewpager.setAdapter(adapter);
                    // Keeps up to two pages on each side of the current one alive, so switching
                    // tabs does not rebuild their content.
                    viewpager.setOffscreenPageLimit(2);
                    tabLayout.setupWithViewPager(viewpager);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "getProductList - 获取投保状态及保险产品列表";
            }
        });
    }

    /**
     * Insured gives green backgrounds with "已投保" and the validity text; otherwise the gray color
     * with "未投保" and an empty period line. All three views share one color so the block reads as a
     * single banner.
     */
    private void setInsuranceStatus(boolean isInsurance, String validTime) {
        if (isInsurance) {
            int green = ResUtil.getColor(R.color.qf_green);
            tvInfo.setBackgroundColor(green);
            tvTodayStatus.setBackgroundColor(green);
            tvInsureTime.setBackgroundColor(green);
            tvTodayStatus.setText("已投保");
            tvInsureTime.setText(validTime);
        } else {
            int grayColor = ResUtil.getColor(R.color.qf_text_bc);
            tvInfo.setBackgroundColor(grayColor);
            tvTodayStatus.setBackgroundColor(grayColor);
            tvInsureTime.setBackgroundColor(grayColor);
            tvTodayStatus.setText("未投保");
            tvInsureTime.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy:
                showBuyInsuranceDialog();
                break;
        }
    }

    private void showBuyInsuranceDialog() {
        // Guards an empty list as well as a missing one, showing a "loading plans" tip instead of
        // an empty picker.
        if (productList == null || productList.size() == 0) {
            Tips.tipShort("投保方案获取中...");
            return;
        }

        View contentView = View.inflate(getActivity(), R.layout.dialog_insure, null);
        final MyNumberPicker picker = (MyNumberPicker) contentView.findViewById(R.id.number_picker);
        picker.applyDivider(ResUtil.getColor(R.color.qf_green), DipUtils.dip2px(getActivity(), 0.5f));
        int size = productList.size();
        String[] itemValues = new String[size];
        for (int i = 0; i < size; i++) {
            itemValues[i] = productList.get(i).desc;
        }
        picker.setDisplayedValues(itemValues);
        // Picker values run from 0 to size-1, so each value is directly a productList index. With
        // three plans the wheel spans 0 to 2 and shows each plan's desc.
        picker.setMaxValue(itemValues.length - 1);
        picker.setMinValue(0);
        picker.setValue(pickedProducePosition);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss(chooseInsuranceDialog);
            }
        });

        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked index is stored before showMakeSureDialog, which reads it, and the
                // picker dialog is closed afterwards.
                pickedProducePosition = picker.getValue();
                showMakeSureDialog();
                DialogHelper.dismiss(chooseInsuranceDialog);
            }
        });

        chooseInsuranceDialog = DialogHelper.showCustomAlertDialog(getActivity(), contentView, true);
    }

    /**
     * Builds a purchase confirmation quoting the plan's desc and its price to two decimals, and
     * saying the money is taken from the wallet. Only the confirm button starts sendAddInsurance.
     */
    private void showMakeSureDialog() {
        GetProductBean.Product product = productList.get(pickedProducePosition);
        String msg = "您购买的服务保障投保方案" + product.desc + "，投保金额" + FdUtils.to2DecimalString(product.price) + "元，资金将从钱包中扣除。";
        makeSureDialog = DialogHelper.showWarningDialog(getActivity(), "购买确认", msg, "稍后购买", "确认购买", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAddInsurance();
                DialogHelper.dismiss(makeSureDialog);
            }
        });
    }

    private void sendAddInsurance() {
        // The plan is captured once, so the success message quotes the price that was sent even if
        // pickedProducePosition changes while the request runs.
        final GetProductBean.Product product = productList.get(pickedProducePosition);
        NetApi.insure(product.product_no, product.price, new BaseHttpListener<AddInsuranceBean>(getActivity()) {
            @Override
            protected void onHttpStart() {
                // The progress dialog is closed in both onBeforeHandleResult and onFailure, so it
                // goes away whichever way the request ends.
                progressDialog = DialogHelper.showProgressDialog(getActivity(), "正在投保...");
            }

            @Override
            protected void onBeforeHandleResult() {
                DialogHelper.dismiss(progressDialog);
            }

            @Override
            protected void onFailure() {
                DialogHelper.dismiss(progressDialog);
            }

            @Override
            protected void onSuccess(AddInsuranceBean response, String rawJsonResponse) {
                // A reply without data shows nothing and leaves the status as it was.
                AddInsuranceBean.DataEntity data = response.getData();
                if (data != null) {
                    // Reports RESULT_OK to the host activity so that whoever started it for a
                    // result learns a purchase happened.
                    getActivity().setResult(Activity.RESULT_OK);
                    AlertDialog dialog = DialogHelper.showSingleButtonDialog(getActivity(), "购买成功", "投保金额" + FdUtils.to2DecimalString(product.price) + "元，已从钱包中扣除");
                    // Reloading on dismiss, not at once, refreshes the banner and plan list after
                    // the user acknowledges the success message.
                    DialogHelper.setOnDismissListener(dialog, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getProduct();
                        }
                    });
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "insure - 投保";
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back goes to the first tab's CommonWebFragment only while that tab is current
                // and the adapter has pages, and its return value is passed up unchanged.
                // Otherwise this case falls through to the default branch.
                if (viewpager != null && adapter != null && adapter.getCount() > 0
                        && viewpager.getCurrentItem() == 0) {
                    CommonWebFragment webFragment = (CommonWebFragment) adapter.getItem(0);
                    return webFragment.onKeyDown(keyCode, event);
                }
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }

    }
}
