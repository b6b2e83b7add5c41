package delegate;

import android.app.Activity;
import android.content.Context;

/**
 * Gives the context a message or dialog is shown in.
 */
public interface ToastAccessor {

    Context getContext();

    Activity getActivity();
}
