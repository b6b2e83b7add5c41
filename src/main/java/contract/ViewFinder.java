package contract;

import android.view.View;

/**
 * A page whose views are found by id.
 */
public interface ViewFinder {

    <V extends View> V findViewById(int id);
}
