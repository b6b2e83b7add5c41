/*
 * Shows an invitation screen whose content depends on the integer position passed to start: 0
 * shows the knight invite image, and 1 shows an ad image with optional reward text. onCreate
 * copies the launching intent's extras into fields. initView binds the views, and initData builds
 * the share URL from the logged-in user and draws a QR code. onClick routes the rule link and the
 * two share buttons, and the title bar's right action opens the invite record screen.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.TitleBar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.base.AppBarActivity;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.ui.webview.WebViewLauncher;
import net.belmelor.kfwknight.utils.QrCodeUtil;
import net.belmelor.kfwknight.utils.ShareUtils;

import org.jetbrains.annotations.NotNull;

public class InviteSingleActivity extends AppBarActivity implements View.OnClickListener {
    private TextView inviteRuleText;
    private LinearLayout weixinShareLayout, friendShareLayout;
    private ImageView qrCodeImage;
    private TextView discermQrCodeText;
    private LinearLayout screenLayout;

    private ImageView inviteKnightImage;
    private ImageView knightImage;
    private TextView adTextView;
    private int position;
    private String qrCodeUrl;
    private String shareTitle;
    private String shareContent;
    private String rwdUser;
    private String shareUrl;

    /**
     * The keys written here must match the ones read back in onCreate. qCodeUrl is used both as
     * the QR code content and as the link handed to the share calls.
     */
    public static void start(Context context, int position, String qCodeUrl, String shareTitle, String shareContent, String rwdUser) {
        Intent intent = new Intent(context, InviteSingleActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("qCodeUrl", qCodeUrl);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("rwdUser", rwdUser);
        context.startActivity(intent);
    }

    private void initListener() {
        inviteRuleText.setOnClickListener(this);
        weixinShareLayout.setOnClickListener(this);
        friendShareLayout.setOnClickListener(this);
    }

    @Override
    public void onLeftClick(@NotNull TitleBar v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onTitleClick(TitleBar shapeTitleBar) {
        super.onTitleClick(shapeTitleBar);
        startActivity(new Intent(this, InviteRecordActivity.class));
    }

    @Override
    protected void initData() {
        // With no current user the method stops early, so neither the share URL nor the QR code is
        // set.
        UserInfo userInfo = UserSession.getInstance().getUserInfo().getValue();
        if (userInfo == null) {
            return;
        }
        // A null user or group id is written as 0. For example, user id 42 with no group gives
        // uid=42&group_id=0.
        shareUrl = "http://www.invite-app.example/flow/view/recommend?uid=" + (userInfo.getUserId() == null ? 0 : userInfo.getUserId()) + "&" + "group_id=" + (userInfo.getGroupId() == null ? 0 : userInfo.getGroupId());
        // Position 0 shows the knight invite image and hides the ad text. Position 1 swaps in the
        // ad image and shows rwdUser as the ad text. Any other value leaves the layout as
        // inflated.
        switch (position) {
            case 0:
                inviteKnightImage.setVisibility(View.VISIBLE);
                adTextView.setVisibility(View.GONE);
                knightImage.setImageResource(R.drawable.invite_knight);
                break;
            case 1:
                inviteKnightImage.setVisibility(View.GONE);
                adTextView.setVisibility(View.VISIBLE);
                knightImage.setImageResource(R.drawable.invite_user_ad);
                if (!TextUtils.isEmpty(rwdUser)) {
                    adTextView.setText(rwdUser);
                } else {
                    // INVISIBLE rather than GONE keeps the ad text's space in the layout when
                    // there is no reward text.
                    adTextView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        // The QR bitmap is only drawn when a URL came in with the intent; otherwise the image view
        // keeps whatever the layout gives it.
        if (qrCodeUrl != null) {
            Bitmap bitmap = QrCodeUtil.createQrCode(qrCodeUrl);
            qrCodeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initView() {
        setTitle("邀请有钱");
        setRightTitle("邀请记录");
        screenLayout = findViewById(R.id.ll_screen_view);
        discermQrCodeText = findViewById(R.id.tv_discerm_qcode);
        inviteRuleText = findViewById(R.id.tv_invite_rule);
        // setFlags replaces all of the paint's flags with the underline flag alone, rather than
        // adding it to the existing ones.
        inviteRuleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        adTextView = findViewById(R.id.tv_ad);
        inviteKnightImage = findViewById(R.id.iv_invite_knight);
        knightImage = findViewById(R.id.iv_knight);
        qrCodeImage = findViewById(R.id.ivs_qrcode);
        weixinShareLayout = findViewById(R.id.ll_weixin_share);
        friendShareLayout = findViewById(R.id.ll_friend_share);
        discermQrCodeText.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_knight;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_invite_rule) {
            // The rule page reuses the share URL with an added channel parameter: courier for
            // position 0, and user for any other position.
            WebViewLauncher.start(this, "邀请规则", String.format(shareUrl + "&channel=%s", position == 0 ? "courier" : "user"));
        } else if (v.getId() == R.id.ll_weixin_share) {
            ShareUtils.shareLink(this, qrCodeUrl, shareTitle, shareContent);
        } else if (v.getId() == R.id.ll_friend_share) {
            ShareUtils.shareLinkToCircle(this, qrCodeUrl, shareTitle, shareContent);
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already filled whatever the
        // base class runs while creating the screen. A missing position falls back to 0.
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            qrCodeUrl = intent.getStringExtra("qCodeUrl");
            shareTitle = intent.getStringExtra("shareTitle");
            shareContent = intent.getStringExtra("shareContent");
            rwdUser = intent.getStringExtra("rwdUser");
        }
        super.onCreate(savedInstanceState);
        // This dereferences views that initView binds, so it runs after super.onCreate rather than
        // before it.
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenLayout.destroyDrawingCache();
    }
}
