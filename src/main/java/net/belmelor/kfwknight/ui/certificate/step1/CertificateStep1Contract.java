/*
 * Declares the two sides of a view–presenter pair for one certification form: the view exposes
 * form values, photo and recognition display, camera, address picker, dialogs and navigation,
 * while the presenter takes user events, the forwarded activity result and start/destroy calls.
 */
package net.belmelor.kfwknight.ui.certificate.step1;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.File;

import net.belmelor.kfwknight.ui.certificate.AddressSelectListener;

/**
 * The first certification step of the second generation: the form (CertificateView) and what
 * runs it (CertificatePresenter: photos, ID-card recognition, city, submission).
 */
public interface CertificateStep1Contract {

    /**
     * Form values come back as String, while setters take CharSequence, so styled text can be
     * shown.
     */
    interface CertificateView {
        void setPresenter(CertificatePresenter presenter);
        Fragment asFragment();
        Context getActivityContext();
        String getName();
        String getIdCardNumber();
        String getContactId();
        String getContactPhone();
        String getCity();
        void setCity(CharSequence city);
        void setNameAndIdCard(CharSequence name, CharSequence id);
        /**
         * Each photo slot has two setters: one takes an int resource id, the other a File on disk.
         */
        void setHeadPhotoRes(int resId);
        void setIdCardPhotoRes(int resId);
        void setHeadPhotoFile(File path);
        void setIdCardPhotoFile(File path);
        void showRecognizing();
        void setRecognizeResult(boolean success);
        void cancelRecognition();
        void openCamera(int requestCode);
        void checkCameraPermission(int requestCode);
        void showAddressPicker(int selectType, int spinnerNum, int receiverType, AddressSelectListener listener);
        void showWarning(String text);
        void showConfirmDialog(CharSequence text, Runnable callback);
        void showToast(String text);
        /**
         * CertifyData has no import, so it resolves from this same package.
         */
        void navigateToOver(CertifyData data);
        void startNextStep();
        void finishWithResult();
        void finishActivity(boolean success);
    }

    interface CertificatePresenter {
        void start();
        void onHeadPhotoClick();
        void onHeadPhotoRetakeClick();
        void onIdCardPhotoClick();
        void onIdCardPhotoRetakeClick();
        void onCityClick();
        void submit();
        /**
         * Keeps Android's activity-result signature, so a host can forward that callback
         * unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void destroy();
    }
}
