/*
 * Binds the profile page's menu rows in a RecyclerView, choosing each row's label, icon, divider
 * lines, lock icon and click handler by position. Clicks on positions 0 to 4 first check the
 * stored courier status: a status of 0 opens a certification dialog, and otherwise some rows also
 * require login. Most destinations are NewPageActivity with a fragment class name and a back-title
 * extra. The same-day row first makes a network lookup and then routes, while advanced settings
 * are gated on a per-mobile review flag whose dialog reports its timestamp through
 * SettingCallback. Shared state lives in PrefUtil preferences plus the deploy flag, which
 * setAssigh can change before a full rebind.
 */
package net.belmelor.kfwknight.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.router.KRouter;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.SameDayDoneUserInfo;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.KnightDelopy.KnightDelopyActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.ui.profile.fragment.AdvancedSettingFragment;
import net.belmelor.kfwknight.ui.profile.fragment.CourierEntryOrderFragment;
import net.belmelor.kfwknight.ui.profile.fragment.InsureFragment;
import net.belmelor.kfwknight.ui.profile.fragment.OrderHistoryFragment;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.OnMultiClickListener;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class RcyMainMeAdapter extends CommonAdapter<String> {

    private Context mContext;
    //是否显示 骑士调配 这个功能键
    private int isDelopyVisible = 0;
    /**
     * Overwritten each time a holder is created, so it refers to the lock view of the most
     * recently created row; convert does not read it.
     */
    private ImageView ivSettingLock;
    /**
     * Milliseconds from System.currentTimeMillis taken when the review dialog sends the user to
     * the app store; the same value is handed to settingCallback.
     */
    private long goToCommentTimeStart;
    /**
     * Must be set before the review dialog's confirm button is pressed, because that click calls
     * it directly.
     */
    private SettingCallback settingCallback;

    public void setSettingCallback(SettingCallback settingCallbacks) {
        this.settingCallback= settingCallbacks;
    }

    /**
     * mIsAssign seeds the deploy flag: only 1 turns position 5 into the deploy entry.
     */
    public RcyMainMeAdapter(Context context, int layoutId, List<String> datas, int mIsAssign) {
        super(context, layoutId, datas);
        mContext = context;
        isDelopyVisible = mIsAssign;
    }

    /**
     * Called on every bind; divider and lock visibility are set in both branches so a recycled
     * holder does not carry another row's state, while click listeners are set only for positions
     * 0 to 5.
     */
    @Override
    protected void convert(ViewHolder holder, String s, int position) {

        // PrefKeys.MY_PAGE_ICON_IDS is indexed by position, so it needs an entry for every position below 8
        // that the list shows.
        if (position < 8) {
            holder.setText(R.id.tv_info, s);
            holder.setImageResource(R.id.iv_icon, PrefKeys.MY_PAGE_ICON_IDS[position]);
        }
        //底部分割线
        if (position > 3) {
            holder.setVisible(R.id.view_bottom_ine, false);
        } else {
            holder.setVisible(R.id.view_bottom_ine, true);
        }
        // Positions 3 and 7 hide the inner line; every other position shows it.
        if (position == 3 || position == 7) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }
        //高级设置显示小锁头
        if (position == 4) {
            holder.setVisible(R.id.iv_setting_lock, true);
        } else {

            holder.setVisible(R.id.iv_setting_lock, false);
        }
        // Position 0 opens order history only for a certified courier who is logged in; checkLogin
        // sends others to the login screen.
        if (position == 0) {
            holder.setOnClickListener(R.id.rl_my_advanced_setting, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(PrefUtil.getInt("courier_status")==0){
                        showCertificateDialog();
                    }else {
                        if (checkLogin()) {
                            startMyOrderHistory();
                        }
                    }
                }
            });
        }
        //保险
        if (position == 1) {

            holder.setOnClickListener(R.id.rl_my_advanced_setting, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(PrefUtil.getInt("courier_status")==0){
                        showCertificateDialog();
                    }else {
                        if (checkLogin()) {
                            startMyInsure();
                        }
                    }
                }
            });
        }

        // Unlike positions 0, 1 and 3, this row skips the login check once certified.
        if (position == 2) {
            holder.setOnClickListener(R.id.rl_my_advanced_setting, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(PrefUtil.getInt("courier_status")==0){
                        showCertificateDialog();
                    }else {
                        startCourierEntryOrder();
                    }
                }
            });
        }

        if (position == 3) {
            holder.setOnClickListener(R.id.rl_my_advanced_setting, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(PrefUtil.getInt("courier_status")==0){
                        showCertificateDialog();
                    }else {
                        if (checkLogin()) {
                            startSameDayDone();
                        }
                    }
                }
            });
        }

        // The lock stays visible until the review flag for the current mobile is true.
        if (position == 4) {
            //已好评则不显示小锁头
            if(checkFavourableComment()){
                holder.setVisible(R.id.iv_setting_lock,false);
            }else {
                holder.setVisible(R.id.iv_setting_lock,true);
            }
            holder.setOnClickListener(R.id.rl_my_advanced_setting, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(PrefUtil.getInt("courier_status")==0){
                        showCertificateDialog();
                    }else {
                        tryStartAdvanceSetting();
                    }
                }
            });
        }

        // With the flag off, the row is blanked: empty text, resource 0 for the icon and a null
        // listener so taps do nothing.
        if (position == 5) {
            if (isDelopyVisible==1){
                holder.setText(R.id.tv_info, "骑士调配");
                holder.setImageResource(R.id.iv_icon, PrefKeys.MY_PAGE_ICON_IDS[position]);
                holder.setOnClickListener(R.id.rl_my_advanced_setting, new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(mContext, KnightDelopyActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }else {
                holder.setText(R.id.tv_info, "");
                holder.setImageResource(R.id.iv_icon, 0);
                holder.setOnClickListener(R.id.rl_my_advanced_setting, null);
            }
        }


    }
    /**
     * The decline button gets no listener; confirming opens the first certification step in
     * NewPageActivity, passing the fragment class name and back-title as extras.
     */
    private void showCertificateDialog() {
        DialogHelper.showWarningDialog(mContext, "服务者认证", "您还没有进行服务者认证,请先进行认证!", true, "暂不认证", null, "现在认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, NewPageActivity.class);
                intent.putExtra("fragmentName", CertificateStep1Fragment.class.getName());
                intent.putExtra("intent_back", "实名认证");
                mContext.startActivity(intent);
            }
        });
    }

    private void startCourierEntryOrder() {
        Intent intent = new Intent(mContext, NewPageActivity.class);
        intent.putExtra("fragmentName", CourierEntryOrderFragment.class.getName());
        intent.putExtra("intent_back", "录单");
        mContext.startActivity(intent);
    }

    /**
     * Fetches the user's same-day identity and routes to the guide screen using only the first
     * returned entry.
     */
    private void startSameDayDone() {
        NetApi.getSameDayDoneUserInfo(new BaseApiListener<List<SameDayDoneUserInfo>>(mContext) {
            @Override
            public void onSuccess(@NonNull DataResponse<Data<List<SameDayDoneUserInfo>>> model, String baseJson) {
                List<SameDayDoneUserInfo> sameDayDoneUserInfoList = model.getData().getData();
                // A null or empty list stops here with a tip, so the get(0) calls below always
                // have an element.
                if (sameDayDoneUserInfoList == null || sameDayDoneUserInfoList.isEmpty()) {
                    Tips.tipShort("获取身份信息失败");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("user_role", sameDayDoneUserInfoList.get(0).getUser_role());
                bundle.putInt("group_id", sameDayDoneUserInfoList.get(0).getGroup_id());
                bundle.putInt("station_id", sameDayDoneUserInfoList.get(0).getStation_id());
                bundle.putInt("user_id", sameDayDoneUserInfoList.get(0).getUser_id());
                // If reading the captain flag throws, a tip is shown but navigation still goes
                // ahead, with is_captain absent from the bundle.
                try {
                    bundle.putBoolean("is_captain", sameDayDoneUserInfoList.get(0).getIs_captain());
                } catch (Exception e) {
                    Tips.tipShort("数据异常");
                }
                // Saves the city under drd_city before navigating.
                PrefUtil.applyString("drd_city", sameDayDoneUserInfoList.get(0).getCity());
                KRouter.navigation("/samedaydone/guideActivity", bundle);
            }

            @Override
            public void onSuccessButNotOk(DataResponse<Data<List<SameDayDoneUserInfo>>> model) {
                super.onSuccessButNotOk(model);
                String resperr = model.getResperr();
                if (!TextUtils.isEmpty(resperr)) {
                    Tips.tipShort(resperr);
                }
            }

            @Override
            public String getHttpTaskName() {
                return "获取当日达身份";
            }
        });
    }

    /**
     * Opens advanced settings only after the review flag is set; otherwise it asks for a store
     * review instead.
     */
    private void tryStartAdvanceSetting() {
        if (checkFavourableComment()) {
            Intent intent = new Intent(mContext, NewPageActivity.class);
            intent.putExtra("fragmentName", AdvancedSettingFragment.class.getName());
            intent.putExtra("intent_back", "高级设置");
            intent.putExtra("key_special", 0);
            mContext.startActivity(intent);
        } else {
            showStartFavourableCommentDialog();
        }
    }
    /**
     * Casts the context, so this adapter must be built with an Activity or the cast throws
     * ClassCastException.
     */
    private void startAppStore() {
        FdUtils.startAppStore((Activity) mContext);
    }

    /**
     * Confirming opens the store, records the time and passes it to settingCallback; declining
     * gets no listener.
     */
    private void showStartFavourableCommentDialog() {
        DialogHelper.showWarningDialog(mContext, "解锁高级设置", "去应用商店给我们个评价吧！好评解锁高级设置哦！", false, "残忍拒绝", null, "现在就去", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAppStore();
                goToCommentTimeStart= System.currentTimeMillis();
                settingCallback.settingListener(goToCommentTimeStart);
            }
        });
    }


    //根据存储状态 返回 好评状态
    private boolean checkFavourableComment() {
        // The key joins the stored mobile with a suffix, e.g. mobile "123" gives
        // "123_favourable_comment"; an unset key reads as false.
        return PrefUtil.getBoolean(PrefUtil.getString("mobile") + "_favourable_comment", false);
    }

    private void startMyInsure() {
        Intent intent = new Intent(mContext, NewPageActivity.class);
        intent.putExtra("intent_back", "服务保障");
        intent.putExtra("fragmentName", InsureFragment.class.getName());
        mContext.startActivity(intent);
    }

    private void startMyOrderHistory() {
        Intent intent = new Intent(mContext, NewPageActivity.class);
        intent.putExtra("intent_back", "我的接单");
        intent.putExtra("intent_show_right", true);
        intent.putExtra("fragmentName", OrderHistoryFragment.class.getName());
        mContext.startActivity(intent);
    }

    private void goToLogin() {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * Logged in means the stored user_id is positive; 0 or a negative value counts as logged out.
     */
    private boolean isLogined() {
        return PrefUtil.getInt("user_id") > 0;
    }


    /**
     * Has a side effect: a false result has already opened LoginActivity.
     */
    private boolean checkLogin() {
        boolean hasLoginked = isLogined();
        if (!hasLoginked) {
            goToLogin();
            return false;
        } else {
            return true;
        }
    }
    /**
     * Rebinds every row without changing the list.
     */
    public void setData(){
        notifyDataSetChanged();
    }

    /**
     * The base class runs first, then the lock view of this new row is cached.
     */
    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        ivSettingLock = itemView.findViewById(R.id.iv_setting_lock);

    }

    /**
     * Stores the new deploy flag and rebinds every row, so position 5 switches between the deploy
     * entry and a blank row.
     */
    public void setAssigh(int isAssign){
        isDelopyVisible=isAssign;
        notifyDataSetChanged();
    }
}
