/*
 * Declares the two sides of the first certificate-review step. The Presenter receives the screen's
 * clicks, submission and activity results. View2 takes display, dialog and navigation calls and
 * exposes the form's city, contact and ID-card values for the presenter to read back.
 */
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

        void onIdCardPhotoClick();

        void onCityClick();

        void onHeadButtonClick();

        void submit();

        /**
         * Receives the request code, result code and result Intent that the hosting screen gets
         * back from the pages it started.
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

        void setRecognizeResult(boolean success);

        void previewImage(String path);

        void setHeadPhotoRes(int resId);

        void setCityText(CharSequence text);

        void setIdCardPhotoRes(int resId);

        void setIdCardInfo(CharSequence name, CharSequence idCardNumber);

        void startCameraToTakeIdCard(int requestCode);

        void startCameraToTakeFacePhoto(int requestCode);

        void finishActivity(boolean success);

        void showProgress();

        void showRecognizing();

        /**
         * Shows a confirmation with the given title; okRun is the action tied to confirming.
         */
        void showConfirm(CharSequence title, Runnable okRun);

        void setOkAndFinish();

        /**
         * Shows a local photo file.
         */
        void setIdCardPhotoFile(File file);

        /**
         * The three indices give the starting province, city and county selection, and the outcome
         * is reported through the given callback.
         */
        void showCityDialog(int provinceIndex, int cityIndex, int countyIndex, UploadCallback callback);

        void showWarning(String msg);

        void startCertificateOver(String name, String idCardNumber);

        void setHeadPhotoFile(File file);

        void dismissProgress();

        Context getActivityContext();

        String getCity();

        String getContactName();

        String getIdCardNumber();

        String getIdCardName();

        String getContactPhone();
    }

}
