/*
 * Opens the location test as a separate page. start launches NewPageActivity with extras naming
 * LocationTestFragment and the page's back title. startLocationAndPush and destroy do nothing,
 * since no state is held besides the activity.
 */
package net.belmelor.kfwknight.ui.profile.apptest.handler;

import android.app.Activity;
import android.content.Intent;

import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.apptest.loctest.LocationTestFragment;

public class LocationTestHandler implements TestHandler {

    private Activity activity;

    public LocationTestHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startLocationAndPush() {
    }

    @Override
    public void start() {
        Intent intent = new Intent(this.activity, NewPageActivity.class);
        intent.putExtra("intent_back", "定位测试");
        intent.putExtra("fragmentName", LocationTestFragment.class.getName());
        activity.startActivity(intent);
    }

    @Override
    public void destroy() {
    }
}
