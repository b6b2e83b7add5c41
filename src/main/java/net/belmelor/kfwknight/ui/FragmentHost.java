package net.belmelor.kfwknight.ui;

import androidx.fragment.app.d_2;

/**
 * Gives callers the home-visibility state and a fragment manager.
 */
public interface FragmentHost {

    boolean isHomeVisible();

    d_2 getFragmentManager2();
}
