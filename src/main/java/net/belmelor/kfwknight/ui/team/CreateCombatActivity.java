/*
 * Screen for creating a new team with a chosen logo, a name of up to 6 characters and a slogan of
 * up to 20. The logo is picked in a bottom-sheet list, which updates the head image and the
 * one-based logoIndex and hides the select-logo prompt. Confirm runs validateInput, then
 * submitCreate, and the submitting flag makes further taps do nothing until onBeforeHandleResult
 * resets it. An ok reply shows a success dialog, while a non-ok reply with code "2204" and an
 * error text shows that text in a hint dialog.
 */
package net.belmelor.kfwknight.ui.team;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CreateTeamBean;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.global.ViewClickCallback;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.view.CommonDialog;
import net.belmelor.kfwknight.view.ContainsEmojiEditText;

/**
 * 创建战队页面
 */
public class CreateCombatActivity extends AppCompatActivity implements View.OnClickListener {
    private RoundImageView headImage;
    private ContainsEmojiEditText teamNameInput;
    private ContainsEmojiEditText teamSloganInput;
    private TextView confirmButton;
    /**
     * 21 acts as the not-yet-chosen marker: validateInput refuses to submit while logoIndex equals
     * 21, and a pick sets it to position+1.
     */
    private int logoIndex = 21;
    private Dialog logoDialog;
    private TeamLogoAdapter logoAdapter;
    private ProgressDialog loadingDialog;
    /**
     * 0 when idle and 1 while a create request is pending; it is set in onClick and cleared in
     * onBeforeHandleResult.
     */
    private int submitting = 0;
    /**
     * Created on the first success and kept, so later successes reshow the same dialog.
     */
    private CommonDialog successDialog;
    private TextView titleText;
    private ImageView backIcon;
    private TextView inviteRecordText;
    /**
     * Prompt that opens the logo picker; it is hidden once a logo has been picked from the dialog.
     */
    private TextView selectLogoText;

    /**
     * Checks the name, then the slogan, then the logo, and toasts about the first one that fails.
     * For example, a filled name and slogan with logoIndex still 21 gives the select-logo prompt.
     */
    private boolean validateInput() {
        String name = teamNameInput.getText().toString();
        String slogan = teamSloganInput.getText().toString();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(slogan) && logoIndex != 21) {
            return true;
        } else if (TextUtils.isEmpty(name)) {
            ToastHelper.showDefault(getString(R.string.edit_team_name));
        } else if (TextUtils.isEmpty(slogan)) {
            ToastHelper.showDefault(getString(R.string.edit_team_slogn));
        } else {
            ToastHelper.showDefault(getString(R.string.select_logo));
        }
        return false;
    }

    /**
     * Posts the chosen logo and the two texts; the caller has already set submitting to 1.
     */
    private void submitCreate() {
        ApiService.createTeam(logoIndex, teamNameInput.getText().toString(), teamSloganInput.getText().toString()
                , new BaseResponseCallback<DataResponse<CreateTeamBean>>(this) {
                    @Override
                    protected void onSuccessButNotOk(DataResponse<CreateTeamBean> response) {
                        super.onSuccessButNotOk(response);
                        // The code and message are read after the base handling, so the error
                        // dialog appears only for code "2204" with a non-empty message; other
                        // codes get only the base handling.
                        String respcd = response.getRespcd();
                        String resperr = response.getResperr();
                        if (respcd.equals("2204") && !TextUtils.isEmpty(resperr)) {
                            showErrorDialog(resperr);
                        }
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        // Clearing the flag before the result branches allows a retry after a
                        // non-ok reply.
                        submitting = 0;
                        loadingDialog.dismiss();
                    }

                    @Override
                    protected void onHttpStart() {
                        loadingDialog = DialogUtils.showLoadingWithMessage(CreateCombatActivity.this, getString(R.string.loading));
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "创建战队";
                    }

                    @Override
                    protected void onSuccess(DataResponse<CreateTeamBean> response, String success) {
                        CreateTeamBean teamBean = response.getData();
                        // Only a nested status of "ok" opens the success dialog, and other
                        // statuses show nothing more here.
                        if (teamBean.getStatus().equals("ok")) {
                            CreateTeamBean.DataBean bean = teamBean.getData();
                            showSuccessDialog(bean);
                        }
                    }
                });

    }

    /**
     * Sets the header title and hides the invite-record link. No data is loaded, so the form
     * starts empty.
     */
    private void initHeader() {
        titleText.setText(R.string.creat_team);
        inviteRecordText.setVisibility(View.GONE);
    }

    private void bindListeners() {

        headImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        selectLogoText.setOnClickListener(this);

        // Adjust-pan on focus lets the window shift above the keyboard instead of resizing the
        // layout.
        teamNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){

                    CreateCombatActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });
        teamSloganInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){

                    CreateCombatActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });
    }

    private void findViews() {
        headImage = (RoundImageView) findViewById(R.id.round_iv_team_head);
        selectLogoText = (TextView) findViewById(R.id.tv_select_team_logo);
        teamNameInput = (ContainsEmojiEditText) findViewById(R.id.et_team_name);
        // InputFilter.LengthFilter caps typed and pasted text at 6 characters for the name and 20
        // for the slogan.
        teamNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        teamSloganInput = (ContainsEmojiEditText) findViewById(R.id.et_team_slogan);
        teamSloganInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirmButton = (TextView) findViewById(R.id.tv_confirm_create);
        backIcon = (ImageView)this.findViewById(R.id.iv_back);
        titleText = (TextView)this.findViewById(R.id.tv_title);
        inviteRecordText = (TextView)this.findViewById(R.id.tv_invite_record);

    }

    /**
     * Shows the server's message in a hint dialog, which the listener dismisses only when it
     * reports a confirm.
     */
    private void showErrorDialog(String error) {
        CommonDialog commonDialog = new CommonDialog(CreateCombatActivity.this, R.style.dialog, error, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                }
            }
        });
        commonDialog.setTitle(getString(R.string.hint)).show();
    }

    /**
     * Builds a new dialog and adapter on each call, with a horizontal logo list, full screen width
     * and bottom gravity.
     */
    private void showLogoDialog() {
        logoDialog = new Dialog(CreateCombatActivity.this, R.style.BottomDialog);

        final View dialog = LayoutInflater.from(CreateCombatActivity.this).inflate(R.layout.dialog_content_normal, null);
        RecyclerView recyLogoSelect = (RecyclerView) dialog.findViewById(R.id.recy_logo_select);
        TextView closeTv = (TextView) dialog.findViewById(R.id.tv_close);

        closeTv.setOnClickListener(this);

        logoAdapter = new TeamLogoAdapter(this);
        logoAdapter.setOnItemClickListener(new ViewClickCallback() {
            @Override
            public void onClick(View v, int position) {
                headImage.setImageResource(PrefKeys.RANKING_LOGO_IDS[position]);
                // The zero-based position becomes the one-based logoIndex, e.g. the first logo
                // gives 1, which passes the 21 check.
                logoIndex = position+1;
                if (logoDialog != null && logoDialog.isShowing()) {
                    logoDialog.dismiss();
                    // The prompt is hidden only inside the isShowing branch, together with the
                    // dismissal.
                    selectLogoText.setVisibility(View.GONE);
                }

            }
        });
        recyLogoSelect.setAdapter(logoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyLogoSelect.setLayoutManager(layoutManager);

        // The width override below relies on layout params that exist only after setContentView.
        logoDialog.setContentView(dialog);
// 获取对话框内容视图当前的布局参数
        ViewGroup.LayoutParams params = dialog.getLayoutParams();

        params.width = getResources().getDisplayMetrics().widthPixels; // 宽度为屏幕的宽度（像素数）
        // 设置对话框的布局
        dialog.setLayoutParams(params);

        Window window = logoDialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        if (logoDialog.isShowing()) {
            return;
        }
        logoDialog.show();
    }

    /**
     * The first call builds and shows the dialog with the success title; later calls only reshow
     * it if it is not already on screen.
     */
    private void showSuccessDialog(CreateTeamBean.DataBean data) {
        if (successDialog == null) {
            successDialog = new CommonDialog(this, R.style.dialog
                    , getString(R.string.creat_success), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                }
            });
            successDialog.setTitle(getString(R.string.creat_success_title)).show();
        } else {
            if (!successDialog.isShowing()) {
                successDialog.show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm_create:
                // Validation runs first, and the flag then blocks a second request while one is
                // pending, since it is set to 1 before submitCreate.
                if (validateInput() && submitting == 0) {
                    submitting = 1;
                    submitCreate();
                }
                break;
            case R.id.round_iv_team_head:
                showLogoDialog();
                break;
            case R.id.tv_close:
                // The null and showing checks keep a close click from acting on a dialog that was
                // never built or is already closed.
                if (logoDialog != null && logoDialog.isShowing()) {
                    logoDialog.dismiss();
                }
                break;
            case R.id.tv_select_team_logo:
                showLogoDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View lookup comes before initHeader and bindListeners, which read the fields it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_combat);
        findViews();
        initHeader();
        bindListeners();
    }
}
