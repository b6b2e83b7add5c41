/*
 * Screen for editing an existing team's logo, name and slogan. onCreate binds the views, then
 * loadTeamInfo fetches the current team, fills the two inputs and the head image, and stores the
 * server's logo number in logoIndex. Tapping the head image opens a bottom sheet of logos, and a
 * pick there updates both the image and logoIndex. The confirm button runs validateInput and, if
 * it passes, submitEdit sends logoIndex and the two texts and closes the screen on success. Both
 * network calls share loadingDialog, which is shown when a request starts and dismissed before its
 * result is handled.
 */
package net.belmelor.kfwknight.ui.team;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.SaveTeamBean;
import net.belmelor.kfwknight.bean.TeamBean;
import net.belmelor.kfwknight.global.ViewClickCallback;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.view.ContainsEmojiEditText;

/**
 * 编辑战队信息
 */
public class CompileTeamtActivity extends AppCompatActivity implements View.OnClickListener {

    private RoundImageView headImage;
    private ContainsEmojiEditText sloganInput;
    private ContainsEmojiEditText nameInput;
    private TextView confirmButton;
    /**
     * Loading spinner shared by both requests: each onHttpStart replaces it and
     * onBeforeHandleResult dismisses the current one.
     */
    private ProgressDialog loadingDialog;
    /**
     * One-based logo number sent to the server. It is filled from the team info response and set
     * to position+1 by the logo picker, so list position 0 becomes 1.
     */
    private int logoIndex;
    /**
     * Bottom-sheet picker, rebuilt on every showLogoDialog call and dismissed by its close button
     * or after a pick.
     */
    private Dialog logoDialog;
    private TeamLogoAdapter logoAdapter;
    private TextView titleText;
    private ImageView backIcon;
    private TextView inviteRecordText;

    /**
     * Sends the current logoIndex and the texts as read at call time; on success the activity
     * finishes without setting a result.
     */
    private void submitEdit() {
        ApiService.submitTeam(logoIndex, nameInput.getText().toString(), sloganInput.getText().toString()
                , new BaseResponseCallback<DataResponse<SaveTeamBean>>(this) {
                    @Override
                    protected void onSuccessButNotOk(DataResponse<SaveTeamBean> response) {
                        // Only the base class handling runs for a non-ok reply, so the screen
                        // stays open for another try.
                        super.onSuccessButNotOk(response);

                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        // Runs before either result branch, so the spinner closes on success and
                        // on non-ok replies alike.
                        loadingDialog.dismiss();
                    }

                    @Override
                    protected void onHttpStart() {
                        loadingDialog = DialogUtils.showLoadingWithMessage(CompileTeamtActivity.this, getString(R.string.loading));
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "提交编辑战队信息";
                    }

                    @Override
                    protected void onSuccess(DataResponse<SaveTeamBean> response, String success) {
                        SaveTeamBean teamBean = response.getData();
                        teamBean.getData().getTi();
                        teamBean.getData().getZid();
                        // Finishing here is what ends the edit flow and returns to the previous
                        // screen.
                        finish();
                    }
                });

    }

    /**
     * Returns true only when both fields are non-empty. Otherwise it toasts about the first
     * missing field, checking the name before the slogan, so with both empty only the name prompt
     * shows.
     */
    private boolean validateInput() {
        String name = nameInput.getText().toString();
        String slogan = sloganInput.getText().toString();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(slogan) ) {
            return true;
        } else if (TextUtils.isEmpty(name)) {
            ToastHelper.showDefault(getString(R.string.edit_team_name));
        } else {
            ToastHelper.showDefault(getString(R.string.edit_team_slogn));
        }
        return false;
    }
    /**
     * Fetches the current team and prefills the form; it is called from initHeader, after
     * findViews has bound the inputs that the callback writes to.
     */
    private void loadTeamInfo() {
        ApiService.getTeamInfo( new BaseResponseCallback<DataResponse<TeamBean>>(this) {
            @Override
            protected void onSuccessButNotOk(DataResponse<TeamBean> response) {
                super.onSuccessButNotOk(response);
                // Shows the server's error text on a non-ok reply, on top of the base handling.
                ToastHelper.showDefault(response.getResperr());
            }

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                loadingDialog.dismiss();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
                loadingDialog = DialogUtils.showLoadingWithMessage(CompileTeamtActivity.this, getString(R.string.loading));
            }

            @Override
            protected String getHttpTaskName() {
                return "获取战队信息";
            }

            @Override
            protected void onSuccess(DataResponse<TeamBean> response, String success) {
                TeamBean teamBean = response.getData();
                // The form is filled only when the nested status is the literal "ok"; any other
                // status leaves the inputs empty and logoIndex at its default 0.
                if (teamBean.getStatus().equals("ok")) {
                    // The logo arrives as a string and is parsed into the one-based index that
                    // submitEdit later sends back.
                    logoIndex = Integer.parseInt(teamBean.getData().getLogo());
                    String ti = teamBean.getData().getTi();
                    String slg = teamBean.getData().getSlg();
                    sloganInput.setText(slg);
                    nameInput.setText(ti);
                    // Numbers 1 through 30 map to RANKING_LOGO_IDS[logoIndex-1], e.g. "5" shows
                    // entry 4. Anything outside that range shows the first logo, while logoIndex
                    // keeps the out-of-range value.
                    if(logoIndex>0&&logoIndex<=30){
                        headImage.setImageResource(PrefKeys.RANKING_LOGO_IDS[logoIndex-1]);
                    }else{
                        headImage.setImageResource(PrefKeys.RANKING_LOGO_IDS[0]);
                    }

                }
            }
        });
    }

    /**
     * Starts the team fetch, then sets the title and hides the header's invite-record link.
     */
    private void initHeader() {
        loadTeamInfo();
        titleText.setText(R.string.compile_team_info);
        inviteRecordText.setVisibility(View.GONE);
    }

    /**
     * The activity is the single click handler, and onClick tells the sources apart by view id.
     */
    private void bindListeners() {
        backIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    private void findViews() {
        headImage = (RoundImageView) findViewById(R.id.round_iv_team_head);
        sloganInput = (ContainsEmojiEditText) findViewById(R.id.et_team_slogan);
        nameInput = (ContainsEmojiEditText) findViewById(R.id.et_team_name);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_compile);
        titleText = (TextView)this.findViewById(R.id.tv_title);
        backIcon = (ImageView)this.findViewById(R.id.iv_back);
        inviteRecordText = (TextView)this.findViewById(R.id.tv_invite_record);

        // Switching to adjust-pan when either input gains focus makes the window slide up over the
        // keyboard instead of resizing the layout.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CompileTeamtActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });
        sloganInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CompileTeamtActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });
    }

    /**
     * Builds a fresh dialog and adapter on each call, shows the logos in a horizontal list, and
     * anchors the sheet to the bottom of the screen at full display width.
     */
    private void showLogoDialog() {
        logoDialog = new Dialog(CompileTeamtActivity.this, R.style.BottomDialog);

        final View dialog = LayoutInflater.from(CompileTeamtActivity.this).inflate(R.layout.dialog_content_normal, null);
        RecyclerView recyLogoSelect = (RecyclerView) dialog.findViewById(R.id.recy_logo_select);
        TextView closeTv = (TextView) dialog.findViewById(R.id.tv_close);

        // The close button reuses the activity's onClick, where the tv_close case dismisses
        // logoDialog.
        closeTv.setOnClickListener(this);

        logoAdapter = new TeamLogoAdapter(this);
        logoAdapter.setOnItemClickListener(new ViewClickCallback() {
            @Override
            public void onClick(View v, int position) {
                // Position is zero-based into RANKING_LOGO_IDS while logoIndex is one-based, so
                // tapping the third logo shows entry 2 and stores 3.
                headImage.setImageResource(PrefKeys.RANKING_LOGO_IDS[position]);
                logoIndex = position+1;
                if (logoDialog != null && logoDialog.isShowing()) {
                    logoDialog.dismiss();
                }
            }
        });
        recyLogoSelect.setAdapter(logoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyLogoSelect.setLayoutManager(layoutManager );

        // The content view's layout params are read only after setContentView attaches it, so the
        // width override has to come after this call.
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

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the header, the form and the logo dialog by view id.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm_compile:
                // Nothing is sent unless validation passes.
                if (validateInput()) {
                    submitEdit();
                }
                break;
            case R.id.round_iv_team_head:
                showLogoDialog();
                break;
            case R.id.tv_close:
                logoDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_teamt);
        findViews();
        initHeader();
        bindListeners();
    }
}
