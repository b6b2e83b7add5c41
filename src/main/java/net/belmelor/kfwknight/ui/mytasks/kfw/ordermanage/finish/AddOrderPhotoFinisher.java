/*
 * Re-uploads an order's pickup and/or delivery photos, then reports their URLs to the server in
 * one supplement request. handleOrder first asks for confirmation when Wi-Fi is off. upload then
 * picks a starting step by action: the delivery action starts at the finish step, and other
 * actions start at the fetch step, which goes on to the finish step only for the both-photos
 * action. Each step reuses a URL already stored in the task DAO, or uploads the local file, or is
 * skipped when no file exists. Results come back through listener.onAddOrderPhotoResult, which
 * gets true only after a successful server response.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

import android.app.ProgressDialog;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderManager;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderPhotoUploader;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.AddOrderPhotoListener;
import net.belmelor.kfwknight.utils.DialogHelper;

/**
 * 补传图片
 * 从ordercompat执行到线上请求上传成功
 */
public class AddOrderPhotoFinisher extends OrderHandler {

    /**
     * Receives both the per-photo view refreshes and the final result. Each use checks it for
     * null, so it may be omitted.
     */
    private AddOrderPhotoListener listener;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Set when the supplement request is sent and cleared in onBeforeHandleResult, so a second
     * submit call made while a request is in flight does nothing.
     */
    private boolean submitting;
    /**
     * Chooses which photos are handled. upload, onFetchPicPrepared and submit compare it with
     * OrderManager's delivery, fetch and both-photo action constants.
     */
    private int action;

    public AddOrderPhotoFinisher(Context context, OrderCompat order, int action, AddOrderPhotoListener listener) {
        super(order);
        this.context = context;
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void handleOrder() {
        // On Wi-Fi the upload starts at once. Otherwise the user must confirm, and cancelling
        // reports a false result so the caller still gets an answer.
        if (AppEnvUtils.isWifiConnected()) {
            upload();
        } else {
            DialogHelper.showWarningDialog(context, "流量提醒", "您当前未连接WLAN，确认现在上传吗？", false, "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAddOrderPhotoResult(false);
                            }
                        }
                    }, "立刻上传", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upload();
                        }
                    });
        }
    }

    private void upload() {
        // Only the delivery action skips the fetch step; any other value starts with the fetch
        // photo.
        if (action == OrderManager.ORDER_ACTION_ADD_PHOTO_DELIVERY) {
            uploadFinishPic();
        } else { // 21 或 23：先处理收货图片
            uploadFetchPic();
        }
    }

    private void uploadFetchPic() {
        //先判断有没有收货图片上传地址 ， 有则跳过收货图片上传
        String fetchPicUrl = OrderManager.taskDao().getFetchPicUrl(order.getOrderIdCompat());
        if (!TextUtils.isEmpty(fetchPicUrl)) {
            Logger.d("fetchPicUrl = %s ", fetchPicUrl);
            onFetchPicPrepared();
        } else {
            //上传收货图片
            String fetchPic = OrderManager.taskDao().getFetchPic(order.getOrderIdCompat());
            // A stored path whose file no longer exists counts as no photo: the step is skipped
            // and the flow goes on without a new fetch URL.
            if (!TextUtils.isEmpty(fetchPic) && new File(fetchPic).exists()) {
                Logger.d("fetch pic = %s ", fetchPic);
                new OrderPhotoUploader(context, fetchPic, order, new OrderPhotoUploader.PhotoUploadCallback() {
                    @Override
                    public void onUploadResult(@Nullable String photoUrl) {
                        if (!TextUtils.isEmpty(photoUrl)) {
                            // Stores the returned URL with an empty string as the path argument,
                            // so a later run finds the URL at the check above and does not upload
                            // again.
                            OrderManager.taskDao().updateFetchPic(order.getOrderIdCompat(), "", photoUrl);
                        }
                        if (listener != null) {
                            // Fires whether or not a URL came back, so the view can refresh the
                            // order before the flow moves on.
                            listener.onPhotoUploadedToNotifyView(order);
                        }
                    }

                    @Override
                    public void onRunNextStep(boolean uploadSuccess) {
                        // This callback decides whether to continue, not onUploadResult. On
                        // success the flow moves to the next step; on failure it ends with a false
                        // result and no server request.
                        if (uploadSuccess) {
                            onFetchPicPrepared();
                        } else {
                            if (listener != null) {
                                listener.onAddOrderPhotoResult(false);
                            }
                        }
                    }
                }).handleOrder();
            } else {
                onFetchPicPrepared();
            }
        }
    }

    private void uploadFinishPic() {
        //先判断有没有完成图片上传地址 ， 有则跳过完成图片上传
        String finishPicUrl = OrderManager.taskDao().getFinishPicUrl(order.getOrderIdCompat());
        if (!TextUtils.isEmpty(finishPicUrl)) {
            submit();
        } else {
            String finishPic = OrderManager.taskDao().getFinishPic(order.getOrderIdCompat());
            if (!TextUtils.isEmpty(finishPic) && new File(finishPic).exists()) {
                new OrderPhotoUploader(context, finishPic, order, new OrderPhotoUploader.PhotoUploadCallback() {
                    @Override
                    public void onUploadResult(@Nullable String photoUrl) {
                        if (!TextUtils.isEmpty(photoUrl)) {
                            OrderManager.taskDao().updateFinishPic(order.getOrderIdCompat(), "", photoUrl);
                        }
                        if (listener != null) {
                            listener.onPhotoUploadedToNotifyView(order);
                        }
                    }

                    @Override
                    public void onRunNextStep(boolean uploadSuccess) {
                        if (uploadSuccess) {
                            submit();
                        } else {
                            if (listener != null) {
                                listener.onAddOrderPhotoResult(false);
                            }
                        }
                    }
                }).handleOrder();
            } else {
                submit();
            }
        }
    }

    /**
     * Join point after the fetch step. With the both action, a successful fetch upload lands here
     * and goes on to uploadFinishPic, whose own success then calls submit. With the fetch action
     * it submits directly.
     */
    private void onFetchPicPrepared() {
        if (action == OrderManager.ORDER_ACTION_ADD_PHOTO_BOTH) {
            uploadFinishPic();
        } else {
            submit();
        }
    }

    private void submit() {
        if (!submitting) {
            submitting = true;
            String fetch_photo_url = "";
            String finish_photo_url = "";
            // URLs are read back from the DAO after the upload steps, so they include URLs stored
            // just now. A photo outside the action is sent as an empty string: the delivery action
            // sends an empty fetch URL and the stored finish URL.
            if (action == OrderManager.ORDER_ACTION_ADD_PHOTO_FETCH || action == OrderManager.ORDER_ACTION_ADD_PHOTO_BOTH) {
                fetch_photo_url = OrderManager.taskDao().getFetchPicUrl(order.getOrderIdCompat());
            }
            if (action == OrderManager.ORDER_ACTION_ADD_PHOTO_DELIVERY || action == OrderManager.ORDER_ACTION_ADD_PHOTO_BOTH) {
                finish_photo_url = OrderManager.taskDao().getFinishPicUrl(order.getOrderIdCompat());
            }
            NetApi.supplementOrderPic(order.getShipIdCompat(), fetch_photo_url, finish_photo_url, new BaseHttpListener<SimpleResultBean>(context) {

                @Override
                protected void onSuccess(SimpleResultBean model, String responseJson) {
                    if (listener != null) {
                        listener.onAddOrderPhotoResult(true);
                    }
                }

                @Override
                protected void onSuccessButNotOk(SimpleResultBean response) {
                    if (listener != null) {
                        listener.onAddOrderPhotoResult(false);
                    }
                }

                @Override
                protected void onFailure() {
                    if (listener != null) {
                        listener.onAddOrderPhotoResult(false);
                    }
                }

                @Override
                protected void onHttpStart() {
                    showProgressDialog();
                }

                @Override
                protected void onBeforeHandleResult() {
                    // Clearing the flag here lets a later submit send again; the progress dialog
                    // opened in onHttpStart is closed at the same point.
                    submitting = false;
                    dismissProgressDialog();
                }

                @Override
                protected String getHttpTaskName() {
                    return "补传订单图片 - supplementOrderInfo";
                }

            });
        }
    }

    //----------------------------------- 公用 --------------------------------------------

    private void showProgressDialog() {
        // Passes the existing dialog (null before the first request) to the helper and keeps the
        // instance it returns for dismissProgressDialog.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, context);
    }

    private void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }
}
