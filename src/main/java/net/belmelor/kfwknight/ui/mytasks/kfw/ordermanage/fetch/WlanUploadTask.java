/*
 * Makes sure the order's fetch photo is uploaded before the next action runs, and asks the user
 * first when not on Wi-Fi. checkAndUpload reads the stored URL and path from OrderTaskDao. A
 * stored URL skips straight to runNext(); a missing path or file stops with a listener update or a
 * toast. Otherwise the photo goes to UploadPhotoAction, either directly on Wi-Fi or after the user
 * confirms in a dialog. A new URL is saved back through the dao and reported to the
 * OrderChangeListener.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

import db.order.OrderTaskDao;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.UploadPhotoAction;
import net.belmelor.kfwknight.utils.DialogUtils;

import cyvimex.OrderChangeListener;

/**
 * WlanUploadTask需要完成2个操作。
 * 1.非wifi环境下的拍照不会选择上传，把上传的权力交给用户。
 * 2.WlanUploadTask需要对URL和PATH进行本地化存储。
 *
 * 业务逻辑：需要支持 是否有链接 -> 是否有当前照片->是否wifi->是否dialog 这几个判断
 *
 */
public class WlanUploadTask extends BaseOrderAction {

    private Context context;
    private OrderChangeListener listener;

    public WlanUploadTask(Context context, OrderInfo info, OrderChangeListener listener) {
        super(info);
        this.context = context;
        this.listener = listener;
    }

    private void checkAndUpload() {
        final OrderTaskDao dao = new OrderTaskDao();
        String url = dao.getFetchPicUrl(orderInfo.getOrderIdCompat());
        // A stored URL is treated as done, so nothing is uploaded again.
        if (!TextUtils.isEmpty(url)) {
            runNext();
            return;
        }

        final String path = dao.getFetchPic(orderInfo.getOrderIdCompat());
        // Without an existing local file, the flow stops here: neither branch calls runNext().
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (listener != null) {
                listener.onOrderUpdated(orderInfo);
            } else {
                ToastHelper.showDefault("");
            }
            return;
        }

        if (AppEnvUtils.isWifiConnected()) {
            upload(dao, path);
        } else {
            final String message = "您当前未连接WLAN，确认现在上传吗？";
            // The first button skips the upload but still calls runNext(), so later steps run with
            // no stored URL; the second button uploads anyway.
            DialogUtils.showActionDialog(context, "", message,
                    false, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            runNext();
                        }
                    }, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upload(dao, path);
                        }
                    });
        }
    }

    private void upload(final OrderTaskDao dao, String path) {
        new UploadPhotoAction(context, path,
                orderInfo, new UploadPhotoAction.UploadCallback() {
            @Override
            public void onResult(boolean success) {
                // runNext() follows the upload whether it succeeded or failed.
                runNext();
            }

            @Override
            public void onUrl(@Nullable String photoUrl) {
                // Only a non-empty URL is written; the listener is notified either way.
                if (!TextUtils.isEmpty(photoUrl)) {
                    dao.updateFetchPic(orderInfo.getOrderIdCompat(), null, photoUrl);
                }
                if (listener != null) {
                    listener.onOrderChanged(orderInfo);
                }
            }
        }).execute();
    }

    @Override
    public void execute() {
        checkAndUpload();
    }
}
