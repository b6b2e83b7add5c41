package callback;

/**
 * Answer of a permission rationale dialog: the user agreed to grant the permission, or declined.
 */
public interface PermissionCallback {
    void onGranted();

    void cancel();
}
