/*
 * Drives the first certification step: a form for name, ID number, contact id, contact phone and
 * city, plus two photo slots, acting as the view half of a presenter contract. initView binds the
 * widgets and click targets, then initListener attaches text watchers that set per-field ready
 * flags and post messages to a main-thread handler, which updates the submit view. Clicks,
 * activity results and lifecycle start and destroy are forwarded to the presenter, which calls
 * back into the setters here to show photos, recognition progress, dialogs and navigation. The
 * presenter must be attached before onActivityCreated, onClick, onActivityResult or onDestroy use
 * it, because they dereference it without a null check.
 */
package net.belmelor.kfwknight.ui.certificate.step1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.coding.base.dialog.BaseDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.base.NewPageActivity;
import net.belmelor.kfwknight.dialog.MessageDialog;
import net.belmelor.kfwknight.dialog.WarningDialog;
import net.belmelor.kfwknight.permission.PermissionCallback;
import net.belmelor.kfwknight.permission.PermissionHelper;
import net.belmelor.kfwknight.ui.account.wallet.bind.card.AddressDialog;
import net.belmelor.kfwknight.ui.certificate.AddressSelectListener;
import net.belmelor.kfwknight.ui.certificate.BaseAppFragment;
import net.belmelor.kfwknight.ui.certificate.CameraFragment;
import net.belmelor.kfwknight.util.ImageLoader;
import net.belmelor.kfwknight.view.CertificatePhoto;

public class CertificateStep1Fragment extends BaseAppFragment
        implements CertificateStep1Contract.CertificateView {
    /**
     * Used by initView as the page title.
     */
    public static final String TITLE = "实名认证";
    /**
     * 姓名
     */
    private boolean nameReady = false;
    /**
     * 身份证号
     */
    private boolean idCardReady = false;
    /**
     * 联系人电话
     */
    private boolean phoneReady = false;
    /**
     * 联系人id
     */
    private boolean contactReady = false;
    /**
     * 城市
     */
    private boolean cityReady = false;
    /**
     * 头像
     */
    private CertificatePhoto headPhoto;
    /**
     * 人像相片
     */
    private CertificatePhoto idCardPhoto;
    /**
     * Read by getCity, and clicked to open the presenter's city picker; its text changes only
     * through setCity, which also marks the city as ready.
     */
    private TextView cityText;
    private EditText nameInput;
    private EditText idCardInput;
    private EditText contactIdInput;
    private EditText contactPhoneInput;
    private LinearLayout idCardInfoLayout;
    private TextView submitView;
    /**
     * Click targets returned by the CertificatePhoto bind calls in initView; onClick compares the
     * clicked view against these four by reference before it falls back to the id switch.
     */
    private View headPhotoClick;
    private View idCardPhotoClick;
    private View headPhotoRetake;
    private View idCardPhotoRetake;
    /**
     * Assigned through setPresenter and used by the lifecycle and click callbacks below.
     */
    private CertificateStep1Contract.CertificatePresenter presenter;
    /**
     * Message 0 re-checks all five ready flags, and message 1 is sent when a field is not filled;
     * posting through the handler moves the submit update out of the text watcher callback into a
     * later pass of the looper the handler was created on.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: name, ID number and contact id are typed and a city is chosen, but
                    // the phone has only 10 characters, so phoneReady is still false and nothing
                    // is enabled here.
                    if (nameReady && phoneReady && contactReady && idCardReady && cityReady) {
                        setSubmitEnabled(true);
                    }
                    break;
                case 1:
                    setSubmitEnabled(false);
                    break;
            }
        }
    };

    /**
     * Triggered by a click on the ID field through onClick: it re-enables the field, focuses it,
     * moves the cursor to the end of the text and raises the keyboard.
     */
    private void focusIdCardInput() {
        idCardInput.setEnabled(true);
        idCardInput.requestFocus();
        idCardInput.setSelection(idCardInput.getText().length());
        showKeyboard(idCardInput);
    }

    /**
     * Same sequence as focusIdCardInput, applied to the name field.
     */
    private void focusNameInput() {
        nameInput.setEnabled(true);
        nameInput.requestFocus();
        nameInput.setSelection(nameInput.getText().length());
        showKeyboard(nameInput);
    }

    /**
     * Only afterTextChanged does any work, and each watcher re-reads its own field instead of the
     * Editable argument. Called once from initView after the fields are found, so the watchers
     * also fire when the presenter sets text in code, such as the recognition placeholders.
     */
    private void initListener() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = nameInput.getText().toString();
                // Empty text, or either placeholder written by showRecognizing or
                // setRecognizeResult, counts as not filled, so the recognition status strings
                // never satisfy the name check.
                if (TextUtils.isEmpty(text) || text.equals("识别中...") || text.equals("识别失败")) {
                    nameReady = false;
                    handler.sendEmptyMessage(1);
                } else {
                    nameReady = true;
                    handler.sendEmptyMessage(0);
                }
            }
        });
        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = idCardInput.getText().toString();
                // Same rule as the name field: empty text or a recognition placeholder does not
                // count as an ID number.
                if (TextUtils.isEmpty(text) || text.equals("识别中...") || text.equals("识别失败")) {
                    idCardReady = false;
                    handler.sendEmptyMessage(1);
                } else {
                    idCardReady = true;
                    handler.sendEmptyMessage(0);
                }
            }
        });
        contactPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = contactPhoneInput.getText().toString();
                // A contact phone passes only at exactly 11 characters; for example, 10 or 12
                // characters post message 1. This check does not require the characters to be
                // digits.
                if (TextUtils.isEmpty(text) || text.length() != 11) {
                    phoneReady = false;
                    handler.sendEmptyMessage(1);
                } else {
                    phoneReady = true;
                    handler.sendEmptyMessage(0);
                }
            }
        });
        contactIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = contactIdInput.getText().toString();
                // Any non-empty contact id counts as ready.
                if (TextUtils.isEmpty(text)) {
                    contactReady = false;
                    handler.sendEmptyMessage(1);
                } else {
                    contactReady = true;
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Requests CAMERA through XXPermissions with the PermissionHelper interceptor; the lambda
     * carries the request code and camera type into the result so the camera opens only after the
     * grant.
     */
    private void requestCameraPermission(int requestCode, int type) {
        XXPermissions.with(this).permission("android.permission.CAMERA")
                .interceptor(new PermissionCallback(PermissionHelper.createHelper()))
                .request((permissions1, allGranted) ->
                        onCameraPermissionResult(requestCode, type, permissions1, allGranted));
    }

    /**
     * When not every permission is granted, nothing happens and no message is shown.
     */
    private void onCameraPermissionResult(int requestCode, int type, List<String> permissions, boolean allGranted) {
        if (allGranted) {
            startCamera(requestCode, type);
        }
    }

    /**
     * Adapter for the WarningDialog callback in showConfirmDialog; it runs the presenter-supplied
     * callback when the dialog reports.
     */
    private static void runConfirm(Runnable callback, BaseDialog dialog) {
        callback.run();
    }

    /**
     * Result handler for CertificateOverActivity: only RESULT_OK closes this screen with
     * RESULT_OK, so any other result leaves the user on this form.
     */
    private void onOverResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            finishWithResult();
        }
    }

    /**
     * Returns the raw field text, so while recognition runs this is the placeholder string rather
     * than a name; getIdCardNumber behaves the same way.
     */
    @Override
    public String getName() {
        return nameInput.getText().toString();
    }

    @Override
    public void startNextStep() {
        getBaseActivity().startNextStep();
    }

    public void setIdCardInfoVisible(boolean visible) {
        idCardInfoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getContactId() {
        return contactIdInput.getText().toString();
    }

    /**
     * On failure the placeholder is written into both fields, and the watchers then treat both
     * fields as not filled.
     */
    @Override
    public void setRecognizeResult(boolean success) {
        idCardPhoto.setResult(success);
        if (!success) {
            nameInput.setText("识别失败");
            idCardInput.setText("识别失败");
        }
    }

    @Override
    public void setPresenter(CertificateStep1Contract.CertificatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    /**
     * Opens CameraFragment hosted in NewPageActivity with the bar hidden and the front camera
     * allowed. The type is 1 when called through openCamera and 2 when called through
     * checkCameraPermission, and the request code comes back through onActivityResult to the
     * presenter.
     */
    void startCamera(int requestCode, int type) {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_show_bar", false);
        intent.putExtra("fragmentName", CameraFragment.class.getName());
        intent.putExtra("camera", type);
        intent.putExtra("allow_front_camera", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setHeadPhotoRes(int resId) {
        headPhoto.setPhoto(resId);
    }

    /**
     * Also reveals the ID-card info block, which initView hides, so the placeholders are visible
     * while recognition runs.
     */
    @Override
    public void showRecognizing() {
        idCardPhoto.showLoading();
        setIdCardInfoVisible(true);
        nameInput.setText("识别中...");
        idCardInput.setText("识别中...");
    }

    @Override
    public void finishWithResult() {
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Goes straight to the permission request, without the explanatory dialog that
     * checkCameraPermission shows.
     */
    @Override
    public void openCamera(int requestCode) {
        requestCameraPermission(requestCode, 1);
    }

    @Override
    public void setHeadPhotoFile(File path) {
        String uri = path == null ? null : "file://" + path;
        headPhoto.setPhoto(uri);
        headPhoto.showSuccessStatus();
    }

    /**
     * The listener receives zeros for its three leading arguments, followed by the chosen
     * province, city and area names; cancelling the dialog does nothing.
     */
    @Override
    public void showAddressPicker(int selectType, int spinnerNum, int receiverType, AddressSelectListener listener) {
        new AddressDialog.Builder(getActivity())
                .setTitle("请选择")
                .setOnAddressSelectedListener(new AddressDialog.AddressSelectListener() {

                    @Override
                    public void onAddressSelected(BaseDialog dialog, String province, String city, String area) {
                        listener.onAddressSelected(0, 0, 0, province, city, area);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public String getIdCardNumber() {
        return idCardInput.getText().toString();
    }

    @Override
    public String getCity() {
        return cityText.getText().toString();
    }

    @Override
    public void showWarning(String text) {
        new WarningDialog.Builder(getActivityContext())
                .setTitle("提示")
                .setMessage(text)
                .show();
    }

    @Override
    public String getContactPhone() {
        return contactPhoneInput.getText().toString();
    }

    /**
     * This is the only place that sets cityReady, and any value marks the city as ready, unlike
     * the checked text fields.
     */
    @Override
    public void setCity(CharSequence city) {
        cityText.setText(city);
        cityReady = true;
        handler.sendEmptyMessage(0);
    }

    /**
     * Returns the host activity, which is null when the fragment is not attached.
     */
    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    /**
     * If the permission is already granted, the camera opens with type 2. Otherwise an explanatory
     * dialog is shown first, and its result callback runs the permission request.
     */
    @Override
    public void checkCameraPermission(int requestCode) {
        if (XXPermissions.isGranted(getContext(), "android.permission.CAMERA")) {
            startCamera(requestCode, 2);
        } else {
            new MessageDialog.Builder(getActivityContext())
                .setTitle("权限提示")
                .setMessage("该操作将调用系统照相机功能，需要相机权限，是否现在设置相关权限？")
                .setCancel("取消").setConfirm("获取权限").setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(@Nullable BaseDialog dialog, boolean notShowAgain) {
                        requestCameraPermission(requestCode, 2);
                    }

                    @Override
                    public void onCancel(@Nullable BaseDialog dialog) {

                    }
                }).show();
        }
    }

    /**
     * Passes the collected form as a Parcelable extra and routes the screen's result to
     * onOverResult.
     */
    @Override
    public void navigateToOver(CertifyData data) {
        Intent intent = new Intent(getActivity(), CertificateOverActivity.class);
        intent.putExtra("extra_certify_data", data);
        startActivityForResult(intent, this::onOverResult);
    }

    @Override
    public void setNameAndIdCard(CharSequence name, CharSequence id) {
        nameInput.setText(name);
        idCardInput.setText(id);
    }

    @Override
    public void showConfirmDialog(CharSequence text, Runnable callback) {
        new WarningDialog.Builder(getActivityContext())
                .setMessage(text)
                .setTitle("提示")
                .setListener(dialog -> runConfirm(callback, dialog))
                .show();
    }

    @Override
    public void setIdCardPhotoFile(File path) {
        String uri = path == null ? null : "file://" + path;
        idCardPhoto.setPhoto(uri);
    }

    /**
     * Order matters here: the widgets must be found before initListener attaches the watchers. The
     * name, ID and city views and the submit view get this fragment as their click listener, so
     * onClick can route them by id.
     */
    @Override
    protected void initView(View view) {
        setTitle(TITLE);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(R.color.common_light_bg)
                .init();
        cityText = view.findViewById(R.id.et_city);
        contactIdInput = view.findViewById(R.id.et_id_contact);
        contactPhoneInput = view.findViewById(R.id.et_contact_phone);
        headPhoto = view.findViewById(R.id.cpLayoutHead);
        idCardPhoto = view.findViewById(R.id.cpLayoutIdCard);
        idCardInfoLayout = view.findViewById(R.id.ll_id_card_info);
        nameInput = view.findViewById(R.id.et_name);
        idCardInput = view.findViewById(R.id.et_id_card);
        nameInput.setOnClickListener(this);
        idCardInput.setOnClickListener(this);
        cityText.setOnClickListener(this);
        // Each photo view returns the inner view it bound the listener to; these views are kept so
        // that onClick can match them by reference.
        headPhotoClick = headPhoto.bindTakePhotoClick(this);
        headPhotoRetake = headPhoto.bindPhotoClick(this);
        idCardPhotoClick = idCardPhoto.bindTakePhotoClick(this);
        idCardPhotoRetake = idCardPhoto.bindPhotoClick(this);
        submitView = view.findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        setIdCardInfoVisible(false);
        initListener();
    }

    /**
     * Sets RESULT_OK only on success; otherwise the activity finishes with whatever result it
     * already had.
     */
    @Override
    public void finishActivity(boolean success) {
        Activity activity = getActivity();
        if (success) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    /**
     * Starts the presenter each time the activity is created; a new presenter is built here only
     * if none has been attached yet.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter == null) {
            // the presenter attaches itself to this view
            new CertificateStep1Presenter(this);
        }
        presenter.start();
    }

    /**
     * Every result, including camera captures keyed by the request codes passed to startCamera, is
     * passed to the presenter to handle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Photo targets have no case in the id switch, so they are matched first by reference; a click
     * on any other unknown view falls through and does nothing.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        if (v == headPhotoClick) {
            presenter.onHeadPhotoClick();
        } else if (v == idCardPhotoClick) {
            presenter.onIdCardPhotoClick();
        } else if (v == headPhotoRetake) {
            presenter.onHeadPhotoRetakeClick();
        } else if (v == idCardPhotoRetake) {
            presenter.onIdCardPhotoRetakeClick();
        } else {
            switch (v.getId()) {
                case R.id.et_city:
                    presenter.onCityClick();
                    break;
                case R.id.et_id_card:
                    focusIdCardInput();
                    break;
                case R.id.et_name:
                    focusNameInput();
                    break;
                case R.id.tv_submit:
                    presenter.submit();
                    break;
            }
        }
    }

    /**
     * Builds the presenter at creation, so that one normally already exists when onActivityCreated
     * starts it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter attaches itself to this view
        new CertificateStep1Presenter(this);
    }

    /**
     * Tells the presenter that this view is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showToast(String text) {
        ImageLoader.showToast(getActivity(), text);
    }

    /**
     * Delegates to the base activity with a null argument.
     */
    @Override
    public void cancelRecognition() {
        getBaseActivity().cancelRecognition(null);
    }

    @Override
    public void setIdCardPhotoRes(int resId) {
        idCardPhoto.setPhoto(resId);
    }

    public void setSubmitEnabled(boolean enabled) {
        submitView.setEnabled(enabled);
    }

    /**
     * Layout that must contain every id looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certificate_1;
    }
}
