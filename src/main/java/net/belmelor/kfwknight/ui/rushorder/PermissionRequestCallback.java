package net.belmelor.kfwknight.ui.rushorder;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Answer of the location permission request made from the order hall: hands it to the fragment.
 */
final class PermissionRequestCallback implements OnPermissionCallback {
    private final RushOrderFragment fragment;

    PermissionRequestCallback(RushOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        RushOrderFragment.onLocationPermissionResult(fragment, permissions, allGranted);
    }
}
