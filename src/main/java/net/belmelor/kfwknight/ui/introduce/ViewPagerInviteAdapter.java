/*
 * Builds the two pages of an invitation pager: page 0 uses the knight QR code and reward text and
 * the "courier" channel, and page 1 uses the user ones and the "user" channel. The constructor
 * reads a stored visit counter and increments it up to 3; below 3 each page shows the new layout
 * with reward rules and a button that opens InviteSinglActivity, otherwise the old layout shows
 * the QR code with share rows. Those share rows render an offscreen layout to a bitmap and share
 * it. setQcode and setRuleInfo store data and call notifyDataSetChanged, and POSITION_NONE makes
 * the pager rebuild both pages with it.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetRuleBean;
import net.belmelor.kfwknight.utils.DensityUtil;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.kfwknight.utils.SimpleUtils;

/**
 * The view fields are shared by both pages and reassigned on every instantiateItem, so outside a
 * listener they refer to the page built most recently.
 */
public class ViewPagerInviteAdapter extends PagerAdapter {
    String qcodeKnight;
    String rwdKnight;
    String rwdUser;
    String qcodeUser;
    private Context mContext;
    private View view;
    private LinearLayout ll_invite_back;
    private LinearLayout ll_invite_old;
    private LinearLayout ll_qcode;
    private TextView tv_discerm_qcode;
    private TextView tv_invite_rule;
    private ImageView iv_knight;
    private ImageView iv_invite_knight_award;
    private LinearLayout ll_text_frame;
    private LinearLayout ll_invite_new;
    private ImageView iv_invite_person;
    private ImageView iv_invite_knight;
    private LinearLayout ll_weixin_share;
    private TextView tv_check_rule;
    private LinearLayout ll_friend_share;
    private ImageView iv_qrcode;
    private TextView tv_ad;
    private TextView tv_rule;
    private int num = 0;
    private Button btn_invite_now;
    /**
     * Holds the counter value read before this instance incremented it, so the first three
     * constructions see 0, 1 and 2 and the fourth sees 3.
     */
    private int enter_num;
    private final String web;
    private GetRuleBean.DataBean ruleBean;

    public ViewPagerInviteAdapter(Context context) {
        mContext = context;
        int uid = PrefUtil.getInt("user_id");
        int groupId = PrefUtil.getInt("group_id");
        enter_num = PrefUtil.getInt("enter_introduce_num", 0);
        // The stored counter stops at 3, so every construction after the third reads 3 and keeps
        // the old layout.
        if (enter_num<3) {
            PrefUtil.applyInt("enter_introduce_num",enter_num+1);
        }
        // The channel parameter is appended later by startWebView, so this address holds only the
        // user and group ids read from preferences.
        web = "http://www.invite-service.example/flow/view/recommend?uid=" + uid+"&group_id="+groupId;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // initView, initData and initListener all read this field, so initView must run first to
        // bind the child views that the other two use.
        view = View.inflate(mContext, R.layout.viewpager_item, null);
        initView(position);
        initData(position);
        initListener(position);
        // The returned view is the page key that isViewFromObject compares by identity and
        // destroyItem removes.
        container.addView(view);
        return view;
    }

    private void initData(int position) {
        // A fresh LayoutParams per call keeps the two pages from sharing one margin object.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            if (enter_num < 3) {
                ll_invite_back.setBackgroundResource(R.drawable.porder_banck_s);
                iv_invite_person.setImageResource(R.drawable.porder_renwu);
                iv_invite_knight_award.setImageResource(R.drawable.porder_double_award);
                // The negative top margin of 40dp pulls the text frame up over the element above
                // it; page 1 uses 20dp instead.
                lp.setMargins(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, -40), DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 0));
                ll_text_frame.setLayoutParams(lp);
                ll_invite_old.setVisibility(View.GONE);
                ll_invite_new.setVisibility(View.VISIBLE);
                // Rule text only appears after setRuleInfo supplies data; before that tv_rule
                // keeps its layout text.
                if (ruleBean != null) {
                    double courier_auth_amount = ruleBean.getCourier_auth_amount();
                    double courier_order_amount = ruleBean.getCourier_order_amount();

                    // Amounts are divided by 100 as doubles, so an amount of 500 is shown as
                    // "5.0元".
                    tv_rule.setText("1、每邀请1名骑士扫码注册，奖励您" + courier_auth_amount / 100 + "元\n2、您邀请的骑士每接1单，奖励您" + courier_order_amount / 100 + "元");
                }
            } else {
                ll_invite_old.setVisibility(View.VISIBLE);
                ll_invite_new.setVisibility(View.GONE);
                ll_invite_back.setBackgroundResource(R.drawable.porder_back);
                iv_invite_knight.setVisibility(View.VISIBLE);
                // tv_ad is set GONE here, and the branch below either only sets its text or makes
                // it INVISIBLE, so on page 0 it stays hidden either way.
                tv_ad.setVisibility(View.GONE);
                iv_knight.setImageResource(R.drawable.invite_knight);
                // Until setQcode supplies a URL, the QR image view keeps whatever the layout
                // defines.
                if (qcodeKnight != null) {
                    Glider.load(iv_qrcode, qcodeKnight);
                }
                if (!TextUtils.isEmpty(rwdKnight)) {
                    tv_ad.setText(rwdKnight);
                } else {
                    // INVISIBLE rather than GONE keeps the space of the empty reward line so the
                    // layout does not shift.
                    tv_ad.setVisibility(View.INVISIBLE);
                }
            }
        } else if (position == 1) {
            if (enter_num < 3) {
                ll_invite_back.setBackgroundResource(R.drawable.porder_banck_s);
                iv_invite_person.setImageResource(R.drawable.porder_renwu_s);
                iv_invite_knight_award.setImageResource(R.drawable.porder_introduce_award);
                lp.setMargins(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, -20), DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 0));
                ll_text_frame.setLayoutParams(lp);
                ll_invite_old.setVisibility(View.GONE);
                ll_invite_new.setVisibility(View.VISIBLE);
                if (ruleBean != null) {
                    double user_reg_amount = ruleBean.getUser_reg_amount();
                    double user_order_amount = ruleBean.getUser_order_amount();
                    double merchant_auth_amount = ruleBean.getMerchant_auth_amount();

                    tv_rule.setText("1、每邀请1名用户扫码注册，奖励您" + user_reg_amount / 100 + "元\n2、您邀请的用户每下1单，奖励您" + user_order_amount / 100 + "元\n3、用户认证商户，奖励您" + merchant_auth_amount / 100 + "元");
                }
            } else {
                ll_invite_old.setVisibility(View.VISIBLE);
                ll_invite_new.setVisibility(View.GONE);
                ll_invite_back.setBackgroundResource(R.drawable.porder_back);
                iv_invite_knight.setVisibility(View.GONE);
                tv_ad.setVisibility(View.VISIBLE);
                iv_knight.setImageResource(R.drawable.invite_user_ad);
                if (qcodeUser != null) {
                    Glider.load(iv_qrcode, qcodeUser);
                }
                if (!TextUtils.isEmpty(rwdUser)) {
                    tv_ad.setText(rwdUser);
                } else {
                    tv_ad.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    private void initView(int position) {
        ll_invite_back = (LinearLayout) view.findViewById(R.id.ll_invite_back);
        ll_invite_old = (LinearLayout) view.findViewById(R.id.ll_invite_old);
        ll_qcode = (LinearLayout) view.findViewById(R.id.ll_qcode);
        tv_discerm_qcode = (TextView) view.findViewById(R.id.tv_discerm_qcode);
        // This label is hidden on both pages in both layouts.
        tv_discerm_qcode.setVisibility(View.GONE);
        tv_invite_rule = (TextView) view.findViewById(R.id.tv_invite_rule);
        tv_invite_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //给TextView设置下划线
        iv_knight = (ImageView) view.findViewById(R.id.iv_knight);
        iv_invite_knight_award = (ImageView) view.findViewById(R.id.iv_invite_knight_award);
        ll_text_frame = (LinearLayout) view.findViewById(R.id.ll_text_frame);
        ll_invite_new = (LinearLayout) view.findViewById(R.id.ll_invite_new);
        iv_invite_person = (ImageView) view.findViewById(R.id.iv_invite_person);
        iv_invite_knight = (ImageView) view.findViewById(R.id.iv_invite_knight);
        ll_weixin_share = (LinearLayout) view.findViewById(R.id.ll_weixin_share);
        tv_check_rule = (TextView) view.findViewById(R.id.tv_check_rule);
        ll_friend_share = (LinearLayout) view.findViewById(R.id.ll_friend_share);
        iv_qrcode = (ImageView) view.findViewById(R.id.ivs_qrcode);
        tv_ad = (TextView) view.findViewById(R.id.tv_ad);
        tv_rule = (TextView) view.findViewById(R.id.tv_rule);
        btn_invite_now = (Button) view.findViewById(R.id.btn_invite_now);
        tv_check_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //给TextView设置下划线
    }

    private void initListener(final int position) {
        // This condition holds exactly when enter_num is below 3, the same split initData uses, so
        // each layout only gets the listeners for its own views.
        if (enter_num!=3&&enter_num<=3) {
            tv_check_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWebView(position);
                }
            });

            btn_invite_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InviteSinglActivity.class);
                    // The receiving activity gets the page index and that page's QR code URL; the
                    // user reward text is added only for page 1.
                    intent.putExtra("position", position);
                    if (position == 0) {
                        intent.putExtra("qCodeUrl", qcodeKnight);

                    } else if (position == 1) {
                        intent.putExtra("qCodeUrl", qcodeUser);
                        intent.putExtra("rwdUser", rwdUser);
                    }
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Copied into a local because iv_qrcode is overwritten when the other page is built;
            // the click must copy the image from its own page.
            final ImageView pageQrcode = iv_qrcode;
            ll_weixin_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // initShareView must run before screenShot, since it creates the offscreen
                    // layout that screenShot measures.
                    initShareView(position, pageQrcode);
                    boolean isScreens = screenShot();

                    if (isScreens) {
                        // The cast requires the adapter to be built with an Activity context,
                        // otherwise the click throws ClassCastException.
                        ShareUtils.shareBitmap((Activity) mContext,tBitmap);
                    } else {
                        Tips.tipShort("分享失败");
                    }
                }
            });

            ll_friend_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initShareView(position, pageQrcode);
                    boolean isScreens = screenShot();
                    if (isScreens) {
                        ShareUtils.shareBitmapToCircle((Activity) mContext,tBitmap);
                    } else {
                        Tips.tipShort("分享失败");
                    }
                }
            });

            tv_invite_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWebView(position);
                }
            });
        }
    }

    private void startWebView(int position) {
        if (position == 0) {
            FdUtils.startSimpleWeb(mContext , "", web + "&channel=courier",false);
        } else if (position == 1) {
            FdUtils.startSimpleWeb(mContext , "", web + "&channel=user" ,false);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every
        // page, which is how new codes and rules reach already built pages.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Any argument may be null; initData then skips the QR load or hides the reward line for that
     * page.
     */
    public void setQcode(String rewardKnirht, String qrcodeKnight,String rewardUser, String qrcodeUser) {
        this.rwdKnight = rewardKnirht;
        this.qcodeKnight = qrcodeKnight;
        this.rwdUser = rewardUser;
        this.qcodeUser = qrcodeUser;
        notifyDataSetChanged();
    }

    public void setRuleInfo(GetRuleBean.DataBean rule) {
        this.ruleBean = rule;

        notifyDataSetChanged();
    }

    /**
     * Holds the most recent share image; each share click overwrites it before passing it on.
     */
    private Bitmap tBitmap;

    private boolean screenShot() {
        //截屏操作
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ll_invite_back_screen.measure(w, h);
        SimpleUtils.layoutView(ll_invite_back_screen,ll_invite_back_screen.getMeasuredWidth()
                ,ll_invite_back_screen.getMeasuredHeight());

        tBitmap = SimpleUtils.getCacheBitmapFromView(ll_invite_back_screen);
        // A null bitmap means the capture failed, and the click handlers then show a failure tip
        // instead of sharing.
        return tBitmap!=null;
    }

    /**
     * These views belong to the offscreen share layout, are created lazily by initShareView and
     * are reused by both pages.
     */
    private LinearLayout ll_invite_back_screen;
    private ImageView ivs_qrcode_screen;
    private TextView tv_ad_screen;
    private ImageView iv_knight_screen;
    private ImageView iv_invite_knight_screen;
    private View inflate;

    /**
     * The share layout is inflated once and reused for both positions. Each call reconfigures it
     * with the code image its page shows, but a null code URL leaves whatever image was set before.
     */
    private void initShareView(int position, ImageView pageQrcode) {
        if (inflate == null) {
            inflate = View.inflate(mContext, R.layout.screen_shot, null);
            ll_invite_back_screen = (LinearLayout) inflate.findViewById(R.id.ll_invite_back_screen);
            ivs_qrcode_screen = (ImageView) inflate.findViewById(R.id.ivs_qrcode_screen);
            iv_knight_screen = (ImageView) inflate.findViewById(R.id.iv_knight_screen);
            iv_invite_knight_screen = (ImageView) inflate.findViewById(R.id.iv_invite_knight_screen);
            tv_ad_screen = (TextView) inflate.findViewById(R.id.tv_ad_screen);
        }
        if (position == 0) {
            if (qcodeKnight != null) {
                // The drawable is taken from the page's own QR image, so if Glider has not
                // finished loading, the share image gets whatever the page shows at that moment.
                ivs_qrcode_screen.setImageDrawable(pageQrcode.getDrawable());
            }
            iv_knight_screen.setImageResource(R.drawable.invite_knight);
            iv_invite_knight_screen.setVisibility(View.VISIBLE);
            tv_ad_screen.setVisibility(View.GONE);
        } else {
            if (qcodeUser != null) {
                ivs_qrcode_screen.setImageDrawable(pageQrcode.getDrawable());
            }
            iv_knight_screen.setImageResource(R.drawable.invite_user_ad);
            iv_invite_knight_screen.setVisibility(View.GONE);
            tv_ad_screen.setVisibility(View.VISIBLE);
            // Unlike page 0, the user share image shows the reward text directly, even when
            // rwdUser is null or empty.
            tv_ad_screen.setText(rwdUser);
        }
    }
}
