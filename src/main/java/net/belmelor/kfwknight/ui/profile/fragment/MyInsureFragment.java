/*
 * Shows the user's insurance status and product pages, and starts a purchase. onActivityCreated
 * first paints the status from the cached "is_insurance" flag and then calls loadProductList. When
 * the list loads, the server's flag is cached, the status and validity text are refreshed, the
 * products are kept and the buy button is wired, and the tab pager is built or refreshed. Buy
 * opens a number-picker dialog of product descriptions. Submit stores the choice in selectedIndex
 * and opens InsurePayDialog for that product. While the first page is showing, the back key goes
 * to its WebPageFragment.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import androidx.annotation.Nullable;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetProductBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.WebPageFragment;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.profile.adapter.InsurancePagerAdapter;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.ui.account.wallet.bind.card.MyNumberPicker;

public class MyInsureFragment extends BaseLayoutFragment {

    public static final String SERVICE_GUARANTEE_TITLE = "服务保障";
    private TextView tvInfo;
    private TextView tvTodayStatus;
    private TextView tvInsureTime;
    private TextView tvBuy;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private InsurancePagerAdapter pagerAdapter;
    private androidx.appcompat.app.AlertDialog insureDialog;
    private ProgressDialog progressDialog;

    /**
     * Null until the first successful load; showInsureDialog guards on this before reading it.
     */
    private List<GetProductBean.Product> products;
    private androidx.appcompat.app.AlertDialog ad;
    /**
     * Kept across openings, so the picker reopens on the last chosen product.
     */
    private int selectedIndex = 0;

    private void loadProductList() { //getProductList
        ApiService.getInsuranceProductList(new BaseResponseCallback<GetProductBean>(getActivity()) {

            @Override
            protected String getHttpTaskName() {
                return "getProductList - 获取投保状态及保险产品列表";
            }

            @Override
            protected void onSuccess(GetProductBean responseBean, String rawData) {
                GetProductBean.ProductData data = responseBean.data;
                if (data == null || data.data == null) return;
                // Only the value 1 counts as insured. The flag is cached so that the next
                // onActivityCreated can show it before the request returns.
                boolean insured = data.is_insurance == 1;
                SharedPrefsUtils.putBoolean("is_insurance", insured);
                // Builds the validity line as "有效期：" followed by the start time, " 至 " and the end
                // time.
                String todayInsureTime = "有效期：" +
                        responseBean.data.valid_start_time + " 至 "
                        + responseBean.data.valid_end_time;
                updateInsureStatus(insured, todayInsureTime);

                products = responseBean.data.data;
                // The buy button is wired to onClick here, after products has been set.
                tvBuy.setOnClickListener(MyInsureFragment.this);
                // The adapter is built once, with the URLs from the first response. Later loads
                // only call notifyDataSetChanged.
                if (pagerAdapter == null) {
                    pagerAdapter = new InsurancePagerAdapter(getChildFragmentManager(), data.url, data.url_process);
                    viewPager.setAdapter(pagerAdapter);
                    // Keeps up to two pages on each side of the current one alive.
                    viewPager.setOffscreenPageLimit(2);
                    tabLayout.setupWithViewPager(viewPager);
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onCancelInsure(View v) {
        DialogUtils.dismissDialog(insureDialog);
    }

    /**
     * The picker value is an index into products, because showInsureDialog fills the picker in
     * list order.
     */
    private void onSubmitInsure(MyNumberPicker mnp, View v) {
        selectedIndex = mnp.getValue();
        showPayDialog();
        DialogUtils.dismissDialog(insureDialog);
    }

    /**
     * In the not-insured branch the time text is cleared, so a null text passed from
     * onActivityCreated is harmless there.
     */
    private void updateInsureStatus(boolean insured, String text) {
        int activeColor, inactiveColor;
        if (insured) {
            activeColor = ResourceUtils.getColor(R.color.qf_green);
            tvInfo.setBackgroundColor(activeColor);
            tvTodayStatus.setBackgroundColor(activeColor);
            tvInsureTime.setBackgroundColor(activeColor);
            tvTodayStatus.setText("已生效");
            tvInsureTime.setText(text);
        } else {
            inactiveColor = ResourceUtils.getColor(R.color.qf_text_bc);
            tvInfo.setBackgroundColor(inactiveColor);
            tvTodayStatus.setBackgroundColor(inactiveColor);
            tvInsureTime.setBackgroundColor(inactiveColor);
            tvTodayStatus.setText("未生效");
            tvInsureTime.setText(null);
        }
    }

    private void showPayDialog() {
        // selectedIndex lies in 0..size-1, because the picker's bounds are set from the list size.
        GetProductBean.Product p = products.get(selectedIndex);
        if (p == null) {return;}
        InsurePayDialog.newInstance(p.product_no, p.price, p.desc)
                .show(getChildFragmentManager(), "InsurePayDialog");
    }

    private void showInsureDialog() {
        // Until the list arrives, tapping buy only shows a toast.
        if (products == null || products.isEmpty()) {
            ToastHelper.showDefault("委托安全保障方案获取中...");
            return;
        }
        View dialogView = View.inflate(getActivity(), R.layout.dialog_insure, null);
        final MyNumberPicker mnp = dialogView.findViewById(R.id.number_picker);
        mnp.applyDivider(ResourceUtils.getColor(R.color.qf_green), DensityUtils2.dp2px(getActivity(), 0.5f));
        // For example, with 3 products the picker runs from 0 to 2, and each value shows that
        // product's desc.
        final int length = products.size();
        final String[] displayedValues = new String[length];
        for (int i = 0; i < length; i++) {
            displayedValues[i] = products.get(i).desc;
        }
        mnp.setDisplayedValues(displayedValues);
        mnp.setMaxValue(length - 1);
        mnp.setMinValue(0);
        mnp.setValue(selectedIndex);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelInsure);
        dialogView.findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmitInsure(mnp, v));
        insureDialog = DialogUtils.showCancelableViewDialog(getActivity(), dialogView, true);
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        // Back is routed only when the adapter has pages and page 0 is current; item 0 is cast to
        // WebPageFragment, and its answer is returned. On other pages the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPager != null && pagerAdapter != null && pagerAdapter.getCount() > 0) {
            if (viewPager.getCurrentItem() == 0) {
                return ((WebPageFragment) pagerAdapter.getItem(0)).dispatchKeyDown(keyCode, event);
            }
        }
        return super.dispatchKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_insure;
    }

    @Override
    protected void bindViews(View parentView) {
        tvInfo = parentView.findViewById(R.id.tv_info);
        tvTodayStatus = parentView.findViewById(R.id.tv_today_status);
        tvInsureTime = parentView.findViewById(R.id.tv_insure_time);
        tvBuy = parentView.findViewById(R.id.tv_buy);
        tabLayout = parentView.findViewById(R.id.tab_layout);
        viewPager = parentView.findViewById(R.id.viewpager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the cached status with no validity text until the network response replaces it.
        updateInsureStatus(SharedPrefsUtils.getBoolean("is_insurance"), null);
        loadProductList();
    }

    @Override
    public void onClick(View v) {
        // Only tv_buy is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_buy:
                showInsureDialog();
                break;
            default:
        }
    }
}
