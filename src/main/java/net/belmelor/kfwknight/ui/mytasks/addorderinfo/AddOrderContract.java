/*
 * Defines the view and presenter roles for the page that completes an order's receiving address
 * and recipient phone. The view is handed its presenter through ResultCallback.onResult and then
 * forwards user actions as AddOrderAction values. The presenter drives the view through its
 * setters and reads the form back through getPhone and getDetailAddress.
 */
package net.belmelor.kfwknight.ui.mytasks.addorderinfo;

import com.baidu.mapapi.search.core.PoiInfo;

import net.belmelor.kfwknight.ui.base.Startable;
import net.belmelor.kfwknight.ui.base.ResultCallback;

/**
 * 补全订单信息页面的view与presenter约定
 */
public interface AddOrderContract {
    /**
     * The view gets its presenter through onResult, which the presenter calls while it is being
     * built.
     */
    interface  AddOrderView extends ResultCallback<AddOrderPresenter> {

        /** 设置提交按钮是否可用 */
        void setSubmitEnabled(boolean enabled);

        /** 清空已选地址 */
        void clearAddress();

        /** 设置地址加载状态 */
        void setAddrLoading(boolean isShow);

        /** 设置收货地址输入框是否可编辑，即启用或禁用 */
        void setAddrEditable(boolean enabled);

        /** 显示收货地址  */
        void showSelectedAddress(PoiInfo poiInfo);

        /**
         * Called just before a submit goes out, once validation has passed.
         */
        void clearErrors();

        /** 显示提示信息 */
        void showToast(CharSequence toast);

        /**
         * Called when the submit succeeds, to close the page.
         */
        void finishWithResult();

        void resetForm();

        /** 显示加载对话框 */
        void showProgress();

        /**
         * Pairs with showProgress; it closes the dialog that showProgress opened.
         */
        void dismissProgress();

        /** 手机号输入框中的内容 */
        String getPhone();

        /** 详细地址输入框中的内容 */
        String getDetailAddress();

        /* 显示订单的图片 */
        void showOrderPic(String orderPic);

        /** 显示地址名称和地址 */
        void setAddressText(CharSequence addrName, CharSequence addr);
    }

    /**
     * start is called once the view is ready, to begin loading data.
     */
    interface AddOrderPresenter extends Startable {

        /** 处理界面操作 */
        void handleAction(AddOrderAction action);

        /******* 业务函数 Start ********/

        /** 设置选定的poi */
        void setSelectedPoi(PoiInfo poiInfo);

        /** 页面销毁时执行,地理位置相关的销毁 */
        void onDestroy();

        /** 获取当前选中的地址 */
        PoiInfo getSelectedPoi();

        /******** 业务函数 Ends ********/
    }
}
