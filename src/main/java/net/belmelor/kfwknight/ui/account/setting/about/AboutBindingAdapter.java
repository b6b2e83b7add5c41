package net.belmelor.kfwknight.ui.account.setting.about;

import android.widget.TextView;

/**
 * Data-binding adapter of the about page: the upgrade state line (the newest version, or that
 * this one is the newest), hidden while there is nothing to say.
 */
public final class AboutBindingAdapter {

    private AboutBindingAdapter() {
    }

    public static void upgradeState(TextView view, String state) {
        view.setText(state);
        view.setVisibility(state == null || state.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
