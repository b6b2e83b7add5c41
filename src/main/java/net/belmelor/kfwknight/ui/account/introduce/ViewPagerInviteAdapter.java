/*
 * Supplies two fixed ViewPager pages: page 0 invites couriers and page 1 invites users. Each page
 * is either an introduction with reward rules or a share poster with a QR code and share buttons.
 * The constructor builds the rule page link from the session user and counts visits in shared
 * preferences. The first three visits get the introduction layout and later visits get the poster
 * layout. instantiateItem inflates a page, points the shared view fields at it, fills them in, and
 * wires the click handlers, in that order. The setters store poster and rule data, and
 * POSITION_NONE makes pages rebuild when the data changes.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.hyphenate.util.DensityUtil;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.ui.webview.WebViewLauncher;
import net.belmelor.kfwknight.utils.QrCodeUtil;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.net.api.IntroduceRuleApi;

public class ViewPagerInviteAdapter extends PagerAdapter {
    private String userShareTitle;
    private String userShareText;
    private final Context context;
    /**
     * This field and the view fields below always refer to the most recently instantiated page.
     * They are valid only during the findViews, configurePage and bindClickListeners sequence for
     * that page.
     */
    private View currentView;
    private LinearLayout oldLayout, newLayout;
    private LinearLayout backLayout;
    private LinearLayout weixinShareLayout;
    private LinearLayout friendShareLayout;
    private TextView ruleLink;
    private TextView adView;
    private Button inviteButton;
    private ImageView qrcodeImage;
    private final String inviteUrl;
    String courierAdText;
    String courierQrUrl;
    String userAdText;
    String userQrUrl;
    private ImageView knightImage;
    private TextView checkRuleView;
    private LinearLayout textFrame;
    private ImageView personImage;
    private ImageView awardImage;
    private IntroduceRuleApi.Response.DataBean ruleData;
    private TextView ruleView;
    private ImageView inviteKnightImage;
    /**
     * Visit count read before this visit is recorded, so values 0 to 2 mean the introduction
     * layout is shown.
     */
    private int enterCount;
    private String courierShareTitle;
    private String courierShareText;


    public ViewPagerInviteAdapter(Context context) {
        this.context = context;
        UserInfo userInfo = UserSession.getInstance().getUserInfo().getValue();
        // A missing user or a null id puts 0 into the rule page link.
        int uid = userInfo == null || userInfo.getUserId() == null ? 0 : userInfo.getUserId();
        int groupId = userInfo == null || userInfo.getGroupId() == null ? 0 : userInfo.getGroupId();
        inviteUrl = "http://www.app.example/flow/view/recommend?uid=" + uid +  "&group_id=" + groupId;
        SharedPreferences sharedPreferences = context.getSharedPreferences("introduce_prefs", Context.MODE_PRIVATE);
        // The first three visits show the introduction layout instead of the share layout
        enterCount = sharedPreferences.getInt("enter_introduce_num", 0);
        // The stored count stops growing at 3. For example, a stored value of 2 shows the
        // introduction this time and saves 3, so the next visit gets the poster layout.
        if (enterCount < 3) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("enter_introduce_num", enterCount+1).apply();
        }
    }

    @Override
    public int getCount() {
        // The page count is fixed at 2: 0 for couriers and 1 for users.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        currentView = View.inflate(context, R.layout.viewpager_item, null);

        // findViews must run first, because it overwrites the shared view fields that
        // configurePage and bindClickListeners then use.
        findViews();

        configurePage(position);



        bindClickListeners(position);
        container.addView(currentView);
        return currentView;
    }

    @SuppressLint("SetTextI18n")
    private void configurePage(int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            if (enterCount < 3) {
                backLayout.setBackgroundResource(R.drawable.porder_banck_s);
                personImage.setImageResource(R.drawable.porder_renwu);
                awardImage.setImageResource(R.drawable.porder_double_award);
                // The negative top margin of -40dp pulls the text frame up over the image above
                // it. The user page uses -20dp.
                lp.setMargins(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, -40), DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 0));
                textFrame.setLayoutParams(lp);
                oldLayout.setVisibility(View.GONE);
                newLayout.setVisibility(View.VISIBLE);
                if (ruleData != null) {
                    double courier_auth_amount = ruleData.getCourier_auth_amount();
                    double courier_order_amount = ruleData.getCourier_order_amount();
                    // Reward amounts are divided by 100 as doubles. For example, 500 is shown as
                    // "5.0".
                    ruleView.setText("1、每邀请1名骑士扫码注册，奖励您" + courier_auth_amount / 100 + "元" +"\n"+"2、您邀请的骑士每接1单，奖励您" + courier_order_amount / 100 + "元");
                }
            } else {
                oldLayout.setVisibility(View.VISIBLE);
                newLayout.setVisibility(View.GONE);
                backLayout.setBackgroundResource(R.drawable.porder_back);
                inviteKnightImage.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                knightImage.setImageResource(R.drawable.invite_knight);
                if (courierQrUrl != null) {
                    // The QR bitmap is encoded from the URL on every instantiation. If no URL has
                    // been set yet, the image stays as inflated.
                    Bitmap bitmap = QrCodeUtil.createQrCode(courierQrUrl);
                    qrcodeImage.setImageBitmap(bitmap);
                }
                if (!TextUtils.isEmpty(courierAdText)) {

                    adView.setText(courierAdText);
                }else {
                    adView.setVisibility(View.INVISIBLE);
                }
            }

        } else if (position == 1) {
            if (enterCount < 3) {
                backLayout.setBackgroundResource(R.drawable.porder_banck_s);
                personImage.setImageResource(R.drawable.porder_renwu_s);
                awardImage.setImageResource(R.drawable.porder_introduce_award);
                lp.setMargins(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, -20), DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 0));
                textFrame.setLayoutParams(lp);
                oldLayout.setVisibility(View.GONE);
                newLayout.setVisibility(View.VISIBLE);
                if (ruleData != null) {
                    double user_reg_amount = ruleData.getUser_reg_amount();
                    double user_order_amount = ruleData.getUser_order_amount();
                    double merchant_auth_amount = ruleData.getMerchant_auth_amount();
                    // The user page lists three rewards, including one for merchant verification.
                    ruleView.setText("1、每邀请1名用户扫码注册，奖励您" + user_reg_amount / 100 + "元" +"\n"+ "2、您邀请的用户每下1单，奖励您" + user_order_amount / 100 + "元" +"\n"
                            +"3、用户认证商户，奖励您" +merchant_auth_amount / 100 + "元" );
                }
            } else {
                oldLayout.setVisibility(View.VISIBLE);
                newLayout.setVisibility(View.GONE);
                backLayout.setBackgroundResource(R.drawable.porder_back);
                inviteKnightImage.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
                knightImage.setImageResource(R.drawable.invite_user_ad);
                if (userQrUrl != null) {
                    Bitmap bitmap = QrCodeUtil.createQrCode(userQrUrl);
                    qrcodeImage.setImageBitmap(bitmap);
                }
                if (!TextUtils.isEmpty(userAdText)) {
                    adView.setText(userAdText);
                }else {
                    adView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    private void bindClickListeners(int position) {
        // Handlers are attached only to the controls of the layout being shown: share buttons and
        // the rule link on the poster, and the rule text and invite button on the introduction.
        if (enterCount >= 3) {
            weixinShareLayout.setOnClickListener((v) -> {
                shareToWeixin(position, v);
            });
            friendShareLayout.setOnClickListener((v) -> {
                shareToFriend(position, v);
            });
            ruleLink.setOnClickListener((v) -> {
                onRuleLinkClick(position, v);
            });
        } else {
            checkRuleView.setOnClickListener((v) -> {
                onCheckRuleClick(position, v);
            });
            inviteButton.setOnClickListener((v) -> {
                onInviteNowClick(position, v);
            });
        }



    }

    private void findViews() {
        backLayout = currentView.findViewById(R.id.ll_invite_back);
        oldLayout = currentView.findViewById(R.id.ll_invite_old);
        TextView codeRuleView = currentView.findViewById(R.id.tv_discerm_qcode);
        codeRuleView.setVisibility(View.GONE);
        ruleLink = currentView.findViewById(R.id.tv_invite_rule);

        // setFlags replaces every flag on the text paint, so only the underline flag stays set.
        ruleLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        knightImage = currentView.findViewById(R.id.iv_knight);
        awardImage = currentView.findViewById(R.id.iv_invite_knight_award);
        textFrame = currentView.findViewById(R.id.ll_text_frame);
        newLayout = currentView.findViewById(R.id.ll_invite_new);
        personImage = currentView.findViewById(R.id.iv_invite_person);
        inviteKnightImage = currentView.findViewById(R.id.iv_invite_knight);
        weixinShareLayout = currentView.findViewById(R.id.ll_weixin_share);
        checkRuleView = currentView.findViewById(R.id.tv_check_rule);

        friendShareLayout = currentView.findViewById(R.id.ll_friend_share);
        qrcodeImage = currentView.findViewById(R.id.ivs_qrcode);
        adView = currentView.findViewById(R.id.tv_ad);
        ruleView = currentView.findViewById(R.id.tv_rule);
        inviteButton = currentView.findViewById(R.id.btn_invite_now);


        checkRuleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    private void shareToWeixin(int position, View v) {
        if (position == 0) {
            // Casts the adapter's context to Activity, so sharing needs an adapter built with an
            // Activity. The title and text are read when the click happens, so later setShareInfo
            // values are used.
            ShareUtils.shareLink((Activity) context, courierQrUrl, courierShareTitle, courierShareText);
        }else {
            ShareUtils.shareLink((Activity) context, userQrUrl, userShareTitle, userShareText);
        }
    }

    private void shareToFriend(int position, View v) {
        if (position == 0) {
            ShareUtils.shareLinkToCircle((Activity) context, courierQrUrl, courierShareTitle, courierShareText);
        }else {
            ShareUtils.shareLinkToCircle((Activity) context, userQrUrl, userShareTitle, userShareText);
        }
    }

    private void onRuleLinkClick(int position, View v) {
        openInviteWebPage(position);
    }

    private void onCheckRuleClick(int position, View v) {
        openInviteWebPage(position);
    }

    private void onInviteNowClick(int position, View v) {
        // The position selects the courier or user QR URL, title and text for the single-invite
        // screen.
        InviteSingleActivity.start(context, position, position == 0 ? courierQrUrl : userQrUrl, position == 0 ? courierShareTitle : userShareTitle, position == 0 ? courierShareText : userShareText, userAdText);

    }

    private void openInviteWebPage(int position) {
        if (position == 0) {
            // The same rule page link is opened with a channel parameter that tells couriers from
            // users.
            WebViewLauncher.open(context, "", inviteUrl + "&channel=courier");
        } else if (position == 1) {
            WebViewLauncher.open(context, "", inviteUrl + "&channel=user");
        }
    }

    public void setPosterData(String courierAdText, String courierQrUrl, String userAdText, String userQrUrl) {
        this.courierAdText = courierAdText;
        this.courierQrUrl = courierQrUrl;
        this.userAdText = userAdText;
        this.userQrUrl = userQrUrl;
        // Because getItemPosition returns POSITION_NONE, this notification rebuilds both pages, so
        // the new QR codes and text appear.
        notifyDataSetChanged();
    }

    public void setRuleData(IntroduceRuleApi.Response.DataBean data) {
        ruleData = data;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, since the share values are read only by click handlers when they run.
     */
    public void setShareInfo(String courierShareTitle, String courierShareText, String userShareTitle, String userShareText) {
        this.courierShareTitle = courierShareTitle;
        this.courierShareText = courierShareText;
        this.userShareTitle = userShareTitle;
        this.userShareText = userShareText;



    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager destroy and instantiate pages again on each
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }
}
