/*
 * Runs the first step of real-name certification. The user photographs an ID card and their face,
 * the ID-card name and number come from recognition or are typed, and a contact name, an
 * 11-character contact phone and a city are entered. The view only displays and collects: clicks,
 * activity results and lifecycle calls go to the presenter, which calls back through the View2
 * methods. Text watchers and setCityText keep five filled flags and post messages to a handler
 * that turns the submit button on or off. Camera access goes through CameraPermissionHelper, with
 * camera id 2 for the ID card and 1 for the face.
 */
package net.belmelor.kfwknight.ui.profile.certificate.step1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.UploadCallback;

import com.hjq.permissions.XXPermissions;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;

import java.io.File;
import java.util.ArrayList;

import net.belmelor.baselib.dialog.MessageDialog;
import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import com.coding.base.dialog.BaseDialog;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.certificate.step1.CertificateOverActivity;
import net.belmelor.kfwknight.ui.dialog.AddressPicker.AddressDialog;
import net.belmelor.kfwknight.ui.dialog.AddressPicker.AddressDialogListener;
import net.belmelor.kfwknight.ui.profile.certificate.CertificateCameraFragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.view.fdview.CertificatePhoto;

/**
 * The PermissionsDispatcher annotations here mark the methods that handle camera grant, rationale,
 * denial and never-ask-again, and CameraPermissionHelper calls those same methods directly.
 */
@permissions.dispatcher.RuntimePermissions
public class CertificateStep1Fragment extends BaseLayoutFragment implements CertificateStep1Contract.View2 {

    /**
     * Assigned only in onResult. Clicks, activity results, start and destroy all go to it, so it
     * must be set before onActivityCreated calls start().
     */
    private CertificateStep1Contract.Presenter presenter;
    /**
     * These four views are the ones returned by the CertificatePhoto listener setters, and onClick
     * matches them by identity before falling back to view ids.
     */
    private View idCardPhotoView, headBtnView;
    private View idCardBtnView, headPhotoView;
    private LinearLayout idCardInfoLayout;
    private TextView submitButton;
    private TextView cityText;
    private EditText idContactInput;
    private EditText contactPhoneInput;
    private EditText nameInput;
    private EditText idCardInput;
    private CertificatePhoto headPhoto;
    private CertificatePhoto idCardPhoto;
    private ProgressDialog progressDialog;
    public static final String TITLE = "实名认证";

    /**
     * Submit can be enabled only when all five flags are true. The four text fields update their
     * flags through watchers; cityFilled is set only by setCityText and is never cleared.
     */
    private boolean nameFilled = false;
    private boolean idCardFilled = false;
    private boolean phoneFilled = false;
    private boolean contactFilled = false;
    private boolean cityFilled = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_certificate_1;
    }


    @Override
    protected void bindViews(View viewRoot) {
        cityText = viewRoot.findViewById(R.id.et_city);
        idContactInput = viewRoot.findViewById(R.id.et_id_contact);
        contactPhoneInput = viewRoot.findViewById(R.id.et_contact_phone);
        headPhoto = viewRoot.findViewById(R.id.cpLayoutHead);
        idCardPhoto = viewRoot.findViewById(R.id.cpLayoutIdCard);
        idCardInfoLayout = viewRoot.findViewById(R.id.ll_id_card_info);
        nameInput = viewRoot.findViewById(R.id.et_name);
        idCardInput = viewRoot.findViewById(R.id.et_id_card);
        nameInput.setOnClickListener(this);
        idCardInput.setOnClickListener(this);
        cityText.setOnClickListener(this);
        headBtnView = headPhoto.setBtnClickListener(this);
        headPhotoView = headPhoto.setPhotoClickListener(this);
        idCardBtnView = idCardPhoto.setBtnClickListener(this);
        idCardPhotoView = idCardPhoto.setPhotoClickListener(this);
        submitButton = viewRoot.findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        // The ID-card info block stays hidden until showRecognizing reveals it.
        setIdCardInfoVisible(false);
        // Added last, after the fields are bound, so that text set later by recognition or by hand
        // drives the filled flags.
        addTextWatchers();
    }

    /**
     * Each watcher recomputes one flag from the field's whole text after every edit, then posts
     * message 1 to disable submit or 0 to try enabling it. For example, typing the last character
     * of an 11-digit phone sets phoneFilled and posts 0, but submit turns on only if the other
     * four flags are already true.
     */
    private void addTextWatchers() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = nameInput.getText().toString();
                // The placeholders written by showRecognizing and setRecognizeResult(false) count as
                // empty, so submit stays disabled while recognition is running or has failed.
                if (TextUtils.isEmpty(name) || name.equals("识别中...") || name.equals("识别失败")) {
                    nameFilled = false;
                    handler.sendEmptyMessage(1);
                } else {
                    nameFilled = true;
                    handler.sendEmptyMessage(0);
                }
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = idCardInput.getText().toString();
                if (TextUtils.isEmpty(name) || name.equals("识别中...") || name.equals("识别失败")) {
                    idCardFilled = false;
                    handler.sendEmptyMessage(1);
                } else {
                    idCardFilled = true;
                    handler.sendEmptyMessage(0);
                }
            }
        });

        contactPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = contactPhoneInput.getText().toString();
                // Only length is checked. "0123456789" has 10 characters and disables submit,
                // while any 11 characters, digits or not, count as filled.
                if (TextUtils.isEmpty(name) || name.length() != 11) {
                    phoneFilled = false;
                    handler.sendEmptyMessage(1);
                } else {
                    phoneFilled = true;
                    handler.sendEmptyMessage(0);
                }
            }
        });

        idContactInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = idContactInput.getText().toString();
                // Any non-empty contact name counts; unlike the name and ID fields, there are no
                // placeholder texts to reject.
                if (TextUtils.isEmpty(name)) {
                    contactFilled = false;
                    handler.sendEmptyMessage(1);
                } else {
                    contactFilled = true;
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void onResult(CertificateStep1Contract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * RESULT_OK is set only on success. The host activity finishes either way, so a failed run
     * returns the activity's default result.
     */
    @Override
    public void finishActivity(boolean success) {
        Activity host = getActivity();
        if (success) host.setResult(Activity.RESULT_OK);
        host.finish();
    }

    /**
     * On failure, the failure placeholder goes into both fields; their watchers treat it as empty,
     * so submit turns off until the user edits them. On success, the text is left for
     * setIdCardInfo to fill.
     */
    @Override
    public void setRecognizeResult(boolean success) {
        idCardPhoto.setResult(success);
        if (!success) {
            nameInput.setText("识别失败");
            idCardInput.setText("识别失败");
        }
    }

    /**
     * setText fires the watchers, so recognized values update nameFilled and idCardFilled just as
     * typing does.
     */
    @Override
    public void setIdCardInfo(CharSequence name, CharSequence idCardNumber) {
        nameInput.setText(name);
        idCardInput.setText(idCardNumber);
    }

    @Override
    public void setHeadPhotoFile(File file) {
        String uri = file == null ? null : "file://" + file;
        headPhoto.setPhoto(uri);
        headPhoto.setAuthSucess();
    }

    @Override
    public void setIdCardPhotoFile(File file) {
        String uri = file == null ? null : "file://" + file;
        idCardPhoto.setPhoto(uri);
    }

    @Override
    public void setHeadPhotoRes(int resId) {
        headPhoto.setPhoto(resId);
    }

    @Override
    public void setIdCardPhotoRes(int resId) {
        idCardPhoto.setPhoto(resId);
    }

    @Override
    public void showConfirm(CharSequence message, final Runnable run) {
        DialogUtils.showPromptDialog(getActivity(), message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // run executes only from the dialog's click listener, never immediately.
                run.run();
            }
        });
    }

    @Override
    public void showWarning(String message) {
        DialogUtils.showAcknowledgeDialog(getActivity(), "提示", message);
    }

    @Override
    public String getContactName() {
        return idContactInput.getText().toString();
    }

    @Override
    public String getContactPhone() {
        return contactPhoneInput.getText().toString();
    }

    @Override
    public String getIdCardNumber() {
        return idCardInput.getText().toString();
    }

    /**
     * Returns the raw field text, which may still be a recognition placeholder; the submit flags
     * are what keep such text from reaching the submit button.
     */
    @Override
    public String getIdCardName() {
        return nameInput.getText().toString();
    }

    @Override
    public String getCity() {
        return cityText.getText().toString();
    }

    /**
     * Camera request for the ID-card path, which passes camera id 2. When XXPermissions.isGranted returns false, an
     * explanation dialog comes first, and only its confirm button goes on to request the camera.
     */
    @Override
    public void startCameraToTakeIdCard(int requestCode) {
        if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
            // The helper checks PermissionUtils again, so a granted permission leads straight to
            // startCameraCapture.
            CameraPermissionHelper.requestCamera(this, requestCode, 2);
        } else {
            DialogUtils.showDialogWithTwoActions(getActivityContext(), "权限提示", "该操作将访问你的系统相机，用于身份证采集上传，是否去开启权限？", "取消",
                    v -> ignoreIdCardCameraClick(v), "去开启", v -> grantIdCardCamera(requestCode, v));
        }
    }

    /**
     * 打开拍照页面；低版本系统无法使用相机时提示去设置中开启权限
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void startCameraCapture(int requestCode, int cameraId) {
        // From API 23 the capture page always opens; below that, AppUtils.isCameraAvailable
        // decides. The extras configure the hosted CertificateCameraFragment, and the result comes
        // back to onActivityResult under the caller's requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || AppUtils.isCameraAvailable()) {
            final Intent intent = new Intent(getActivity(), NewPageActivity.class);
            intent.putExtra("intent_show_bar", false);
            intent.putExtra("fragmentName", CertificateCameraFragment.class.getName());
            intent.putExtra("camera", cameraId);
            intent.putExtra("allow_front_camera", true);
            startActivityForResult(intent, requestCode);
        } else {
            // Below API 23 with no usable camera, a dialog offers this app's system settings page
            // instead of capture.
            MessageDialog.newBuilder()
                    .setMessage("无法使用相机，请确认打开相机权限后再试！")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // NEW_TASK plus the package URI opens the app-details screen for
                                // this app. Any failure to start it is caught and replaced by a
                                // toast asking the user to go there by hand.
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastHelper.showDefault("跳转权限设置失败，请手动前往");
                            }
                        }
                    })
                    .showIn(getActivity());
        }
    }

    /**
     * 相机权限被拒绝
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        PermissionDialogs.createDeniedDialogDefault(getActivity());
    }

    /**
     * 相机权限被拒绝且不再询问
     */
    @permissions.dispatcher.OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        PermissionDialogs.createNeverAskDialogDefault(getActivity());
    }

    /**
     * 显示相机权限说明
     */
    @permissions.dispatcher.OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(permissions.dispatcher.PermissionRequest request) {
        // When called from CameraPermissionHelper, request is its PermissionCallback, so
        // proceeding re-requests the permission and cancelling shows the denied dialog.
        PermissionDialogs.createCameraRationaleDialog(getActivity(), request);
    }

    /**
     * 取消开启权限，不做处理
     */
    private static void ignoreFaceCameraClick(View v) {
    }

    /**
     * 申请相机权限并打开人证拍照
     */
    private void grantFaceCamera(int requestCode, View v) {
        // Camera id 1 selects the face capture in the intent built by startCameraCapture.
        CameraPermissionHelper.requestCamera(this, requestCode, 1);
    }

    /**
     * 取消开启权限，不做处理
     */
    private static void ignoreIdCardCameraClick(View v) {
    }

    /**
     * 申请相机权限并打开身份证拍照
     */
    private void grantIdCardCamera(int requestCode, View v) {
        // Camera id 2 selects the ID-card capture.
        CameraPermissionHelper.requestCamera(this, requestCode, 2);
    }

    @Override
    public void showCityDialog(int provinceIndex, int cityIndex, int countyIndex, final UploadCallback uploadCallback) {
        final AddressDialog addressDialog = new AddressDialog(getActivity());
        addressDialog.setTitle("请选择")
                .setOnAddressSelectedListener(new AddressDialogListener() {
                    @Override
                    public void onClose(BaseDialog dialog) {
                    }

                    @Override
                    public void onAddressSelected(BaseDialog dialog, String province, String city, String county) {
                        // Only the chosen names reach the callback; the three index arguments are
                        // passed as 0.
                        uploadCallback.onUploadResult(0, 0, 0, province, city, county);

                    }
                }).show();
    }

    /**
     * Same flow as startCameraToTakeIdCard, but for the face path with camera id 1.
     */
    @Override
    public void startCameraToTakeFacePhoto(int requestCode) {
        if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
            CameraPermissionHelper.requestCamera(this, requestCode, 1);
        } else {
            DialogUtils.showDialogWithTwoActions(getActivityContext(), "权限提示", "该操作将访问你的系统相机，用于人证采集上传，是否去开启权限？", "取消",
                    v -> ignoreFaceCameraClick(v), "去开启", v -> grantFaceCamera(requestCode, v));
        }
    }

    /**
     * Sets cityFilled for good and posts 0. The city text comes only from here, since cityText has
     * a click listener rather than a watcher.
     */
    @Override
    public void setCityText(CharSequence message) {
        cityText.setText(message);
        cityFilled = true;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void startCertificateOver(String name, String idCardNumber) {
        // The completion screen is started before finishing, and finishActivity(true) hands
        // RESULT_OK back to whoever launched this page.
        startActivity(new Intent(getActivity(), CertificateOverActivity.class));
        finishActivity(true);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void showProgress() {
        // The old dialog is passed in and the returned one is stored, so dismissProgress closes
        // the one last shown.
        progressDialog = DialogUtils.showProgress(progressDialog, getActivity());
    }

    @Override
    public void dismissProgress() {
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    public void setOkAndFinish() {
        // Unlike finishActivity, this checks for a detached fragment and always sets RESULT_OK.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * The info block is revealed and both fields get the recognizing placeholder. Their watchers
     * clear nameFilled and idCardFilled, so submit stays off until real values arrive.
     */
    @Override
    public void showRecognizing() {
        idCardPhoto.setLoading();
        setIdCardInfoVisible(true);
        nameInput.setText("识别中...");
        idCardInput.setText("识别中...");
    }

    @Override
    public void previewImage(String filepath) {
        // A single-item list is opened at index 0, so the photo viewer shows only this file.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(filepath);
        AppUtils.openPhotoListActivity(getActivity(), strings, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera pages started by startCameraCapture return here, and the presenter matches the
        // requestCode it passed in.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not kept here; the presenter field is assigned only through
        // onResult.
        new IdCardCertificatePresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fallback for a presenter that was not registered during onCreate; start() below needs
        // onResult to have run by then.
        if (presenter == null) {
            new IdCardCertificatePresenter(this);
        }
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the presenter is released last.
        presenter.destroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Photo widget views are matched by the references saved in bindViews; other views
        // dispatch on their id, and any other id does nothing.
        if (v == headBtnView) {
            presenter.onHeadButtonClick();
        } else if (v == idCardBtnView) {
            presenter.onIdCardButtonClick();
        } else if (v == headPhotoView) {
            presenter.onHeadPhotoClick();
        } else if (v == idCardPhotoView) {
            presenter.onIdCardPhotoClick();
        } else {
            switch (v.getId()) {
                case R.id.et_city:
                    presenter.onCityClick();
                    break;
                case R.id.et_name:
                    // Clicking the name or ID field re-enables it before focusing, so a field
                    // disabled elsewhere becomes editable again.
                    focusNameInput();
                    break;
                case R.id.et_id_card:
                    focusIdCardInput();
                    break;
                case R.id.tv_submit:
                    presenter.submit();
                    break;
            }
        }
    }

    /**
     * GONE removes the block from the layout, not just from sight.
     */
    public void setIdCardInfoVisible(boolean visible) {
        idCardInfoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    private void focusIdCardInput() {
        idCardInput.setEnabled(true);
        idCardInput.requestFocus();
        // The cursor goes after the last character before the keyboard opens, e.g. index 18 for an
        // 18-character ID number.
        idCardInput.setSelection(idCardInput.getText().length());
        SoftInputUtils.showSoftInput(idCardInput);
    }

    private void focusNameInput() {
        nameInput.setEnabled(true);
        nameInput.requestFocus();
        nameInput.setSelection(nameInput.getText().length());
        SoftInputUtils.showSoftInput(nameInput);
    }

    // 0：所有项都填写后启用提交按钮；1：禁用提交按钮
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the fragment, so
        // each watcher's message is handled there after the current text change finishes.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Message 0 can only enable, never disable. For example, with the city unset,
                    // filling the other four fields leaves submit as it was.
                    if (nameFilled && phoneFilled && contactFilled && idCardFilled && cityFilled) {
                        setSubmitEnabled(true);
                    }
                    break;
                case 1:
                    setSubmitEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Only toggles the submit button; unlike finishActivity, it leaves the host activity alone.
     */
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper ignores any requestCode other than its own permission code, and on a match it
        // consumes the pending capture arguments.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
