/*
 * Builds a full-screen, non-cancelable dialog that guides the user to device settings pages,
 * chosen by a brand string read from the "phone_tyb" preference. The guide is wired only while the
 * FIRST_SPLASH_KEY preference is true. Each brand case sets the step and description images and
 * attaches a tap handler to the iv_setting image. Some handlers start a settings activity from
 * another app, and others open an article through AppUtils.openWebPage. A static counter drives a
 * two-tap flow in one case.
 */
package net.belmelor.kfwknight.view;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.AppUtils;

public class SettingDialog {
    private static String phoneBrand;
    private static int clickNumber;
    private static ComponentName componentName;

    public static Dialog showDialog(final Context context) {
        // The brand string selects a case below. A value that matches no case leaves the layout's
        // default images and no tap handler.
        phoneBrand = SharedPrefsUtils.getString("phone_tyb");
        final Dialog dialog = new Dialog(context, R.style.FullscreenSettingDialog);
        dialog.setContentView(R.layout.setting_dialog);
        // Back does not close the dialog; only the tap handlers below call dismiss().
        dialog.setCancelable(false);
        ImageView view = dialog.findViewById(R.id.iv_setting);
        final ImageView iv_describe = dialog.findViewById(R.id.iv_describe);
        final ImageView iv_step = dialog.findViewById(R.id.iv_step);
        // When this preference is false the dialog is still built and returned, but no case runs.
        if (SharedPrefsUtils.getBoolean(PrefKeys.FIRST_SPLASH_KEY)) {
            switch (phoneBrand) {
                // Two-tap flow driven by clickNumber. The first tap (count 0) opens a vendor
                // autostart settings page, raises the count to 1 and swaps in the second-step
                // images. The next tap opens a second vendor page and dismisses the dialog.
                case "Xiaomi":
                    iv_step.setImageResource(R.drawable.xiaomi_first);
                    iv_describe.setVisibility(View.GONE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            if (clickNumber == 1) {
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity"));
                                // Starting a component of another app throws when that app or
                                // activity is absent. The catch falls back to the general system
                                // Settings screen.
                                try {
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    intent = new Intent(Settings.ACTION_SETTINGS);
                                    context.startActivity(intent);
                                }
                                dialog.dismiss();
                            } else if (clickNumber == 0) {
                                iv_step.setImageResource(R.drawable.xiaomi_first);
                                clickNumber++;
                                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                                intent.setComponent(componentName);
                                try {
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    intent = new Intent(Settings.ACTION_SETTINGS);
                                    context.startActivity(intent);
                                }
                                iv_describe.setVisibility(View.VISIBLE);
                                iv_step.setVisibility(View.VISIBLE);
                                iv_step.setImageResource(R.drawable.xiaomi_second);
                                iv_describe.setImageResource(R.drawable.xiaomi_second_describe);
                            }
                        }
                    });
                    dialog.show();
                    break;
                // Each tap opens a vendor startup-management page. The first tap swaps the step
                // image and hides the description. From then on isShown() is false, so later taps
                // also dismiss the dialog while still launching the page.
                case "HUAWEI":
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!iv_describe.isShown()) {
                                dialog.dismiss();
                            }
                            Intent intent = new Intent();
                            componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                            intent.setComponent(componentName);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                intent = new Intent(Settings.ACTION_SETTINGS);
                                context.startActivity(intent);
                            }
                            iv_step.setImageResource(R.drawable.huawei_second);
                            iv_describe.setVisibility(View.GONE);
                        }
                    });
                    dialog.show();
                    break;

                // This case and the next replace all three images, and their tap opens an article
                // page and then dismisses the dialog.
                case "OPPO":
                    view.setImageResource(R.drawable.opp_vivo_setting);
                    iv_describe.setImageResource(R.drawable.common_text);
                    iv_step.setImageResource(R.drawable.oppo_setting);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openWebPage(context, "", "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502150281&idx=1&sn=8c63136abde3242c2e1f9552f8025a8a&chksm=0fb65f3038c1d6263366ed128136481ec9f81fbca7d1760e667a2c2ab1bca97508680c9b7320&scene=20#rd", false);
                            dialog.dismiss();
                        }
                    });
                    break;
                case "vivo":
                    view.setImageResource(R.drawable.opp_vivo_setting);
                    // Unlike the previous case, the description image is hidden here.
                    iv_describe.setVisibility(View.GONE);
                    iv_step.setImageResource(R.drawable.vivo_setting);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openWebPage(context, "", "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502150297&idx=1&sn=37fff2bd1b8aad916e323a6648431f81&chksm=0fb65f2038c1d63651c4375bc26ea40f579d785b33164c7f007afcd7e9b1f0fcc1f3d1e94dae&scene=20#rd", false);
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
        // The dialog is returned whether or not a case matched or show() was called.
        return dialog;
    }
}
