package app.context;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Gives access to a wrapped Context that may not be ready yet.
 */
public interface ContextOwner {

    /**
     * Registers a listener to be notified when a wrapped {@link Context} becomes available.
     */
    void addOnContextAvailableListener(@NonNull OnContextAvailableListener listener);

    /**
     * Remove a listener from being notified when a wrapped {@link Context} becomes available.
     */
    void removeOnContextAvailableListener(@NonNull OnContextAvailableListener listener);

    /**
     * Return the wrapped {@link Context} if it is available, null otherwise.
     */
    @Nullable
    Context peekAvailableContext();
}
