/*
 * Router-registered host page that shows the same-day home fragment under a fixed back-label
 * title.
 */
package net.belmelor.kfwknight.drd.guide;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.belmelor.baselib.router.KRouter;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;

@Route(path = "/samedaydone/guideActivity")
public class SameDayDoneGuideActivity extends NewPageActivity {


    @Override
    protected String getBackText() {
        return "当日达";
    }

    @Override
    public BaseFragment createContentFragment() {
        // The fragment is built once through the router from its route path and cached in
        // pageDelegate, so later calls return the same instance.
        if (pageDelegate == null) {
            pageDelegate = (BaseFragment) KRouter.getSupportFragment("/samedaydone/guideFragment");
        }
        return pageDelegate;
    }
}
