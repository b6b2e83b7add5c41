/*
 * Callback interface with one method that receives a single boolean value.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

public interface IsDelopyCallBack {
	void idDelopy(boolean b);
}
