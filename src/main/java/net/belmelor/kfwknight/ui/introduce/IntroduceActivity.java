/*
 * Invite screen with two ViewPager pages, one for inviting knights and one for inviting users. The
 * two header tabs switch pages, and the selected page decides which tab is highlighted. onCreate
 * reads the starting page from the intent and a stored entry count, then builds the views,
 * attaches the page listener and loads data. The QR code request fills the adapter with share
 * texts, rewards and links. The rules request runs only while the entry count is below 3. The
 * loading dialog is opened when the QR request starts and closed before its result is handled.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GetQrcodeBean;
import net.belmelor.kfwknight.bean.GetRuleBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class IntroduceActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Starting page from the "index" extra, default 0; any value other than 0 gets the user-tab
     * styling in initViews.
     */
    private int initialIndex;

    private InvitePagerAdapter2 adapter;
    /**
     * Read from shared preferences under "enter_introduce_num", default 0. It only decides whether
     * rules are loaded.
     */
    private int enterCount;
    /**
     * Created in onHttpStart of the QR code request and dismissed in onBeforeHandleResult. That
     * order must hold, or the dismiss would hit a null field.
     */
    private ProgressDialog progressDialog;
    private ImageView inviteKnightIcon;
    private TextView inviteKnightText;
    private ImageView inviteUserIcon;
    private TextView inviteUserText;

    private void loadData() {
        loadQrcode();
        // For counts 0, 1 and 2 the rules are loaded; from 3 on they are skipped.
        if (enterCount < 3)
            loadRules();
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights the knight tab and page 1 the user tab. Any other position
                // leaves the styling unchanged.
                if (position == 0) {
                    inviteKnightText.setTextColor(getResources().getColor(R.color.invite));
                    inviteUserText.setTextColor(getResources().getColor(R.color.white));
                    inviteKnightIcon.setVisibility(View.VISIBLE);
                    inviteUserIcon.setVisibility(View.GONE);
                } else if (position == 1) {
                    inviteKnightIcon.setVisibility(View.GONE);
                    inviteUserIcon.setVisibility(View.VISIBLE);

                    inviteKnightText.setTextColor(getResources().getColor(R.color.white));
                    inviteUserText.setTextColor(getResources().getColor(R.color.invite));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Runs before setupPageListener, so the setCurrentItem call here fires no onPageSelected, and
     * the initial tab styling is applied by hand below.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_invite_record).setOnClickListener(this);
        findViewById(R.id.rl_invite_knight).setOnClickListener(this);
        findViewById(R.id.rl_invite_user).setOnClickListener(this);
        inviteKnightText = (TextView) findViewById(R.id.tv_invite_knight);
        inviteKnightIcon = (ImageView) findViewById(R.id.iv_invite_knight);
        inviteUserText = (TextView) findViewById(R.id.tv_invite_user);
        inviteUserIcon = (ImageView) findViewById(R.id.iv_invite_user);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must exist before loadData, because both request callbacks write into it.
        adapter = new InvitePagerAdapter2(this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialIndex);
        // For example, index 1 shows the user icon and invite color on the user text. Index 0
        // styles the knight tab the same way.
        if (initialIndex == 0) {
            inviteKnightIcon.setVisibility(View.VISIBLE);
            inviteUserIcon.setVisibility(View.GONE);
            inviteKnightText.setTextColor(getResources().getColor(R.color.invite));
            inviteUserText.setTextColor(getResources().getColor(R.color.white));
        } else {
            inviteKnightIcon.setVisibility(View.GONE);
            inviteUserIcon.setVisibility(View.VISIBLE);

            inviteKnightText.setTextColor(getResources().getColor(R.color.white));
            inviteUserText.setTextColor(getResources().getColor(R.color.invite));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        Intent intent = getIntent();
        // Must be read before initViews, which uses it to pick the first page.
        initialIndex = intent.getIntExtra("index", 0);
        enterCount = SharedPrefsUtils.getIntWithDefault("enter_introduce_num", 0);
        initViews();
        setupPageListener();
        // Called last, so the adapter and views already exist when the callbacks fire.
        loadData();
    }

    private void loadQrcode() {

        // Requests the QR code data for the user id stored in shared preferences.
        ApiService.getInviteQrcode(SharedPrefsUtils.getInt("user_id"), new BaseResponseCallback<DataResponse<GetQrcodeBean>>(IntroduceActivity.this) {

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                // Closes the dialog opened in onHttpStart before the result or failure is handled.
                progressDialog.dismiss();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
                progressDialog = DialogUtils.showLoadingWithMessage(IntroduceActivity.this, "加载中...");
            }

            @Override
            protected String getHttpTaskName() {
                return "获取邀请二维码";
            }

            @Override
            protected void onSuccess(DataResponse<GetQrcodeBean> response, String responseJson) {
                GetQrcodeBean qrcodeBean = response.getData();
                // An empty response leaves the adapter's share data unchanged.
                if (qrcodeBean == null || qrcodeBean.getData() == null)
                    return;
                GetQrcodeBean.DataBean data = qrcodeBean.getData();
                // The adapter check guards the writes below; data was already checked non-null
                // above.
                if (data == null || adapter == null) {
                    return;
                }
                // The knight title and content come first, followed by the user title and content.
                adapter.setShareInfo(data.getInviteCourierTitle(), data.getInviteCourierContent(), data.getInviteUserTitle(), data.getInviteUserContent());
                // The same reward value is passed for both the knight and the user page, each
                // paired with its own link.
                adapter.setInviteData(data.getReward(), data.getInviteCourierUrl(), data.getReward(), data.getInviteUserUrl());
            }

        });

    }

    private void loadRules() {
        // This request shows no loading dialog; its hooks only call the base class.
        ApiService.getInviteConfig(new BaseResponseCallback<DataResponse<GetRuleBean>>(IntroduceActivity.this) {

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            protected String getHttpTaskName() {
                return "获取骑士拉新规则";
            }

            @Override
            protected void onSuccess(DataResponse<GetRuleBean> response, String responseJson) {
                GetRuleBean ruleBean = response.getData();
                if (ruleBean == null)
                    return;
                GetRuleBean.DataBean data = ruleBean.getData();
                // data may be null here and is passed to the adapter as is; only a null ruleBean
                // stops the update.
                adapter.setRuleData(data);
            }

        });

    }

    @Override
    public void onClick(View v) {
        // The tab buttons only change the page. The page listener then restyles the tabs.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_invite_knight:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_invite_user:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_invite_record:
                // Opens the invite record screen.
                startActivity(new Intent(IntroduceActivity.this, InviteRecordActivity.class));
                break;
            default:
                break;
        }
    }
}
