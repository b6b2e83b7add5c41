/*
 * Settings screen for order grabbing with five switch rows. Each row click flips its switch in
 * code and saves a boolean under the stored "mobile" value plus a string resource, so each account
 * has its own settings. The pop-up mode depends on auto-show: it is greyed out while auto-show is
 * off and is forced off when auto-show is turned off. Turning the pop-up on needs the
 * SYSTEM_ALERT_WINDOW permission. If it is already granted the switch turns on directly; otherwise
 * an explanation dialog leads to an XXPermissions request, and the result is saved. bindViews
 * binds every view, wires the row listeners and then restores the saved states.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.dialog.DialogFactory;
import net.belmelor.kfwknight.ui.dialog.PermissionRequestDialog;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * 抢单设置fragment
 */
public class RushOrderSettingFragment extends BaseLayoutFragment {
    public static final String TITLE = "抢单设置";

    // 布局
    private LinearLayout autoShowOrderDetailLayout;
    /**
     * Only the row layouts get click listeners here; each handler flips its switch from code
     * rather than relying on the switch's own click.
     */
    private LinearLayout popDialogModeLayout;
    private LinearLayout rushOrderListVoiceLayout;
    private LinearLayout rushOrderListAppointmentLayout;
    private LinearLayout rushOrderButtonModeLayout;

    // 开关
    private SwitchCompat autoShowOrderDetailSwitch;
    private SwitchCompat popDialogModeSwitch;
    private SwitchCompat rushOrderListVoiceSwitch;
    /**
     * Shows whether the pop-up appears inside or outside the app, and is greyed out when the mode
     * is unavailable.
     */
    private TextView popDialogModeTitle;
    private TextView popDialogModeSummary;
    private TextView rushOrderButtonModeTitle;

    private SwitchCompat rushOrderListAppointmentSwitch;
    private SwitchCompat rushOrderButtonModeSwitch;

    /**
     * 更新抢单按钮模式标题
     *
     * @param enabled true为点击抢单，false为滑动抢单
     */
    private void updateButtonModeTitle(boolean enabled) {
        // true means tap-to-grab and false means slide-to-grab, matching the stored
        // rush_order_button_mode value.
        rushOrderButtonModeTitle.setText(enabled ? "抢单按钮设置(点击抢单)" : "抢单按钮设置(滑动抢单)");
    }

    /**
     * 点击自动显示订单详情开关行
     * @param view layout
     */
    private void onAutoShowOrderDetailClick(View view) {
        toggleAutoShowOrderDetail();
    }

    private void onPopDialogModeClick(View view) {
        togglePopDialogMode();
    }

    private void onRushOrderListVoiceClick(View view) {
        toggleRushOrderListVoice();

    }

    private void onRushOrderListAppointmentClick(View view) {
        toggleRushOrderListAppointment();
    }

    private void onRushOrderButtonModeClick(View view) {
        toggleRushOrderButtonMode();

    }

    /**
     * 请求系统弹窗权限
     */
    private void requestOverlayPermission(boolean enabledDialogMode) {
        // Goes straight to requestOverlayPermissionAndEnable; this is the confirm action of the
        // explanation dialog.
        requestOverlayPermissionAndEnable(enabledDialogMode);
    }

    /**
     * Cancel path of the explanation dialog: the switch is unchecked and false is saved for the
     * pop-up key.
     */
    private void disablePopDialogMode() {
        popDialogModeSwitch.setChecked(false);
        SharedPrefsUtils.putBoolean(SharedPrefsUtils.getString("mobile") + getString(R.string.pop_dialog_mode), false);
    }

    /**
     * 从SharedPreferences恢复开关状态
     */
    private void restoreSwitchStates() {
        // The mobile prefix is read once and applied to every key below, so each account gets its
        // own set of values.
        String mobile = SharedPrefsUtils.getString("mobile");

        // 恢复自动显示订单详情开关状态，默认为true
        String autoShowKey = mobile + getString(R.string.auto_show_order_detail_to_grab);
        // Defaults when nothing is saved: auto-show true, pop-up true, voice true, appointment
        // false, button mode false.
        boolean autoShowEnabled = SharedPrefsUtils.getBooleanWithDefault(autoShowKey, true);
        autoShowOrderDetailSwitch.setChecked(autoShowEnabled);

        // 恢复弹窗模式开关状态，默认为true
        String popDialogKey = mobile + getString(R.string.pop_dialog_mode);
        boolean popDialogEnabled = SharedPrefsUtils.getBooleanWithDefault(popDialogKey, true);
        popDialogModeSwitch.setChecked(popDialogEnabled);
        // 更新弹窗模式标题
        updatePopDialogModeTitle(popDialogEnabled);
        // 根据自动显示订单详情状态更新弹窗模式的可用性
        updatePopDialogModeEnabled(autoShowEnabled);

        // 恢复语音开关状态，默认为true
        String voiceKey = mobile + getString(R.string.rush_order_list_voice);
        boolean voiceEnabled;

        // 如果从未设置过该key，则初始化为true并保存
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).contains(voiceKey)) {
            voiceEnabled = true;
            SharedPrefsUtils.putBoolean(voiceKey, true);
        } else {
            voiceEnabled = SharedPrefsUtils.getBooleanWithDefault(voiceKey, true);
        }
        rushOrderListVoiceSwitch.setChecked(voiceEnabled);

        // 恢复预约单开关状态，默认为false
        String appointmentKey = mobile + getString(R.string.rush_order_list_appointment);
        boolean appointmentEnabled = SharedPrefsUtils.getBooleanWithDefault(appointmentKey, false);
        rushOrderListAppointmentSwitch.setChecked(appointmentEnabled);

        // 恢复抢单按钮模式开关状态，默认为false（滑动抢单），true为点击抢单
        String buttonModeKey = mobile + getString(R.string.rush_order_button_mode);
        boolean buttonModeEnabled = SharedPrefsUtils.getBooleanWithDefault(buttonModeKey, false);
        rushOrderButtonModeSwitch.setChecked(buttonModeEnabled);
        // 更新抢单按钮模式标题
        updateButtonModeTitle(buttonModeEnabled);
    }


    public static RushOrderSettingFragment newInstance() {
        return new RushOrderSettingFragment();
    }

    /**
     * 切换自动显示订单详情开关
     */
    private void toggleAutoShowOrderDetail() {
        // The new state is derived from the switch's current checked state, not reread from
        // preferences.
        boolean isAutoMode = autoShowOrderDetailSwitch.isChecked();
        boolean newAutoState = !isAutoMode;

        // 更新自动显示订单详情开关状态
        autoShowOrderDetailSwitch.setChecked(newAutoState);
        String mobile = SharedPrefsUtils.getString("mobile");
        SharedPrefsUtils.putBoolean(mobile + getString(R.string.auto_show_order_detail_to_grab), newAutoState);

        // 根据自动显示订单详情状态更新弹窗模式的可用性
        updatePopDialogModeEnabled(newAutoState);

        // 关闭自动显示订单详情时，同时关闭弹窗模式
        if (isAutoMode) {
            popDialogModeSwitch.setChecked(false);
            String popDialogKey = mobile + getString(R.string.pop_dialog_mode);
            SharedPrefsUtils.putBoolean(popDialogKey, false);
            updatePopDialogModeTitle(false);
        }
    }

    /**
     * 切换弹窗模式开关
     */
    private void togglePopDialogMode() {
        // 检查弹窗模式开关是否可用
        if (!popDialogModeSwitch.isEnabled()) {
            return;
        }

        boolean isPopDialogMode = popDialogModeSwitch.isChecked();
        boolean newPopDialogState = !isPopDialogMode;

        // Turning on does not check the switch here; it only becomes checked once the permission
        // is confirmed as granted.
        if (newPopDialogState) {
            // 开启弹窗模式时，检查是否有系统弹窗权限
            enablePopDialogModeOrRequest(newPopDialogState);
        } else {
            // 关闭应用外弹窗模式
            popDialogModeSwitch.setChecked(false);
            String mobile = SharedPrefsUtils.getString("mobile");
            String popDialogKey = mobile + getString(R.string.pop_dialog_mode);
            SharedPrefsUtils.putBoolean(popDialogKey, false);
            updatePopDialogModeTitle(false);
            ToastHelper.showDefault("新订单弹窗只在应用内弹出");
        }
    }

    /**
     * 切换抢单按钮模式开关
     */
    private void toggleRushOrderButtonMode() {
        boolean isButtonMode = rushOrderButtonModeSwitch.isChecked();
        boolean newButtonModeState = !isButtonMode;

        // 更新抢单按钮模式开关状态
        rushOrderButtonModeSwitch.setChecked(newButtonModeState);
        String mobile = SharedPrefsUtils.getString("mobile");
        String buttonModeKey = mobile + getString(R.string.rush_order_button_mode);
        SharedPrefsUtils.putBoolean(buttonModeKey, newButtonModeState);

        // 更新抢单按钮模式标题
        updateButtonModeTitle(newButtonModeState);
    }

    /**
     * 切换预约单开关
     */
    private void toggleRushOrderListAppointment() {
        boolean isAppointment = rushOrderListAppointmentSwitch.isChecked();
        boolean newAppointmentState = !isAppointment;

        // 更新预约单开关状态
        rushOrderListAppointmentSwitch.setChecked(newAppointmentState);
        String mobile = SharedPrefsUtils.getString("mobile");
        String appointmentKey = mobile + getString(R.string.rush_order_list_appointment);
        SharedPrefsUtils.putBoolean(appointmentKey, newAppointmentState);
    }

    /**
     * 切换语音开关
     */
    private void toggleRushOrderListVoice() {
        boolean isVoiceEnabled = rushOrderListVoiceSwitch.isChecked();
        boolean newVoiceState = !isVoiceEnabled;

        // 更新语音开关状态
        rushOrderListVoiceSwitch.setChecked(newVoiceState);
        String mobile = SharedPrefsUtils.getString("mobile");
        String voiceKey = mobile + getString(R.string.rush_order_list_voice);
        SharedPrefsUtils.putBoolean(voiceKey, newVoiceState);
        // The toast reports the state just saved.
        ToastHelper.showDefault(newVoiceState ? "新订单语音播报已打开" : "新订单语音播报已关闭");
    }

    /**
     * 请求系统弹窗权限并启用弹窗模式
     * @param enableAfterPermission 权限请求成功后是否启用弹窗模式
     */
    private void requestOverlayPermissionAndEnable(boolean enableAfterPermission) {
        // The result arrives later through the callback, so the switch and preference are only
        // written inside onGranted or onDenied.
        XXPermissions.with(this).permission("android.permission.SYSTEM_ALERT_WINDOW")
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(@androidx.annotation.NonNull List<String> permissions, boolean all) {
                    // all is true only when every requested permission was granted; with this
                    // single permission it means overlay access. When it is false, nothing is
                    // changed.
                    if (all) {
                        popDialogModeSwitch.setChecked(true);
                        String mobile = SharedPrefsUtils.getString("mobile");
                        String dialogModeKey = mobile + getString(R.string.pop_dialog_mode);
                        SharedPrefsUtils.putBoolean(dialogModeKey, true);
                        updatePopDialogModeTitle(true);
                        ToastHelper.showDefault("允许新订单弹窗在应用外弹出");
                    }
                }

                @Override
                public void onDenied(@androidx.annotation.NonNull List<String> permissions, boolean never) {
                    // 恢复开关为关闭状态
                    popDialogModeSwitch.setChecked(false);
                    String mobile = SharedPrefsUtils.getString("mobile");
                    String dialogModeKey = mobile + getString(R.string.pop_dialog_mode);
                    SharedPrefsUtils.putBoolean(dialogModeKey, false);

                    // never means the permission was permanently denied, so
                    // XXPermissions.startPermissionActivity sends the user to the system page to
                    // grant it by hand.
                    if (never) {
                        ToastHelper.showDefault("需要系统弹窗权限才能使用应用外弹窗功能，请前往设置手动开启");
                        // 权限被永久拒绝，跳转到权限设置页
                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                    } else {
                        ToastHelper.showDefault("需要系统弹窗权限才能使用应用外弹窗功能");
                    }
                }
            });
    }

    /**
     * 检查并启用弹窗模式，如果没有权限则请求权限
     * @param enableAfterPermission 权限获取成功后是否开启弹窗模式
     */
    private void enablePopDialogModeOrRequest(boolean enableAfterPermission) {
        // 检查是否有系统弹窗权限
        boolean hasPermission = XXPermissions.isGranted(getActivity(), "android.permission.SYSTEM_ALERT_WINDOW");

        // The permission is checked on every enable attempt, so access revoked in system settings
        // leads to the request path next time.
        if (hasPermission) {
            // 有权限，直接开启弹窗模式
            popDialogModeSwitch.setChecked(true);
            String mobile = SharedPrefsUtils.getString("mobile");
            String dialogModeKey = mobile + getString(R.string.pop_dialog_mode);
            SharedPrefsUtils.putBoolean(dialogModeKey, true);
            updatePopDialogModeTitle(true);
            ToastHelper.showDefault("允许新订单弹窗在应用外弹出");
        } else {
            // 没有权限，显示权限申请对话框
            showOverlayPermissionDialog(enableAfterPermission);
        }
    }

    /**
     * 显示系统弹窗权限申请对话框
     */
    private void showOverlayPermissionDialog(boolean enableAfterPermission) {
        // An explanation is shown before the system request; the user confirms or cancels through
        // it.
        PermissionRequestDialog dialog = DialogFactory.createPermissionRequestDialog(getActivity())
                .setTitle("系统弹窗权限申请")
                .setContent("为了在应用外显示新订单弹窗提醒，需要申请系统弹窗权限。\n\n此权限仅用于显示订单提醒弹窗，不会影响其他功能。")
                .setConfirmText("申请权限")
                .setCancelText("取消");

        // Confirm runs the permission request; cancel runs disablePopDialogMode, which unchecks
        // the switch and saves false.
        dialog.setOnConfirmListener(() -> requestOverlayPermission(enableAfterPermission));
        dialog.setOnCancelListener(this::disablePopDialogMode);
        dialog.show();
    }

    /**
     * 根据自动显示订单详情状态更新弹窗模式的可用性
     *
     * @param isAutoMode 是否自动显示订单详情
     */
    private void updatePopDialogModeEnabled(boolean isAutoMode) {
        // 自动显示订单详情开启时弹窗模式可用，关闭时禁用
        popDialogModeSwitch.setEnabled(isAutoMode);
        // The row is enabled along with the switch, so the pop-up toggle follows the auto-show
        // state.
        popDialogModeLayout.setEnabled(isAutoMode);

        // 更新弹窗模式标题的颜色，提示用户当前可用性
        int color = isAutoMode ? getColor(R.color.qf_text_black_49) : getColor(R.color.qf_8a);
        popDialogModeTitle.setTextColor(color);

        // findViewById returns null when the layout has no tv_pop_dialog_mode_summary, so the
        // summary color is only set if that view exists.
        if (popDialogModeSummary != null) {
            popDialogModeSummary.setTextColor(isAutoMode ? getColor(R.color.qf_8a) : getColor(R.color.qf_bc));
        }
    }

    private void updatePopDialogModeTitle(boolean outsideApp) {
        // true shows the outside-app title and false the in-app title; callers pass the pop-up
        // switch state.
        popDialogModeTitle.setText(outsideApp ? "新订单弹窗模式(应用外)" : "新订单弹窗模式(应用内)");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rush_order_setting;
    }

    @Override
    protected void bindViews(View view) {
        autoShowOrderDetailLayout = (LinearLayout) view.findViewById(R.id.ll_auto_show_order_detail);
        popDialogModeLayout = (LinearLayout) view.findViewById(R.id.ll_pop_dialog_mode);
        rushOrderListVoiceLayout = (LinearLayout) view.findViewById(R.id.ll_rush_order_list_voice);
        rushOrderListAppointmentLayout = (LinearLayout) view.findViewById(R.id.ll_rush_order_list_appointment);
        rushOrderButtonModeLayout = (LinearLayout) view.findViewById(R.id.ll_rush_order_button_mode);

        autoShowOrderDetailSwitch = (SwitchCompat) view.findViewById(R.id.switch_auto_show_order_detail);
        popDialogModeSwitch = (SwitchCompat) view.findViewById(R.id.switch_pop_dialog_mode);
        rushOrderListVoiceSwitch = (SwitchCompat) view.findViewById(R.id.switch_rush_order_list_voice);
        rushOrderListAppointmentSwitch = (SwitchCompat) view.findViewById(R.id.switch_rush_order_list_appointment);
        rushOrderButtonModeSwitch = (SwitchCompat) view.findViewById(R.id.switch_rush_order_button_mode);
        popDialogModeTitle = (TextView) view.findViewById(R.id.tv_pop_dialog_mode_title);
        popDialogModeSummary = (TextView) view.findViewById(R.id.tv_pop_dialog_mode_summary);
        rushOrderButtonModeTitle = (TextView) view.findViewById(R.id.tv_rush_order_button_mode_title);

        // 设置布局点击事件
        autoShowOrderDetailLayout.setOnClickListener(this::onAutoShowOrderDetailClick);
        popDialogModeLayout.setOnClickListener(this::onPopDialogModeClick);
        rushOrderListVoiceLayout.setOnClickListener(this::onRushOrderListVoiceClick);
        rushOrderListAppointmentLayout.setOnClickListener(this::onRushOrderListAppointmentClick);
        rushOrderButtonModeLayout.setOnClickListener(this::onRushOrderButtonModeClick);

        // 恢复开关状态
        restoreSwitchStates();
    }
}
