/*
 * Four no-argument notifications for an animation's start, each update, end and cancellation.
 */
package callback;

public interface AnimationListener {
    void onUpdate();
    void onStart();
    void onEnd();
    void onCancel();
}
