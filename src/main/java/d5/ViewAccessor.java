package d5;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Finds and wires the fragment's views; the fragment itself is their click listener.
 */
public interface ViewAccessor extends View.OnClickListener {

    <V extends View> V findViewById(@IdRes int id);

    void bindClickView(View view);

    void setupBackground(View view);

    void setupToolbar(View view);

    void setVisibleIds(int... ids);

    void setClickListeners(View.OnClickListener listener, int... ids);

    void setOnClickViews(View... views);

    void setOnClick(View.OnClickListener listener, View... views);
}
