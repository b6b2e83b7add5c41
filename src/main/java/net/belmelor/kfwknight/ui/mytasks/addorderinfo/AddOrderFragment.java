/*
 * Hosts the order-completion form. onCreate reads the order and ship ids from the activity's
 * intent and builds the presenter, which binds itself back through onResult. onActivityCreated
 * then starts the presenter. Taps either open the address picker or go to the presenter as a
 * SUBMIT action. A picked address comes back through onActivityResult into showSelectedAddress,
 * which both stores it in the presenter and displays it.
 */
package net.belmelor.kfwknight.ui.mytasks.addorderinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;

import image.ImageLoader2;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.map.activity.SelectAddressV20Activity;
import net.belmelor.kfwknight.utils.DialogUtils;

/**
 * 补全订单信息页面
 */
public class AddOrderFragment extends BaseLayoutFragment implements AddOrderContract.AddOrderView {
    /**
     * Shows the POI name, while tvAddr shows its address.
     */
    private TextView tvAddrTitle;
    private TextView tvAddr;
    /**
     * Typed as TextView. Only its text is read, through getDetailAddress.
     */
    private TextView etAddrDetail;
    private TextView etPhoneSend;
    private ImageView ivOrderPic;
    /**
     * Set through onResult while onCreate runs, and null before that.
     */
    private AddOrderContract.AddOrderPresenter presenter;

    public static final String PAGE_TITLE = "补全信息";
    public static final String EXTRA_ORDER_ID = "key_order_id";
    public static final String EXTRA_SHIP_ID = "key_ship_id";
    /**
     * Tells this fragment's picker result apart from other results in onActivityResult.
     */
    private static final int REQUEST_CODE_ADDRESS = 0x110;
    /**
     * Kept so that dismissProgress closes the same dialog that showProgress returned.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_order_info;
    }

    @Override
    protected void bindViews(View rootView) {
        tvAddrTitle = rootView.findViewById(R.id.tv_addr_title);
        tvAddr = rootView.findViewById(R.id.tv_addr);
        etAddrDetail = rootView.findViewById(R.id.et_addr_detail);
        etPhoneSend = rootView.findViewById(R.id.et_phone_send);
        ivOrderPic = rootView.findViewById(R.id.iv_order_pic);

        // This fragment's onClick handles both views.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chosen_addr).setOnClickListener(this);
    }

    @Override
    public void onResult(AddOrderContract.AddOrderPresenter addOrderPresenter) {
        presenter = addOrderPresenter;
    }

    @Override
    public void showToast(CharSequence message) {
        ToastHelper.showDefault(message);
    }

    @Override
    public void showSelectedAddress(PoiInfo poiInfo) {
        // A missing POI leaves the current selection as it is.
        if(poiInfo ==null){
            return ;
        }
        // The POI is stored in the presenter first, so validation and a reopened picker see the
        // new choice.
        presenter.setSelectedPoi(poiInfo);
        tvAddrTitle.setText(poiInfo.name);
        tvAddr.setText(poiInfo.address);
        tvAddr.setVisibility(View.VISIBLE);
        Logger.log(poiInfo.toString());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreate having built the presenter.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this fragment's own picker request is used.
        if(requestCode == REQUEST_CODE_ADDRESS && resultCode == Activity.RESULT_OK){
            if(data!=null){
                // The key must match the one the picker uses for its result.
                PoiInfo poiInfo = data.getParcelableExtra("key_addrinfo_result");
                showSelectedAddress(poiInfo);
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chosen_addr:
                openAddressPicker();
                break;
            case R.id.tv_submit:
                // The address row opens the picker directly, so this fragment never sends
                // CHOSEN_ADDR.
                presenter.handleAction(AddOrderAction.SUBMIT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity()==null){
            return;
        }
        Intent intent = getActivity().getIntent();
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        // shipId is 0 when the intent has no ship id.
        int shipId = intent.getIntExtra(EXTRA_SHIP_ID, 0);
        /* 创建presenter，构造时会绑定到当前view */
        new AddOrderPresenterImpl(orderId,shipId,this,getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter release its geocoder.
        if(presenter !=null) {
            presenter.onDestroy();
        }
    }

    /* 打开地址选择页面，结果在onActivityResult中处理 */
    private void openAddressPicker() {
        // Passes the current selection, which is null if nothing has been chosen yet.
        SelectAddressV20Activity.startForResult(this,presenter.getSelectedPoi(),REQUEST_CODE_ADDRESS);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {

    }

    @Override
    public void clearAddress() {

    }

    @Override
    public void setAddrLoading(boolean isShow) {

    }

    @Override
    public void setAddrEditable(boolean enabled) {

    }

    @Override
    public void clearErrors() {

    }

    @Override
    public void finishWithResult() {
        // RESULT_OK tells the calling activity the information was submitted.
        if(getActivity()!=null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void resetForm() {

    }

    @Override
    public void showProgress() {
        progressDialog = DialogUtils.showProgress(progressDialog, getActivity());
    }

    @Override
    public void dismissProgress() {
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    public String getPhone() {
        // Returns the raw text; the presenter checks its format.
        return etPhoneSend.getText().toString();
    }

    @Override
    public String getDetailAddress() {
        return etAddrDetail.getText().toString();
    }

    @Override
    public void showOrderPic(String orderPic) {
        // Loads the picture URL from the order detail into the image view.
        ImageLoader2.loadImage(ivOrderPic, orderPic);
    }

    @Override
    public void setAddressText(CharSequence addrName, CharSequence addr) {
        // Unlike showSelectedAddress, this only sets the two texts and stores nothing in the
        // presenter.
        tvAddrTitle.setText(addrName);
        tvAddr.setText(addr);
    }
}
