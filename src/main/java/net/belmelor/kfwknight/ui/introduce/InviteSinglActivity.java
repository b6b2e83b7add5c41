/*
 * Invite page with two modes chosen by the "position" extra: 0 shows the invite_knight artwork
 * with its title image, and 1 shows the invite_user_ad artwork with the rwdUser text. onCreate
 * reads the extras, binds the views, fills them and wires the clicks, in that order. Both share
 * buttons first fill a separately inflated, off-screen copy of the page, then measure it, lay it
 * out by hand and render it to a bitmap, which goes to ShareUtils. The rule link opens a web page
 * whose query carries the stored user and group ids and a channel matching the mode.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.kfwknight.utils.SimpleUtils;

public class InviteSinglActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_invite_rule;
    private TextView tv_ad;
    private ImageView iv_invite_knight;
    private ImageView iv_knight;
    private ImageView ivs_qrcode;
    private LinearLayout ll_weixin_share;
    private LinearLayout ll_friend_share;
    private ImageView iv_back;
    private TextView tv_invite_record;
    private LinearLayout ll_screen_view;
    /**
     * Last rendered share image; it is replaced on each share and dropped in onDestroy.
     */
    private Bitmap tBitmap;
    private LinearLayout ll_qcode;
    private TextView tv_discerm_qcode;

    /**
     * Mode from the "position" extra, 0 when absent. Other values leave the layout defaults and
     * make the rule link do nothing, yet the share image takes the mode-1 look.
     */
    private int position;
    private String qCodeUrl;
    private String rwdUser;
    /**
     * This view and the four *_screen views below belong to the off-screen share layout and stay
     * null until the first share click runs initShareView.
     */
    private LinearLayout ll_invite_back_screen;
    private ImageView ivs_qrcode_screen;
    private ImageView iv_knight_screen;
    private ImageView iv_invite_knight_screen;
    private TextView tv_ad_screen;
    /**
     * Base rule-page address built in initData; onClick appends the channel parameter for the
     * current mode.
     */
    private String web;
    private View inflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_knight);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        qCodeUrl = intent.getStringExtra("qCodeUrl");
        rwdUser = intent.getStringExtra("rwdUser");
        // initData and initListener use the views bound here, so initView must run first.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        tv_invite_rule.setOnClickListener(this);
        ll_weixin_share.setOnClickListener(this);
        ll_friend_share.setOnClickListener(this);
        tv_invite_record.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        // Both ids are read from preferences, and the page address is built once here and reused
        // for every rule click.
        int uid = PrefUtil.getInt("user_id");
        int groupId = PrefUtil.getInt("group_id");
        web = "http://www.courier-app.example/flow/view/recommend?uid=" + uid + "&group_id=" + groupId;
        switch (position) {
            case 0:
                iv_invite_knight.setVisibility(View.VISIBLE);
                tv_ad.setVisibility(View.GONE);
                iv_knight.setImageResource(R.drawable.invite_knight);
                break;
            case 1:
                iv_invite_knight.setVisibility(View.GONE);
                tv_ad.setVisibility(View.VISIBLE);
                iv_knight.setImageResource(R.drawable.invite_user_ad);
                if (!TextUtils.isEmpty(rwdUser)) {
                    tv_ad.setText(rwdUser);
                } else {
                    // INVISIBLE rather than GONE keeps the advert's space in the layout when no
                    // rwdUser text is passed.
                    tv_ad.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // The share copy later borrows this loaded drawable, so without a URL the share image's
        // code view is left as its layout sets it.
        if (qCodeUrl != null) {
            Glider.load(ivs_qrcode, qCodeUrl);
        }
    }

    private void initView() {

        ll_screen_view = ((LinearLayout) findViewById(R.id.ll_screen_view));
        tv_discerm_qcode = ((TextView) findViewById(R.id.tv_discerm_qcode));
        ll_qcode = ((LinearLayout) findViewById(R.id.ll_qcode));
        iv_back = ((ImageView) findViewById(R.id.iv_back));
        tv_invite_record = ((TextView) findViewById(R.id.tv_invite_record));
        tv_invite_rule = (TextView) findViewById(R.id.tv_invite_rule);
        tv_invite_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_ad = ((TextView) findViewById(R.id.tv_ad));
        iv_invite_knight = ((ImageView) findViewById(R.id.iv_invite_knight));
        iv_knight = (ImageView) findViewById(R.id.iv_knight);
        ivs_qrcode = ((ImageView) findViewById(R.id.ivs_qrcode));
        ll_weixin_share = ((LinearLayout) findViewById(R.id.ll_weixin_share));
        ll_friend_share = ((LinearLayout) findViewById(R.id.ll_friend_share));
        tv_discerm_qcode.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_rule:
                if (position == 0) {
                    FdUtils.startSimpleWeb(InviteSinglActivity.this, "", web + "&channel=courier", false);
                } else if (position == 1) {
                    FdUtils.startSimpleWeb(InviteSinglActivity.this, "", web + "&channel=user", false);
                }
                break;
            case R.id.ll_weixin_share:
                // initShareView must run before screenShot because it creates the
                // ll_invite_back_screen that screenShot measures; a failed render shows a short
                // failure tip instead of sharing.
                initShareView();
                boolean isScreens = screenShot();
                if (isScreens) {
                    ShareUtils.shareBitmap(this, tBitmap);
                } else {
                    Tips.tipShort("分享失败");
                }
                break;
            // Same render path as above, sent through shareBitmapToCircle instead of shareBitmap.
            case R.id.ll_friend_share:
                initShareView();
                boolean isScreen = screenShot();
                if (isScreen) {
                    ShareUtils.shareBitmapToCircle(this, tBitmap);
                } else {
                    Tips.tipShort("分享失败");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite_record:
                Intent intent = new Intent(InviteSinglActivity.this, InviteRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the drawing cache of the on-screen root and drops the last share bitmap
        // reference.
        ll_screen_view.destroyDrawingCache();
        tBitmap = null;
    }

    private boolean screenShot() {
        // The view is never attached to a window, so it is measured with UNSPECIFIED specs to take
        // its natural size, then laid out by hand before it can be drawn.
        ll_invite_back_screen.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        SimpleUtils.layoutView(ll_invite_back_screen, ll_invite_back_screen.getMeasuredWidth(), ll_invite_back_screen.getMeasuredHeight());
        // A null bitmap becomes a false result, which the share handlers report with a failure
        // tip.
        tBitmap = SimpleUtils.getCacheBitmapFromView(ll_invite_back_screen);
        if (tBitmap != null) {
            return true;
        }
        return false;
    }

    private void initShareView() {
        // Inflated once and reused by later shares; only the contents are refreshed on each call,
        // the code image taken from the one this page shows.
        if(inflate == null){
            inflate = View.inflate(this, R.layout.screen_shot, null);
            ll_invite_back_screen = (LinearLayout) inflate.findViewById(R.id.ll_invite_back_screen);
            ivs_qrcode_screen = ((ImageView) inflate.findViewById(R.id.ivs_qrcode_screen));
            iv_knight_screen = ((ImageView) inflate.findViewById(R.id.iv_knight_screen));
            iv_invite_knight_screen = ((ImageView) inflate.findViewById(R.id.iv_invite_knight_screen));
            tv_ad_screen = ((TextView) inflate.findViewById(R.id.tv_ad_screen));
        }
        if (position == 0) {
            if (qCodeUrl != null) {
                // Takes the drawable the visible code view holds at this moment instead of loading
                // the URL again, so a share made before the load finishes shows whatever that view
                // has so far.
                ivs_qrcode_screen.setImageDrawable(ivs_qrcode.getDrawable());
            }
            iv_knight_screen.setImageResource(R.drawable.invite_knight);
            iv_invite_knight_screen.setVisibility(View.VISIBLE);
            tv_ad_screen.setVisibility(View.GONE);
        } else {
            if (qCodeUrl != null) {
                ivs_qrcode_screen.setImageDrawable(ivs_qrcode.getDrawable());
            }
            iv_knight_screen.setImageResource(R.drawable.invite_user_ad);
            iv_invite_knight_screen.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(rwdUser)) {
                tv_ad_screen.setText(rwdUser);
                tv_ad_screen.setVisibility(View.VISIBLE);
            } else {
                tv_ad_screen.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void resumeView() {
        ll_qcode.setVisibility(View.VISIBLE);
        tv_discerm_qcode.setVisibility(View.GONE);
        tv_invite_rule.setVisibility(View.VISIBLE);
    }
}
