/*
 * Hosts a settings detail fragment inside fl_container and lets that detail save itself when the
 * user goes back. bindViews builds the detail from an int extra on the activity's intent. The
 * hardware back key and the tv_back view both call saveSettings only when the detail reports a
 * change. After a save the back key is consumed; otherwise it passes on to the base class.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.view.KeyEvent;
import android.view.View;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;

public class AdvancedSettingFragment extends BaseNetFragment {
    public static final String SPECIAL_KEY = "key_special";
    public static final String ADVANCED_TITLE = "高级设置";

    /**
     * Assigned in bindViews and null before that, which is why canHandleBack checks for null
     * before asking about changes.
     */
    private AdvanceSettingFragment detailFragment;

    private boolean canHandleBack() {
        return detailFragment != null && detailFragment.isSettingChanged();
    }

    private void handleBack() {
        detailFragment.saveSettings();
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.d("pressed back.");
        }
        // Returning true consumes the key, so a back press that triggers a save leaves the page
        // open. With no change, the base class handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && canHandleBack()) {
            handleBack();
            return true;
        }
        return super.dispatchKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_advanced_setting;
    }

    @Override
    protected void bindViews(View contentView) {
        // A missing extra gives 0, and that value is passed on unchanged to the detail fragment.
        int special = getActivity().getIntent().getIntExtra(SPECIAL_KEY, 0);
        detailFragment = AdvanceSettingFragment.newInstance(special);
        // Uses the hosting activity's fragment manager rather than a child manager, so the detail
        // lives in the activity's fragment stack.
        getActivity().getFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, detailFragment)
                .commit();
    }

    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String msg) {

    }

    @Override
    protected Class getResponseClass() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                // Unlike the back key, this click does nothing at all when there is no unsaved
                // change.
                if (canHandleBack()) {
                    handleBack();
                }
                break;
        }
    }
}
