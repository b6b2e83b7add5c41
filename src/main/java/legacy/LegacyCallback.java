/*
 * Deprecated callback that is passed an integer index when it changes.
 */
package legacy;

@Deprecated
public interface LegacyCallback {
    void onIndexChanged(int index);
}
