package net.belmelor.kfwknight.ui.certificate.step1;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.blankj.utilcode.util.FileIOUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.json.JsonUtils;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.net.api.ALiIdCardCertificateBean;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.json.ResponseCallback;
import net.belmelor.okvolley.json.ResponseResult;

/**
 * Runs the first certification step: the head photo and the ID card's face side come from the
 * certification camera (result_photo_data); the ID card is read by the server's OCR, which fills in
 * name and number; the city comes from the address picker; submit hands the form to
 * CertificateOverActivity, which verifies the face and files it.
 */
public class CertificateStep1Presenter implements CertificateStep1Contract.CertificatePresenter {

    static final int REQUEST_HEAD = 1001;
    static final int REQUEST_ID_CARD = 1002;

    private final CertificateStep1Contract.CertificateView view;
    private File headPhoto;
    private File idCardPhoto;
    /** The province, city and area picked for the city field. */
    private String[] place = new String[3];

    public CertificateStep1Presenter(CertificateStep1Contract.CertificateView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onHeadPhotoClick() {
        view.checkCameraPermission(REQUEST_HEAD);
    }

    @Override
    public void onHeadPhotoRetakeClick() {
        view.checkCameraPermission(REQUEST_HEAD);
    }

    @Override
    public void onIdCardPhotoClick() {
        view.openCamera(REQUEST_ID_CARD);
    }

    @Override
    public void onIdCardPhotoRetakeClick() {
        view.openCamera(REQUEST_ID_CARD);
    }

    @Override
    public void onCityClick() {
        view.showAddressPicker(0, 3, 0, (p, c, a, province, city, area) -> {
            place = new String[]{province, city, area};
            view.setCity(province + " " + city + " " + area);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = data == null ? null : data.getStringExtra("result_photo_data");
        if (resultCode != Activity.RESULT_OK || path == null) {
            return;
        }
        File file = new File(path);
        if (requestCode == REQUEST_HEAD) {
            headPhoto = file;
            view.setHeadPhotoFile(file);
        } else if (requestCode == REQUEST_ID_CARD) {
            idCardPhoto = file;
            view.setIdCardPhotoFile(file);
            recognize(file);
        }
    }

    /** Sends the face side to the OCR service (as the first-generation step does) and shows what it read. */
    private void recognize(File file) {
        JSONObject body = new JSONObject();
        try {
            JSONObject image = new JSONObject().put("dataType", 50)
                    .put("dataValue", Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.DEFAULT));
            JSONObject configure = new JSONObject().put("dataType", 50)
                    .put("dataValue", new JSONObject().put("side", "face").toString());
            body.put("inputs", new JSONArray().put(new JSONObject().put("image", image).put("configure", configure)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiService.ocrIdCard(body, new ResponseCallback<ALiIdCardCertificateBean>() {
            @Override
            public void onRequestStart() {
                view.showRecognizing();
            }

            @Override
            public ALiIdCardCertificateBean parseResponse(String json) throws Throwable {
                return JsonUtils.fromJson(json, ALiIdCardCertificateBean.class);
            }

            @Override
            public void onSuccess(ResponseResult<ALiIdCardCertificateBean> result) {
                if (file != idCardPhoto) {
                    return;
                }
                try {
                    ALiIdCardCertificateBean.IdCardFaceDetail detail = JsonUtils.fromJson(
                            result.body.getOutputs().get(0).getOutputValue().getDataValue(), ALiIdCardCertificateBean.IdCardFaceDetail.class);
                    if (detail.isSuccess()) {
                        view.setNameAndIdCard(detail.getName(), detail.getNum());
                        view.setRecognizeResult(true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.setRecognizeResult(false);
            }

            @Override
            public void onError(OkVolleyError error) {
                if (file != idCardPhoto) {
                    return;
                }
                view.setRecognizeResult(false);
            }
        });
    }

    @Override
    public void submit() {
        if (headPhoto == null) {
            view.showWarning("请拍摄头像照片");
            return;
        }
        if (idCardPhoto == null) {
            view.showWarning("请拍摄身份证人像面");
            return;
        }
        CertifyData data = new CertifyData();
        // CertificateOverActivity sends getCity() as contact_name, getContactName() as contact_mobile
        // and getContactId(), getAddress(), getContactPhone() as province, city and district.
        data.setName(view.getName());
        data.setIdCardNumber(view.getIdCardNumber());
        data.setCity(view.getContactId());
        data.setContactName(view.getContactPhone());
        data.setContactId(place[0]);
        data.setAddress(place[1]);
        data.setContactPhone(place[2]);
        data.setHeadPhotoPath(headPhoto.getAbsolutePath());
        data.setIdCardPhotoPath(idCardPhoto.getAbsolutePath());
        view.navigateToOver(data);
    }

    @Override
    public void destroy() {
    }
}
