/*
 * Passes its argument as a plain Object, so implementers cast before use.
 */
package dialog;

/**
 * des:自定义dialog消失时的回调
 */
public interface DismissListener {
    void onDismiss(Object popupWindow);
}
