/*
 * Handles the finish-photo step of an order's handler chain. If the local order table already
 * holds an uploaded photo URL, control passes straight to the next handler. Otherwise the local
 * photo file is checked: when it is missing the listener is asked to take a photo, and when it
 * exists it is uploaded at once on Wi-Fi or after a confirm dialog on mobile data. Upload results
 * are written back to the table, the listener is told to refresh, and the chain goes on whether or
 * not the upload succeeded.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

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

/**
 * 完成服务拍照<br>
 *
 */

public class OrderPhotoFinisher extends OrderHandler {

    private Context context;
    private OrderPhotoListener listener;

    public OrderPhotoFinisher(Context context, OrderCompat order, OrderPhotoListener listener) {
        super(order);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleOrder() {
        OrderTaskDao orderTaskDao = new OrderTaskDao();
        String finishUrl = orderTaskDao.getFinishPicUrl(order.getOrderIdCompat());

        /* 获取已上传图片url
        若之前已上传图片，直接执行下一步
         */
        if (!TextUtils.isEmpty(finishUrl)) {
            runNextHandlerIfExist();
        } else {

            // 获取订单照片文件路径完全路径getFinishPic
            // 此处判断图片文件是否存在
            // 不存在，则去拍照
            // 存在，判断wifi
            //// 非wifi环境给出提示框
            //// 否则，上传图片
            String finishPhotoPath = orderTaskDao.getFinishPic(order.getOrderIdCompat());
            // The path must be non-empty and the file must still exist; a recorded path whose file
            // is gone counts as no photo.
            if (!TextUtils.isEmpty(finishPhotoPath) && new File(finishPhotoPath).exists()) {
                if (AppEnvUtils.isWifiConnected()) {
                    upload(orderTaskDao, finishPhotoPath);
                } else {
                    showNoWifiDialog(orderTaskDao, finishPhotoPath);
                }
            } else {
                // Without a listener the user only sees a hint, and the chain stops here.
                if (listener != null) {
                    listener.startTakePhoto(order);
                } else {
                    Tips.tipShort("请先拍照");
                }
            }
        }
    }

    /**
     * 上传照片
     */
    private void upload(final OrderTaskDao orderTaskDao, String finishPhotoPath) {
        OrderPhotoUploader.PhotoUploadCallback callback = new OrderPhotoUploader.PhotoUploadCallback() {

            @Override
            public void onUploadResult(@Nullable String uploadedUrl) {
                if (!TextUtils.isEmpty(uploadedUrl)) {
                    // A non-empty URL is stored for the order, with null as the second argument;
                    // this stored URL later makes handleOrder skip straight on, and
                    // OrderCodeFinisher sends it with the code.
                    orderTaskDao.updateFinishPic(order.getOrderIdCompat(), null,
                        uploadedUrl);
                } // else照片上传失败
                // The listener is notified even when the upload returned no URL.
                notifyView();
            }

            // 若照片上传失败，不阻断流程
            @Override
            public void onRunNextStep(boolean uploadSuccess) {
                // The chain continues whatever uploadSuccess is, so a failed upload does not block
                // finishing the order.
                runNextHandlerIfExist();
            }
        };

        OrderPhotoUploader photoUploader = new OrderPhotoUploader(context, finishPhotoPath, order,
            callback);
        photoUploader.handleOrder();
    }

    /**
     * 显示未连接WLAN提示对话框
     *
     * @param finishPhotoPath 完成照片地址
     */
    private void showNoWifiDialog(final OrderTaskDao orderTaskDao, final String finishPhotoPath) {

        // Choosing to delay skips the upload without touching the file or the table here, so a
        // later handleOrder run finds the photo and offers the upload again.
        DialogHelper.showWarningDialog(context, "流量提醒",
            "您当前未连接WLAN，确认现在上传吗？",
            false, "延迟上传",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳过拍照上传流程
                    runNextHandlerIfExist();
                }
            }, "立刻上传",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upload(orderTaskDao, finishPhotoPath);
                }
            });
    }

    /**
     * 通知外部接口已经操作了本地数据库和成员变量，外部需要刷新
     */
    private void notifyView() {
        if (listener != null) {
            listener.onPhotoUploadedToNotifyView(order);
        }
    }
}
