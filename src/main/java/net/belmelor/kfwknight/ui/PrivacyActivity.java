/*
 * Shows the privacy policy from the "url" extra in a WebView, with agree and disagree buttons.
 * Agreeing stores the privacy flag, enables device info and runs the deferred application init,
 * then opens the main page or the guide, based on the first-splash flag, and finishes. Disagreeing
 * clears the flag and moves the task to the background without finishing.
 */
package net.belmelor.kfwknight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.belmelor.baselib.utils.DeviceInfo;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class PrivacyActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    private TextView agreeButton;
    private TextView noAgreeButton;
    private TextView inviteRecordView;
    private TextView titleView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViews();
        initWebView();
        bindClickListeners();

    }

    /**
     * The title is fixed, and JavaScript and zoom are on with the zoom buttons hidden. The client
     * reloads the original URL for every navigation it is asked about and returns true, so links
     * keep the view on the policy page.
     */
    private void initWebView() {
        String url = getIntent().getStringExtra("url");
        titleView.setText("隐私协议");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(url);//载入网页
                return true;
            }
        });
    }

    private void bindClickListeners() {

        agreeButton.setOnClickListener(this);
        noAgreeButton.setOnClickListener(this);
    }

    /**
     * The back button and the invite record view are hidden, so only the two buttons leave this
     * page.
     */
    private void findViews() {
        webView = (WebView) findViewById(R.id.webview_privacy);
        inviteRecordView = findViewById(R.id.tv_invite_record);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        backButton.setVisibility(View.GONE);
        inviteRecordView.setVisibility(View.GONE);
        noAgreeButton = findViewById(R.id.tv_no_agree);
        agreeButton = findViewById(R.id.tv_agree);
    }

    @Override
    public void onClick(View v) {
        //根据不同View  对不同的点击事件 进行处理

        if (v.getId() == R.id.tv_agree) {
            // The agree branch does not return; after these steps it falls through to the
            // navigation below.
            SharedPrefsUtils.putBoolean("is_show_privocy206604", true);
            DeviceInfo.setEnabled(true);
            KfwApplication.initAfterPrivacy();
            finish();
        } else if (v.getId() == R.id.tv_no_agree) {
            //  不同意隐私协议
            SharedPrefsUtils.putBoolean("is_show_privocy206604", false);
            //简单点直接moveTaskToBack让其变为后台运行
            moveTaskToBack(true);
            // Disagree ends here: the activity stays alive while its task goes to the background.
            return;
        }

        // Same choice as LaunchActivity: the first-splash flag false opens the main page, true
        // opens the guide.
        if (!SharedPrefsUtils.getBoolean(PrefKeys.FIRST_SPLASH_KEY)) {
            startActivity(new Intent(PrivacyActivity.this, MainActivity.class));

        } else {
            startActivity(new Intent(PrivacyActivity.this, SplashActivity.class));
        }
        finish();

    }
}
