package net.belmelor.kfwknight.ui.profile.certificate.step1;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.callback.UploadCallback;

import net.belmelor.kfwknight.ui.base.ResultCallback;
import net.belmelor.kfwknight.ui.base.Startable;

/**
 * 证照审核-步骤一
 */
public interface CertificateStep1Contract {

    /**
     * 控制器接口
     */
    interface Presenter extends Startable {

        void onIdCardButtonClick();

        void onHeadPhotoClick();

        void onCameraResult();

        void onSubmitClick();

        void onPhotoClick();

        void submit();

        /**
         * Takes the same arguments as Activity.onActivityResult, so the view can pass them through
         * unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 回收对象
         */
        void destroy();
    }

    /**
     * 视图接口
     */
    interface View2 extends ResultCallback<Presenter> {

        void setPhotoEnabled(boolean enable);

        void setPhotoPath(String path);

        void setButtonVisibility(int visibility);

        void setHint(CharSequence text);

        void setTypeVisibility(int newVisible);

        void setTypeTexts(CharSequence text, CharSequence key);

        void setTitleRes(int resId);

        void setProgress(int progress);

        void setSubmitEnabled(boolean enabled);

        void hideLoading();

        void showLoading();

        void showConfirm(CharSequence title, Runnable okRun);

        void refreshPhoto();

        /**
         * Shows a local photo file.
         */
        void showPhotoFile(File photoTemp);

        void showDialogAt(int keyHead, int keyUpload, int i, UploadCallback callback);

        void showSubmitted(String msg);

        void showMessage(String message, String title);

        void deletePhotoFile(File dataFile);

        void finishView();

        Context getContext2();

        String getCertType();

        String getPhotoUrl();

        String getTypeName();

        String getTitleText();

        String getBackText();
    }

}
