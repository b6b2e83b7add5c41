/*
 * Builds the two pages of an invite pager: page 0 invites couriers and page 1 invites users. The
 * constructor reads a visit counter from shared preferences, and that value decides the layout for
 * the adapter's whole life: a rule layout with a "check rule" link and an invite button, or a
 * layout with a QR code and share buttons. For each page, instantiateItem inflates a fresh view,
 * looks up its children into shared fields, fills them from the stored data and attaches click
 * handlers, in that order. The setters store texts, URLs and rule amounts, and two of them trigger
 * a full rebuild of both pages.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetRuleBean;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.kfwknight.utils.QrCodeUtil;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.ShareUtils;

public class InvitePagerAdapter2 extends PagerAdapter {

    /**
     * Holds only the page inflated most recently; the view fields below are overwritten for each
     * page, so initViews, renderPage and bindListeners must run back to back for one page before
     * the next page is inflated.
     */
    private View pageView;
    private ImageView qrCodeImage, knightImage,
            invitePersonImage, inviteKnightAwardImage, inviteKnightImage;
    private LinearLayout weixinShareLayout, friendShareLayout, inviteBackLayout,
            oldUserLayout, newUserLayout,textFrame;
    private TextView adText, ruleText, checkRuleText,
            inviteRuleText, discernQcodeText;
    private GetRuleBean.DataBean ruleData;
    private Button inviteNowButton;
    private Context context;
    private String courierAdText, userAdText, courierQrUrl, userQrUrl;
    private String courierShareTitle, courierShareDesc, userShareTitle, userShareDesc;
    private final String shareUrl;
    /**
     * enterCount is the stored counter as read in the constructor, before it is incremented; a
     * value below 3 selects the rule layout in both renderPage and bindListeners.
     */
    private int pageIndex = 0, enterCount;

    @Override
    public int getCount() {
        // Fixed at two pages; every branch below keys on position 0 (courier) or 1 (user).
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null root because the container adds the view itself a few lines later.
        pageView = View.inflate(context, R.layout.viewpager_item, null);
        initViews(position);
        renderPage(position);
        bindListeners(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public InvitePagerAdapter2(Context context) {
        this.context = context;
        int userId = SharedPrefsUtils.getInt("user_id");
        int groupId = SharedPrefsUtils.getInt("group_id");
        enterCount = SharedPrefsUtils.getIntWithDefault("enter_introduce_num", 0);
        //新手引导，显示规则界面
        int enterNum = enterCount;
        // The counter stops at 3. A stored 0 shows the rule layout and stores 1, and a stored 2
        // still shows it and stores 3. From then on 3 is read and nothing is written, so only the
        // first three constructions get the rule pages.
        if (enterCount<3){
            enterNum++;
            SharedPrefsUtils.putInt("enter_introduce_num" ,enterNum);
        }
        // Built once from the ids stored at construction; openInvitePage appends the channel
        // parameter for each page.
        shareUrl = "http://www.courier-app.example/flow/view/recommend?uid=" + userId + "&group_id=" + groupId;
    }

    /*根据数据更新页面*/
    private void renderPage(int position) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (position == 0) {
            if (enterCount<3){
                inviteBackLayout.setBackgroundResource(R.drawable.porder_banck_s);
                invitePersonImage.setImageResource(R.drawable.porder_renwu);
                inviteKnightAwardImage.setImageResource(R.drawable.porder_double_award);

                // The negative top margin of -40dp pulls the text frame up over the element above
                // it; page 1 uses -20dp. dp2px converts both to pixels.
                params.setMargins(DensityUtils2.dp2px(context,20),DensityUtils2.dp2px(context,-40),DensityUtils2.dp2px(context,20),DensityUtils2.dp2px(context,0));
                textFrame.setLayoutParams(params);

                oldUserLayout.setVisibility(View.GONE);
                newUserLayout.setVisibility(View.VISIBLE);
                // Until setRuleData supplies data, the rule text keeps its layout default;
                // setRuleData then rebuilds the page with the amounts.
                if (ruleData!= null){
                    double authAmount = ruleData.getCourier_auth_amount();
                    double orderAmount = ruleData.getCourier_order_amount();
                    // The amounts are divided by 100 as doubles before being shown in 元, so 500 is
                    // shown as "5.0".
                    ruleText.setText("1、每邀请1名骑士扫码注册，奖励您" + authAmount / 100 + "元\n2、您邀请的骑士每接1单，奖励您" + orderAmount / 100 + "元");
                }

            }else {
                oldUserLayout.setVisibility(View.VISIBLE);
                newUserLayout.setVisibility(View.GONE);
                inviteBackLayout.setBackgroundResource(R.drawable.porder_back);
                inviteKnightImage.setVisibility(View.VISIBLE);
                adText.setVisibility(View.GONE);
                knightImage.setImageResource(R.drawable.invite_knight);
                // The QR bitmap is generated from the URL each time the page is built; a null URL
                // leaves the image at its layout default.
                if (courierQrUrl != null) {
                    Bitmap qrcode = QrCodeUtil.createQrCode(courierQrUrl);
                    qrCodeImage.setImageBitmap(qrcode);
                }
                if (!TextUtils.isEmpty(courierAdText)){
                    adText.setText(courierAdText);
                }else {
                    adText.setVisibility(View.INVISIBLE);
                }
            }

        } else if (position == 1) {
            if (enterCount<3){
                inviteBackLayout.setBackgroundResource(R.drawable.porder_banck_s);
                invitePersonImage.setImageResource(R.drawable.porder_renwu_s);
                inviteKnightAwardImage.setImageResource(R.drawable.porder_introduce_award);

                params.setMargins(DensityUtils2.dp2px(context,20),DensityUtils2.dp2px(context,-20),DensityUtils2.dp2px(context,20),DensityUtils2.dp2px(context,0));
                textFrame.setLayoutParams(params);

                oldUserLayout.setVisibility(View.GONE);
                newUserLayout.setVisibility(View.VISIBLE);
                if (ruleData!= null){
                    double authAmount = ruleData.getUser_reg_amount();//用户注册奖励金额
                    double orderAmount = ruleData.getUser_order_amount();//用户下单奖励金额
                    double merhcantAmount = ruleData.getMerchant_auth_amount();//商户认证奖励金额
                    ruleText.setText("1、每邀请1名用户扫码注册，奖励您" + authAmount / 100 + "元\n2、您邀请的用户每下1单，奖励您" + orderAmount / 100 + "元\n3、用户认证商户，奖励您" + merhcantAmount / 100 + "元");
                }

            }else {
                oldUserLayout.setVisibility(View.VISIBLE);
                newUserLayout.setVisibility(View.GONE);
                inviteBackLayout.setBackgroundResource(R.drawable.porder_back);
                inviteKnightImage.setVisibility(View.GONE);
                // Unlike page 0, the ad text is shown here. When userAdText is empty it becomes
                // INVISIBLE, so it still keeps its space in the layout.
                adText.setVisibility(View.VISIBLE);
                knightImage.setImageResource(R.drawable.invite_user_ad);
                if (userQrUrl != null) {
                    Bitmap qrcode = QrCodeUtil.createQrCode(userQrUrl);
                    qrCodeImage.setImageBitmap(qrcode);
                }
                if (!TextUtils.isEmpty(userAdText)){
                    adText.setText(userAdText);
                }else {
                    adText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /*绑定监听器*/
    private void bindListeners(final int position) {

        // The branch repeats the test in renderPage, so handlers go only to the views of the
        // layout that was made visible.
        if (enterCount<3){
            checkRuleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInvitePage(position);
                }
            });

            inviteNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These values are read when the button is clicked, not when it is bound, so
                    // share info set after the page was built is still used.
                    String qrUrl = position == 0 ? courierQrUrl : userQrUrl;
                    String shareTitle = position == 0 ? courierShareTitle : userShareTitle;
                    String shareDesc = position == 0 ? courierShareDesc : userShareDesc;
                    InviteSingleActivity.start(context, position, qrUrl, shareTitle, shareDesc,userAdText);

                }
            });

        }else {
            weixinShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0){
                        // The cast requires the adapter's context to be an Activity; any other
                        // context throws ClassCastException on click.
                        ShareUtils.shareLink((Activity) context,courierQrUrl,courierShareTitle,courierShareDesc);
                    }else {
                        ShareUtils.shareLink((Activity) context,userQrUrl,userShareTitle,userShareDesc);
                    }
                }
            });

            friendShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0){
                        ShareUtils.shareLinkToCircle((Activity) context,courierQrUrl,courierShareTitle,courierShareDesc);
                    }else {
                        ShareUtils.shareLinkToCircle((Activity) context,userQrUrl,userShareTitle,userShareDesc);
                    }
                }
            });

            inviteRuleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInvitePage(position);
                }
            });

        }

    }

    /*获取控件引用*/
    private void initViews(final int position) {
        oldUserLayout = pageView.findViewById(R.id.ll_invite_old);
        inviteBackLayout = pageView.findViewById(R.id.ll_invite_back);
        discernQcodeText = pageView.findViewById(R.id.tv_discerm_qcode);
        // The QR hint text is hidden on both pages.
        discernQcodeText.setVisibility(View.GONE);
        inviteRuleText = pageView.findViewById(R.id.tv_invite_rule);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        inviteRuleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        knightImage = pageView.findViewById(R.id.iv_knight);
        inviteKnightAwardImage = pageView.findViewById(R.id.iv_invite_knight_award);

        textFrame = pageView.findViewById(R.id.ll_text_frame);

        newUserLayout = pageView.findViewById(R.id.ll_invite_new);
        invitePersonImage = pageView.findViewById(R.id.iv_invite_person);
        inviteKnightImage = pageView.findViewById(R.id.iv_invite_knight);
        weixinShareLayout = pageView.findViewById(R.id.ll_weixin_share);
        checkRuleText = pageView.findViewById(R.id.tv_check_rule);
        friendShareLayout = pageView.findViewById(R.id.ll_friend_share);
        qrCodeImage = pageView.findViewById(R.id.ivs_qrcode);
        adText = pageView.findViewById(R.id.tv_ad);
        ruleText = pageView.findViewById(R.id.tv_rule);
        inviteNowButton = (Button) pageView.findViewById(R.id.btn_invite_now);
        checkRuleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    /*打开邀请规则界面*/
    private void openInvitePage(int position) {
        if (position == 0) {
            // The title argument is empty. Any position other than 0 or 1 opens nothing.
            AppUtils.openWebPage(context, "", shareUrl + "&channel=courier", false);
        } else if (position == 1) {
            AppUtils.openWebPage(context, "", shareUrl + "&channel=user", false);
        }
    }

    /**
     * Replaces all four values at once, so a null argument clears the earlier value.
     * notifyDataSetChanged together with getItemPosition makes each page regenerate its QR code
     * and ad text.
     */
    public void setInviteData(String courierAdText, String courierQrUrl, String userAdText, String userQrUrl) {
        this.courierAdText = courierAdText;
        this.courierQrUrl = courierQrUrl;
        this.userAdText = userAdText;
        this.userQrUrl = userQrUrl;
        this.notifyDataSetChanged();
    }

    public void setRuleData(GetRuleBean.DataBean ruleData) {
        this.ruleData = ruleData;
        this.notifyDataSetChanged();
    }

    /**
     * Unlike the other setters this does not rebuild the pages; the click handlers read these
     * fields when clicked, so no rebuild is needed.
     */
    public void setShareInfo(String courierShareTitle, String courierShareDesc, String userShareTitle, String userShareDesc) {
        this.courierShareTitle = courierShareTitle;
        this.courierShareDesc = courierShareDesc;
        this.userShareTitle = userShareTitle;
        this.userShareDesc = userShareDesc;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page
        // instead of keeping views with old data.
        return PagerAdapter.POSITION_NONE;
    }
}
