/*
 * Lets the user photograph a health certificate or driving licence and submit it for review; the
 * "type" extra picks which. Tapping the photo button opens a camera page after the camera
 * permission is checked. The returned picture is compressed, replaces the previous file and is
 * shown, which enables submit. Submit shows a progress dialog, uploads the file with
 * QiniuUploader, then passes the uploaded URL to ApiService.commitCertificate. On success it opens
 * CertificateOverActivity and closes. photoFile and photoUrl carry the chosen picture from the
 * camera result to the upload.
 */
package net.belmelor.kfwknight.ui.profile.certificate.step1;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import java.io.File;

import net.belmelor.baselib.dialog.MessageDialog;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.certificate.step1.CertificateOverActivity;
import net.belmelor.kfwknight.ui.profile.certificate.CertificateCameraFragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.BitmapUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.utils.qiniu.QiniuUploader;
import net.belmelor.kfwknight.utils.qiniu.UploadCallback;
import net.belmelor.kfwknight.view.fdview.CertificatePhoto;

/**
 * 健康证、驾驶证录入
 */
@RuntimePermissions
public class HealthAndDriveAtteActivity extends AppCompatActivity implements
        View.OnClickListener {

    private static final String HEALTH_TYPE = "health";
    private static final String DRIVE_TYPE = "drive";
    /**
     * Camera request code 0x100 (256); onActivityResult handles only this code.
     */
    private static final int REQUEST_CODE_PHOTO = 0x100;

    /**
     * Read from the "type" extra in onCreate and must be present, because initTypeUi calls equals
     * on it.
     */
    private String certType;// 当前正在编辑的证件类型
    /**
     * Sent to the server as the certificate kind: 1 for health, 2 for driving, and left at 0 for
     * any other type.
     */
    private int certificateType;

    private String photoUrl;

    private TextView backText;
    private TextView titleText;
    private TextView typeText;

    private CertificatePhoto photoView;

    private Button submitButton;
    private ProgressDialog progressDialog;

    private File photoFile;

    /**
     * The view returned by photoView.setBtnClickListener; onClick compares against this reference
     * rather than an id.
     */
    private View photoButton;

    /**
     * 提交证件照片
     */
    private void submitCertificate(String photoUrl) {
        ApiService.commitCertificate(photoUrl, certificateType,
                new BaseResponseCallback<SimpleResultBean>(HealthAndDriveAtteActivity.this) {
                    @Override
                    protected void onSuccess(SimpleResultBean data, String tip) {
                        Intent intent = new Intent(
                                HealthAndDriveAtteActivity.this,
                                CertificateOverActivity.class);
                        startActivity(intent);
                        // Finishing here keeps Back on the done page from returning to this form.
                        finish();
                    }

                    @Override
                    protected void onFailure() {
                        // On failure the screen stays open so the user can submit again.
                        super.onFailure();
                    }

                    @Override
                    protected void onHttpStart() {
                        super.onHttpStart();
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        super.onBeforeHandleResult();
                        // Dismisses the progress dialog opened by the submit click before the
                        // response is handled.
                        DialogUtils.dismissDialog(progressDialog);
                    }
                });
    }

    private void initTypeUi() {
        // Equality with HEALTH_TYPE is checked first, so "health" wins; a value matching neither
        // constant leaves the title, label and certificateType unchanged.
        if (certType.equals(HEALTH_TYPE)) {
            certificateType = 1;
            titleText.setText("健康证");
            typeText.setText("健康证照片");

        } else if (certType.equals(DRIVE_TYPE)) {
            certificateType = 2;
            titleText.setText("驾驶证");
            typeText.setText("驾驶证照片");
        }
        photoView.setHealthAndDrive();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        photoButton = photoView.setBtnClickListener(this);
    }

    /**
     * Must run before initTypeUi and bindListeners, which use the views found here.
     */
    private void bindViews() {
        typeText = findViewById(R.id.tv_type);
        submitButton = findViewById(R.id.btn_submit);
        titleText = findViewById(R.id.tv_title);
        backText = findViewById(R.id.tv_back);

        photoView = findViewById(R.id.cpLayoutHead);

        // Submit stays disabled until showPhoto has displayed a captured picture.
        submitButton.setEnabled(false);

    }

    private void replacePhoto(File file) {
        // Deletes the earlier compressed file so retakes leave only the latest one on disk.
        if (null != photoFile) {
            photoFile.delete();
        }
        photoFile = file;
        showPhoto(file);
    }

    /**
     * 上传图片并更新申请状态
     */
    private void uploadPhotoAndSubmit() {
        // photoUrl is set only by showPhoto, so no upload starts before a photo has been shown.
        if (!TextUtils.isEmpty(photoUrl)) {
            QiniuUploader.uploadWithToken(photoFile, new UploadCallback() {
                @Override
                public void onResult(boolean isSuccess, String url) {
                    // The callback's url is the uploaded address; it, not the local photoUrl, is
                    // what gets submitted.
                    if (isSuccess) {
                        LogUtils.debug("图片地址是" + url);
                        submitCertificate(url);
                    } else {
                        // On upload failure the dialog is closed here, because no network call
                        // follows that would close it.
                        DialogUtils.dismissDialog(progressDialog);
                        ToastHelper.showDefault("上传图片失败,请重新尝试！");
                    }
                }
            });
        }
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        PermissionDialogs.createNeverAskDialogDefault(this);
    }

    public void showPhoto(File photoFileData) {
        String photoPath = null;
        if (photoFileData != null) {
            photoPath = "file://" + photoFileData;
        }

        photoUrl = photoPath;
        photoView.setPhoto(photoPath);
        photoView.setAuthSucess();

        // Submit is enabled even when the file was null, but uploadPhotoAndSubmit then finds an
        // empty photoUrl and skips the upload.
        submitButton.setEnabled(true);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionDialogs.createDeniedDialogDefault(this);

    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(final PermissionRequest permissionCallback) {
        PermissionDialogs.createCameraRationaleDialog(this, permissionCallback);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startCamera(int requestCode, int cameraId) {
        // From Android 6.0 (API 23) the camera counts as usable without a further check. On older
        // versions AppUtils.isCameraAvailable decides.
        boolean cameraUsable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || AppUtils.isCameraAvailable();

        if (cameraUsable) {
            // The camera is a CertificateCameraFragment hosted in NewPageActivity; its result
            // comes back to onActivityResult under requestCode.
            Intent intent = new Intent(this, NewPageActivity.class);
            intent.putExtra("intent_show_bar", false);
            intent.putExtra("fragmentName", CertificateCameraFragment.class.getName());
            // cameraId is passed through unchanged to the camera page.
            intent.putExtra("camera", cameraId);
            intent.putExtra("allow_front_camera", true);
            startActivityForResult(intent, requestCode);
        } else {

            MessageDialog.newBuilder()
                    .setMessage("无法使用相机，请确认打开相机权限后再试！")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The settings screen for this app is opened with a "package:<name>"
                            // URI. If it cannot be started, a toast asks the user to go there by
                            // hand.
                            try {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastHelper.showDefault("跳转权限设置失败，请手动前往");
                            }
                        }
                    })
                    .showIn(this);
        }
    }

    public void startCameraForResult(int requestCode) {
        // Permission checks go through the helper. The camera page opens only from
        // startCamera, once access is granted.
        CameraPermissionHelper2.startCameraWithPermission(this, requestCode, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored, so the current photo stays.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PHOTO: {
                try {
                    // The camera page returns the photo's path in "result_photo_data". A missing
                    // Intent or a compression error is caught and leaves the current photo
                    // unchanged.
                    String tempFile = data.getStringExtra("result_photo_data");
                    File newFile = new File(BitmapUtils.compressImage(tempFile, 80, 0, false));
                    replacePhoto(newFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Checked before the switch because the photo button is matched by reference, not by id.
        if (v == photoButton) {
            startCameraForResult(REQUEST_CODE_PHOTO);
        }

        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Keeps the dialog reference so the upload failure path or the submit response can
                // dismiss it.
                progressDialog = DialogUtils.showProgress(progressDialog, this);
                uploadPhotoAndSubmit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_and_drive_atte);
        certType = getIntent().getStringExtra("type");
        bindViews();
        initTypeUi();
        bindListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to the helper so a granted request can go on to open the
        // camera.
        CameraPermissionHelper2.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
