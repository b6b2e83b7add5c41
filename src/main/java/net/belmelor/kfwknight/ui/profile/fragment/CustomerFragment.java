/*
 * Shows and edits the customer's profile: avatar, nickname, gender, account phone and
 * certification status. onInitView fills the views from values cached in PrefUtil. initData then
 * requests the profile, and onSuccess refreshes the views and writes the values back to
 * preferences. Taps open editing pages in NewPageActivity through startActivityForResult, and
 * onActivityResult applies what comes back. Gender and avatar changes go straight to
 * modifyCustomerBasicInfo, with avatar picking passing through the permissions dispatcher,
 * PhotoChooser and a clip fragment; both uploads share progressDialog, shown on start and
 * dismissed before the result or on failure.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CustomerProfileBean;
import net.belmelor.kfwknight.bean.ModifyCustomerBasicInfoBean;
import net.belmelor.kfwknight.huanxin.FdHxSdkHelper;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseWithJsonListenerFragment;
import net.belmelor.kfwknight.ui.profile.account.CustomerAccountFragment;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.permission.PermissionHelper;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooserListener;
import net.belmelor.kfwknight.utils.photopicker.PhotoTakeType;
import net.belmelor.kfwknight.ui.login.ActionSheetDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CustomerFragment extends BaseWithJsonListenerFragment<CustomerProfileBean> implements
        PhotoChooserListener {

    //个人信息
    public static final String TITLE = "个人信息";
    private static final String DRIVE = "drive";
    private static final String HEALTH = "health";
    private Dialog headImg_dialog;
    private TextView tv_name;
    private TextView tv_gender;
    private TextView tvAccount;
    private ImageView iv_head;
    private ImageView iv_select;
    /**
     * Bound to R.id.iv_select in onInitView. setCertificateStatus shows it only while
     * certification can still be started.
     */
    private ImageView iv_select1;
    private TextView tvCertificate;
    private ImageView ivCertified;
    private TextView tv_drive;
    private TextView tv_health;
    private ImageView iv_drive;
    private ImageView iv_health;
    private LinearLayout ll_drive;
    private LinearLayout ll_health;
    /**
     * Shared by the gender and avatar uploads. showProgressDialog replaces it with whatever
     * DialogHelper returns, so each listener's dismiss call targets the dialog shown last.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_customer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches the profile each time the host activity is created. The response arrives in
        // onSuccess through mJsonListener, typed by setResponseClass.
        initData();
    }

    @Override
    protected void onInitView(View rootView) {
        rootView.findViewById(R.id.rl_head).setOnClickListener(this);
        iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
        // A local head_path, which modifyHead writes after a successful upload, wins over the
        // cached server URL. With neither, the view keeps its layout image until onSuccess.
        // FdUtils.getGenderHead supplies the gender placeholder image.
        String head_path = PrefUtil.getString("head_path", "");
        if (!TextUtils.isEmpty(head_path)) {
            Glider.loadCircle(iv_head, head_path, FdUtils.getGenderHead(PrefUtil.getInt(
                    "user_gender")));
        } else {
            String head_portrait_url = PrefUtil.getString("head_portrait_url", "");
            if (!TextUtils.isEmpty(head_portrait_url)) {
                Glider.loadCircle(iv_head, head_portrait_url, FdUtils.getGenderHead(PrefUtil
                        .getInt("user_gender")));
            }
        }
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        tv_name.setText(PrefUtil.getString("user_nickname", ""));
        tv_gender = (TextView) rootView.findViewById(R.id.tv_gender);
        tv_gender.setOnClickListener(this);
        // Gender codes are 1 male and 2 female; any other value shows the unknown label, as
        // getGenderString maps them, so the default 0 reads as unknown.
        int gender = PrefUtil.getInt("user_gender", 0);
        tv_gender.setText(getGenderString(gender));
        iv_select1 = (ImageView) rootView.findViewById(R.id.iv_select);
        rootView.findViewById(R.id.tv_pwd).setOnClickListener(this);
        rootView.findViewById(R.id.tv_modify_mobile).setOnClickListener(this);
        tvAccount = (TextView) rootView.findViewById(R.id.tv_account);
        tvAccount.setText(PrefUtil.getString("mobile"));
        ivCertified = (ImageView) rootView.findViewById(R.id.iv_certified);
        tvCertificate = (TextView) rootView.findViewById(R.id.tv_certificate);
        // Must follow the findViewById calls for ivCertified, tvCertificate and iv_select1,
        // because it dereferences all three.
        setCertificateStatus();
    }

    /**
     * courier_status 0 lets the user open certification, and 1 disables the click. Any other value
     * is shown as certified. Status 1 clears the image.
     */
    private void setCertificateStatus() {
        int courierStatus = PrefUtil.getInt("courier_status");
        if (courierStatus == 0) {
            ivCertified.setVisibility(View.VISIBLE);
            tvCertificate.setText("未认证");
            ivCertified.setImageResource(R.drawable.certificate_failed);
            // Only this branch registers the click, so the tv_certificate case in onClick is
            // reachable only while the status is 0. The other branches set the listener to null,
            // which removes it again when the status changes.
            tvCertificate.setOnClickListener(this);
            iv_select1.setVisibility(View.VISIBLE);
        } else if (courierStatus == 1) {
            ivCertified.setVisibility(View.VISIBLE);
            iv_select1.setVisibility(View.INVISIBLE);
            tvCertificate.setText("认证中");
            ivCertified.setImageDrawable(null);
            tvCertificate.setOnClickListener(null);
        } else {
            ivCertified.setVisibility(View.VISIBLE);
            ivCertified.setImageResource(R.drawable.certified_success);
            tvCertificate.setText("已认证");
            iv_select1.setVisibility(View.INVISIBLE);
            tvCertificate.setOnClickListener(null);
        }
    }

    protected void initData() {
       NetApi.getCustomerProfile(mJsonListener);
    }

    @Override
    protected Class<CustomerProfileBean> setResponseClass() {
        return CustomerProfileBean.class;
    }

    /**
     * Mirrors the server profile into the views and into preferences through one editor that is
     * applied at the end. A null data entity changes nothing.
     */
    @Override
    protected void onSuccess(CustomerProfileBean response, String rawJsonResponse) {
        CustomerProfileBean.DataEntity data = response.getData();
        if (data != null) {
            SharedPreferences.Editor editor = PrefUtil.editor();
            String name = data.getName();
            tv_name.setText(name);
            editor.putString("user_nickname", name);
            int gender = data.getGender();
            tv_gender.setText(getGenderString(gender));
            editor.putInt("user_gender", gender);
            String head_portrait_url = data.getHead_portrait_url();
            // With no server avatar, a local head_path is shown. If that is empty too, the gender
            // default is drawn and defaultAvatar is set, so a later gender change redraws it.
            if (TextUtils.isEmpty(head_portrait_url)) {
                String head_path = PrefUtil.getString("head_path");
                if (!TextUtils.isEmpty(head_path)) {
                    Glider.loadCircle(iv_head, head_path, FdUtils.getGenderHead(gender));
                } else {
                    displayDefaultAvatar(gender);
                    defaultAvatar = true;
                }
            } else {
                // Reloads only when the URL differs from the cached one, because onInitView
                // already drew the cached URL unless a head_path took precedence. Example: cached
                // a.jpg and server b.jpg loads b.jpg and stores it; server a.jpg does nothing.
                if (!head_portrait_url.equals(PrefUtil.getString("head_portrait_url"))) {
                    Glider.loadCircle(iv_head, head_portrait_url, FdUtils.getGenderHead(gender));
                    editor.putString("head_portrait_url", head_portrait_url);
                }
            }

            // Everything put above is written in a single asynchronous apply.
            editor.apply();
        }
    }

    private void displayDefaultAvatar(int gender) {
        Glider.loadCircle(iv_head, FdUtils.getGenderHead(gender));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.tv_name:
                // Each editing page is opened the same way: the target fragment's class name goes
                // in fragmentName and a title goes in intent_back for NewPageActivity.
                Intent intent = new Intent(getActivity(),
                        NewPageActivity.class);
                intent.putExtra("intent_back", "修改昵称");
                intent.putExtra("fragmentName", CustomerNameFragment
                        .class.getName());
                // The current nickname is passed under KEY_EDIT_DATA, and onActivityResult reads
                // the edited one back under the same key.
                intent.putExtra(KEY_EDIT_DATA, tv_name.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_MODIFY_NAME);
                break;
            case R.id.rl_head:
                showOpenPhotoDialog(getActivity());
                break;
            case R.id.tv_gender:
                showGenderDialog(getActivity());
                break;
            case R.id.tv_certificate:
                Intent intentCertificate = new Intent(getActivity(),
                        NewPageActivity.class);
                intentCertificate.putExtra("fragmentName",
                        CertificateStep1Fragment.class.getName());
                intentCertificate.putExtra("intent_back", "实名认证");
                startActivityForResult(intentCertificate, REQUEST_CODE_CERTIFICATE);
                break;
            case R.id.tv_modify_mobile:
                Intent intentMobile = new Intent(getActivity(),
                        NewPageActivity.class);
                intentMobile.putExtra("fragmentName",
                        CustomerAccountFragment.class.getName());
                intentMobile.putExtra("intent_back", "修改手机号");
                startActivityForResult(intentMobile, REQUEST_CODE_MODIFY_MOBILE);
                break;
            case R.id.tv_pwd:
                Intent intent3 = new Intent(getActivity(),
                        NewPageActivity.class);
                intent3.putExtra("intent_back", "修改密码");
                intent3.putExtra("fragmentName", CustomerPwdFragment
                        .class.getName());
                // Started without a request code, so nothing here is refreshed after a password
                // change.
                startActivity(intent3);
                break;
        }
    }

    /**
     * True only while the gender default image is on screen because neither a server URL nor a
     * local path existed. modifyGender then redraws the default for the new gender, and a
     * successful modifyHead clears the flag.
     */
    private boolean defaultAvatar;

    private void modifyGender(final int gender) {
        // Picking the stored gender skips the network and only shows the success tip. Example:
        // with 1 stored, tapping 男 gives the tip only, while tapping 女 sends 2.
        if (gender == PrefUtil.getInt("user_gender")) {
            Tips.tipLong("保存成功");
        } else {
            // Name and file are null, so only the gender is sent. Preferences and the label change
            // only in onSuccess, so a failed request leaves the old gender shown and stored.
            NetApi.modifyCustomerBasicInfo(null, gender, null, new BaseHttpListener<ModifyCustomerBasicInfoBean>(getActivity()) {
                @Override
                protected Class<ModifyCustomerBasicInfoBean> setResponseClass() {
                    return ModifyCustomerBasicInfoBean.class;
                }

                @Override
                protected void onSuccess(ModifyCustomerBasicInfoBean response, String rawJsonResponse) {
                    Tips.tipLong("保存成功");
                    PrefUtil.applyInt("user_gender", gender);
                    tv_gender.setText(getGenderString(gender));
                    if (defaultAvatar) {
                        displayDefaultAvatar(gender);
                    }
                }

                @Override
                protected void onBeforeHandleResult() {
                    DialogHelper.dismiss(progressDialog);
                }

                @Override
                protected void onHttpStart() {
                    showProgressDialog();
                }

                @Override
                protected void onFailure() {
                    DialogHelper.dismiss(progressDialog);
                }
            });
        }
    }

    private String getGenderString(int gender) {
        // Example: 1 gives GENDER_MALE, 2 gives GENDER_FEMALE, and 0 or any other value gives
        // GENDER_UNKNOWN.
        return gender == 1 ? GENDER_MALE : (gender == 2 ? GENDER_FEMALE : GENDER_UNKNOWN);
    }

    public static final String GENDER_MALE = "男";
    public static final String GENDER_FEMALE = "女";
    public static final String GENDER_UNKNOWN = "未知";

    /**
     * 显示性别选择对话框
     */
    private void showGenderDialog(Activity activity) {
        // Only male and female are offered, and they are sent as 1 and 2.
        new ActionSheetDialog(getActivity())
                .build().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addItem(GENDER_MALE, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemSelected(int which) {
                                modifyGender(1);
                            }
                        })
                .addItem(GENDER_FEMALE, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemSelected(int which) {
                                modifyGender(2);
                            }
                        }).show();
    }

    private void showOpenPhotoDialog(Activity activity) {
        new ActionSheetDialog(getActivity())
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addItem("打开相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemSelected(int which) {
                                doGetTakePhoto();
                            }
                        })
                .addItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemSelected(int which) {
                                doGetPhotoFromGallery();
                            }
                        })
                .show();
    }

    private void doGetTakePhoto() {
        // The dispatcher calls startTakePhoto at once if CAMERA is already granted. Otherwise it
        // runs only after the user grants the permission.
        CustomerFragmentPermissionsDispatcher.startTakePhotoWithCheck(this);
    }

    private void doGetPhotoFromGallery() {
        CustomerFragmentPermissionsDispatcher.startChosePhotoWithCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startTakePhoto() {
        // photoChooser is kept so onActivityResult can pass the camera or gallery result back to
        // it. create(this) registers this fragment as its PhotoChooserListener.
        photoChooser = new PhotoChooser.Builder(this)
                .type(PhotoTakeType.CAMERA)
                .create(this)
                .pick();
    }

    /**
     * Gallery picking is gated on storage permission rather than camera permission.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void startChosePhoto() {
        photoChooser = new PhotoChooser.Builder(this)
                .type(PhotoTakeType.GALLERY)
                .create(this)
                .pick();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        PermissionHelper.showRationaleDialogForCamera(getActivity(), request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        PermissionHelper.showDeniedDialogForCamera(getActivity());
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onNeverAskAgainForCamera() {
        PermissionHelper.showNeverAskAgainDialogForCamera(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request codes and ignores all others.
        CustomerFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onPhotoChosen(ChosenPhoto chosenPhoto, int type) {
        // Only the small thumbnail path goes to the clip fragment. It is added over
        // fl_main_content and put on the back stack, so Back returns to this page.
        String image = chosenPhoto.getThumbnailSmallPath();
        HeadImageClipFragment headImageClipFragment = new HeadImageClipFragment();
        headImageClipFragment.setImg_path(image);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, headImageClipFragment).addToBackStack(null).commit();
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Public so it can be called from outside this class with an image path. Only the file is
     * sent: name is null and gender is -1. On success it stores the local path as head_path, plus
     * the returned URL when data is present, in one editor, and then redraws from the local file.
     */
    public void modifyHead(final String img_path) {
        final File headImageFile = new File(img_path);
        NetApi.modifyCustomerBasicInfo(null, -1, headImageFile, new BaseHttpListener<ModifyCustomerBasicInfoBean>(getActivity()) {
            @Override
            protected void onSuccess(ModifyCustomerBasicInfoBean response, String rawJsonResponse) {
                defaultAvatar = false;
                Tips.tipLong("保存成功");
                SharedPreferences.Editor editor = PrefUtil.editor();
                editor.putString("head_path", img_path);
                ModifyCustomerBasicInfoBean.DataEntity data = response.getData();
                if (data != null) {
                    editor.putString("head_portrait_url", data.getHead_portrait_url());
                    // The chat SDK avatar is refreshed only when the server returned data.
                    FdHxSdkHelper.getInstance().updateCurrentUserAvatar();
                }
                editor.apply();
                Glider.loadCircle(iv_head, img_path, FdUtils.getGenderHead(PrefUtil
                        .getInt("user_gender")));
            }

            @Override
            protected void onBeforeHandleResult() {
                DialogHelper.dismiss(progressDialog);
            }

            @Override
            protected void onHttpStart() {
                showProgressDialog();
            }

            @Override
            protected void onFailure() {
                DialogHelper.dismiss(progressDialog);
            }
        });
    }

    /**
     * Null until the first camera or gallery pick.
     */
    private PhotoChooser photoChooser;
    public static final String KEY_EDIT_DATA = "key_edit_data";
    /**
     * These three distinct codes let onActivityResult tell the editing pages apart.
     */
    private static final int REQUEST_CODE_MODIFY_NAME = 17;
    private static final int REQUEST_CODE_MODIFY_MOBILE = 18;
    private static final int REQUEST_CODE_CERTIFICATE = 19;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to photoChooser first, including those from the editing pages. The
        // switch below acts only on RESULT_OK, so a cancelled edit leaves the views unchanged.
        if (photoChooser != null) {
            photoChooser.onResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MODIFY_NAME:
                    if (data != null) {
                        tv_name.setText(data.getStringExtra(KEY_EDIT_DATA));
                    }
                    break;
                case REQUEST_CODE_MODIFY_MOBILE:
                    // Rereads the number from preferences instead of the intent, so the label
                    // shows whatever the mobile key holds now.
                    tvAccount.setText(PrefUtil.getString("mobile"));
                    break;
                case REQUEST_CODE_CERTIFICATE:
                    // Re-evaluates the current courier_status, which also updates the click
                    // listener and the indicator.
                    setCertificateStatus();
                    break;
            }
        }
    }

    private void showProgressDialog() {
        // Passes the existing dialog to DialogHelper and keeps the one it returns.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, getActivity());
    }
}
