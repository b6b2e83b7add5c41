/*
 * Binds the profile page's menu rows from a list of labels and routes each row's click to a
 * screen. Text and icon come from the list and a fixed icon array indexed by position; divider
 * visibility depends only on position. Click handlers read the saved courier status and the saved
 * user id when tapped, not when bound. The mode field decides what row 4 shows, and setMode
 * rebinds every row so a change takes effect at once.
 */
package net.belmelor.kfwknight.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.ui.KnightDelopy.KnightDelopyActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.ui.profile.fragment.AdvancedSettingFragment;
import net.belmelor.kfwknight.ui.profile.fragment.EntryOrderFragment;
import net.belmelor.kfwknight.ui.profile.fragment.OrderHistoryFragment;
import net.belmelor.kfwknight.ui.profile.fragment.MyInsureFragment;
import net.belmelor.kfwknight.utils.SafeClickListener;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.DialogUtils;

/**
 * Each list item is one menu label, and its position alone decides its icon, dividers and click
 * action.
 */
public class CourierMenuAdapter extends CommonAdapter<String> {
    private Context context;
    /**
     * Only row 4 reads this: a value of 1 turns it into the knight-dispatch entry, and any other
     * value leaves it blank.
     */
    private int mode;

    /**
     * The layout id is passed through to the base adapter, which inflates it for every row.
     */
    public CourierMenuAdapter(Context context, int layoutId, List<String> datas, int mode) {
        super(context, layoutId, datas);
        this.context = context;
        this.mode=mode;
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);

    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // Rows are recycled, so the click handler left from an earlier position is cleared first;
        // rows 5 to 7, and row 4 when mode is not 1, keep no handler.
        holder.setOnClickListener(R.id.rl_my_advanced_setting, (View.OnClickListener) null);
        // The guard keeps the index within the bounds of PrefKeys.MY_PAGE_ICON_IDS, which is
        // indexed by position; rows from 8 on keep whatever text and icon the recycled view
        // already had.
        if (position < 8) {
            holder.setText(R.id.tv_info, s);
            holder.setImageResource(R.id.iv_icon, PrefKeys.MY_PAGE_ICON_IDS[position]);
        }
        // Rows 0 to 3 show the bottom line and rows from 4 on hide it; view_line is hidden only at
        // positions 3 and 7.
        if (position > 3) {
            holder.setVisible(R.id.view_bottom_ine, false);
        } else {
            holder.setVisible(R.id.view_bottom_ine, true);
        }
        if (position == 3 || position == 7) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }
        //我的接单
        if (position == 0) {
            // Row 0 checks certification first and login second, so a logged-out user who is also
            // uncertified sees the certification dialog, not the login screen.
            holder.setOnClickListener(R.id.rl_my_advanced_setting, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    int courierStatus = SharedPrefsUtils.getInt("courier_status");
                    // A saved courier status of 0 means not yet certified; every other value
                    // passes this gate.
                    if (courierStatus == 0) {
                        showCertificationRequired();
                    } else {
                        if (ensureLoggedIn()) {
                            openMyOrders();
                        }
                    }
                }
            });
        }
        //服务保障
        if (position == 1) {
            holder.setOnClickListener(R.id.rl_my_advanced_setting, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    int courierStatus = SharedPrefsUtils.getInt("courier_status");
                    if (courierStatus == 0) {
                        showCertificationRequired();
                    } else {
                        if (ensureLoggedIn()) {
                            openGuaranteePage();

                        }
                    }
                }
            });
        }
        //录单
        if (position == 2) {
            // Rows 2 and 3 check only certification and never check login.
            holder.setOnClickListener(R.id.rl_my_advanced_setting, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    int courierStatus = SharedPrefsUtils.getInt("courier_status");
                    if (courierStatus == 0) {
                        showCertificationRequired();
                    } else {
                        openRecordPage();

                    }

                }
            });
        }
        //高级设置
        if (position == 3) {
            holder.setOnClickListener(R.id.rl_my_advanced_setting, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    int courierStatus = SharedPrefsUtils.getInt("courier_status");
                    if (courierStatus == 0) {
                        showCertificationRequired();
                    } else {
                        openAdvancedSettings();
                    }
                }
            });
        }
        if (position == 4) {
            // Row 4 replaces the label from the list, so with mode 1 its text is always the fixed
            // dispatch title, whatever the data holds.
            if (mode == 1) {
                holder.setText(R.id.tv_info, "骑士调配");
                holder.setImageResource(R.id.iv_icon, PrefKeys.MY_PAGE_ICON_IDS[position]);
                holder.setOnClickListener(R.id.rl_my_advanced_setting, new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        Intent intent = new Intent(context, KnightDelopyActivity.class);
                        context.startActivity(intent);
                    }
                });

            } else {
                // Icon resource 0 clears the image, so with any mode other than 1 the row is blank
                // and has no click handler.
                holder.setText(R.id.tv_info, "");
                holder.setImageResource(R.id.iv_icon,0);

            }

        }
    }

    /**
     * Returns false after starting LoginActivity, so the caller skips the screen it was about to
     * open.
     */
    private boolean ensureLoggedIn() {
        if (isUserLoggedIn()) {
            return true;
        }
        openLogin();
        return false;
    }

    /**
     * Every sub-screen opens the same host activity, with the fragment's class name under
     * fragmentName and the title under intent_back; only this one also sets key_special.
     */
    private void openAdvancedSettings() {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("fragmentName", AdvancedSettingFragment.class.getName());
        intent.putExtra("intent_back", "高级设置");
        intent.putExtra("key_special", 0);
        context.startActivity(intent);
    }

    private void openMyOrders() {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_back", "我的接单");
        intent.putExtra("intent_show_right", true);
        intent.putExtra("fragmentName", OrderHistoryFragment.class.getName());
        context.startActivity(intent);
    }

    private void openGuaranteePage() {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_back", "服务保障");
        intent.putExtra("fragmentName", MyInsureFragment.class.getName());
        context.startActivity(intent);
    }

    private void openRecordPage() {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("fragmentName", EntryOrderFragment.class.getName());
        intent.putExtra("intent_back", "录单");
        context.startActivity(intent);
    }

    /**
     * Any saved user id greater than zero counts as logged in.
     */
    private boolean isUserLoggedIn() {
        int userId = SharedPrefsUtils.getInt("user_id");
        return userId > 0;
    }

    private void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    //暂不认证,现在认证
    private void showCertificationRequired() {
        // The decline button gets a null listener, so it only dismisses the dialog; the confirm
        // button opens the first certification step in the shared host activity.
        DialogUtils.showActionDialog(context, "服务者认证", "您还没有进行服务者认证,请先进行认证!", true, "暂不认证", null, "现在认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewPageActivity.class);
                intent.putExtra("fragmentName", CertificateStep1Fragment.class.getName());
                intent.putExtra("intent_back", "实名认证");
                context.startActivity(intent);
            }
        });
    }
    /**
     * Rebinding every row after storing the mode lets row 4 switch between the dispatch entry and
     * blank.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows without changing the mode, for example after the label list has changed.
     */
    public void refresh(){
        notifyDataSetChanged();
    }
}
