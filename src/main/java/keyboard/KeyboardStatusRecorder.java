/*
 * Single-method contract that records keyboard status for a window.
 */
package keyboard;

import android.view.Window;

public interface KeyboardStatusRecorder {

	void recordKeyboardStatus(Window window);

}
