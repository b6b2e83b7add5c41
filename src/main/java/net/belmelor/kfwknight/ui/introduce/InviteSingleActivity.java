/*
 * Shows a single invite screen, for knights at position 0 and users at position 1, with a QR code,
 * a rule link, two share actions and a link to the invite record list. start packs the position,
 * QR code link, share texts and reward text into the Intent. onCreate unpacks them, looks up the
 * views and sets the page content, and only then attaches the click listeners. Every click goes
 * through the single onClick, which dispatches on the view id.
 */
package net.belmelor.kfwknight.ui.introduce;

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

import androidx.appcompat.app.AppCompatActivity;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.QrCodeUtil;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class InviteSingleActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView inviteRuleText; //邀请规则
    private LinearLayout weixinShareLayout; //微信分享
    private LinearLayout friendShareLayout; //朋友圈分享
    private TextView inviteRecordText; //邀请记录
    private ImageView backImage; //返回
    private ImageView inviteKnightImage;
    private ImageView qrCodeImage; //二维码图片
    private ImageView knightImage;
    private TextView adText;
    private int position;
    private String qrCodeUrl;
    private String shareTitle;
    private String shareContent;
    private String rewardUser; //奖励
    private LinearLayout screenLayout;
    private TextView qCodeText; //二维码说明文字
    private String inviteUrl; //邀请规则链接


    /**
     * Builds the rule link from the stored user_id and group_id on each call, then swaps the
     * artwork and reward text by position. Any other position leaves the layout as inflated.
     */
    private void refreshView() {
        inviteUrl = "http://www.delivery.example/flow/view/recommend?uid=" + SharedPrefsUtils.getInt("user_id") + "&group_id=" + SharedPrefsUtils.getInt("group_id");
        if (position == 0) {
            //邀请骑士
            inviteKnightImage.setVisibility(View.VISIBLE);
            adText.setVisibility(View.GONE);
            knightImage.setImageResource(R.drawable.invite_knight);
        } else if (position == 1) {
            //邀请用户
            inviteKnightImage.setVisibility(View.GONE);
            adText.setVisibility(View.VISIBLE);
            knightImage.setImageResource(R.drawable.invite_user_ad);
            // With no reward text, the ad line becomes invisible rather than gone, so it still
            // keeps its space in the layout.
            if (!TextUtils.isEmpty(rewardUser)) {
                adText.setText(rewardUser);
            } else {
                adText.setVisibility(View.INVISIBLE);
            }
        }

        //生成二维码图片
        if (qrCodeUrl != null) {
            Bitmap qrCodeBitmap = QrCodeUtil.createQrCode(qrCodeUrl);
            qrCodeImage.setImageBitmap(qrCodeBitmap);
        }
    }

    private void bindListeners() {
        inviteRuleText.setOnClickListener(this);
        weixinShareLayout.setOnClickListener(this);
        friendShareLayout.setOnClickListener(this);
        inviteRecordText.setOnClickListener(this);
        backImage.setOnClickListener(this);

    }

    private void initView() {
        screenLayout = (LinearLayout) findViewById(R.id.ll_screen_view);
        qCodeText = (TextView) findViewById(R.id.tv_discerm_qcode);
        backImage = (ImageView) findViewById(R.id.iv_back);
        inviteRecordText = (TextView) findViewById(R.id.tv_invite_record);
        inviteRuleText = (TextView) findViewById(R.id.tv_invite_rule);
        // setFlags replaces the paint's other flags with UNDERLINE_TEXT_FLAG rather than combining
        // with them.
        inviteRuleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //给文字加下划线
        adText = (TextView) findViewById(R.id.tv_ad);
        inviteKnightImage = (ImageView) findViewById(R.id.iv_invite_knight);
        knightImage = (ImageView) findViewById(R.id.iv_knight);
        qrCodeImage = (ImageView) findViewById(R.id.ivs_qrcode);
        weixinShareLayout = (LinearLayout) findViewById(R.id.ll_weixin_share);
        friendShareLayout = (LinearLayout) findViewById(R.id.ll_friend_share);
        qCodeText.setVisibility(View.GONE);
    }

    /**
     * Extras use the same keys that onCreate reads. A missing position falls back to 0, the knight
     * page.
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


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_invite_rule) {
            //邀请规则
            AppUtils.openWebPage(InviteSingleActivity.this, "", String.format(inviteUrl + "&channel=%s", position == 0 ? "courier" : "user"), false);
        } else if (view.getId() == R.id.ll_weixin_share) {
            //微信分享
            ShareUtils.shareLink(this, qrCodeUrl, shareTitle, shareContent);
        } else if (view.getId() == R.id.ll_friend_share) {
            //朋友圈分享
            ShareUtils.shareLinkToCircle(this, qrCodeUrl, shareTitle, shareContent);
        } else if (view.getId() == R.id.tv_invite_record) {
            //邀请记录
            InviteRecordActivity.launch(this);
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_knight);
        Intent intent = getIntent();
        if (intent != null) {
            // If there is no Intent, the fields keep their defaults, position 0 and null texts, so
            // refreshView shows the knight layout without a QR code.
            position = intent.getIntExtra("position", 0);
            qrCodeUrl = intent.getStringExtra("qCodeUrl");
            shareTitle = intent.getStringExtra("shareTitle");
            shareContent = intent.getStringExtra("shareContent");
            rewardUser = intent.getStringExtra("rwdUser");
        }
        // initView must run before refreshView and bindListeners, which both use the looked-up
        // views. refreshView also sets the inviteUrl that onClick later reads.
        initView();
        refreshView();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the screen layout's drawing cache when the activity is destroyed.
        screenLayout.destroyDrawingCache();
    }
}
