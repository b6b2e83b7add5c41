package net.belmelor.kfwknight.generated.callback;

/** The data-binding long-click listener the *BindingImpl classes build: hands each long click back with its source id. */
public final class LongClickCallback implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;

    public LongClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(android.view.View callbackArg_0) {
        return mListener._internalCallbackOnLongClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0);
    }
}
