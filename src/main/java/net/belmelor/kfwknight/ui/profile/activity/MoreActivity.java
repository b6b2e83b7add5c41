/*
 * Shows the more page's rows and routes each tap. Back closes the page. Three rows open a fragment
 * inside NewPageActivity, passing the fragment's class name and a title. Logout clears the stored
 * session before closing. The activity is the one click listener for all five views, so every tap
 * goes through the single switch in onClick.
 */
package net.belmelor.kfwknight.ui.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.profile.account.CustomerAccountFragment;
import net.belmelor.kfwknight.ui.profile.fragment.AdvancedSettingFragment;
import net.belmelor.kfwknight.ui.profile.fragment.CustomerPwdFragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import api.ApiRequests;

/**
 * 更多: the me tab's "more" page, with the account pages (password, phone), the advanced
 * settings and logging out.
 */
public class MoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Each view registered here needs a matching case in onClick below. A registered id with
        // no case falls into default and does nothing.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_change_pwd).setOnClickListener(this);
        findViewById(R.id.tv_change_phone).setOnClickListener(this);
        findViewById(R.id.tv_advanced_setting).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_change_pwd:
                // The password and advanced-settings pages take their titles from their fragments'
                // constants, while the account page's title is written inline here.
                openPage(CustomerPwdFragment.TITLE, CustomerPwdFragment.class.getName());
                break;
            case R.id.tv_change_phone:
                openPage("账号与安全", CustomerAccountFragment.class.getName());
                break;
            case R.id.tv_advanced_setting:
                openPage(AdvancedSettingFragment.ADVANCED_TITLE, AdvancedSettingFragment.class.getName());
                break;
            case R.id.tv_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * The title goes in "intent_back" and the fragment's fully qualified class name in
     * "fragmentName" for NewPageActivity to read. Both keys must stay exactly as written.
     */
    private void openPage(String title, String fragmentName) {
        Intent intent = new Intent(this, NewPageActivity.class);
        intent.putExtra("intent_back", title);
        intent.putExtra("fragmentName", fragmentName);
        startActivity(intent);
    }

    // 退出登录: the same clean-up as after an account cancel; MainActivity's logout receiver takes over.
    private void logout() {
        // Stored user data and the request cookies are cleared before the logout broadcast is
        // sent. The support channel is closed last, and then this page finishes.
        SharedPrefsUtils.clearUserData();
        ApiRequests.clearCookie();
        sendBroadcast(new Intent("net.belmelor.kfwknight.action.user.logout"));
        AppUtils.disconnectSupportChannel(this);
        finish();
    }
}
