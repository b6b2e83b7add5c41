/*
 * Lets a merchant pick one of their bound takeaway platforms, type an order identifier and look up
 * that order, returning the first match to the calling activity. The merchant id comes from the
 * activity's intent in onCreate. onInitView disables all three platform views, and
 * onActivityCreated fetches the merchant's platforms, enabling each matching view and storing its
 * TakeawayPlatform in the view tag. A tap selects a view through setChosenPlatformView. Submit
 * validates the input and queries the order; on a hit the order goes into the result intent with
 * RESULT_OK and the activity finishes.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataListResponse;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.TakeawayOrderDetail;
import net.belmelor.kfwknight.bean.TakeawayPlatform;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.view.fdview.TakeawayPlatformView;

public class WaiMaiIDInputFragment extends BaseFragment {

    public static final String TITLE = "订单录入";
    public static final String KEY_MERCHANT_ID = "merchant_id";
    /**
     * Result-intent key for the found order, which is put with Intent.putExtra, so
     * TakeawayOrderDetail must be Serializable or Parcelable.
     */
    public static final String KEY_TAKEAWAY_ORDER = "takeaway_order";

    /** 选中的外卖平台信息 */
    private TakeawayPlatform selectedPlatform;

    /**
     * Platform pid values as sent by the server; the switch in getPlatformInfo ignores any other
     * pid, so such a platform enables no view.
     */
    private static final int PLATFORM_BAIDU = 0;
    private static final int PLATFORM_MEITUAN = 1;
    private static final int PLATFORM_ELEME = 2;

    private TakeawayPlatformView platformMeituanView;
    private TakeawayPlatformView platformElemeView;
    private TakeawayPlatformView platformBaiduView;
    /** 查询的选项说明文案展示 */
    private TextView tvQueryOptionDes;

    /** 查询外卖订单的编号/平台的订单ID/商户联系电话等 */
    private EditText etWmId;

    /**
     * Kept alongside selectedPlatform so the previous view can be unchosen; setChosenPlatformView
     * ensures at most one view is chosen.
     */
    private TakeawayPlatformView selectedPlatformView;

    /** 当前商户ID */
    private long merchantId;

    private ProgressDialog progressDialog;

    /** 是否正在获取订单详情 */
    private boolean isLoadingDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is missing, and both requests are then sent with merchant
        // id 0.
        merchantId = getActivity().getIntent().getLongExtra(KEY_MERCHANT_ID, 0);
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_waimai_id_input;
    }

    @Override
    protected void onInitView(View rootView) {
        platformMeituanView = (TakeawayPlatformView)rootView.findViewById(R.id.platform_meituan);
        platformElemeView = (TakeawayPlatformView)rootView.findViewById(R.id.platform_eleme);
        platformBaiduView = (TakeawayPlatformView)rootView.findViewById(R.id.platform_baidu);
        etWmId = (EditText)rootView.findViewById(R.id.et_wm_id);
        tvQueryOptionDes = (TextView)rootView.findViewById(R.id.tv_query_option_des);

        // Every view starts unusable and unchosen until the platform list arrives; taps before
        // then do nothing because setChosenPlatformView checks isUsable.
        platformMeituanView.setUsable(false);
        platformMeituanView.setChosen(false);
        platformElemeView.setUsable(false);
        platformElemeView.setChosen(false);
        platformBaiduView.setUsable(false);
        platformBaiduView.setChosen(false);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
        platformMeituanView.setOnClickListener(this);
        platformElemeView.setOnClickListener(this);
        platformBaiduView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called here rather than in onCreate or onInitView because the listener is built with
        // getActivity() and the callback touches the views created in onInitView.
        getPlatformInfo();
    }

    private void getPlatformInfo() {
        NetApi.getMerchantPlatforms(merchantId, new BaseHttpListener<DataResponse<List<TakeawayPlatform>>>(getActivity()) {
            @Override
            protected void onSuccess(DataResponse<List<TakeawayPlatform>> model, String responseJson) {
                List<TakeawayPlatform> platforms = model.getData();
                if (platforms != null) {
                    // Auto-selects only when exactly one platform comes back: a list holding just
                    // Meituan chooses the Meituan view, while two platforms leave the choice to
                    // the user. A single platform with an unknown pid selects nothing.
                    boolean onlyOne = platforms.size() == 1;
                    for (TakeawayPlatform platform : platforms) {
                        switch (platform.getPid()) {
                            case PLATFORM_BAIDU:
                                platformBaiduView.setUsable(true);
                                // setChosenPlatformView reads the platform back from this tag, and
                                // each view made usable here also receives its tag, so a chosen
                                // view always has one.
                                platformBaiduView.setTag(platform);
                                if (onlyOne) {
                                    setChosenPlatformView(platformBaiduView);
                                }
                                break;

                            case PLATFORM_MEITUAN:
                                platformMeituanView.setUsable(true);
                                platformMeituanView.setTag(platform);
                                if (onlyOne) {
                                    setChosenPlatformView(platformMeituanView);
                                }
                                break;

                            case PLATFORM_ELEME:
                                platformElemeView.setUsable(true);
                                platformElemeView.setTag(platform);
                                if (onlyOne) {
                                    setChosenPlatformView(platformElemeView);
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "获取商户绑定的外卖平台";
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // checkContentValidity also returns false while a lookup is running, so repeated
                // taps on submit do not start a second request.
                if (checkContentValidity()) {
                    InputTools.hideKeyboard(v);
                    getTakeawayDetail();
                }
                break;

            case R.id.tv_cancel:
                // Finishes without calling setResult, so the caller receives Android's default
                // RESULT_CANCELED and no order.
                getActivity().finish();
                break;

            case R.id.platform_meituan:
                setChosenPlatformView(platformMeituanView);
                break;

            case R.id.platform_eleme:
                setChosenPlatformView(platformElemeView);
                break;

            case R.id.platform_baidu:
                setChosenPlatformView(platformBaiduView);
                break;
        }
    }

    private void setChosenPlatformView(TakeawayPlatformView platformView) {
        // Ignores unusable views and the view that is already chosen, so tapping the current
        // platform again does not unselect it.
        if (platformView.isUsable() && !platformView.isChosen()) {
            if (selectedPlatformView != null) {
                selectedPlatformView.setChosen(false);
            }
            platformView.setChosen(true);
            selectedPlatformView = platformView;
            selectedPlatform = (TakeawayPlatform)platformView.getTag();
            // The platform's desc names what the user should enter, and it is used both as the
            // option label and inside the input hint.
            tvQueryOptionDes.setText(selectedPlatform.getDesc());
            etWmId.setHint("请输入" + selectedPlatform.getDesc());
        }
    }

    private boolean checkContentValidity() {
        // Returns false silently while a request is in flight, showing no tip.
        if (isLoadingDetail){
            return false;
        }
        if (selectedPlatform == null) {
            Tips.tipShort("请选择外卖平台");
            return false;
        }

        // Trimmed first, so input made only of whitespace counts as empty and is rejected.
        String preDes = etWmId.getText().toString().trim();
        if (TextUtils.isEmpty(preDes)) {
            Tips.tipShort("请输入" + selectedPlatform.getDesc());
            return false;
        }
        return true;
    }

    private void getTakeawayDetail() {
        String desCode = etWmId.getText().toString().trim();
        // The platform pid is sent as the query type and the platform's own type as the field to
        // search by, with the trimmed text as the value.
        int type = selectedPlatform.getPid();
        int field = selectedPlatform.getType();
        NetApi.getTakeawayDetail(merchantId, type, field, desCode,
                new BaseHttpListener<DataListResponse<TakeawayOrderDetail>>(getActivity()) {
                    @Override
                    protected void onSuccess(DataListResponse<TakeawayOrderDetail> model, String responseJson) {
                        // The response's data list holds the matching orders; a null or empty list
                        // means no match and keeps the screen open for another try.
                        List<TakeawayOrderDetail> orders = model.getData();
                        if (orders == null || orders.isEmpty()) {
                            Tips.tipShort("未查询到订单");
                        } else {
                            Intent intent = new Intent();
                            // Only the first order is returned even when several match.
                            intent.putExtra(KEY_TAKEAWAY_ORDER, orders.get(0));
                            WaiMaiIDInputFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                            WaiMaiIDInputFragment.this.getActivity().finish();
                        }
                    }

                    @Override
                    protected void onHttpStart() {
                        // Set before the request runs and cleared in onBeforeHandleResult, which
                        // is the window in which checkContentValidity blocks submits.
                        isLoadingDetail = true;
                        WaiMaiIDInputFragment.this.showProgressDialog();
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        // Dismisses the dialog and resets the flag before onSuccess handles the
                        // data, so the activity finishes with no dialog still showing.
                        isLoadingDetail = false;
                        WaiMaiIDInputFragment.this.dismissProgressDialog();
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "获取外卖订单详情";
                    }
                });
    }

    private void showProgressDialog() {
        // Passes in the previous dialog and keeps the one returned, so dismissProgressDialog
        // closes the same instance that was shown.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, getActivity());
    }

    private void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }

}
