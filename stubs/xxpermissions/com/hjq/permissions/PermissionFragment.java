/*
 * Stand-in for XXPermissions' PermissionFragment: a fragment without a view, added to the
 * activity for one request. It asks the framework for the ordinary permissions, opens the
 * settings page for special ones, then tells the interceptor (or the page callback) the outcome
 * and removes itself.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_PERMISSIONS = 1025;
    private static final int REQUEST_SETTINGS = 1026;

    private ArrayList<String> mPermissions;
    private OnPermissionInterceptor mInterceptor;
    private OnPermissionCallback mCallback;
    private OnPermissionPageCallback mPageCallback;

    public static void launch(Activity activity, ArrayList<String> permissions,
                              OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mInterceptor = interceptor;
        fragment.mCallback = callback;
        fragment.attach(activity);
    }

    static void launchSettings(Activity activity, ArrayList<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mPageCallback = callback;
        fragment.attach(activity);
    }

    private void attach(Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(this, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPermissions == null) {
            // Recreated by the system without its request: nothing to answer.
            remove();
            return;
        }
        if (mPageCallback != null) {
            startActivityForResult(XXPermissions.settingsIntent(requireContext(), mPermissions), REQUEST_SETTINGS);
            return;
        }
        List<String> ordinary = new ArrayList<>();
        for (String permission : XXPermissions.getDenied(requireContext(), mPermissions)) {
            if (!XXPermissions.isSpecial(permission)) {
                ordinary.add(permission);
            }
        }
        // Here ordinary permissions are asked first, and the denied special ones then go together
        // to one settings page; XXPermissions asks for special permissions before the ordinary
        // ones.
        if (!ordinary.isEmpty()) {
            requestPermissions(ordinary.toArray(new String[0]), REQUEST_PERMISSIONS);
        } else {
            openSettingsOrFinish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            openSettingsOrFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            finish();
        }
    }

    private void openSettingsOrFinish() {
        List<String> special = new ArrayList<>();
        for (String permission : XXPermissions.getDenied(requireContext(), mPermissions)) {
            if (XXPermissions.isSpecial(permission)) {
                special.add(permission);
            }
        }
        if (special.isEmpty()) {
            finish();
        } else {
            startActivityForResult(XXPermissions.settingsIntent(requireContext(), special), REQUEST_SETTINGS);
        }
    }

    private void finish() {
        Activity activity = requireActivity();
        List<String> denied = XXPermissions.getDenied(activity, mPermissions);
        if (mPageCallback != null) {
            if (denied.isEmpty()) {
                mPageCallback.onGranted();
            } else {
                mPageCallback.onDenied();
            }
            remove();
            return;
        }
        if (denied.isEmpty()) {
            mInterceptor.grantedPermissionRequest(activity, mPermissions, mPermissions, true, mCallback);
        } else {
            List<String> granted = new ArrayList<>(mPermissions);
            granted.removeAll(denied);
            if (!granted.isEmpty()) {
                mInterceptor.grantedPermissionRequest(activity, mPermissions, granted, false, mCallback);
            }
            // Never again: an ordinary permission the system no longer shows a request for.
            boolean never = false;
            for (String permission : denied) {
                if (!XXPermissions.isSpecial(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
            mInterceptor.deniedPermissionRequest(activity, mPermissions, denied, never, mCallback);
        }
        mInterceptor.finishPermissionRequest(activity, mPermissions, false, mCallback);
        remove();
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
