/*
 * Shows upgrade download progress in a dialog built on AppDialogFragment. The Builder puts the
 * config into the arguments, and initView binds the bar and size views and reads the config back.
 * Callers then push download updates through updateProgress.
 */
package net.belmelor.kfwknight.upgrade;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.coding.widget.view.NumberProgressBar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.base.AppDialogFragment;

public class UpgradeProgressDialog extends AppDialogFragment {
    static final String UPGRADE_CONFIG_KEY = "key_upgrade_config";
    private AppUpgradeConfig config;
    NumberProgressBar progressBar;//下载进度
    TextView sizeText;//已下载/文件总大小

    @Override
    public int getDialogLayoutId() {
        return R.layout.dialog_upgrade_progress;
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(int progress, int downMb, int totalMb) {
        // Calls made before initView has bound the views are dropped, not queued.
        if (progressBar != null) {
            //progress is a percentage
            progressBar.setMax(100);
            progressBar.setProgress(progress);
            sizeText.setText(downMb + "MB/" + totalMb + "MB");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        progressBar = findViewById(R.id.progress_bar);
        sizeText = findViewById(R.id.text_upgrade_size);
        Bundle arg = getArguments();
        if (arg != null) {
            // config stays null when no arguments were set.
            config = (AppUpgradeConfig) arg.getSerializable(UPGRADE_CONFIG_KEY);
        }
    }

    public static class Builder extends BaseBuilder {

        public Builder(AppCompatActivity activity) {
            super(activity);

        }

        @Override
        protected UpgradeProgressDialog createDialog() {
            return new UpgradeProgressDialog();
        }

        public Builder withConfig(AppUpgradeConfig config) {
            arguments.putSerializable(UPGRADE_CONFIG_KEY, config);
            return this;
        }
    }
}
