/*
 * Shows and edits the user's profile: name, gender, phone number, avatar and real-name
 * certification state. bindViews fills the views from SharedPrefsUtils values straight away,
 * onActivityCreated starts the server fetch, and onRequestSuccess overwrites both the views and
 * the stored values. Gender and avatar edits go straight to ApiService.updateBasicInfo. Name,
 * phone and certification edits open other pages, whose results come back through onActivityResult
 * by request code. An avatar pick runs from the action sheet through ProfilePermissions and
 * PhotoChooser to onPhotoChosen, and the defaultAvatarPending flag ties the server fetch, gender
 * saving and avatar upload together.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import api.ApiRequests;
import image.ImageLoader2;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CustomerProfileBean;
import net.belmelor.kfwknight.bean.ModifyCustomerBasicInfoBean;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.ui.profile.HeadPicFragment;
import net.belmelor.kfwknight.ui.profile.account.ModifyPhoneFragment;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoSource;
import net.belmelor.kfwknight.ui.login.ActionSheetDialog;

/**
 * Profile screen: shows cached name, gender, phone, avatar and certification state at once, then
 * replaces them with the server profile in onRequestSuccess. Permission flows are routed by hand
 * through ProfilePermissions.
 */
@RuntimePermissions
public class CustomerProfileFragment extends BaseNetFragment<CustomerProfileBean> implements PhotoCallback {
    public static final String PAGE_TITLE = "个人信息";
    /**
     * Used in both directions: to send the current nickname to the edit page, and to read the new
     * one back from its result intent.
     */
    public static final String EXTRA_EDIT_DATA_KEY = "key_edit_data";

    /**
     * genderLabel maps the numeric gender code to these labels: 1 gives male, 2 gives female, and
     * any other value gives unknown.
     */
    public static final String GENDER_MALE = "男";
    public static final String GENDER_FEMALE = "女";
    public static final String GENDER_UNKNOWN = "未知";
    /**
     * onActivityResult switches on these codes to decide which view to refresh after a page
     * returns.
     */
    private final static int REQUEST_EDIT_NICKNAME = 17;
    private final static int REQUEST_MODIFY_MOBILE = 18;
    private final static int REQUEST_CERTIFICATE = 19;

    private static final String TYPE_HEALTH = "health";
    private static final String TYPE_DRIVE = "drive";
    private LinearLayout containerLayout;
    private ImageView headImage;
    private TextView nameText;
    private TextView genderText;
    private TextView accountText;
    private LinearLayout extraLayout;
    private ImageView extraIcon;
    private TextView extraText;

    private ImageView extraIconTwo;
    private TextView extraTextTwo;
    //车辆认证
    private LinearLayout carAuthLayout;


    private ImageView extraIconThree;
    /*
     *实名认证状态
     */
    private ImageView certifiedIcon;
    private TextView certificateText;

    private ImageView selectIcon;
    private Dialog dialog;
    /**
     * Kept across calls so that showLoading can reuse it and the request callbacks can dismiss the
     * same instance.
     */
    private ProgressDialog progressDialog;
    // 头像是否为按性别显示的默认图
    private boolean defaultAvatarPending;

    /**
     * Bound to taps on the avatar in bindViews, and hands off to HeadPicFragment with request code
     * 1001.
     */
    private void openHeadEdit(View view) {
        HeadPicFragment.launch(this, 1001);
    }

    /**
     * If the picked code already matches the stored user_gender, the success toast is shown and no
     * request is sent, so picking the current gender again costs nothing. On success, the new code
     * is stored and its label is shown. The avatar is reset to the new gender's default only while
     * defaultAvatarPending is set. For example, switching from 1 to 2 swaps the male default for
     * the female one but leaves an uploaded picture alone.
     */
    private void saveGender(final int gender) {

        if (gender == SharedPrefsUtils.getInt("user_gender")) {
            ToastHelper.show("保存成功");
            return;
        }
        // Passes null for the other two arguments, so only the gender value is supplied here.
        ApiService.updateBasicInfo(null, gender, null, new BaseResponseCallback<ModifyCustomerBasicInfoBean>(getActivity()) {
            @Override
            protected Class<ModifyCustomerBasicInfoBean> setResponseClass() {
                return ModifyCustomerBasicInfoBean.class;
            }


            @Override
            protected void onHttpStart() {
                showLoading();
            }

            // The progress dialog is dismissed both on failure and before any response is handled,
            // so it closes on every outcome of the request.
            @Override
            protected void onFailure() {
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onBeforeHandleResult() {
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onSuccess(ModifyCustomerBasicInfoBean bean, String msg) {
                ToastHelper.show("保存成功");
                SharedPrefsUtils.putInt("user_gender", gender);
                genderText.setText(genderLabel(gender));

                // 更新默认头像
                if (defaultAvatarPending) {
                    loadGenderAvatar(gender);
                }
            }
        });
    }

    // 加载头像
    private void loadHeadImage() {
        // A local path from an earlier upload takes priority over the server URL. If both stored
        // values are empty, the view is left as it is.
        String path = SharedPrefsUtils.getStringWithDefault("head_path", "");
        if (!TextUtils.isEmpty(path)) {
            ImageLoader2.load(headImage, path, AppUtils.getAvatarResource(SharedPrefsUtils.
                    getInt("user_gender")));
            return;
        }

        String imageUrl = SharedPrefsUtils.getStringWithDefault("head_portrait_url"
                , "");
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.load(headImage, imageUrl, AppUtils.getAvatarResource(SharedPrefsUtils.
                    getInt("user_gender")));
        }

    }

    // 刷新实名认证
    private void refreshCertificationState() {
        // A courier_status of 0 means not certified: the text becomes clickable to open
        // certification, and the arrow is shown. A status of 1 shows the in-progress label with no
        // badge image, and any other value shows certified. Both of those clear the click
        // listener, so certification cannot be opened again from this row.
        int certificate = SharedPrefsUtils.getInt("courier_status");
        if (certificate == 0) {
            certifiedIcon.setVisibility(View.VISIBLE);
            certificateText.setText("未认证");
            certifiedIcon.setImageResource(R.drawable.certificate_failed);
            certificateText.setOnClickListener(this);
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            if (certificate == 1) {
                certifiedIcon.setVisibility(View.VISIBLE);
                certificateText.setText("认证中");
                certifiedIcon.setImageDrawable(null);
                selectIcon.setVisibility(View.INVISIBLE);
            } else {
                certifiedIcon.setVisibility(View.VISIBLE);
                certifiedIcon.setImageResource(R.drawable.certified_success);
                certificateText.setText("已认证");
                selectIcon.setVisibility(View.INVISIBLE);
            }
            certificateText.setOnClickListener(null);
        }
    }

    /**
     * The items map to codes 1 and 2, the same codes that genderLabel decodes and saveGender
     * stores.
     */
    private void showGenderDialog(Activity activity) {
        new ActionSheetDialog(getActivity())
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addItem(GENDER_MALE, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemSelected(int which) {
                                saveGender(1);

                            }
                        })
                .addItem(GENDER_FEMALE, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemSelected(int which) {
                                saveGender(2);
                            }
                        })

                .show();

    }

    /**
     * Each choice goes through the permission check in ProfilePermissions before the picker
     * starts.
     */
    private void showHeadPicDialog(Activity activity) {
        new ActionSheetDialog(getActivity())
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addItem("打开相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemSelected(int which) {
                                requestCamera();

                            }
                        })
                .addItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemSelected(int which) {
                                requestGallery();
                            }
                        })

                .show();

    }

    /**
     * Opens the account cancellation web page with the phone number from ApiService.getMobile as a
     * query parameter, a back button, and type 1.
     */
    private void openAccountCancelPage() {
        WebPageController controller = new WebPageController("账户注销",
                ApiRequests.prefixHost("/flow/view/courier_cancel_agreement?phone=" + ApiService.getMobile()), false);
        controller.setShowBackButton(true);
        controller.setType(1);
        AppUtils.startWebPage(getActivity(), controller);
    }

    private void showLoading() {
        // showProgress receives the existing dialog, and its return value replaces the field, so
        // repeated calls keep a single reference that dismissDialog can close.
        progressDialog = DialogUtils.showProgress(progressDialog, getActivity());
    }

    /**
     * Shows the built-in avatar resource for a gender code. It is used when there is no uploaded
     * or remote avatar.
     */
    private void loadGenderAvatar(int gender) {
        ImageLoader2.loadImageRes(headImage,
                AppUtils.getAvatarResource(gender));
    }

    private void requestGallery() {
        // ProfilePermissions either runs pickFromGallery or takePhoto at once, or first shows a
        // rationale or asks for the permission.
        ProfilePermissions.requestGalleryPermission(this);
    }

    private void requestCamera() {
        ProfilePermissions.requestCameraPermission(this);
    }

    /**
     * Example: 1 gives GENDER_MALE, 2 gives GENDER_FEMALE, and 0 (the bindViews default) or -1
     * gives GENDER_UNKNOWN.
     */
    private String genderLabel(int gender) {
        String genderTxt = "";
        switch (gender) {
            case 1:
                genderTxt = GENDER_MALE;
                break;
            case 2:
                genderTxt = GENDER_FEMALE;
                break;
            default:
                genderTxt = GENDER_UNKNOWN;
        }
        return genderTxt;
    }

    @Override
    public void onError(String msg) {

    }


    @Override
    protected Class<CustomerProfileBean> getResponseClass() {
        // The type returned here matches the bean that onRequestSuccess receives.
        return CustomerProfileBean.class;
    }

    public void uploadHead(final String path) {
        // Uploads the file at path as the new avatar, passing -1 as the gender argument. On
        // success it first clears defaultAvatarPending, so a later gender change keeps this
        // picture. It then stores the local path and, when the response has data, the returned
        // URL, and shows the local file. All writes go through one editor and one apply.
        ApiService.updateBasicInfo(null, -1, new File(path), new BaseResponseCallback<ModifyCustomerBasicInfoBean>(getActivity()) {
            @Override
            protected void onSuccess(ModifyCustomerBasicInfoBean bean, String msg) {

                defaultAvatarPending = false;
                ToastHelper.show("保存成功");
                SharedPreferences.Editor editor = SharedPrefsUtils.getEditor();

                editor.putString("head_path", path);
                ModifyCustomerBasicInfoBean.DataEntity data = bean.getData();
                // Without data, only head_path is stored, and the cached URL keeps its old value.
                if (data != null) {
                    editor.putString("head_portrait_url", data.getHead_portrait_url());

                    HuanxinManager.getInstance().loadAvatar();
                }
                editor.apply();

                ImageLoader2.load(headImage, path, AppUtils.
                        getAvatarResource(SharedPrefsUtils.getInt("user_gender")));
            }

            @Override
            protected void onHttpStart() {
                showLoading();
            }

            @Override
            protected void onFailure() {
                DialogUtils.dismissDialog(progressDialog);
            }


            @Override
            protected void onBeforeHandleResult() {
                DialogUtils.dismissDialog(progressDialog);
            }
        });
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void takePhoto() {
        // Runs only once CAMERA is granted. The picker is kept in photoPicker so that
        // onActivityResult can forward the camera result to it, and the chosen photo arrives in
        // onPhotoChosen.
        photoPicker = new PhotoChooser.Builder(this)
                .setSource(PhotoSource.CAMERA)
                .build(this)
                .start();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void pickFromGallery() {
        // The gallery counterpart of takePhoto, gated on the storage permission instead of CAMERA.
        photoPicker = new PhotoChooser.Builder(this)
                .setSource(PhotoSource.GALLERY)
                .build(this)
                .start();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest callback) {
        // The callback's proceed asks for the permission again, and its cancel reports a denial.
        // The gallery flow uses this dialog too.
        PermissionDialogs.createCameraRationaleDialog(getActivity(), callback);

    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAsk() {
        // Reached when the permission was refused and the system will no longer show a rationale.
        PermissionDialogs.createNeverAskDialogDefault(getActivity());
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        PermissionDialogs.createDeniedDialogDefault(getActivity());
    }


    @Override
    protected void onRequestSuccess(CustomerProfileBean bean, String msg) {
        CustomerProfileBean.DataEntity data = bean.getData();
        if (data == null) {
            return;
        }

        // One editor collects the name, gender and URL, so they are all saved by the single apply
        // at the end.
        SharedPreferences.Editor editor = SharedPrefsUtils.getEditor();

        String name = data.getName();
        nameText.setText(name);
        editor.putString("user_nickname", name);

        int gender = data.getGender();
        genderText.setText(genderLabel(gender));
        editor.putInt("user_gender", gender);

        String headPortraitUrl = data.getHead_portrait_url();
        if (TextUtils.isEmpty(headPortraitUrl)) {
            String path = SharedPrefsUtils.getString("head_path");
            if (!TextUtils.isEmpty(path)) {
                ImageLoader2.load(this.headImage, path, AppUtils.getAvatarResource(gender));
            } else {
                loadGenderAvatar(gender);
                // Marks the avatar as the gender default, so that saveGender knows it may swap it.
                defaultAvatarPending = true;
            }
        } else {
            String cachedUrl = SharedPrefsUtils.getString("head_portrait_url");
            if (!headPortraitUrl.equals(cachedUrl)) {
                ImageLoader2.load(headImage, headPortraitUrl, AppUtils.getAvatarResource(gender));
                editor.putString("head_portrait_url", headPortraitUrl);
            }
        }
        editor.apply();
    }
    /*
     *加载页面
     */
    protected void loadProfile() {
        // httpTask comes from the base fragment, and the parsed profile arrives in
        // onRequestSuccess.
        ApiService.getCustomerProfile(httpTask);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadProfile();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void bindViews(View rootView) {

        // Every view is filled from stored values first, so the screen has content before the
        // server replies.
        headImage = rootView.findViewById(R.id.iv_head);
        headImage.setOnClickListener(v->openHeadEdit(v));
        loadHeadImage();

        nameText = rootView.findViewById(R.id.tv_name);
        nameText.setOnClickListener(this);

        String nickname = SharedPrefsUtils.getStringWithDefault("user_nickname", "");
        nameText.setText(nickname);


        genderText = rootView.findViewById(R.id.tv_gender);
        genderText.setOnClickListener(this);
        // A missing gender defaults to 0, which is shown as unknown.
        int gender = SharedPrefsUtils.getIntWithDefault("user_gender", 0);
        genderText.setText(genderLabel(gender));

        selectIcon = rootView.findViewById(R.id.iv_select);
        rootView.findViewById(R.id.tv_pwd).setOnClickListener(this);
        rootView.findViewById(R.id.tv_modify_mobile).setOnClickListener(this);
        accountText = rootView.findViewById(R.id.tv_account);
        accountText.setText(SharedPrefsUtils.getString("mobile"));


        certifiedIcon = rootView.findViewById(R.id.iv_certified);
        certificateText = rootView.findViewById(R.id.tv_certificate);

        carAuthLayout = rootView.findViewById(R.id.ll_car_authentication);
        carAuthLayout.setOnClickListener(this);

        // Needs certifiedIcon, certificateText and selectIcon bound first, because it writes to
        // all three.
        refreshCertificationState();


        rootView.findViewById(R.id.ll_account_cancel).setOnClickListener(this);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The name, mobile and certificate rows use startActivityForResult with codes that
        // onActivityResult handles. The password row uses plain startActivity, so nothing is
        // refreshed when that page closes.
        switch (v.getId()) {
            case R.id.tv_name:
                Intent intent = new Intent(getActivity(), NewPageActivity.class);
                intent.putExtra("intent_back", "修改昵称");
                intent.putExtra("fragmentName", NicknameEditFragment.class.getName());
                // The current nickname is passed so that the edit page can prefill it.
                intent.putExtra(EXTRA_EDIT_DATA_KEY, nameText.getText().toString());

                startActivityForResult(intent, REQUEST_EDIT_NICKNAME);


                break;

            case R.id.tv_gender:
                showGenderDialog(getActivity());
                break;

            case R.id.tv_pwd:
                //进入修改密码页面
                intent = new Intent(getActivity(), NewPageActivity.class);
                intent.putExtra("intent_back", "修改密码");
                intent.putExtra("fragmentName", ChangePasswordFragment.class.getName());
                startActivity(intent);
                break;

            case R.id.tv_modify_mobile:
                //修改手机号
                intent = new Intent(getActivity(), NewPageActivity.class);
                intent.putExtra("fragmentName", ModifyPhoneFragment.class.getName());
                intent.putExtra("intent_back", "修改手机号");
                startActivityForResult(intent, REQUEST_MODIFY_MOBILE);
                break;

            case R.id.tv_certificate:
                //实名认证
                intent = new Intent(getActivity(), NewPageActivity.class);
                intent.putExtra("fragmentName", CertificateStep1Fragment.class.getName());
                intent.putExtra("intent_back", "实名认证");

                startActivityForResult(intent, REQUEST_CERTIFICATE);
                break;

            case R.id.ll_car_authentication:
                //车辆认证
                String cookie = ApiRequests.getCookie();
                // Strips the "QFUSERSESSION=" prefix and URL-encodes the rest, so the value fits
                // as a query parameter.
                cookie = cookie.replace("QFUSERSESSION=", "");
                AppUtils.openWebPage(getActivity(), "", ApiRequests.prefixHost("/flow/view/car_authenstate?cookie=" + Uri.encode(cookie)), true);
                break;

            case R.id.ll_account_cancel:
                //账户注销
                openAccountCancelPage();
                break;

            default:

        }

    }

    /**
     * Set by takePhoto or pickFromGallery, and null until a picker has been started.
     */
    private PhotoChooser photoPicker;

    @Override
    public void onPhotoChosen(ChosenPhoto photo, int requestCode) {
        // Uses the small thumbnail path. The clipping fragment replaces fl_main_content and goes
        // on the back stack, so pressing back returns to this screen.
        String path = photo.getThumbnailSmallPath();


        HeadImageClipFragment fragment = new HeadImageClipFragment();
        fragment.setImagePath(path);

        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_main_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is forwarded to the picker before the RESULT_OK check, so it also sees
        // cancelled picks. After that, only OK results update the views.
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode != Activity.RESULT_OK) {
            return;

        }
        switch (requestCode) {
            case REQUEST_EDIT_NICKNAME:
                //修改昵称
                if (data != null) {
                    String nickname = data.getStringExtra(EXTRA_EDIT_DATA_KEY);
                    nameText.setText(nickname);
                }

                break;
            case REQUEST_MODIFY_MOBILE:
                //修改手机号
                accountText.setText(SharedPrefsUtils.getString("mobile"));
                break;
            case REQUEST_CERTIFICATE:
                // Reads courier_status again, so the row can switch from not certified to in
                // progress.
                refreshCertificationState();

                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // handleResult uses the request code to pick the camera or gallery flow.
        ProfilePermissions.handleResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar each time the screen comes back, so a head_path or URL stored while
        // it was hidden shows up.
        loadHeadImage();
    }
}
