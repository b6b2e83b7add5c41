/*
 * Works on the photo path and url that OrderTaskDao keeps for orderInfo.getOrderIdCompat(), and
 * ends either by calling runNext or by stopping. A stored url goes straight on. A missing path or
 * file tells the listener through onOrderUpdated and stops without runNext. Otherwise the file is
 * uploaded at once on Wi-Fi, or after a dialog where one choice goes on without uploading and the
 * other uploads.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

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
 * The delivery photo step before finishing, as WlanUploadTask is for the pickup photo: an
 * uploaded photo goes on; no photo yet asks the screen to take one; a photo taken is uploaded
 * (asking first when not on WLAN) and its url kept before going on.
 */
public class FinishConfirmAction extends BaseOrderAction {

    private final Context context;
    private final OrderChangeListener listener;

    public FinishConfirmAction(Context context, OrderInfo info, OrderChangeListener listener) {
        super(info);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void execute() {
        final OrderTaskDao dao = new OrderTaskDao();
        // Checked first, so once a url is stored the local file is never looked at again.
        if (!TextUtils.isEmpty(dao.getFinishPicUrl(orderInfo.getOrderIdCompat()))) {
            runNext();
            return;
        }
        final String path = dao.getFinishPic(orderInfo.getOrderIdCompat());
        // Stops here: runNext isn't called, so later actions wait until execute runs again.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (listener != null) {
                listener.onOrderUpdated(orderInfo);
            } else {
                ToastHelper.showDefault("");
            }
            return;
        }
        // isWifiConnected decides between uploading at once and asking first.
        if (AppEnvUtils.isWifiConnected()) {
            upload(dao, path);
        } else {
            DialogUtils.showActionDialog(context, "", "您当前未连接WLAN，确认现在上传吗？",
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
        new UploadPhotoAction(context, path, orderInfo, new UploadPhotoAction.UploadCallback() {
            @Override
            public void onResult(boolean success) {
                // Goes on whether or not the upload succeeded.
                runNext();
            }

            @Override
            public void onUrl(@Nullable String photoUrl) {
                if (!TextUtils.isEmpty(photoUrl)) {
                    // Only a non-empty url is recorded, with null passed as the second argument;
                    // the listener hears onOrderChanged in either case.
                    dao.updateFinishPic(orderInfo.getOrderIdCompat(), null, photoUrl);
                }
                if (listener != null) {
                    listener.onOrderChanged(orderInfo);
                }
            }
        }).execute();
    }
}
