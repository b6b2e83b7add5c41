/*
 * Couples the advert screen's view and presenter. The view receives its presenter through
 * onResult, and the presenter is then started. Taps and returned activity results reach the
 * presenter through onActionSelected and onResult.
 */
package net.belmelor.kfwknight.ui.advert;

import net.belmelor.kfwknight.ui.base.Startable;
import net.belmelor.kfwknight.ui.base.ResultCallback;

/**
 * 广告契约
 */
public interface AdvertContract {
    interface AdvertView extends ResultCallback<AdvertPresenter> {
        void openMainPage();

        void openWebPageForResult(String url, int requestCode);

        void setSkipText(CharSequence text);

        void showImage(String advertPath);
    }

    interface AdvertPresenter extends Startable {
        void onActionSelected(AdvertAction action);

        void onResult(int requestCode, int resultCode);
    }
}
