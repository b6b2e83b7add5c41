/*
 * Callback for keyboard visibility changes and for reading or refreshing a height.
 */
package keyboard;

public interface KeyboardHeightCallback {
	void onKeyboardShowing(boolean isShowing);

	int getHeight();

	void refreshHeight(int height);
}
