/*
 * Lets any implementer expose its root View, annotated as never null.
 */
package ui.view;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 主要是提供一种通用的方法为root view提供根View
 */
public interface HasRootView {
	@NonNull
	View getRoot();
}
