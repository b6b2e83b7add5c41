package delegate;

import android.view.View;

/**
 * Finds, hides and wires the host's views; the host itself is their click listener.
 */
public interface ViewAccessor extends View.OnClickListener {

    void bindClickView(View convertView);

    void applyView(View view);

    void hideViews(int... viewIds);

    void setViewsGone(View... views);

    void setClickListeners(View.OnClickListener listener, int... viewIds);

    void setOnClickListeners(View.OnClickListener listener, View... views);

    void hideSoftKeyboard(View focus);
}
