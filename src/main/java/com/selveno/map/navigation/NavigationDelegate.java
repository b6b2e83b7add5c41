/*
 * Defines the callbacks a host activity forwards to a navigation mode: restoreState first, then
 * createView, then lifecycle, key, permission and activity-result events.
 */
package com.selveno.map.navigation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface NavigationDelegate {

    void restoreState(Bundle savedState);

    /**
     * Builds and starts navigation and returns the view for the host to show.
     */
    View createView(FragmentActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();

    void onStart();

    void onStop();
}
