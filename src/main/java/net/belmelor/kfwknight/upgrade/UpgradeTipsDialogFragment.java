/*
 * Shows the upgrade notes in a dialog built on AppDialogFragment. The Builder puts the config into
 * the arguments, and initView reads it back and fills the title and content views. Without a
 * config, the views keep whatever text the layout provides.
 */
package net.belmelor.kfwknight.upgrade;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.base.AppDialogFragment;

public class UpgradeTipsDialogFragment extends AppDialogFragment {
    static final String UPGRADE_CONFIG_KEY = "key_upgrade_config";
    AppUpgradeConfig config;

    @Override
    public int getDialogLayoutId() {
        return R.layout.dialog_upgrade;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            config = (AppUpgradeConfig) arg.getSerializable(UPGRADE_CONFIG_KEY);
        }
        // The title is the version name followed by a fixed suffix. A null name is rendered as
        // "null" by string concatenation.
        if (config != null) {
            AppCompatTextView  titleView = findViewById(R.id.text_upgrade_title);
            titleView.setText(config.getVersionName() + "升级内容");
            AppCompatTextView  contentView = findViewById(R.id.text_upgrade_content);
            contentView.setText(config.getDesc());
        }
    }

    public static class Builder extends BaseBuilder {

        public Builder(AppCompatActivity activity) {
            super(activity);

        }

        @Override
        protected UpgradeTipsDialogFragment createDialog() {
            return new UpgradeTipsDialogFragment();
        }

        /**
         * Stores the config in the BaseBuilder's arguments, where initView reads it back when the
         * dialog is shown.
         */
        public UpgradeTipsDialogFragment.Builder withConfig(AppUpgradeConfig config) {
            arguments.putSerializable(UPGRADE_CONFIG_KEY, config);
            return this;
        }
    }
}
