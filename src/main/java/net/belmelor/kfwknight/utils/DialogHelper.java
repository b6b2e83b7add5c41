/*
 * Static helpers that build, show and dismiss the app's dialogs: progress spinners, custom and
 * warning alerts, date, month, item and city pickers, and bottom sheets and lists. Most public
 * overloads fill in default texts, spacing or flags and pass them to one full method that does the
 * work. Alert builders return null when the context is null or the Activity is finishing, so
 * callers must null-check the result. Picker dialogs inflate a layout, fill MyNumberPicker
 * columns, and wire one shared click listener that always dismisses first and then reports the
 * selection. The city picker parses its data once on a thread pool, caches it in FdCommon, and
 * builds the dialog from a Runnable posted to the AppState handler.
 */
package net.belmelor.kfwknight.utils;

import net.belmelor.kfwknight.drd.utils.PrefUtil;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.StyleRes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AreaBean;
import net.belmelor.kfwknight.bean.CityBean;
import net.belmelor.kfwknight.bean.CityInfoBean;
import net.belmelor.kfwknight.bean.ProvinceBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.FdCommon;
import net.belmelor.kfwknight.ui.interf.OnCityPickedListener;
import net.belmelor.kfwknight.ui.interf.OnItemPickedListener;
import net.belmelor.kfwknight.ui.interf.OnMonthPickedListener;
import net.belmelor.kfwknight.ui.account.wallet.bind.card.MyNumberPicker;
import net.belmelor.kfwknight.view.MyProgressDialog;

@SuppressWarnings("WeakerAccess")
public class DialogHelper {
    /**
     * View ids of the cancel and confirm buttons in the warning layout. Click listeners passed to
     * showWarningDialog receive the clicked view, so callers can compare its id with these.
     */
    public static final int wDialogCancelId = R.id.tv_dialog_cancel;
    public static final int wDialogSureId = R.id.tv_dialog_sure;

    /**
     * Only static helpers; no instances.
     */
    private DialogHelper() {
    }

    /**
     * 安全显示dialog
     *
     * @param dialog 需要显示的dialog
     */
    public static void show(Dialog dialog) {
        // A null dialog is a no-op, so callers can pass a field that may not be created yet.
        if (dialog == null) {
            return;
        }

        // The isShowing check means calling show twice does not show the dialog again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 安全消失dialog
     *
     * @param dialog 需要消失的dialog
     */
    public static void dismiss(Dialog dialog) {
        // Returns without acting when the dialog has no window as well as when it is null; only a
        // showing dialog is dismissed.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 安全消失dialog
     *
     * @param dialog dialog
     */
    public static void dismiss(DialogFragment dialog) {
        // Unlike the Dialog overload, this one dismisses without checking whether the fragment is
        // showing.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 为dialog 设置消失监听.
     */
    public static void setOnDismissListener(Dialog dialog, DialogInterface.OnDismissListener onDismiss) {
        // Null-safe: a null dialog just drops the listener.
        if (dialog == null) {
            return;
        }
        dialog.setOnDismissListener(onDismiss);
    }


    /**
     * 显示进度条，可进行复用
     *
     * @return 进度条实例
     */
    public static ProgressDialog showProgressDialog(ProgressDialog dialog, Context context, String msg) {
        // Reuse path: pass the previously returned instance back in to update its message instead
        // of creating a new dialog; pass null (or use the overloads without a dialog) to create
        // one.
        if (dialog == null) {
            // 创建进度条
            dialog = MyProgressDialog.createProgressDialog(context, 60000, new MyProgressDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(MyProgressDialog dialog) {
                    if (dialog.isShowing()) {
                        Toast.makeText(context, "网络故障，请稍后再试！", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
            });
            dialog.setTitle(null);
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(false);
            // Neither back nor an outside touch can close it, so only dismiss() or the timeout
            // ends it.
            dialog.setCancelable(false);
            dialog.setProgressStyle(getDefaultTheme());
            // 点击取消
            dialog.setOnCancelListener(null);
            dialog.show();
        } else {
            // Existing instance: only the message changes; show() leaves an already visible dialog
            // alone.
            dialog.setMessage(msg);
            show(dialog);
        }
        // Return the dialog so the caller can keep it and pass it back in on the next call.
        return dialog;
    }

    public static ProgressDialog showProgressDialog(ProgressDialog dialog, Context context) {
        // Uses a default "please wait" message.
        return showProgressDialog(dialog, context, "请稍后...");
    }

    public static ProgressDialog showProgressDialog(Context context, String msg) {
        // Always creates a new dialog, because null is passed as the existing one.
        return showProgressDialog(null, context, msg);
    }

    public static ProgressDialog showProgressDialog(Context context) {
        return showProgressDialog(context, "请稍后...");
    }

    public static AlertDialog showBottomAlertDialog(Context context, View contentView) {
        // Anchors the dialog to the bottom edge with the AnimBottom animation and no padding
        // around the content.
        return showCustomAlertDialog(context, contentView, true, Gravity.BOTTOM, R.style.AnimBottom,
                0, 0, 0, 0);
    }

    /**
     * 显示自定义dialog
     * show custom dialog
     *
     * @param context     context
     * @param contentView 内容布局 the value of content view layout
     * @return an alert dialog
     */
    public static AlertDialog showCustomAlertDialog(Context context, View contentView) {
        // Defaults to a cancelable dialog.
        return showCustomAlertDialog(context, contentView,true);
    }

    public static AlertDialog showCustomAlertDialog(Context context, View contentView, boolean cancelable) {
        // Centered, no custom animation, 15 dp spacing above and below the content and none at the
        // sides.
        return showCustomAlertDialog(context, contentView, cancelable, Gravity.CENTER, 0, 15, 0, 15, 0);
    }

    public static AlertDialog showCustomAlertDialog(Context context, View contentView, boolean cancelable,
                                                    int gravity, @StyleRes int windowAnimations,
                                                    int leftSpacingDp, int topSpacingDp, int rightSpacingDp, int bottomSpacingDp) {
        // Stays null when context is null and is reset to null when the Activity is finishing;
        // callers must handle a null result.
        AlertDialog dialog = null;
        if (context == null) {
            Logger.e("the context to create dialog is null");

        } else {
            // 如果activity已经关闭，不再显示dialog
            // if the activity is finished , will not show the dialog
            dialog = new AlertDialog.Builder(context)
                    .setView(contentView)
                    .setCancelable(cancelable)
                    .create();
            // Sets the content view again with spacing converted from dp to px, e.g. the default
            // 15 dp top and bottom become 15 * density px.
            dialog.setView(contentView,
                    DipUtils.dip2px(context, leftSpacingDp), DipUtils.dip2px(context, topSpacingDp),
                    DipUtils.dip2px(context, rightSpacingDp), DipUtils.dip2px(context, bottomSpacingDp));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // 0 means no animation resource was given, so the window keeps its default
                // animation.
                if (windowAnimations != 0) {
                    window.setWindowAnimations(windowAnimations);
                }
            }
            // Showing a dialog on a finishing Activity is skipped; the dialog is built but never
            // shown, and null is returned instead.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    Logger.e("the activity to show the dialog is finished , will not show it.");
                    dialog = null;
                } else {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        }
        return dialog;
    }


    /**
     * The dialog cannot be closed by back or an outside touch, so the caller must keep the
     * returned Dialog and dismiss it.
     */
    public static Dialog showFullScreenDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, R.style.FullscreenDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // FLAG_FORCE_NOT_FULLSCREEN tells the window manager not to hide the status bar for
            // this window.
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        dialog.show();
        return dialog;
    }

    /**
     * 显示提示dialog
     *
     * @param context       context
     * @param title         标题栏
     * @param msg           提示的消息
     * @param cancelable    是否可以取消
     * @param cancelText    取消字符串
     * @param cancelListener 取消点击事件
     * @param sureText      确定字符串
     * @param sureListener  确定点击事件
     * @param sureTag       确定按钮的tag
     * @param leftAndRightSpacingDp 左右边距
     * @return return a dialog
     */
    public static AlertDialog showWarningDialog(Context context, CharSequence title, CharSequence msg,
                                                boolean cancelable, CharSequence cancelText, final View.OnClickListener cancelListener,
                                                CharSequence sureText, final View.OnClickListener sureListener, Object sureTag,
                                                int leftAndRightSpacingDp) {
        // Same null contract as showCustomAlertDialog: null for a null context or a finishing
        // Activity.
        AlertDialog dialog = null;
        if (context == null) {
            Logger.e("the context to create dialog is null");
        } else {
            dialog = new AlertDialog.Builder(context, R.style.alert_dialog)
                    .setCancelable(cancelable)
                    .create();
            // Outside touches never close it even when cancelable is true; cancelable then only
            // affects the back key.
            dialog.setCanceledOnTouchOutside(false);
            // A final copy is needed for the button listeners because dialog is reassigned to null
            // further down and so cannot be captured directly.
            final AlertDialog dialogToDismiss = dialog;
            View contentView = View.inflate(context, R.layout.qf_dialog_warning, null);
            // 标题
            TextView tv_dialog_title = contentView.findViewById(R.id.tv_dialog_title);
            tv_dialog_title.setText(title);
            // 消息提示
            TextView tv_dialog_msg = contentView.findViewById(R.id.tv_dialog_msg);
            tv_dialog_msg.setText(msg);
            // Spannable messages may carry clickable spans; LinkMovementMethod makes those spans
            // react to taps.
            if (msg instanceof Spannable) {
                tv_dialog_msg.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // 取消按钮，点击后关闭dialog
            TextView tv_dialog_cancel = contentView.findViewById(R.id.tv_dialog_cancel);
            tv_dialog_cancel.setText(cancelText);
            // The caller's listener runs first, then the dialog closes, so a null listener makes
            // this a plain close button.
            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dismiss(dialogToDismiss);
                }
            });

            // 确定按钮，点击后关闭dialog
            TextView tv_dialog_sure = contentView.findViewById(R.id.tv_dialog_sure);
            tv_dialog_sure.setText(sureText);
            tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sureListener != null) {
                        sureListener.onClick(v);
                    }
                    dismiss(dialogToDismiss);
                }
            });
            // The tag lets the confirm listener read extra data from the clicked view via
            // getTag().
            if (sureTag != null) {
                tv_dialog_sure.setTag(sureTag);
            }
            // The spacing is applied to left and right only, e.g. the default 20 dp on each side;
            // top and bottom stay 0.
            int viewSpacing = DipUtils.dip2px(context, leftAndRightSpacingDp);
            dialog.setView(contentView,
                    viewSpacing, 0, viewSpacing, 0);

            Window window = dialog.getWindow();
            if (window != null) {
                // Fully transparent window background so only the inflated layout's own background
                // is visible, without the default frame.
                Drawable drawableColor = new ColorDrawable(Color.argb(0, 0, 0, 0));
                window.setBackgroundDrawable(drawableColor);
            }

            // Create-then-check order: the dialog is fully built, but shown only when the Activity
            // is still alive.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    Logger.e("the activity to show the dialog is finished , will not show it.");
                    dialog = null;
                } else {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * 显示提示dialog
     *
     * @param context       context
     * @param title         标题栏
     * @param msg           提示的消息
     * @param cancelable    是否可以取消
     * @param cancelText    取消字符串
     * @param cancelListener 取消点击事件
     * @param sureText      确定字符串
     * @param sureListener  确定点击事件
     * @return return a dialog
     */
    public static AlertDialog showWarningDialog(Context context, CharSequence title, CharSequence msg,
                                                boolean cancelable, CharSequence cancelText, final View.OnClickListener cancelListener,
                                                CharSequence sureText, final View.OnClickListener sureListener) {
        // Default overload: no confirm tag and 20 dp side spacing.
        return showWarningDialog(context, title, msg, cancelable, cancelText, cancelListener, sureText,
                sureListener, null, 20);
    }

    public static AlertDialog showSettingDialog(Context context, CharSequence title, CharSequence msg,
                                                boolean cancelable, CharSequence cancelText, final View.OnClickListener cancelListener,
                                                CharSequence sureText, final View.OnClickListener sureListener) {
        // Builds exactly the same warning dialog as the eight-argument showWarningDialog.
        return showWarningDialog(context, title, msg, cancelable, cancelText, cancelListener, sureText,
                sureListener, null, 20);
    }

    public static AlertDialog showWarningDialog(Context context, CharSequence msg,
                                                final View.OnClickListener sureListener) {
        // Uses the default "提示" title.
        return showWarningDialog(context, "提示", msg, sureListener);
    }

    public static AlertDialog showWarningDialog(Context context, CharSequence title, CharSequence msg,
                                                final View.OnClickListener sureListener) {
        // Cancelable, default "取消"/"确定" button texts, and a cancel button that only closes.
        return showWarningDialog(context, title, msg, true, "取消", null,
                "确定", sureListener);
    }

    public static AlertDialog showWarningDialog(Context context, CharSequence title, CharSequence msg, CharSequence cancelText, CharSequence sureText,
                                                final View.OnClickListener sureListener) {
        // Cancel button only closes the dialog; custom texts for both buttons.
        return showWarningDialog(context, title, msg, true, cancelText, null,
                sureText, sureListener);
    }

    public static AlertDialog showWarningDialog(Context context, CharSequence title, CharSequence msg, CharSequence cancelText, View.OnClickListener cancelListener, CharSequence sureText,
                                                final View.OnClickListener sureListener) {
        // Always cancelable by the back key; both listeners are passed through.
        return showWarningDialog(context, title, msg, true, cancelText, cancelListener,
                sureText, sureListener);
    }

    public static AlertDialog showWarningDialog(Context context, CharSequence msg, CharSequence cancelText,
                                                CharSequence sureText, final View.OnClickListener sureListener) {
        // Default title, cancelable, cancel button only closes.
        return showWarningDialog(context, "提示", msg, true, cancelText, null, sureText, sureListener);
    }



    /**
     * 显示提示dialog
     *
     * @return return a dialog
     */
    public static AlertDialog showWarningDialog(Context context, CharSequence msg,
                                                final View.OnClickListener sureListener, Object sureTag) {
        // Default title and texts plus a tag on the confirm button for the listener to read.
        return showWarningDialog(context, "提示", msg, true, "取消", null,
                "确定", sureListener, sureTag, 20);
    }
    /**
     * 显示带单按钮的显示框
     * @param context context
     * @param title 标题
     * @param msg 消息体
     * @param btnText 按钮文本
     * @param cancelable 是否可以取消
     */
    public static AlertDialog showSingleButtonDialog(Context context, CharSequence title, CharSequence msg, CharSequence btnText, boolean cancelable){
        // Null for a null context or a finishing Activity, like the other alert builders.
        AlertDialog dialog = null;
        if(context == null) {
            Logger.e("the context to create dialog is null");
        } else {
            // Reuses the two-button warning layout and hides the cancel button and the divider
            // between the buttons to leave one button.
            View v = View.inflate(context, R.layout.qf_dialog_warning, null);
            ((TextView)v.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView)v.findViewById(R.id.tv_dialog_msg)).setText(msg);
            // GONE (not INVISIBLE) so the hidden button takes no space and the remaining button
            // fills the row.
            v.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
            v.findViewById(R.id.view_bottom_center_line).setVisibility(View.GONE);
            TextView dSure = ((TextView)v.findViewById(R.id.tv_dialog_sure));
            dSure.setText(btnText);

            dialog = new AlertDialog.Builder(context, R.style.alert_dialog)
                    .setView(v)
                    .setCancelable(cancelable)
                    .create();
            // Final copy for the click listener, since dialog may be set to null below.
            final AlertDialog dialogToDismiss = dialog;

            // 调整dialog四周边距透明,默认有边距
            Window window = dialog.getWindow();
            if(window != null) {
                Drawable drawableColor = new ColorDrawable(Color.argb(0, 0, 0, 0));
                window.setBackgroundDrawable(drawableColor);
                window.setGravity(Gravity.CENTER);
            }

            // The single button only closes the dialog; no callback is offered, so this is for
            // notices only.
            dSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(dialogToDismiss);
                }
            });

            if(context instanceof Activity) {
                if(((Activity) context).isFinishing()) {
                    Logger.e("the activity to show the dialog is finished , will not show it.");
                    dialog = null;
                } else {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        }
        return dialog;
    }

    public static AlertDialog showSingleButtonDialog(Context context, CharSequence title, CharSequence msg) {
        // Defaults to a "我知道了" button and a cancelable dialog.
        return showSingleButtonDialog(context, title, msg,"我知道了", true);
    }

    /**
     * 显示一个时间选择器
     */
    public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // minDate 0 means no lower limit; see the full overload.
        showDatePickerDialog(context, 0, onDateSetListener);
    }

    public static void showDatePickerDialog(Context context, long minDate,
                                            DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Year 0 makes the full overload start at today's date.
        showDatePickerDialog(context, minDate, 0, 0, 0, onDateSetListener);
    }

    public static void showDatePickerDialog(Context context, int year, int monthOfYear, int dayOfMonth,
                                            DatePickerDialog.OnDateSetListener onDateSetListener) {
        // No minimum date; the given date is the initial selection.
        showDatePickerDialog(context, 0, year, monthOfYear, dayOfMonth, onDateSetListener);
    }

    public static void showDatePickerDialog(Context context, long minDate,
                                            int year, int monthOfYear, int dayOfMonth,
                                            DatePickerDialog.OnDateSetListener onDateSetListener) {

        // A non-positive year means no initial date was given, so today is used; month and day are
        // then replaced too, even if they were passed.
        if (year <= 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Calendar months are 0-based, so anything outside 0..11 falls back to January (0).
        if (monthOfYear < 0 || monthOfYear > 11) {
            monthOfYear = 0;
        }
        // Day outside 1..31 falls back to 1; the day is not checked against the actual length of
        // the month.
        if (dayOfMonth < 1 || dayOfMonth > 31) {
            dayOfMonth = 1;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context, getDefaultTheme(), onDateSetListener, year, monthOfYear, dayOfMonth);
        datePickerDialog.setCanceledOnTouchOutside(true);
        // Values up to 1000 ms mean no limit. Otherwise the minimum is set one second earlier,
        // e.g. minDate 1700000000000 gives a picker limit of 1699999999000.
        if (minDate > 1000) {
            datePickerDialog.getDatePicker().setMinDate(minDate - 1000);
        }
        // Goes through show() so a dialog already showing is not shown twice.
        DialogHelper.show(datePickerDialog);
    }

    /**
     * Theme used by the date picker and passed to the progress dialog; from Lollipop on it is the
     * app's progress_dialog style.
     */
    private static int getDefaultTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.style.progress_dialog;
        } else {
            return 3;
        }
    }

    /**
     * 显示月份选择框
     *
     * @param context  context
     * @param maxDate  最大日期
     * @param year     默认年份
     * @param month    默认月份
     * @param listener 监听器
     */
    public static void showMonthPicker(Context context, long maxDate, int year, int month, final OnMonthPickedListener listener) {
        // Month/year picker: one column of years ending at maxDate's year, one column of 12
        // months; months are 0-based in and out.
        final View dialogView = View.inflate(context, R.layout.dialog_month_picker, null);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) dialogView.findViewById(R.id.tv_submit);
        final MyNumberPicker yearPicker = (MyNumberPicker) dialogView.findViewById(R.id.number_picker_year);
        final MyNumberPicker monthPicker = (MyNumberPicker) dialogView.findViewById(R.id.number_picker_month);
        // Both columns get the same green 0.5 dp divider.
        int color = ResUtil.getColor(R.color.qf_green);
        int height = DipUtils.dip2px(context, 0.5f);
        yearPicker.applyDivider(color,height);
        monthPicker.applyDivider(color,height);

        // 设置年份
        Calendar calendar = Calendar.getInstance();
        // No default year means the current year and month are preselected.
        if (year <= 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
        }
        if(month < 0) {
            month = 0;
        }
        // calendar is reused: after taking today's year and month it is moved to maxDate to find
        // the last year listed.
        calendar.setTimeInMillis(maxDate);
        int endYear = calendar.get(Calendar.YEAR);
        // The list starts at 2015 unless maxDate is earlier. E.g. maxDate in 2018 gives
        // 2015..2018, count 4; maxDate in 2013 gives just 2013, count 1.
        int startYear = Math.min(2015, endYear);
        int count = endYear - startYear + 1;
        int defaultYear = 0;
        final String[] years = new String[count];
        for (int i = 0;i < count;i++) {
            int tmpYear = startYear + i;
            years[i] = String.valueOf(tmpYear);
            // defaultYear stays 0 (the first year) when the requested year is outside the listed
            // range.
            if (tmpYear == year) {
                defaultYear = i;
            }
        }
        // The picker values are indices into years; the labels come from the displayed values.
        yearPicker.setDisplayedValues(years);
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(years.length - 1);
        yearPicker.setValue(defaultYear);

        // 设置月份
        String[] months = new String[12];
        int defaultMonth = 0;
        // Labels read 1..12 while the picker value stays 0..11, so month 0 shows as "1".
        for(int i = 0; i < 12;i++){
            months[i] = String.valueOf(i+1);
            if(i == month){
                defaultMonth = i;
            }
        }
        monthPicker.setDisplayedValues(months);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(months.length - 1);
        monthPicker.setValue(defaultMonth);

        // Shown as a cancelable centered alert; if the context's Activity is finishing this is
        // null and dismiss(null) below is a no-op.
        final AlertDialog dialog = showCustomAlertDialog(context, dialogView, true);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the dialog; only the submit button reports a value.
                dismiss(dialog);
                if(v.getId() == R.id.tv_submit && listener != null){
                    int yearIndex = yearPicker.getValue();
                    int monthIndex = monthPicker.getValue();
                    // Maps the selected index back to the year label, e.g. index 2 with years
                    // starting at 2015 gives 2017.
                    int currentYear = Integer.valueOf(years[yearIndex]);
                    // monthIndex is 0-based, same as the month parameter and Calendar.MONTH.
                    listener.onMonthPicked(currentYear, monthIndex);
                }
            }
        };
        tvCancel.setOnClickListener(clickListener);
        tvSubmit.setOnClickListener(clickListener);
    }

    // 显示底部dialog
    public static Dialog showBottomDialog(Context context, View contentView) {
        // Unlike the alert builders, this shows even for a finishing Activity and never returns
        // null.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(contentView);
        DialogHelper.show(dialog);
        return dialog;
    }

    /**
     * Single-column picker in a bottom-anchored alert; cancel and submit both close it, and each
     * has its own optional callback.
     */
    public static void showItemPickerDialog(Context context, final String[] itemValues, int pickedIndex,
                                            final OnItemPickedListener onItemPickedListener,
                                            final View.OnClickListener onCancelClickListener) {
        View contentView = View.inflate(context, R.layout.dialog_item_picker, null);
        final MyNumberPicker picker = contentView.findViewById(R.id.number_picker);
        picker.applyDivider(ResUtil.getColor(R.color.qf_green),DipUtils.dip2px(context,0.5f));
        picker.setDisplayedValues(itemValues);
        picker.setMinValue(0);
        picker.setMaxValue(itemValues.length - 1);
        // Out-of-range indices are clamped, e.g. 7 with 5 items becomes 4 and -1 becomes 0.
        if(pickedIndex < 0) {
            pickedIndex = 0;
        } else if(pickedIndex >= itemValues.length) {
            pickedIndex = itemValues.length - 1;
        }
        picker.setValue(pickedIndex);
        // The bottom alert can be null when the Activity is finishing; dismiss(null) in the
        // listener then does nothing.
        final AlertDialog itemPickerDialog = showBottomAlertDialog(context, contentView);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callbacks, so a callback may open another dialog without
                // this one on top.
                dismiss(itemPickerDialog);
                if(v.getId() == R.id.tv_submit && onItemPickedListener != null) {
                    int pickedIndex = picker.getValue();
                    // The picker value is the array index, so the matching label is read straight
                    // from itemValues.
                    String pickedValue = itemValues[pickedIndex];
                    onItemPickedListener.onItemPicked(pickedIndex,pickedValue);
                } else if(v.getId() == R.id.tv_cancel && onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
            }
        };
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_submit).setOnClickListener(onClickListener);
    }

    public static void showItemPickerDialog(Context context, final String[] itemValues, int pickedIndex,
                                            final OnItemPickedListener onItemPickedListener) {
        // No extra cancel callback; cancel only closes.
        showItemPickerDialog(context, itemValues, pickedIndex, onItemPickedListener, null);
    }

    public static void showItemPickerDialog(Context context, final List<String> itemValues, int pickedIndex,
                                            final OnItemPickedListener onItemPickedListener) {
        // Converts the list to an array.
        showItemPickerDialog(context, itemValues.toArray(new String[itemValues.size()]), pickedIndex, onItemPickedListener);
    }

    /**
     * 显示选择城市对话框
     * @param context
     * @param provincePickedIndex 默认省份位置
     * @param cityPickedIndex     默认城市位置
     * @param areaPickedIndex     默认区县位置
     * @param callBack            监听器
     */
    public static void showCityChooseDialog(final Context context, final int provincePickedIndex, final int cityPickedIndex,
                                            final int areaPickedIndex, final OnCityPickedListener callBack) {
        //使用线程池加载本地地理信息
        final Handler handler = AppState.getHandler();
        // Builds the dialog from the cached data; posting it to the handler ensures it runs on
        // that handler's thread, also when parsing happened on the thread pool.
        final Runnable taskRunnable = new Runnable() {
            @Override
            public void run() {
                CityInfoBean cityInfoBean = FdCommon.getCityInfoBean();
                showCityChooseDialog(context, cityInfoBean, provincePickedIndex, cityPickedIndex, areaPickedIndex, callBack);
            }
        };

        // First use parses the city XML on the thread pool and caches it in FdCommon, so later
        // calls skip the parse and post the task straight away.
        if(FdCommon.getCityInfoBean() == null) {
            Logger.d("city info is null , start parse it ... " );
            FdUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    CityInfoBean parsedCityInfoBean = XmlUtil.parseCityInfo(context);
                    FdCommon.setCityInfoBean(parsedCityInfoBean);
                    Logger.d("parse city info success, show dialog ..." );
                    handler.post(taskRunnable);
                }
            });
        } else {
            Logger.d("city info is not null , show dialog ... " );
            handler.post(taskRunnable);
        }

    }

    /**
     * 显示选择城市对话框
     * @param cityInfoBean 城市信息
     * @param provincePickedIndex 默认省份位置
     * @param cityPickedIndex 默认城市位置
     * @param areaPickedIndex 默认区县位置
     * @param callBack 监听器
     */
    private static void showCityChooseDialog(final Context context, final CityInfoBean cityInfoBean,
                                             int provincePickedIndex, int cityPickedIndex, int areaPickedIndex,
                                             final OnCityPickedListener callBack) {
        // Working copies that the saved location or clamping below may replace.
        int newProvincePickedIndex = provincePickedIndex;
        int newCityPickedIndex = cityPickedIndex;
        int newAreaPickedIndex = areaPickedIndex;

        // 如果是默认值，就根据之前的定位去确定当前的位置
        if (provincePickedIndex == 0 && cityPickedIndex == 0 && areaPickedIndex == 0) {
            // All-zero indices are treated as "no choice given", and the saved location city and
            // district from preferences choose the start position instead.
            String currentCity = PrefUtil.getString("location_city");
            String currentDistrict = PrefUtil.getString("location_district");
            // Labeled loop: the first city whose name matches ends all three loops, so a city name
            // found in two provinces selects the first one.
            loop:
            for (int i = 0; i < cityInfoBean.getProvinces().size(); i++) {
                ProvinceBean provinceBean = cityInfoBean.getProvinces().get(i);
                List<CityBean> cities = provinceBean.getCities();
                for (int j = 0; j < cities.size(); j++) {
                    CityBean cityBean = cities.get(j);
                    if (currentCity.equals(cityBean.getCity())) {
                        newProvincePickedIndex = i;
                        newCityPickedIndex = j;
                        List<AreaBean> areas = cityBean.getAreas();
                        for (int k = 0; k < areas.size(); k++) {
                            AreaBean area = areas.get(k);
                            if (currentDistrict.equals(area.getArea())) {
                                // Both city and district matched; the area index is the district's
                                // position in that city.
                                newAreaPickedIndex = k;
                                break loop;
                            }
                        }
                        // City matched but no district did, so the first area of that city is
                        // selected.
                        newAreaPickedIndex = 0;
                        break loop;

                    }
                }
            }
        }

        // Three dependent columns: province, its cities, and the chosen city's areas; the listener
        // below refills later columns when an earlier one changes.
        View contentView = View.inflate(context, R.layout.dialog_city_picker, null);
        final MyNumberPicker pickerProvince = (MyNumberPicker) contentView.findViewById(R.id.number_picker_province);
        final MyNumberPicker pickerCity = (MyNumberPicker) contentView.findViewById(R.id.number_picker_city);
        final MyNumberPicker pickerArea = (MyNumberPicker) contentView.findViewById(R.id.number_picker_area);

        int color = ResUtil.getColor(R.color.qf_green);
        int height = DipUtils.dip2px(context, 0.5f);
        pickerProvince.applyDivider(color,height);
        pickerCity.applyDivider(color,height);
        pickerArea.applyDivider(color, height);

        String[] provinceArray = cityInfoBean.getProvinceNames();
        pickerProvince.setDisplayedValues(provinceArray);
        pickerProvince.setMinValue(0);
        // Max value is derived from the displayed labels so the value range always matches the
        // list length.
        pickerProvince.setMaxValue(pickerProvince.getDisplayedValues().length - 1);

        // Clamp, e.g. a saved province index of 40 with 34 provinces becomes 33.
        if (newProvincePickedIndex < 0) {
            newProvincePickedIndex = 0;
        } else if (newProvincePickedIndex >= provinceArray.length) {
            newProvincePickedIndex = provinceArray.length - 1;
        }
        pickerProvince.setValue(newProvincePickedIndex);


        //城市选择器初始值
        String[] cityArray = cityInfoBean.getProvinces().get(pickerProvince.getValue()).getCityNames();
        pickerCity.setDisplayedValues(cityArray);
        pickerCity.setMinValue(0);
        pickerCity.setMaxValue(pickerCity.getDisplayedValues().length - 1);
        if (newCityPickedIndex < 0) {
            newCityPickedIndex = 0;
        } else if (newCityPickedIndex >= cityArray.length) {
            newCityPickedIndex = cityArray.length - 1;
        }
        pickerCity.setValue(newCityPickedIndex);

        //区县选择器初始值
        String[] areas = cityInfoBean.getProvinces().get(pickerProvince.getValue()).
                getCities().get(pickerCity.getValue()).getAreaNames();
        // A city with no areas hides the third column; INVISIBLE keeps its space so the other two
        // columns do not shift.
        if (areas != null && areas.length > 0) {
            pickerArea.setVisibility(View.VISIBLE);
            pickerArea.setMinValue(0);
            pickerArea.setDisplayedValues(areas);
            pickerArea.setMaxValue(pickerArea.getDisplayedValues().length - 1);
            if (newAreaPickedIndex < 0) {
                newAreaPickedIndex = 0;
            } else if (newAreaPickedIndex >= areas.length) {
                newAreaPickedIndex = areas.length - 1;
            }
            pickerArea.setValue(newAreaPickedIndex);
        } else {
            pickerArea.setVisibility(View.INVISIBLE);
        }


        // Handles province and city changes only; the area column has no listener because nothing
        // depends on it.
        final NumberPicker.OnValueChangeListener onValueChangedListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Read from the province picker, so for a city change this is the currently shown
                // province.
                ProvinceBean provinceBean = cityInfoBean.getProvinces().get(pickerProvince.getValue());
                if (picker == pickerProvince) {
                    // 改变省份的时候修改城市
                    String[] cityNames = provinceBean.getCityNames();
                    // Any exception from replacing the labels is ignored, so the range update
                    // below still runs.
                    try {
                        pickerCity.setDisplayedValues(cityNames);
                    } catch (Exception e) {
                    }
                    //当data为空的时候，此值会崩溃，所以要提前判断
                    int cityMaxValue = cityNames.length - 1;
                    // An empty city list would make the max -1, so the range is only set when
                    // there is at least one city.
                    if (cityMaxValue >= 0) {
                        pickerCity.setMaxValue(cityMaxValue);
                        pickerCity.setValue(0);
                    }
                    // 修改区县
                    String[] areaNames = provinceBean.getCities().get(0).getAreaNames();
                    try {
                        pickerArea.setDisplayedValues(areaNames);
                    } catch (Exception e) {
                    }
                    //当data为空的时候，此值会崩溃，所以要提前判断
                    int areaMaxValue = areaNames.length - 1;
                    // Same visible/invisible rule as the initial setup; the area value resets to
                    // the first entry.
                    if (areaNames.length > 0) {
                        pickerArea.setVisibility(View.VISIBLE);
                        pickerArea.setMaxValue(areaMaxValue);
                        pickerArea.setMinValue(0);
                        pickerArea.setValue(0);
                    } else {
                        pickerArea.setVisibility(View.INVISIBLE);
                    }

                } else if (picker == pickerCity) {
                    // 改变城市的时候修改区县
                    try {
                        // newVal is the new city index within the current province.
                        CityBean cityBean = provinceBean.getCities().get(newVal);
                        pickerArea.setDisplayedValues(cityBean.getAreaNames());
                    } catch (Exception e) {
                    }
                    //当data为空的时候，此值会崩溃，所以要提前判断
                    if(pickerArea.getDisplayedValues() == null || pickerArea.getDisplayedValues().length <= 0){
                        pickerArea.setVisibility(View.INVISIBLE);
                        return;
                    }
                    int areaMaxValue = pickerArea.getDisplayedValues().length - 1;
                    if (areaMaxValue >= 0) {
                        pickerArea.setVisibility(View.VISIBLE);
                        pickerArea.setMaxValue(areaMaxValue);
                        pickerArea.setMinValue(0);
                        pickerArea.setValue(0);
                    }
                }
            }
        };

        pickerProvince.setOnValueChangedListener(onValueChangedListener);
        pickerCity.setOnValueChangedListener(onValueChangedListener);

        // 显示选择器
        final Dialog itemPickerDialog = showBottomDialog(context, contentView);
        // Dismisses first for either button; only submit reports the selection.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(itemPickerDialog);
                if (v.getId() == R.id.tv_submit && callBack != null) {
                    int newPIndex = pickerProvince.getValue();
                    int newCIndex = pickerCity.getValue();
                    // Names are read from the pickers' displayed labels, which match the indices
                    // after every refill.
                    String province = pickerProvince.getDisplayedValues()[newPIndex];
                    String city = pickerCity.getDisplayedValues()[newCIndex];
                    int newAIndex;
                    String area;
                    String[] areaNames = pickerArea.getDisplayedValues();
                    // When the area column holds no labels, index -1 and an empty name tell the
                    // callback there is no area level.
                    if (areaNames == null || areaNames.length <= 0) {
                        newAIndex = -1;
                        area = "";
                    } else {
                        newAIndex = pickerArea.getValue();
                        area = areaNames[newAIndex];
                    }
                    callBack.onCityPicked(newPIndex, newCIndex, newAIndex, province, city, area);
                }
            }
        };
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_submit).setOnClickListener(onClickListener);
    }

    /**
     * 显示一个付款完成对话框
     *
     * @param sureListener 选择支付已完成的回调
     */
    public static AlertDialog showCanceledPayDialog(Context context, View.OnClickListener sureListener) {
        // Cannot be cancelled by back or outside touch; "支付未完成" only closes, while "支付已完成" runs
        // sureListener and then closes.
        return showWarningDialog(context, "支付确定", "我们检测到您取消了支付，但是不太确定，请选择操作",
                false, "支付未完成", null, "支付已完成", sureListener);
    }

    /**
     * 显示底部列表，回调列表中被点击的位置
     *
     * @param context          上下文
     * @param title            标题
     * @param items            列表数据源
     * @param itemPickedListener 点击某个条目的回调
     * @return 显示列表的dialog
     */
    public static Dialog showBottomListDialog(Context context, CharSequence title, final List<String> items,
                                              final OnItemPickedListener itemPickedListener) {
        // Bottom sheet with a title and a one-line-per-item list.
        View dialogView = View.inflate(context, R.layout.dialog_list, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        ListView lvItemList = (ListView) dialogView.findViewById(R.id.lv_item_list);
        //设置标题
        tvTitle.setText(title);
        //设置列表
        lvItemList.setAdapter(new ArrayAdapter<>(context, R.layout.adapter_dialog_text, items));
        // The sheet is shown before the click listener is attached; taps arrive only after this
        // method returns, so the order does not matter.
        final Dialog dialog = showBottomDialog(context, dialogView);
        lvItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the sheet, then reports the tapped row's position and its string from
                // items.
                dismiss(dialog);
                if(itemPickedListener != null) {
                    itemPickedListener.onItemPicked(position, items.get(position));
                }
            }
        });
        return dialog;
    }
}
