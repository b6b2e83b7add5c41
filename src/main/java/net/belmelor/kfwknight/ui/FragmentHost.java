package net.belmelor.kfwknight.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * Gives callers the home-visibility state and the fragment activity.
 */
public interface FragmentHost {

    boolean isHomeVisible();

    FragmentActivity getFragmentActivity();
}
