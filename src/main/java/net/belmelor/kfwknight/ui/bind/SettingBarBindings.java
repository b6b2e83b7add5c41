package net.belmelor.kfwknight.ui.bind;

import android.widget.TextView;

import com.coding.widget.layout.SettingBar;
import com.coding.widget.view.SwitchButton;

/**
 * Data-binding adapters of the setting pages.
 */
public final class SettingBarBindings {

    private SettingBarBindings() {
    }

    public static void settingBarRightText(SettingBar view, String text) {
        view.setRightText(text);
    }

    public static void slideSwitch(SwitchButton view, boolean checked) {
        view.setChecked(checked);
    }

    /** Says how a pushed order is grabbed: by sliding, or by a tap. */
    public static void slideDesc(TextView view, boolean slideRush) {
        view.setText(slideRush ? "滑动抢单" : "点击抢单");
    }
}
