/*
 * Contract for a panel that shows or hides itself and reports keyboard state.
 */
package keyboard;

public interface KeyboardPanel {

	boolean isVisible();

	void handleHide();

	void handleShow();

	boolean isKeyboardShowing();

	void setIgnoreRecommendHeight(boolean ignoreRecommendHeight);

}
