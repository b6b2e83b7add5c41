/*
 * Callback interface reporting a clicked View together with an int position.
 */
package net.belmelor.kfwknight.global;

import android.view.View;

public interface ViewClickCallback {
	public void onClick(View v, int position);
}
