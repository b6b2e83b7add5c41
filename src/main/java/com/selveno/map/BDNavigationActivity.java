/*
 * Runs a navigation page whose work sits in a NavigationDelegate chosen at creation. start copies
 * the caller's extras into the intent. onCreate reads the mode, builds the delegate, hands it the
 * launch extras and then takes its view as the content. Each later lifecycle, key, back, result
 * and permission callback is passed on to that same delegate.
 */
package com.selveno.map;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.selveno.map.navigation.BikeNavigationDelegate;
import com.selveno.map.navigation.DrivingNavigationDelegate;
import com.selveno.map.navigation.NavigationDelegate;
import com.selveno.map.navigation.WalkNavigationDelegate;

/**
 * Hosts the SDK's turn-by-turn page for a planned route. The extra "navigation_type" picks the
 * mode (0 car, 2 walk, otherwise bike), as the route planners set it.
 */
public class BDNavigationActivity extends AppCompatActivity {
    public static final String KEY_NAVIGATION_TYPE = "navigation_type";

    /**
     * Set once in onCreate; every later callback uses it.
     */
    private NavigationDelegate delegate;

    public static void start(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, BDNavigationActivity.class);
        // Null extras still start the activity; onCreate then finds no mode and uses the bike
        // delegate.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 1, which, like any value other than 0 or 2, picks bike.
        int type = getIntent().getIntExtra(KEY_NAVIGATION_TYPE, 1);
        if (type == 0) {
            delegate = new DrivingNavigationDelegate();
        } else if (type == 2) {
            delegate = new WalkNavigationDelegate();
        } else {
            delegate = new BikeNavigationDelegate();
        }
        // The delegate gets the launch extras, not savedInstanceState, and gets them before
        // createView runs.
        delegate.restoreState(getIntent().getExtras());
        setContentView(delegate.createView(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onBackPressed() {
        delegate.onBackPressed();
        // super runs after the delegate whatever the delegate does, so the delegate cannot cancel
        // the back press.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate sees the key first; if it returns true, the activity's own handling is
        // skipped.
        return delegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
