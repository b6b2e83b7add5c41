/*
 * Runs the first identity-verification step: a hand-held ID photo, an ID-card front photo with
 * recognition of name and number, a region choice, and the final submit. Camera results arrive in
 * onActivityResult and are compressed on the IO dispatcher. They are then applied on the main
 * dispatcher by the replace methods, which delete the previous file. A new front photo starts an
 * OCR request, and its callbacks drop stale replies by comparing the captured file with the
 * current one. submit checks the fields in a fixed order and shows a highlighted confirmation;
 * only accepting that confirmation runs submitCertificate.
 */
package net.belmelor.kfwknight.ui.profile.certificate.step1;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.lrz.coroutine.Dispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.json.JsonException;
import app.json.JsonUtils;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.net.api.ALiIdCardCertificateBean;
import net.belmelor.kfwknight.bean.FillInBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.RetryPolicy;
import net.belmelor.okvolley.json.ResponseCallback;
import net.belmelor.okvolley.json.ResponseResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.UploadCallback;

import top.zibin.luban.Luban;

public class IdCardCertificatePresenter implements CertificateStep1Contract.Presenter {
    /**
     * Request codes passed to the view's camera starters and matched in onActivityResult.
     * REQUEST_WLAN_SETTINGS is only matched there, and a RESULT_OK for it finishes the activity.
     */
    private static final int REQUEST_FRONT_PHOTO = 273;
    private static final int REQUEST_HAND_PHOTO = 256;
    private static final int REQUEST_WLAN_SETTINGS = 274;
    /**
     * The ids are the indexes last returned by the city dialog and are passed back so the dialog
     * reopens at the previous choice; the names are what gets submitted. They stay 0 and null
     * until a choice is made.
     */
    private int cityId;
    private String cityName;
    private int districtId;
    private String districtName;
    /**
     * The presenter owns these files: replacing a photo or calling destroy deletes them from disk.
     */
    private File frontPhoto;
    private File handPhoto;
    private int provinceId;
    private String provinceName;
    /**
     * Set just before the upload starts and cleared in onBeforeHandleResult. While it is true,
     * submit ignores every tap.
     */
    private boolean submitting;
    private CertificateStep1Contract.View2 view;
    /**
     * Set when the user accepts the mobile-data warning. Both camera buttons share it and nothing
     * resets it, so the warning appears at most once per presenter.
     */
    private boolean wlanWarningAccepted;

    /**
     * Registers itself with the view at once, so the view can call back before any other setup.
     */
    IdCardCertificatePresenter(CertificateStep1Contract.View2 view) {
        this.view = view;
        view.onResult(this);
    }

    /**
     * Builds the OCR body as one input holding the Base64 image and a configure object. Its
     * dataValue is a JSON string, not a nested object. On a JSONException, the partly filled
     * object is returned.
     */
    @NonNull
    private JSONObject buildIdCardOcrParams(File file) {
        JSONObject params = new JSONObject();
        try {
            JSONArray inputs = new JSONArray();
            JSONObject input = new JSONObject();
            JSONObject image = new JSONObject();
            image.put("dataType", 50);
            image.put("dataValue", encodeFileToBase64(file));
            input.put("image", image);
            JSONObject configure = new JSONObject();
            configure.put("dataType", 50);
            JSONObject configureDataValue = new JSONObject();
            configureDataValue.put("side", "face");
            configure.put("dataValue", configureDataValue.toString());
            input.put("configure", configure);
            inputs.put(input);
            params.put("inputs", inputs);
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
    }

    /**
     * Reads the whole file into a buffer sized from file.length(). On an IOException it returns
     * "", so the OCR request is still sent, with an empty image value.
     */
    private String encodeFileToBase64(File file) {
        FileInputStream fileInputStream = null;
        byte[] bytes = new byte[((int) file.length())];
        try {
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(bytes);
            fileInputStream.close();
            // Base64.DEFAULT puts line breaks into the output.
            String encoded = new String(Base64.encode(bytes, Base64.DEFAULT));
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return encoded;
        } catch (IOException e2) {
            e2.printStackTrace();
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Runs on the main dispatcher, posted from compressHandPhoto.
     */
    private void applyHandPhoto(File file) {
        replaceHandPhoto(file);
    }

    /**
     * Runs on the IO dispatcher. Luban compresses the image path from the "result_photo_data"
     * extra, using an ignoreBy threshold of 500, and only the first output file is used. Any
     * exception is logged and swallowed, so the previous photo stays in place.
     */
    private void compressHandPhoto(Intent intent) {
        try {
            File file = Luban.with(KfwApplication.getApp()).ignoreBy(500).load(intent.getStringExtra("result_photo_data")).get().get(0);
            com.lrz.coroutine.handler.CoroutineLRZContext.Execute(Dispatcher.MAIN, () -> applyHandPhoto(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main dispatcher; applying a front photo also starts recognition.
     */
    private void applyFrontPhoto(File file) {
        replaceFrontPhoto(file);
    }

    /**
     * Same flow as compressHandPhoto, but the result replaces the ID-card front photo.
     */
    private void compressFrontPhoto(Intent intent) {
        try {
            File file = Luban.with(KfwApplication.getApp()).ignoreBy(500).load(intent.getStringExtra("result_photo_data")).get().get(0);
            com.lrz.coroutine.handler.CoroutineLRZContext.Execute(Dispatcher.MAIN, () -> applyFrontPhoto(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recognizeIdCard(JSONObject params) {
        // Captures the file this request is for. If the user retakes the photo before a reply
        // arrives, frontPhoto changes and both result callbacks return early, leaving the progress
        // UI to the newer request.
        final File ocrPhoto = this.frontPhoto;
        ApiService.ocrIdCard(params, new ResponseCallback<ALiIdCardCertificateBean>() {
            @Override
            public void onSuccess(ResponseResult<ALiIdCardCertificateBean> responseWrapper) {
                if (ocrPhoto != IdCardCertificatePresenter.this.frontPhoto) {
                    return;
                }
                IdCardCertificatePresenter.this.view.dismissProgress();
                try {
                    // The body's first output holds a dataValue that is itself a JSON string, so
                    // it is parsed a second time into IdCardFaceDetail. A missing level or an
                    // empty outputs list raises NullPointerException or IndexOutOfBoundsException,
                    // which is treated as a failed recognition.
                    ALiIdCardCertificateBean.IdCardFaceDetail idCardFaceDetail = JsonUtils.fromJson(responseWrapper.body.getOutputs().get(0).getOutputValue().getDataValue(), ALiIdCardCertificateBean.IdCardFaceDetail.class);
                    Logger.log(" - " + idCardFaceDetail);
                    if (idCardFaceDetail.isSuccess()) {
                        IdCardCertificatePresenter.this.view.setIdCardInfo(idCardFaceDetail.getName(), idCardFaceDetail.getNum());
                        IdCardCertificatePresenter.this.view.setRecognizeResult(true);
                        return;
                    }
                    IdCardCertificatePresenter.this.view.showWarning("识别失败，请重试");
                    IdCardCertificatePresenter.this.view.setRecognizeResult(false);
                } catch (JsonException e) {
                    e.printStackTrace();
                    ToastHelper.show("数据异常，请重试");
                } catch (NullPointerException | IndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                    IdCardCertificatePresenter.this.view.showWarning("识别失败，请重试");
                    IdCardCertificatePresenter.this.view.setRecognizeResult(false);
                }
            }

            @Override
            public ALiIdCardCertificateBean parseResponse(String json) throws Throwable {
                Logger.log("阿里身份证正面识别 返回 - " + json);
                try {
                    return JsonUtils.fromJson(json, ALiIdCardCertificateBean.class);
                } catch (JsonException e) {
                    e.printStackTrace();
                    ToastHelper.show("数据异常，请重试");
                    return null;
                }
            }

            @Override
            public void onError(OkVolleyError okVolleyError) {
                if (ocrPhoto != IdCardCertificatePresenter.this.frontPhoto) {
                    return;
                }
                IdCardCertificatePresenter.this.view.dismissProgress();
                ToastHelper.showDefault("连接失败(" + okVolleyError.statusCode + ")");
                IdCardCertificatePresenter.this.view.setRecognizeResult(false);
            }

            @Override
            public void onRequestStart() {
                IdCardCertificatePresenter.this.view.showRecognizing();
            }
        });
    }

    /**
     * Deletes the old file before storing the new one, so a replaced photo cannot be previewed or
     * uploaded afterwards.
     */
    private void replaceHandPhoto(File file) {
        File oldPhoto = this.handPhoto;
        if (oldPhoto != null) {
            oldPhoto.delete();
        }
        this.handPhoto = file;
        this.view.setHeadPhotoFile(file);
    }

    /**
     * Passing null clears the photo without starting recognition.
     */
    private void replaceFrontPhoto(File file) {
        File oldPhoto = this.frontPhoto;
        if (oldPhoto != null) {
            oldPhoto.delete();
        }
        this.frontPhoto = file;
        this.view.setIdCardPhotoFile(file);
        if (file != null) {
            recognizeIdCard(buildIdCardOcrParams(file));
        }
    }

    /**
     * Precondition: both photo fields are non-null, which submit checks first. A
     * photo file no longer on disk is left out of the upload rather than failing the request.
     */
    private void submitCertificate() {
        // The photos go in as File objects; the other values are strings from the view and the
        // region fields, plus the courier id read from preferences.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(this.handPhoto.getAbsolutePath())) {
            File handFile = new File(this.handPhoto.getAbsolutePath());
            if (handFile.exists()) {
                params.put("id_card_hand_pic", handFile);
            }
        }
        if (!TextUtils.isEmpty(this.frontPhoto.getAbsolutePath())) {
            File frontFile = new File(this.frontPhoto.getAbsolutePath());
            if (frontFile.exists()) {
                params.put("id_card_front_pic", frontFile);
            }
        }
        params.put("name", this.view.getIdCardName());
        params.put("id_card", this.view.getIdCardNumber());
        // The contact phone comes from getContactPhone and the contact name from getContactName. These
        // are the same getters validated in submit.
        params.put("contact_mobile", this.view.getContactPhone());
        params.put("contact_name", this.view.getContactName());
        params.put("province", this.provinceName);
        params.put("city", this.cityName);
        params.put("district", this.districtName);
        params.put("courier_id", SharedPrefsUtils.getInt("user_id"));
        // Set before the call, so a second confirmation tap during the upload is ignored by
        // submit.
        this.submitting = true;
        ApiService.fillinCourier(params, new BaseResponseCallback<FillInBean>(this.view.getActivityContext()) {
            @Override
            protected void onBeforeHandleResult() {
                IdCardCertificatePresenter.this.view.dismissProgress();
                IdCardCertificatePresenter.this.submitting = false;
            }

            @Override
            protected void onHttpStart() {
                IdCardCertificatePresenter.this.view.showProgress();
            }

            @Override
            protected void onSuccess(FillInBean fillInBean, String str) {
                // Saves the returned courier_status before the view moves to the completion screen
                // and finishes.
                SharedPrefsUtils.putInt("courier_status", fillInBean.getData().getCourier_status());
                IdCardCertificatePresenter.this.view.startCertificateOver(IdCardCertificatePresenter.this.view.getIdCardName(), IdCardCertificatePresenter.this.view.getIdCardNumber());
                IdCardCertificatePresenter.this.view.setOkAndFinish();
            }

            @Override
            public RetryPolicy getSpecialRetryPolicy() {
                return new RetryPolicy(120000, 2, 0.5f);
            }
        });
    }

    /**
     * Photo results move to the IO dispatcher for compression; state changes only in the
     * main-dispatcher step that follows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_HAND_PHOTO) {
            com.lrz.coroutine.handler.CoroutineLRZContext.Execute(Dispatcher.IO, () -> compressHandPhoto(data));
        } else if (requestCode == REQUEST_FRONT_PHOTO) {
            com.lrz.coroutine.handler.CoroutineLRZContext.Execute(Dispatcher.IO, () -> compressFrontPhoto(data));
        } else if (requestCode == REQUEST_WLAN_SETTINGS) {
            this.view.finishActivity(true);
        }
    }

    @Override
    public void destroy() {
        File file = this.frontPhoto;
        if (file != null) {
            file.delete();
        }
        File file2 = this.handPhoto;
        if (file2 != null) {
            file2.delete();
        }
    }

    @Override
    public void onCityClick() {
        // Passes the current indexes in. The callback saves the new indexes and names and shows
        // province, city and district joined with no separator.
        this.view.showCityDialog(this.provinceId, this.cityId, this.districtId, new UploadCallback() {
            @Override
            public void onUploadResult(int provinceIndex, int cityIndex, int districtIndex, String province, String city, String district) {
                IdCardCertificatePresenter.this.provinceId = provinceIndex;
                IdCardCertificatePresenter.this.cityId = cityIndex;
                IdCardCertificatePresenter.this.districtId = districtIndex;
                IdCardCertificatePresenter.this.provinceName = province;
                IdCardCertificatePresenter.this.cityName = city;
                IdCardCertificatePresenter.this.districtName = district;
                IdCardCertificatePresenter.this.view.setCityText(province + city + district);
            }
        });
    }

    @Override
    public void onHeadPhotoClick() {
        if (this.handPhoto != null) {
            this.view.previewImage("file://" + this.handPhoto);
        }
    }

    @Override
    public void onHeadButtonClick() {
        // The confirmation dialog is skipped when Wi-Fi is connected or the warning was accepted
        // earlier; accepting it from either button covers both buttons.
        if (AppEnvUtils.isWifiConnected() || this.wlanWarningAccepted) {
            this.view.startCameraToTakeFacePhoto(REQUEST_HAND_PHOTO);
        } else {
            this.view.showConfirm("此操作过程中将会上传识别图片内容，当前未连接WLAN，可能产生较大流量，是否继续？", new Runnable() {
                @Override
                public void run() {
                    IdCardCertificatePresenter.this.wlanWarningAccepted = true;
                    IdCardCertificatePresenter.this.view.startCameraToTakeFacePhoto(REQUEST_HAND_PHOTO);
                }
            });
        }
    }

    @Override
    public void onIdCardPhotoClick() {
        if (this.frontPhoto != null) {
            this.view.previewImage("file://" + this.frontPhoto);
        }
    }

    @Override
    public void onIdCardButtonClick() {
        if (AppEnvUtils.isWifiConnected() || this.wlanWarningAccepted) {
            this.view.startCameraToTakeIdCard(REQUEST_FRONT_PHOTO);
        } else {
            this.view.showConfirm("此操作过程中将会上传识别图片内容，当前未连接WLAN，可能产生较大流量，是否继续？", new Runnable() {
                @Override
                public void run() {
                    IdCardCertificatePresenter.this.wlanWarningAccepted = true;
                    IdCardCertificatePresenter.this.view.startCameraToTakeIdCard(REQUEST_FRONT_PHOTO);
                }
            });
        }
    }

    @Override
    public void submit() {
        // The checks run in order, and the first one that fails shows a toast and stops. The order
        // is: both photos, an ID number of 18 characters, a name, at least one region name, a
        // contact name of two or more characters that differs from the name, then an 11-character
        // contact phone that differs from the stored mobile.
        if (!this.submitting) {
            if (this.handPhoto == null) {
                ToastHelper.show("未拍摄手持身份证正面照或不符合要求");
            } else if (this.frontPhoto == null) {
                ToastHelper.show("未拍摄身份证人像面照片或不符合要求");
            } else {
                String idCardNumber = this.view.getIdCardNumber();
                // Only the length is checked, so any 18 characters pass this step.
                if (idCardNumber.length() != 18) {
                    ToastHelper.show("请输入18位有效身份证号");
                    return;
                }
                String name = this.view.getIdCardName();
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.show("请输入真实姓名");
                } else if (TextUtils.isEmpty(this.provinceName) && TextUtils.isEmpty(this.cityName) && TextUtils.isEmpty(this.districtName)) {
                    ToastHelper.showDefault("请选择城市");
                } else {
                    String contactName = this.view.getContactName();
                    if (TextUtils.isEmpty(contactName)) {
                        ToastHelper.showDefault("紧急联络人不能为空");
                    } else if (contactName.length() == 1) {
                        ToastHelper.showDefault("请输入紧急联络人真实姓名");
                    } else if (contactName.equals(name)) {
                        ToastHelper.show("联络人不能与认证者相同");
                    } else {
                        String contactPhone = this.view.getContactPhone();
                        // The length check plus matches() admit only 11-character strings, such as
                        // "13800000000" or the hyphenated "010-1234567", which matches the
                        // three-digits-dash-seven-digits form.
                        if (!TextUtils.isEmpty(contactPhone) && contactPhone.length() == 11 && contactPhone.matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)")) {
                            if (contactPhone.equals(SharedPrefsUtils.getString("mobile"))) {
                                ToastHelper.show("联络人与认证者手机号不能相同");
                                return;
                            }
                            String confirmText = String.format("请确认身份信息：\n姓名：%s\n身份证号：%s", name, idCardNumber);
                            SpannableString styledText = SpannableString.valueOf(confirmText);
                            // indexOf finds the first occurrence of each value in the text, and
                            // that range is coloured orange. For name "Li", the span covers the
                            // two characters after the name label.
                            int nameStart = confirmText.indexOf(name);
                            int idCardNumberStart = confirmText.indexOf(idCardNumber);
                            styledText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_orange)), nameStart, name.length() + nameStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styledText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_orange)), idCardNumberStart, idCardNumber.length() + idCardNumberStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // submitCertificate runs only if the user accepts this confirmation.
                            this.view.showConfirm(styledText, new Runnable() {
                                @Override
                                public void run() {
                                    IdCardCertificatePresenter.this.submitCertificate();
                                }
                            });
                            return;
                        }
                        ToastHelper.showDefault("请输入联络人11位手机号");
                    }
                }
            }
        }
    }

    /**
     * Nothing to set up; all work is started by view callbacks.
     */
    @Override
    public void start() {
    }
}
