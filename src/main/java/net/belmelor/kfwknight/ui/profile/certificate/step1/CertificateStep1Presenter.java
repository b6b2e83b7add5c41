/*
 * Drives the first identity-certification screen: it collects a hand-held ID photo and an ID-card
 * photo from the camera, sends each new ID-card photo to a remote OCR call, lets the user pick a
 * region, and then validates the form and uploads everything. Camera results come back through
 * result(), which compresses the image and hands the file to onSetFacePhoto or onSetIdCardPhoto.
 * submit() checks every field, shows a confirmation, and only then calls subMitToNet. The
 * presenter owns both photo files and deletes each one when it is replaced, rejected by OCR, or
 * when destroy() runs.
 */
package net.belmelor.kfwknight.ui.profile.certificate.step1;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.belmelor.baselib.json.JsonParseException;
import net.belmelor.baselib.json.JsonUtil;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.net.api.ALiIdCardCertificateBean;
import net.belmelor.kfwknight.bean.FillInBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.interf.OnCityPickedListener;
import net.belmelor.kfwknight.utils.BitmapUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.okvolley.HttpError;
import net.belmelor.okvolley.HttpRetryPolicy;
import net.belmelor.okvolley.json.JsonRequestListener;
import net.belmelor.okvolley.json.JsonResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateStep1Presenter implements CertificateStep1Contract.Presenter {

    /**
     * Request codes passed to the view when starting an activity and matched again in result();
     * each must stay distinct.
     */
    private static final int REQUEST_CODE_TAKE_FACE_PHOTO = 0x100;
    private static final int REQUEST_CODE_TAKE_ID_CARD_PHOTO = 0x111;
    private static final int REQUEST_CODE_STEP_2 = 0x112;

    private CertificateStep1Contract.IView mView;
    /**
     * Set once the user accepts the mobile-data warning from either photo action and never reset,
     * so later face or ID-card shots skip the warning for the life of this presenter.
     */
    private boolean runEvenIfNotWifi;
    private File facePhoto;
    private File idCardPhoto;
    /**
     * Last picked positions in the city dialog, passed back in so it reopens at the previous
     * choice; the name fields below are what gets validated and uploaded.
     */
    private int mProvincePickedIndex;
    private int mCityPickedIndex;
    private int mAreaPickedIndex;
    private String mProvince;
    private String mCity;
    private String mArea;
    /**
     * True from just before the upload starts until its result is handled, so repeated confirms do
     * nothing meanwhile.
     */
    private boolean submitting;

    /**
     * Registers itself with the view so the view can call back into this presenter.
     */
    CertificateStep1Presenter(CertificateStep1Contract.IView view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void previewFacePhoto() {
        if (facePhoto != null) {
            mView.previewImage("file://" + facePhoto);
        }
    }

    @Override
    public void previewIdCard() {
        if (idCardPhoto != null) {
            mView.previewImage("file://" + idCardPhoto);
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a tip, so the user sees one
     * problem at a time; the confirmation dialog appears only when every check passes.
     */
    @Override
    public void submit() {
        if (submitting) {
            return;
        }
        // idCardPhoto is nulled whenever OCR fails, so this also blocks submitting an ID card that
        // was not recognised.
        if (facePhoto == null) {
            Tips.tipLong("未拍摄手持身份证正面照或不符合要求");
            return;
        }
        if (idCardPhoto == null) {
            Tips.tipLong("未拍摄身份证人像面照片或不符合要求");
            return;
        }
        final String idCardNumber = mView.getIdCardNumber();
        // Only the length is checked here; the characters themselves are not.
        if (idCardNumber.length() != 18) {
            Tips.tipLong("请输入18位有效身份证号");
            return;
        }
        final String idCardName = mView.getIdCardName();
        if (TextUtils.isEmpty(idCardName)) {
            Tips.tipLong("请输入真实姓名");
            return;
        }
        // Passes as soon as any one of province, city or area is set, so this only fails before
        // the first pick.
        if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity) && TextUtils.isEmpty(mArea)) {
            Tips.tipShort("请选择城市");
            return;
        }

        final String contact = mView.getContact();
        if (TextUtils.isEmpty(contact)) {
            Tips.tipShort("紧急联络人不能为空");
            return;
        } else if (contact.length() == 1) {
            Tips.tipShort("请输入紧急联络人真实姓名");
            return;
        } else if (contact.equals(idCardName)) {
            Tips.tipLong("联络人不能与认证者相同");
            return;
        }

        String contactMobile = mView.getContactPhone();
        // The length test runs first, so only 11-character input reaches the pattern; that accepts
        // 11 plain digits and also an 11-character hyphenated form such as 3 digits, a dash and 7
        // digits.
        if (TextUtils.isEmpty(contactMobile) || contactMobile.length() != 11
            || !contactMobile.matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)")) {
            Tips.tipShort("请输入联络人11位手机号");
            return;
        } else if (contactMobile.equals(PrefUtil.getString("mobile"))) {
            Tips.tipLong("联络人与认证者手机号不能相同");
            return;
        }

        String format = "请确认身份信息：\n姓名：%s\n身份证号：%s";
        String warnText = String.format(format,
                idCardName, idCardNumber);
        // indexOf finds the first occurrence of the name and the number in the formatted text; the
        // spans colour those ranges so the user can check them before confirming.
        SpannableString ss = SpannableString.valueOf(warnText);
        int nameIndex = warnText.indexOf(idCardName);
        int idCardIndex = warnText.indexOf(idCardNumber);
        ss.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_orange)),
                nameIndex, nameIndex + idCardName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_orange)),
                idCardIndex, idCardIndex + idCardNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The upload runs only from the confirmation callback.
        mView.runAfterWarning(ss, new Runnable() {
            @Override
            public void run() {
                subMitToNet();
            }
        });
    }

    /**
     * Collects the photos and form values into one parameter map for NetApi.fillin; the text
     * fields are read from the view again at this point.
     */
    private void subMitToNet() {
        Map<String, Object> params = new HashMap<>();
        // facePhoto is non-null here because submit checked it; a file is attached only if it
        // still exists on disk.
        if (!TextUtils.isEmpty(facePhoto.getAbsolutePath())) {
            File idCardHandPic = new File(facePhoto.getAbsolutePath());
            if (idCardHandPic.exists()) {
                params.put("id_card_hand_pic", idCardHandPic);
            }
        }

        // idCardPhoto is checked for null again because an OCR failure arriving after submit's
        // check can clear it.
        if (idCardPhoto != null && !TextUtils.isEmpty(idCardPhoto.getAbsolutePath())) {
            File idCardPhotos = new File(idCardPhoto.getAbsolutePath());
            if (idCardPhotos.exists()) {
                params.put("id_card_front_pic", idCardPhotos);
            }
        }
        params.put("name", mView.getIdCardName());
        params.put("id_card", mView.getIdCardNumber());
        params.put("contact_mobile", mView.getContactPhone());
        params.put("contact_name", mView.getContact());
        params.put("province", mProvince);
        params.put("city", mCity);
        params.put("district", mArea);
        params.put("courier_id", PrefUtil.getInt("user_id"));
        // Set before the request so a second confirm cannot start a duplicate upload; it is
        // cleared in onBeforeHandleResult.
        submitting = true;
        NetApi.fillin(params, new BaseHttpListener<FillInBean>(mView.getContext$()) {
            @Override
            protected void onHttpStart() {
                mView.showProgress();
            }

            @Override
            protected void onBeforeHandleResult() {
                // Closes the progress dialog and re-enables submit when the response is handled.
                mView.dismissProgress();
                submitting = false;
            }

            @Override
            protected void onSuccess(FillInBean model, String responseJson) {
                // Stores the courier status returned by the server, then hands the entered name
                // and number to the next screen and closes this one.
                PrefUtil.applyInt("courier_status", model.getData().getCourier_status());
                mView.startCertificateOver(mView.getIdCardName(), mView.getIdCardNumber());
                mView.setOkAndFinish();
            }

            @Override
            public HttpRetryPolicy getSpecialRetryPolicy() {
                return new HttpRetryPolicy(120000, 2,
                        0.5f);
            }
        });
    }

    /**
     * Opens the camera directly on Wi-Fi or after an earlier consent; otherwise it asks first and
     * remembers a yes in runEvenIfNotWifi.
     */
    @Override
    public void startTakeFacePhoto() {
        if (AppEnvUtils.isWifiConnected() || this.runEvenIfNotWifi) {
            mView.startCameraToTakeFacePhoto(REQUEST_CODE_TAKE_FACE_PHOTO);
        } else {
            mView.runAfterWarning("此操作过程中将会上传识别图片内容，当前未连接WLAN，可能产生较大流量，是否继续？", new Runnable() {
                @Override
                public void run() {
                    runEvenIfNotWifi = true;
                    mView.startCameraToTakeFacePhoto(REQUEST_CODE_TAKE_FACE_PHOTO);
                }
            });
        }
    }

    /**
     * Same Wi-Fi gate as startTakeFacePhoto, sharing the same consent flag.
     */
    @Override
    public void startTakeIdCardPhoto() {
        if (AppEnvUtils.isWifiConnected() || this.runEvenIfNotWifi) {
            mView.startCameraToTakeIdCard(REQUEST_CODE_TAKE_ID_CARD_PHOTO);
        } else {
            mView.runAfterWarning("此操作过程中将会上传识别图片内容，当前未连接WLAN，可能产生较大流量，是否继续？", new Runnable() {
                @Override
                public void run() {
                    runEvenIfNotWifi = true;
                    mView.startCameraToTakeIdCard(REQUEST_CODE_TAKE_ID_CARD_PHOTO);
                }
            });
        }
    }

    @Override
    public void startChooseCity() {
        // The listener stores both the indexes and the names, then shows province, city and area
        // joined with no separator.
        mView.showCityDialog(mProvincePickedIndex, mCityPickedIndex, mAreaPickedIndex, new OnCityPickedListener() {
            @Override
            public void onCityPicked(int provincePickedIndex, int cityPickedIndex, int areaPickedIndex, String province, String city, String area) {
                mProvincePickedIndex = provincePickedIndex;
                mCityPickedIndex = cityPickedIndex;
                mAreaPickedIndex = areaPickedIndex;
                mProvince = province;
                mCity = city;
                mArea = area;
                mView.setCityText(province + city + area);
            }
        });
    }

    /**
     * Ignores any result that is not RESULT_OK, so a cancelled camera leaves the current photos
     * unchanged.
     */
    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_FACE_PHOTO:
                    // The camera returns an image path in the extra; it is compressed and saved to
                    // a new file, which becomes the current photo. Any exception, including a
                    // missing extra, is only logged and leaves the previous photo in place.
                    try {
                        String photoData = BitmapUtil.compressAndSaveImage(
                                data.getStringExtra("result_photo_data"), 80, 0, false);
                        File photoFile = new File(photoData);
                        onSetFacePhoto(photoFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_TAKE_ID_CARD_PHOTO:
                    try {
                        // Same as the face case except for the third argument passed to
                        // compressAndSaveImage.
                        String photoData = BitmapUtil.compressAndSaveImage(
                                data.getStringExtra("result_photo_data"), 80, -90, false);
                        File photoFile = new File(photoData);
                        onSetIdCardPhoto(photoFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_STEP_2:
                    // Closes this screen with true when the next step reports success.
                    mView.finish(true);
                    break;
            }
        }
    }

    /**
     * Deletes both photo files so the images do not remain on disk after the screen is gone.
     */
    @Override
    public void destroy() {
        if (idCardPhoto != null) {
            idCardPhoto.delete();
        }
        if (facePhoto != null) {
            facePhoto.delete();
        }
    }

    /**
     * Deletes the previous face photo before switching, so only one face image file is kept at a
     * time.
     */
    private void onSetFacePhoto(File photo) {
        if (facePhoto != null) {
            facePhoto.delete();
        }
        facePhoto = photo;
        mView.setHeadPhoto(photo);
    }

    private void onSetIdCardPhoto(File photo) {
        if (idCardPhoto != null) {
            idCardPhoto.delete();
        }
        idCardPhoto = photo;
        mView.setIdCardPhoto(photo);
        // Every new ID-card photo is sent for OCR; the view already shows it before the result
        // arrives.
        if (photo != null) {
            ocrIdCard(createOcrRequestObj(photo));
        }
    }

    /**
     * Sends the OCR request and applies the result to the view. The photo being recognised is
     * captured in ocrPhoto, and each callback returns early if idCardPhoto has since changed, so a
     * slow reply for an older photo cannot overwrite or delete a newer one. Any failure deletes
     * the file and clears idCardPhoto, which makes submit reject the form until a new photo is
     * taken.
     */
    private void ocrIdCard(JSONObject requestObj) {
        final File ocrPhoto = idCardPhoto;
        NetApi.aLiOcrIdCard(requestObj, new JsonRequestListener<ALiIdCardCertificateBean>() {
            @Override
            public void onRequestStart() {
                mView.showAuthProgress();
            }

            @Override
            public ALiIdCardCertificateBean parseResponse(String response) throws Throwable {
                Logger.d("阿里身份证正面识别 返回 - " + response);
                ALiIdCardCertificateBean certificateBean = null;
                try {
                    certificateBean = JsonUtil.parse(response, ALiIdCardCertificateBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    Tips.tipLong("数据异常，请重试");
                }
                return certificateBean;
            }

            @Override
            public void onSuccess(JsonResponse<ALiIdCardCertificateBean> response) {
                if (ocrPhoto != idCardPhoto) {
                    return;
                }
                mView.dismissProgress();
                try {
                    // The recognised fields are a JSON string nested inside the first output, so
                    // they are parsed a second time; a null at any level or an empty outputs list
                    // falls into the last catch.
                    String detailInfoJson = response.model.getOutputs().get(0).getOutputValue().getDataValue();
                    ALiIdCardCertificateBean.IdCardFaceDetail detail = JsonUtil.parse(detailInfoJson, ALiIdCardCertificateBean.IdCardFaceDetail.class);
                    Logger.d(" - " + detail);
                    if (detail.isSuccess()) {
                        // Fills the name and number fields with the recognised values, which the
                        // user sees again in the confirmation before upload.
                        mView.setIdCardInfo(detail.getName(), detail.getNum());
                        mView.setDiscernResult(true);
                    } else {
                        mView.showSingleBtnWarning("识别失败，请重试");
                        mView.setDiscernResult(false);
                        idCardPhoto.delete();
                        idCardPhoto = null;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    Tips.tipLong("数据异常，请重试");
                    idCardPhoto.delete();
                    idCardPhoto = null;
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    mView.showSingleBtnWarning("识别失败，请重试");
                    mView.setDiscernResult(false);
                    idCardPhoto.delete();
                    idCardPhoto = null;
                }
            }

            @Override
            public void onError(HttpError error) {
                // Same staleness check as onSuccess.
                if (ocrPhoto != idCardPhoto) {
                    return;
                }
                mView.dismissProgress();
                Tips.tipShort("连接失败(" + error.statusCode + ")");
                mView.setDiscernResult(false);
                idCardPhoto.delete();
                idCardPhoto = null;
            }
        });
    }

    @NonNull
    private JSONObject createOcrRequestObj(File photo) {
        JSONArray inputArray;
        JSONObject requestObj = new JSONObject();
        try {
            inputArray = new JSONArray();
            //设置image参数
            JSONObject obj = new JSONObject();
            JSONObject image = new JSONObject();
            image.put("dataType", 50);
            image.put("dataValue", getImageBase64(photo));
            obj.put("image", image);
            // 设置configure参数
            JSONObject configure = new JSONObject();
            configure.put("dataType", 50);
            JSONObject configureDataValue = new JSONObject();
            configureDataValue.put("side", "face");
            configure.put("dataValue", configureDataValue.toString());
            obj.put("configure", configure);
            inputArray.put(obj);
            requestObj.put("inputs", inputArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObj;
    }

    /**
     * Reads the whole file into a buffer sized by file.length() with a single read call and
     * Base64-encodes it; Base64.DEFAULT inserts line breaks into the output. On IOException the
     * initial value is returned.
     */
    private String getImageBase64(File file) {
        FileInputStream fin = null;
        String base64 = "";
        try {
            fin = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            fin.read(buffer);
            base64 = new String(Base64.encode(buffer, Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }
}
