/*
 * Gets the order's pickup photo uploaded, or deliberately deferred, before calling
 * runNextHandlerIfExist. handleOrder first checks OrderTaskDao for an uploaded URL and, if one
 * exists, continues the chain at once. Otherwise it looks for the local photo file and does one of
 * three things: asks the listener to take a photo, uploads directly on Wi-Fi, or asks the user
 * first when Wi-Fi is not connected. upload hands the file to OrderPhotoUploader, whose callback
 * stores any returned URL, refreshes the view, and continues the chain through onRunNextStep.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import net.belmelor.baselib.utils.Tips;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderPhotoUploader;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderPhotoListener;
import net.belmelor.kfwknight.utils.DialogHelper;

public class PickupPhotoOrderHandler extends OrderHandler {

    private Context context;
    private OrderPhotoListener listener;

    public PickupPhotoOrderHandler(
            Context context,
            OrderCompat order,
            OrderPhotoListener listener
    ) {
        super(order);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleOrder() {
        // orderDao and fetchPic are declared final so the anonymous click listeners can use them.
        final OrderTaskDao orderDao = new OrderTaskDao();
        String fetchPicUrl = orderDao.getFetchPicUrl(order.getOrderIdCompat());
        if (!TextUtils.isEmpty(fetchPicUrl)) {
            // 已经上传过照片了
            runNextHandlerIfExist();
        } else {
            final String fetchPic = orderDao.getFetchPic(order.getOrderIdCompat());
            // An empty path and a path whose file has been deleted are treated alike; in both
            // cases runNextHandlerIfExist is not called.
            if (TextUtils.isEmpty(fetchPic) || !new File(fetchPic).exists()) {
                // 无取货本地照片则通知去拍照
                if (listener != null) {
                    listener.startTakePhoto(order);
                } else {
                    // With no listener, a toast is the only thing shown and the chain does not
                    // continue.
                    Tips.tipShort("请先拍照");
                }
            } else {
                // 未上传过则上传
                boolean wifiConnected = AppEnvUtils.isWifiConnected();
                if (wifiConnected) {
                    upload(orderDao, fetchPic);
                } else {
                    // Choosing to delay continues the chain without uploading, so later handlers
                    // may run while no photo URL is stored.
                    DialogHelper.showWarningDialog(context,
                            "流量提醒", "您当前未连接WLAN，确认现在上传吗？",
                            false, "延迟上传",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    runNextHandlerIfExist();
                                }
                            }
                            , "立刻上传", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    upload(orderDao, fetchPic);
                                }
                            });
                }
            }
        }
    }

    private void upload(final OrderTaskDao orderDao, String fetchPic) {
        OrderPhotoUploader photoUploader = new
                OrderPhotoUploader(context, fetchPic, order, new OrderPhotoUploader.PhotoUploadCallback() {
                    @Override
                    public void onUploadResult(@Nullable String photoUrl) {
                        // 更新网络照片地址
                        if (!TextUtils.isEmpty(photoUrl)) {
                            // Only a non-empty URL is saved, and null is passed as the second
                            // argument alongside it.
                            orderDao.updateFetchPic(order.getOrderIdCompat(),
                                    null, photoUrl);
                        }

                        // 无论是否上传成功都通知界面刷新
                        if (listener != null) {
                            listener.onPhotoUploadedToNotifyView(order);
                        }
                    }

                    @Override
                    public void onRunNextStep(boolean uploadSuccess) {
                        // The uploadSuccess flag is ignored, so the chain continues whether or not
                        // the upload worked.
                        runNextHandlerIfExist();
                    }
                });
        // Nothing happens until handleOrder is called on the uploader; the callbacks above then
        // report back into this handler.
        photoUploader.handleOrder();
    }
}
