/*
 * Login screen that checks a phone number and password and sends them to one of two login
 * endpoints, chosen by a saved stealth-mode flag. A successful response goes through
 * LoginResponseCallback, which stores the server cookie and the user profile, starts the chat
 * login and push alias binding, broadcasts a login action and opens MainActivity. Keeping the
 * find-password link pressed through six one-second checks after a long press flips the stealth
 * flag, and a snackbar offers to flip it back. Launch extras can show a warning, send the task to
 * the background or wipe stored user data first.
 */
package net.belmelor.kfwknight.ui.profile.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.Map;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.EasyFloat;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.LoginBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.LoginModePrefs;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.profile.fragment.FindPasswordFragment;
import net.belmelor.kfwknight.ui.profile.fragment.SignupFragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.ui.login.ActionSheetDialog;
import net.belmelor.kfwknight.view.AgreementLayout;
import api.ApiRequests;

/**
 * 登录
 */
@Route(path = "/main/login")
public class LoginActivity extends BaseActivity implements View.OnLongClickListener {

    /**
     * Request code for the signup page; onActivityResult only reacts to RESULT_OK for this code.
     */
    public final static int REQUEST_CODE_LOGIN = 100;
    /**
     * When true in the launch intent, onCreate shows a non-cancelable warning about the account
     * being logged in on another device.
     */
    public final static String EXTRA_IS_HX_MANDATORY = "key_is_hx_mandatory";
    /**
     * When true, onCreate moves the whole task to the back right after setting up the screen.
     */
    public final static String EXTRA_IS_BACKGROUND = "key_is_background";
    /**
     * When true, onCreate clears saved user data and logs out of the chat service before any new
     * login.
     */
    public final static String EXTRA_LOGIN_ERROR = "login.error";

    private EditText phoneEdit;
    private EditText passwordEdit;
    private ImageView eyeIcon;
    private TextView findPsdView;
    /**
     * Created by LoginResponseCallback when the request starts and dismissed before the result is
     * handled.
     */
    private ProgressDialog progressDialog;
    private AgreementLayout agreementLayout;

    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Fills in the last saved mobile number and puts the cursor at its end, so a returning user
     * only types the password.
     */
    protected void initViews() {
        phoneEdit = findViewById(R.id.et_tel);
        passwordEdit = findViewById(R.id.et_pwd);
        phoneEdit.setText(SharedPrefsUtils.getString("mobile"));
        phoneEdit.setSelection(phoneEdit.length());
        eyeIcon = findViewById(R.id.iv_eye);
        // The eye-icon handler compares against this same value to tell the hidden state from the
        // visible one.
        passwordEdit.setInputType(129);
        eyeIcon.setImageResource(R.drawable.eye_close);
        eyeIcon.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signup ended successfully, so this screen passes RESULT_OK to its own caller and goes
        // straight to the main page.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_LOGIN) {
            setResult(RESULT_OK);
            goToMain();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_reg:
                Intent intent = new Intent(LoginActivity.this, NewPageActivity.class);
                intent.putExtra("intent_back", "");
                intent.putExtra("fragmentName", SignupFragment.class.getName());//填入要打开的fragment的名称
                // Started for a result so a completed signup comes back through onActivityResult
                // and skips this login form.
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                break;
            case R.id.btn_login:
                SoftInputUtils.hideSoftInputView(v); // 隐藏键盘
                String phoneNumber = phoneEdit.getText().toString();
                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastHelper.show("手机号不能为空");
                    return;
                }
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastHelper.show("密码不能为空");
                    return;
                }
                // Passwords shorter than 6 characters are rejected before any request.
                if (password.length() < 6) {
                    // 密码太短
                    ToastHelper.show("");
                    return;
                }

                // Without the agreement box checked the click does nothing and shows no message.
                if (!agreementLayout.isChecked()) {
                    return;
                }
                login(phoneNumber, password);
                break;
            case R.id.iv_eye:
                int inputType = passwordEdit.getInputType();
                Logger.debug("inputType = " + inputType);
                // Flips between the hidden and visible password types; any other input type leaves
                // the field unchanged. Resetting the selection keeps the cursor at the end,
                // because changing the input type can move it.
                if (inputType == 129) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    eyeIcon.setImageResource(R.drawable.eye_open);
                } else if (inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordEdit.setInputType(129);
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    eyeIcon.setImageResource(R.drawable.eye_close);
                }
                break;
            case R.id.tv_findpsd:
                Intent intentfind = new Intent(LoginActivity.this, NewPageActivity.class);
                intentfind.putExtra("intent_back", "");
                intentfind.putExtra("fragmentName", FindPasswordFragment.class.getName());//填入要打开的fragment的名称
                // Passes on whatever is in the phone field so the find-password page can start
                // with it.
                intentfind.putExtra("key_phone_number", phoneEdit.getText().toString());
                startActivity(intentfind);
                break;

            default:
                break;
        }
    }

    /**
     * The stealth flag is read at click time, so a toggle made on this screen applies to the next
     * attempt.
     */
    private void login(String phoneNumber, String password) {
        if (isStealthMode()) {
            ApiService.hideLogin(phoneNumber, password, new LoginResponseCallback());
        } else {
            ApiService.login(phoneNumber, password, new LoginResponseCallback());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean isMandatory = getIntent().getBooleanExtra(EXTRA_IS_HX_MANDATORY, false);
        boolean isBackground = getIntent().getBooleanExtra(EXTRA_IS_BACKGROUND, false);
        setContentView(R.layout.activity_login);
        findPsdView = findViewById(R.id.tv_findpsd);
        agreementLayout = findViewById(R.id.layout_agreement);
        // This view gets both a click listener (open find-password) and a long-click listener
        // (stealth toggle check).
        findPsdView.setOnClickListener(this);
        findPsdView.setOnLongClickListener(this);
        initViews();
        if (isMandatory) {
            // 显示提示框
            DialogUtils.showWarningDialog(this, "", "你的账号在其他设备登陆，如非本人操作，则你的密码可能已泄露，请修改密码。", "", false);
        }
        if (isBackground) {
            // 重登录，且是后台启动的
            moveTaskToBack(true);
            Logger.debug("start login activity back ground.");
        }
        boolean isLoginError = getIntent().getBooleanExtra(EXTRA_LOGIN_ERROR, false);
        if (isLoginError) {
            // 启动登录页面的，且有错误信息
            Logger.debug("login error is true, clean login data.");
            SharedPrefsUtils.clearUserData();
            // Runs after initViews, so the phone field may already show the saved number even
            // though the stored user data is cleared here.
            HuanxinManager.getInstance().logoutHx();
        }

        addKefuAvatar();
    }

    /**
     * Adds a 50dp round avatar as a floating window on this activity only, draggable and settling
     * on the right edge; tapping it opens the support action sheet.
     */
    private void addKefuAvatar() {
        final RoundImageView ivKefu = new RoundImageView(this);
        Glide.with(this).load("https://npic.delivery.example/kefu.png").into(ivKefu);
        ivKefu.setLayoutParams(new ViewGroup.LayoutParams(
                SizeUtils.dp2px(50.0F),
                SizeUtils.dp2px(50.0F)
        ));
        ivKefu.setOnClickListener((v) -> {
            onAvatarClick(v);
        });
        EasyFloat.with(this)
                .setLayout(ivKefu)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setSidePattern(SidePattern.RESULT_RIGHT)
                .setDragEnable(true)
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler comes from AppState rather than this activity, so a pending check must be
        // removed here or it would keep running against a destroyed screen.
        if (longPressRunnable != null) {
            handler.removeCallbacks(longPressRunnable);
        }
    }

    /**
     * Number of one-second checks in which the find-password link was still pressed; reaching 6
     * toggles stealth mode.
     */
    private int pressCount;

    private Runnable longPressRunnable;
    private final Handler handler = AppState.getHandler();

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.tv_findpsd:
                // Restarts the count on every long press so a previous partial hold does not carry
                // over.
                pressCount = 0;
                startLongPressCheck();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * The first run happens at once, and each run where the link is still pressed adds one and
     * re-posts itself after 1000 ms. With count 0 at the start, the runs at 0 s to 5 s raise it to
     * 6, and the run at 6 s toggles the mode. Letting go before that resets the count and drops
     * the runnable.
     */
    private void startLongPressCheck() {
        if (longPressRunnable == null) {
            longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    if (pressCount == 6) {
                        pressCount = 0;
                        handler.removeCallbacks(longPressRunnable);
                        longPressRunnable = null;
                        // 6次后结束
                        toggleStealthMode();
                        return;
                    }
                    boolean isPressedDown = findPsdView.isPressed();
                    if (isPressedDown) {
                        pressCount++;
                        handler.postDelayed(this, 1000);
                    } else {
                        pressCount = 0;
                        handler.removeCallbacks(longPressRunnable);
                        longPressRunnable = null;
                    }
                }
            };
        }
        handler.post(longPressRunnable);
    }

    /**
     * Reads the current flag before writing the opposite value, so the message describes the new
     * mode. The snackbar action calls this method again, which undoes the change.
     */
    private void toggleStealthMode() {
        boolean isStealth = isStealthMode();
        setStealthMode(!isStealth);
        int duration = 6000;
        String message = isStealth ? "已切换到正常模式" : "已切换到隐身模式";
        AppUtils.showSnackbarWithAction(findPsdView, message, duration,
                "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleStealthMode();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delayed 500 ms before showing the reminder, with the same undo action as the toggle.
        if (isStealthMode()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showSnackbarWithAction(findPsdView, "当前为隐身模式", 6000,
                            "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toggleStealthMode();
                                }
                            });
                }
            }, 500);
        }
    }

    /**
     * Stored in LoginModePrefs, so the choice survives restarts and is shared with anything else
     * reading that flag.
     */
    private boolean isStealthMode() {
        return LoginModePrefs.isHideLoginMode();
    }

    private void setStealthMode(boolean isHideMode) {
        LoginModePrefs.setHideLoginMode(isHideMode);
    }

    /**
     * Binds to this activity through the base constructor and drives the loading dialog, cookie
     * capture and success handling for both login endpoints.
     */
    private class LoginResponseCallback extends BaseResponseCallback<DataResponse<LoginBean>> {

        public LoginResponseCallback() {
            super(LoginActivity.this);
        }

        @Override
        protected void onHttpStart() {
            progressDialog = DialogUtils.showLoadingWithMessage(LoginActivity.this, "");
        }

        @Override
        protected void onBeforeHandleResult() {
            DialogUtils.dismissDialog(progressDialog);
        }

        @Override
        protected String getHttpTaskName() {
            return "";
        }

        @Override
        protected void onHandleHeaders(Map<String, String> headers) {
            // Takes the value of the first header whose key matches "Set-Cookie" exactly, case
            // included, and hands it to ApiRequests for later requests.
            if (headers == null) {
                return;
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if ("Set-Cookie".equals(entry.getKey())) {
                    LogUtils.info("登录得到Cookie: " + entry.getKey());
                    ApiRequests.setCookie(entry.getValue());
                    break;
                }
            }
        }

        @Override
        protected void onSuccess(DataResponse<LoginBean> response, String hint) {
            // The login time is saved before the null check, so it is updated even when the
            // response has no data and the screen stays open.
            SharedPrefsUtils.putString("login_time", DateUtils.nowDateTime());
            LoginBean data = response.getData();
            if (data == null) {
                return;
            }
            // A fillin flag of 1 means the chat nickname below uses the user's name, otherwise the
            // nickname.
            boolean fillinFlag = data.getFillin_flag() == 1;
            // All profile fields are written in one committed batch before the chat login, push
            // alias binding and login broadcast that follow.
            SharedPrefsUtils.getEditor()
                    .putBoolean("fillin_flag", fillinFlag)
                    .putInt("user_id", data.getUser_id())
                    .putInt("courier_status", data.getCourier_status()).putInt("count", data.getCount())
                    .putInt("user_gender", data.getGender())
                    .putInt("courier_id", data.getCourier_id())
                    .putString("mobile", data.getMobile())
                    .putString("invite_code", data.getInvite_code())
                    .putString("head_portrait_url", data.getHead_portrait_url())
                    .putString("user_nickname", data.getNickname())
                    .putString("name", data.getName())
                    .putString("", data.getSpw())
                    .putBoolean("is_captain", data.is_captain())
                    .commit();
            HuanxinManager.getInstance().setUserNick(fillinFlag ? data.getName() : data.getNickname());
            HuanxinManager.getInstance().fetchSpwAndLogin();
            AppUtils.bindPushAlias();
            ToastHelper.showDefault("");
            sendBroadcast(new Intent("net.belmelor.kfwknight.action.user.login"));
            // Main is started before setResult and finish, so the caller gets RESULT_OK while
            // MainActivity takes over.
            goToMain();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void goToMain() {
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
    }

    /**
     * The which index from the action sheet is ignored; each item has its own handler.
     */
    private void callHotline(int which) {
        AppUtils.call(getActivity(), "");
    }


    private void openChatService(int which) {
        AppUtils.initSupportChat(getActivity());
    }

    private void onAvatarClick(View anchorView) {
        // 显示对话框
        showActionSheet();
    }

    /**
     * Two-item sheet that can be dismissed with back but not by touching outside: the first item
     * calls the hotline and the second opens the support chat.
     */
    private void showActionSheet() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity()).build().setCancelable(true).setCanceledOnTouchOutside(false)
                .addItem("", ActionSheetDialog.SheetItemColor.Blue,
                        (which) -> callHotline(which))
                .addItem("", ActionSheetDialog.SheetItemColor.Blue,
                        (which) -> openChatService(which));
        actionSheetDialog.show();
    }
}
