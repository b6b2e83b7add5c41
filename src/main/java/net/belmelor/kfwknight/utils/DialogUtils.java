/*
 * Builds, shows and dismisses the app's dialogs: alert-style prompts, bottom sheets, list and
 * number pickers, date and month pickers, custom-view and fullscreen dialogs, and progress
 * spinners. Most alert helpers are thin wrappers that fill in default titles, button labels and a
 * 20 dp side margin, then delegate to showButtonDialog or showActionDialog; picker helpers build
 * their own view and hand it to showBottomDialog or showCancelableViewDialog, which both go
 * through showCustomDialog. Button listeners close their dialog through dismissDialog, and pickers
 * report the chosen index and text through StatusCallback or IndexCallback. Builders that check
 * the Activity return null when it is finishing, so callers must handle a null dialog.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.callback.IndexCallback;
import app.callback.StatusCallback;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.bind.card.MyNumberPicker;
import net.belmelor.kfwknight.view.MyProgressDialog;

public class DialogUtils {
    /**
     * Id of the confirm TextView in qf_dialog_warning; the View passed to a sure-button listener
     * is that TextView, so its getId() equals this value.
     */
    public static final int SURE_BUTTON_ID = R.id.tv_dialog_sure;
    public static final int CANCEL_BUTTON_ID = R.id.tv_dialog_cancel;

    private DialogUtils() {
    }

    /**
     * Always creates a fresh spinner with the default wait message, because it passes null as the
     * existing dialog.
     */
    public static ProgressDialog showLoadingWithCancel(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return showProgressWithCancel(null, context, "请稍后...", cancelable, cancelListener);
    }

    //带取消回调的警告对话框
    public static AlertDialog showTwoButtonDialog(Context context, CharSequence title, CharSequence message, boolean cancelable,
                                                  CharSequence cancelButtonName, View.OnClickListener cancelClickListener,
                                                  CharSequence sureButtonName, View.OnClickListener sureClickListener) {
        // Same result as showActionDialog: cancelable, no sure-button tag, 20 dp left and right
        // margin.
        return showButtonDialog(context, title, message, cancelable, cancelButtonName, cancelClickListener, sureButtonName, sureClickListener, null, 20);
    }

    public static AlertDialog showAcknowledgeDialog(Context context, CharSequence title, CharSequence message) {
        return showWarningDialog(context, title, message, "我知道了", true);
    }

    //仅仅点击知晓关闭的警告对话框
    public static AlertDialog showWarningDialog(Context context, CharSequence title, CharSequence msg, CharSequence buttonName, boolean cancelable) {
        // A null context yields null instead of an exception, and the warning is logged.
        if (context == null) {
            Logger.warn("the context to create dialog is null");
            return null;
        }
        View dialogContentView = View.inflate(context, R.layout.qf_dialog_warning, null);
        TextView titleTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_title);
        titleTxtView.setText(title);
        TextView msgTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_msg);
        msgTxtView.setText(msg);

        // The layout holds both buttons; this variant hides cancel and the divider so only the
        // single sure button remains.
        View cancelTxtView = dialogContentView.findViewById(R.id.tv_dialog_cancel);
        /**
         * 当"取消"控件隐藏的时候 ， "取消"与"确定"中间的垂直分割线也隐藏掉
         */
        cancelTxtView.setVisibility(View.GONE);
        View dividingLineViewBetweenTwoButtons = dialogContentView.findViewById(R.id.view_bottom_center_line);
        dividingLineViewBetweenTwoButtons.setVisibility(View.GONE);

        TextView sureTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_sure);
        sureTxtView.setText(buttonName);
        // Built with the alert_dialog theme so the inflated layout supplies the look.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style
                .alert_dialog).setView(dialogContentView).setCancelable(cancelable).create();
        Window window = dialog.getWindow();
        if (null != window) {
            // A fully transparent window background lets the layout's own rounded drawable show
            // without the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            window.setGravity(Gravity.CENTER);
        }
        sureTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sure button only closes the dialog; the user has no other action here.
                dismissDialog(dialog);
            }
        });
        // The dialog is created before this check, but it is not shown on a finishing Activity and
        // null is returned so the caller never holds an unshown dialog.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger.warn("the activity to show the dialog is finished , will not show it.");
                return null;
            }
        }
        dialog.show();
        return dialog;
    }

    //仅仅点击知晓关闭的警告对话框
    public static AlertDialog showWarningDialogWithCallback(Context context, CharSequence title, CharSequence msg,
                                                            CharSequence buttonName, boolean cancelable, View.OnClickListener clickListener) {
        if (context == null) {
            Logger.warn("the context to create dialog is null");
            return null;
        }
        View dialogContentView = View.inflate(context, R.layout.qf_dialog_warning, null);
        TextView titleTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_title);
        titleTxtView.setText(title);
        TextView msgTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_msg);
        msgTxtView.setText(msg);

        View cancelTxtView = dialogContentView.findViewById(R.id.tv_dialog_cancel);
        /**
         * 当"取消"控件隐藏的时候 ， "取消"与"确定"中间的垂直分割线也隐藏掉
         */
        cancelTxtView.setVisibility(View.GONE);
        View dividingLineViewBetweenTwoButtons = dialogContentView.findViewById(R.id.view_bottom_center_line);
        dividingLineViewBetweenTwoButtons.setVisibility(View.GONE);

        TextView sureTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_sure);
        sureTxtView.setText(buttonName);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style
                .alert_dialog).setView(dialogContentView).setCancelable(cancelable).create();
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            window.setGravity(Gravity.CENTER);
        }
        // Unlike showButtonDialog, the dialog is dismissed before the caller's listener runs, so
        // the listener sees it already closed.
        sureTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(dialog);
                if (null != clickListener) {
                    clickListener.onClick(view);
                }
            }
        });
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger.warn("the activity to show the dialog is finished , will not show it.");
                return null;
            }
        }
        dialog.show();
        return dialog;
    }

    public static AlertDialog showPromptDialog(Context context, CharSequence msg, View.OnClickListener sureButtonClickListener) {
        return showConfirmDialog(context, "提示", msg, sureButtonClickListener);
    }

    public static AlertDialog showPromptDialogWithTag(Context context, CharSequence msg
            , View.OnClickListener sureButtonClickListener, Object sureButtonTag) {
        // Passes sureButtonTag through so the sure listener can read it back with view.getTag().
        return showButtonDialog(context, "提示", msg, true, "取消", null, "确定", sureButtonClickListener, sureButtonTag, 20);
    }

    public static AlertDialog showConfirmDialog(Context context, CharSequence title, CharSequence msg, View.OnClickListener sureButtonClickListener) {
        // Cancel has no listener here, so it only dismisses.
        return showActionDialog(context, title, msg, true, "取消", null, "确定", sureButtonClickListener);
    }

    public static AlertDialog showConfirmDialogWithCancel(Context context, CharSequence title, CharSequence msg,
                                                          View.OnClickListener sureButtonClickListener,
                                                          View.OnClickListener cancelButtonClickListener) {
        // Both listeners run before the dialog is dismissed by showButtonDialog.
        return showActionDialog(context, title, msg, true, "取消", cancelButtonClickListener, "确定", sureButtonClickListener);
    }

    /**
     * Both buttons are shown. The cancel button only closes the dialog.
     */
    public static AlertDialog showPromptDialog(Context context, CharSequence msg,
                                                     CharSequence cancelButtonName, CharSequence sureButtonName,
                                                     View.OnClickListener sureButtonClickListener) {
        return showActionDialog(context, "提示", msg, true, cancelButtonName, null, sureButtonName, sureButtonClickListener);
    }

    public static AlertDialog showDialogWithTwoActions(Context context, CharSequence title, CharSequence msg
            , CharSequence cancelButtonName, View.OnClickListener cancelClickListener
            , CharSequence sureButtonName, View.OnClickListener sureClickListener) {
        return showActionDialog(context, title, msg, true, cancelButtonName, cancelClickListener, sureButtonName, sureClickListener);
    }

    public static AlertDialog showDialogWithActions(Context context, CharSequence title, CharSequence msg
            , CharSequence cancelButtonName
            , CharSequence sureButtonName, View.OnClickListener sureClickListener) {
        return showActionDialog(context, title, msg, true, cancelButtonName, null, sureButtonName, sureClickListener);
    }

    public static AlertDialog showActionDialog(Context context, CharSequence title, CharSequence msg, boolean cancelable,
                                               CharSequence cancelButtonName, View.OnClickListener cancelClickListener,
                                               CharSequence sureButtonName, View.OnClickListener sureClickListener) {
        return showButtonDialog(context, title, msg, cancelable, cancelButtonName, cancelClickListener, sureButtonName, sureClickListener, null, 20);
    }

    /**
     * Core two-button builder used by most prompt helpers. The dialog honours cancelable for the
     * back key but never closes on an outside touch. Each button first calls its listener, if any,
     * then dismisses, so a listener can still read the dialog's views. dialogMarginLeftAndRightDp
     * is converted with DensityUtils2.dipToPx and applied as the content view's left and right
     * spacing; top and bottom spacing are zero.
     */
    public static AlertDialog showButtonDialog(Context context, CharSequence title, CharSequence msg, boolean cancelable,
                                               CharSequence cancelButtonName, View.OnClickListener cancelClickListener,
                                               CharSequence sureButtonName, View.OnClickListener sureClickListener,
                                               Object sureButtonTag, int dialogMarginLeftAndRightDp) {
        if (context == null) {
            Logger.warn("the context to create dialog is null");
            return null;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.alert_dialog).setCancelable(cancelable).create();
        // Outside touches are ignored even when cancelable is true, so only the back key or a
        // button can close it.
        dialog.setCanceledOnTouchOutside(false);
        View dialogContentView = View.inflate(context, R.layout.qf_dialog_warning, null);
        TextView titleTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_title);
        titleTxtView.setText(title);
        TextView msgTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_msg);
        msgTxtView.setText(msg);
        // Spannable messages get LinkMovementMethod so clickable spans inside them respond to
        // taps; plain text skips it.
        if (msg instanceof Spannable) {
            msgTxtView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView cancelTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_cancel);
        cancelTxtView.setText(cancelButtonName);
        cancelTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                }
                dismissDialog(dialog);
            }
        });
        TextView sureTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_sure);
        sureTxtView.setText(sureButtonName);
        sureTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != sureClickListener) {
                    sureClickListener.onClick(view);
                }
                dismissDialog(dialog);
            }
        });
        // A tag is set only when given, so a null tag leaves any tag from the layout untouched.
        if (null != sureButtonTag) {
            sureTxtView.setTag(sureButtonTag);
        }
        int defaultLeftRightMargin = DensityUtils2.dipToPx(context, dialogMarginLeftAndRightDp);
        dialog.setView(dialogContentView, defaultLeftRightMargin, 0, defaultLeftRightMargin, 0);

        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger.warn("the activity to show the dialog is finished , will not show it.");
                return null;
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Same as showButtonDialog with a fixed 20 dp margin, except that when autoDismiss is false
     * neither button closes the dialog; the caller keeps the returned dialog and closes it itself,
     * for example after validating input in a listener.
     */
    public static AlertDialog showAutoDismissDialog(Context context, CharSequence title, CharSequence msg, boolean cancelable,
                                                    CharSequence cancelButtonName, View.OnClickListener cancelClickListener,
                                                    CharSequence sureButtonName, View.OnClickListener sureClickListener,
                                                    final boolean autoDismiss) {
        if (context == null) {
            Logger.warn("the context to create dialog is null");
            return null;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.alert_dialog).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(false);
        View dialogContentView = View.inflate(context, R.layout.qf_dialog_warning, null);
        TextView titleTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_title);
        titleTxtView.setText(title);
        TextView msgTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_msg);
        msgTxtView.setText(msg);
        if (msg instanceof Spannable) {
            msgTxtView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView cancelTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_cancel);
        cancelTxtView.setText(cancelButtonName);
        cancelTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                }
                // With autoDismiss false the dialog stays visible after the listener runs.
                if (autoDismiss) {
                    dismissDialog(dialog);
                }
            }
        });
        TextView sureTxtView = (TextView) dialogContentView.findViewById(R.id.tv_dialog_sure);
        sureTxtView.setText(sureButtonName);
        sureTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != sureClickListener) {
                    sureClickListener.onClick(view);
                }
                if (autoDismiss) {
                    dismissDialog(dialog);
                }
            }
        });
        int defaultLeftRightMargin = DensityUtils2.dipToPx(context, 20.0F);
        dialog.setView(dialogContentView, defaultLeftRightMargin, 0, defaultLeftRightMargin, 0);

        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger.warn("the activity to show the dialog is finished , will not show it.");
                return null;
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Closes a dialog without throwing: null or window-less dialogs are ignored, already hidden
     * ones are skipped, and any exception from dismiss, such as when the host window is gone, is
     * printed and swallowed.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.getWindow() == null) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void dismissFragment(DialogFragment dialogFragment) {
        if (dialogFragment == null) {
            return;
        }
        Activity activity = dialogFragment.getActivity();
        // A fragment not attached to an Activity, or attached to a finishing one, is left alone so
        // dismiss is not called on a dead host.
        if (null != activity && !activity.isFinishing()) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Same style is used as the theme of the date picker and as the progress style of spinners.
     */
    private static int getProgressStyle() {
        return R.style.progress_dialog;
    }

    public static void setDismissListener(Dialog dialog, DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * Shows a dialog only if it is not already showing; exceptions from show are printed and
     * swallowed, and a null dialog is a no-op.
     */
    public static void showSafely(Dialog dialog) {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static AlertDialog showBottomDialog(Context context, View contentView) {
        // Pinned to the bottom with the AnimBottom slide animation and no spacing around the
        // content view.
        return showCustomDialog(context, contentView, true, Gravity.BOTTOM, R.style.AnimBottom, 0, 0, 0, 0);
    }

    public static Dialog createBottomSheet(Context context, View contentView) {
        // The sheet is shown immediately; the returned dialog is already visible, or not if show
        // threw inside showSafely.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(contentView);
        showSafely(bottomSheetDialog);
        return bottomSheetDialog;
    }

    public static Dialog showListDialog(Context context, CharSequence title, final List<String> items, final StatusCallback callback) {
        // Inflates a titled list, puts it in a bottom sheet, and wires item clicks afterwards so
        // the listener can close the sheet.
        View view = View.inflate(context, R.layout.dialog_list, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ListView lvItemList = (ListView) view.findViewById(R.id.lv_item_list);

        tvTitle.setText(title);
        lvItemList.setAdapter(new ArrayAdapter<String>(context, R.layout.adapter_dialog_text, items));
        final Dialog dialog = createBottomSheet(context, view);
        lvItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the callback, which receives the tapped position
                // and its string from items.
                dismissDialog(dialog);
                if (callback != null) {
                    callback.onStatus(position, items.get(position));
                }
            }
        });
        return dialog;
    }

    public static AlertDialog showPaymentDialog(Context context, View.OnClickListener completeListener) {
        // Not cancelable, so the user must pick one button; "支付未完成" only closes the dialog while
        // "支付已完成" runs completeListener before closing.
        return showActionDialog(context, "支付确定", "我们检测到您取消了支付，但是不太确定，请选择操作", false,
                "支付未完成", null,
                "支付已完成", completeListener);
    }

    public static AlertDialog showViewDialog(Context context, View contentView) {

        // Not cancelable: back key does nothing and the content view must close the dialog itself.
        return showCancelableViewDialog(context, contentView, false);
    }

    public static AlertDialog showCancelableViewDialog(Context context, View contentView, boolean cancelable) {

        // Centered with 15 dp left and right spacing and no animation, since an animation id of 0
        // is skipped.
        return showCustomDialog(context, contentView, cancelable, Gravity.CENTER, 0, 15, 0, 15, 0);
    }

    /**
     * Core builder for caller-supplied views. All four spacing values are dp and converted with
     * DensityUtils2.dipToPx before being passed to setView. Unlike the alert helpers it uses the
     * default builder theme and leaves the window background and outside-touch behaviour as they
     * are.
     */
    public static AlertDialog showCustomDialog(Context context, View contentView, boolean cancelable, int gravity,
                                               @StyleRes int animStyleId,
                                               int leftSpacingDp, int topSpacingDp,
                                               int rightSpacingDp, int bottomSpacingDp) {
        if (context == null) {
            Logger.warn("the context to create dialog is null");
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);

        AlertDialog dialog = builder.create();
        dialog.setView(contentView, DensityUtils2.dipToPx(context, leftSpacingDp),
                DensityUtils2.dipToPx(context, topSpacingDp),
                DensityUtils2.dipToPx(context, rightSpacingDp),
                DensityUtils2.dipToPx(context, bottomSpacingDp));
        Window window = dialog.getWindow();
        if (null != window) {
            window.setGravity(gravity);
            // Zero means no animation style is applied and the window keeps its default.
            if (animStyleId != 0) {
                window.setWindowAnimations(animStyleId);
            }
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger.warn("the activity to show the dialog is finished , will not show it.");
                return null;
            }
        }
        dialog.show();
        return dialog;
    }

    public static void showDatePicker(Context context, int year, int monthOfYear,
                                      int dayOfMonth, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // A minimum of 0 means no minimum date is set.
        showDatePickerWithMin(context, 0, year, monthOfYear, dayOfMonth, onDateSetListener);
    }

    /**
     * Opens a date picker with the progress_dialog theme. year of 0 or less ignores the month and
     * day and starts on today's date. Otherwise an out-of-range month falls back to 0 and a day
     * outside 1 to 31 falls back to 1; for example year 2020, month 13, day 0 starts at 2020,
     * month 0, day 1. The day check is not per month, so 31 is passed through for every month.
     */
    public static void showDatePickerWithMin(Context context, long minTime, int year, int monthOfYear,
                                             int dayOfMonth, DatePickerDialog.OnDateSetListener onDateSetListener) {
        int initYear;
        int initMonth;
        int initDay;
        if (year <= 0) {
            Calendar calendar = Calendar.getInstance();
            initYear = calendar.get(Calendar.YEAR);
            initMonth = calendar.get(Calendar.MONTH);
            initDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            initYear = year;
            if (monthOfYear < 0 || monthOfYear > 11) {
                initMonth = 0;
            } else {
                initMonth = monthOfYear;
            }
            if (dayOfMonth < 1 || dayOfMonth > 31) {
                initDay = 1;
            } else {
                initDay = dayOfMonth;
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, getProgressStyle(), onDateSetListener, initYear, initMonth, initDay);
        datePickerDialog.setCanceledOnTouchOutside(true);
        // Only a minTime above 1000 ms sets a minimum; the minimum is placed one second before
        // minTime, so 86,400,000 becomes 86,399,000.
        if (minTime > 1000) {
            datePickerDialog.getDatePicker().setMinDate(minTime - 1000);
        }
        showSafely(datePickerDialog);
    }

    public static void showDatePickerFrom(Context context, long timeMillis, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Year 0 makes the picker start on today, with timeMillis as the minimum when it is above
        // 1000.
        showDatePickerWithMin(context, timeMillis, 0, 0, 0, onDateSetListener);
    }

    public static void showSimpleDatePicker(Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // No minimum and starting on today.
        showDatePickerFrom(context, 0, onDateSetListener);
    }

    /**
     * Not cancelable by back key or outside touch, so the content view must close it.
     * FLAG_FORCE_NOT_FULLSCREEN keeps the status bar visible over the FullscreenDialog style.
     */
    public static Dialog showFullscreenDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.FullscreenDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        dialog.show();
        return dialog;
    }

    public static void showStringListPicker(Context context, List<String> items, int initialSelectedItemIndex, final StatusCallback statusCallback) {
        // Converts the list to an array; a null list throws here.
        showStringArrayPicker(context, items.toArray(new String[items.size()]), initialSelectedItemIndex, statusCallback);
    }

    public static void showStringArrayPicker(Context context, String[] displayedValues, int initialSelectedItemIndex, StatusCallback statusCallback) {
        showStringArrayPickerWithCancel(context, displayedValues, initialSelectedItemIndex, statusCallback, null);
    }

    /**
     * Shows a single-column wheel picker in a bottom dialog. The wheel's values are indices 0 to
     * length minus 1 with the strings as display labels. The initial index is clamped into range:
     * with five items, -2 becomes 0 and 9 becomes 4. One shared listener handles both buttons,
     * dismissing first and then reporting the chosen index and string, or calling cancelClick.
     */
    public static void showStringArrayPickerWithCancel(final Context context, final String[] displayedValues, int initialSelectedItemIndex,
                                                       final StatusCallback statusCallback, final View.OnClickListener cancelClick) {
        View view = View.inflate(context, R.layout.dialog_item_picker, null);
        MyNumberPicker numberPicker = (MyNumberPicker) view.findViewById(R.id.number_picker);
        // Divider color and a 0.5 dp height are applied to the wheel before its values are set.
        numberPicker.applyDivider(ResourceUtils.getColor(R.color.qf_green), DensityUtils2.dipToPx(context, 0.5F));
        numberPicker.setDisplayedValues(displayedValues);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(displayedValues.length - 1);
        int initialSelectedIndex;
        if (initialSelectedItemIndex < 0) {
            initialSelectedIndex = 0;
        } else if (initialSelectedItemIndex >= displayedValues.length) {
            initialSelectedIndex = displayedValues.length - 1;
        } else {
            initialSelectedIndex = initialSelectedItemIndex;
        }
        numberPicker.setValue(initialSelectedIndex);

        // The bottom dialog may be null if the Activity is finishing; dismissDialog then does
        // nothing on button clicks.
        final AlertDialog dialog = showBottomDialog(context, view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
                // With a null statusCallback a submit click only closes the dialog, since the else
                // branch matches only the cancel id.
                if (v.getId() == R.id.tv_submit && statusCallback != null) {
                    int index = numberPicker.getValue();
                    String selected = displayedValues[index];
                    statusCallback.onStatus(index, selected);
                } else if (v.getId() == R.id.tv_cancel) {
                    if (cancelClick != null) {
                        cancelClick.onClick(v);
                    }
                }
            }
        };
        view.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_submit).setOnClickListener(clickListener);
    }

    /**
     * Shows a centered year and month picker. Years run from 2015 up to the year of openTime; if
     * openTime's year is 2015 or earlier the list holds only that year. initialYear of 0 or less
     * starts on the current year and month; a year outside the list leaves the first year
     * selected. Submit reports the selected year as a number and the month as a 0 to 11 index.
     */
    public static void showMonthPicker(Context context, long openTime, int initialYear, int initialMonthOfYear, final IndexCallback indexCallback) {
        View view = View.inflate(context, R.layout.dialog_month_picker, null);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        final MyNumberPicker npYear = (MyNumberPicker) view.findViewById(R.id.number_picker_year);
        final MyNumberPicker monthPicker = (MyNumberPicker) view.findViewById(R.id.number_picker_month);
        int dividerColor = ResourceUtils.getColor(R.color.qf_green);
        int dividerHeight = DensityUtils2.dipToPx(context, 0.5F);
        npYear.applyDivider(dividerColor, dividerHeight);
        monthPicker.applyDivider(dividerColor, dividerHeight);
        int startYear;
        int initYear;
        int initMonth;
        Calendar calendar = Calendar.getInstance();
        if (initialYear <= 0) {
            initYear = calendar.get(Calendar.YEAR);
            initMonth = calendar.get(Calendar.MONTH);
        } else {
            initYear = initialYear;
            if (initialMonthOfYear < 0) {
                initMonth = 0;
            } else {
                initMonth = initialMonthOfYear;
            }
        }
        // The same Calendar is reused: the initial year and month were read from it before it is
        // moved to openTime.
        calendar.setTimeInMillis(openTime);
        int openYear = calendar.get(Calendar.YEAR);
        if (openYear > 2015) {
            startYear = 2015;
        } else {
            startYear = openYear;
        }
        // For an openTime in 2018, count is 3 and years is 2015, 2016, 2017, 2018, so maxValue is
        // 3.
        int count = openYear - startYear;
        final String[] years = new String[count + 1];
        int selectedPosition = 0;
        for (int i = 0; i < years.length; i++) {
            int year = startYear + i;
            years[i] = String.valueOf(year);
            if (year == initYear) {
                selectedPosition = i;
            }
        }

        npYear.setDisplayedValues(years);
        npYear.setMinValue(0);
        npYear.setMaxValue(count);
        npYear.setValue(selectedPosition);
        //月份固定从1~12月
        final String[] months = new String[12];
        // A month above 11 matches no index and leaves the first month selected; a negative one
        // was already turned into 0.
        int initMonthPosition = 0;
        for (int i = 0; i < 12; i++) {
            months[i] = String.valueOf(i + 1);
            if (i == initMonth) {
                initMonthPosition = i;
            }
        }
        monthPicker.setDisplayedValues(months);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setValue(initMonthPosition);
        final AlertDialog dialog = showCancelableViewDialog(context, view, true);
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
                if (v.getId() == R.id.tv_submit && indexCallback != null) {
                    int selectedYearPosition = npYear.getValue();
                    int selectedMonthPosition = monthPicker.getValue();
                    // Months are shown as 1 to 12 but the callback gets the wheel index, so March
                    // arrives as 2.
                    indexCallback.onIndexChanged(Integer.valueOf(years[selectedYearPosition])
                            , selectedMonthPosition);
                }
            }
        };
        tvCancel.setOnClickListener(clickListener);
        tvSubmit.setOnClickListener(clickListener);
    }

    /**
     * Reuses the given dialog if there is one; callers keep the returned reference and pass it
     * back to update the same spinner.
     */
    public static ProgressDialog showProgress(ProgressDialog progressDialog, Context context) {
        return showProgressWithMessage(progressDialog, context, "请稍后...");
    }

    /**
     * With a null dialog, creates, configures and shows a new non-cancelable spinner with no
     * cancel listener; otherwise updates the message on the given dialog and shows it only if
     * hidden. Any exception is printed and null is returned, so callers must handle null.
     */
    public static ProgressDialog showProgressWithMessage(ProgressDialog progressDialog, Context context, String message) {
        try {
            if (progressDialog == null) {
                MyProgressDialog newDialog = MyProgressDialog.createProgressDialog(context);
                newDialog.setTitle(null);
                newDialog.setMessage(message);
                newDialog.setCanceledOnTouchOutside(false);
                newDialog.setIndeterminate(false);
                newDialog.setCancelable(false);
                newDialog.setProgressStyle(getProgressStyle());
                newDialog.setOnCancelListener(null);
                newDialog.show();
                return newDialog;
            } else {
                progressDialog.setMessage(message);
                showSafely(progressDialog);
                return progressDialog;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as showProgressWithMessage, but cancelable and cancelListener apply only to a
     * newly created dialog; a reused dialog keeps its earlier cancel settings.
     */
    public static ProgressDialog showProgressWithCancel(ProgressDialog progressDialog, Context context, String message, boolean cancelable,
                                                        DialogInterface.OnCancelListener cancelListener) {
        try {
            if (progressDialog == null) {
                MyProgressDialog newDialog = MyProgressDialog.createProgressDialog(context);
                newDialog.setTitle(null);
                newDialog.setMessage(message);
                newDialog.setCanceledOnTouchOutside(false);
                newDialog.setIndeterminate(false);
                newDialog.setCancelable(cancelable);
                newDialog.setProgressStyle(getProgressStyle());
                newDialog.setOnCancelListener(cancelListener);
                newDialog.show();
                return newDialog;
            } else {
                progressDialog.setMessage(message);
                showSafely(progressDialog);
                return progressDialog;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static ProgressDialog showLoading(Context context) {
        return showLoadingWithMessage(context, "请稍后...");
    }

    public static ProgressDialog showLoadingWithMessage(Context context, String msg) {
        // Always creates a new spinner; repeated calls without dismissing stack several dialogs.
        return showProgressWithMessage(null, context, msg);
    }
}
