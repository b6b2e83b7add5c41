package androidx.arch.core.executor;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class d_2 {

    public abstract void a(@NonNull final Runnable runnable);

    public abstract void d(@NonNull final Runnable runnable);

    public abstract boolean c();

    /**
     * Runs the task right away when {@link #c()} is true, otherwise hands it to {@link #d(Runnable)}.
     */
    public void b(@NonNull final Runnable runnable) {
        if (c()) {
            // The task runs on the calling thread, so anything it throws reaches the caller of b.
            runnable.run();
        } else {
            d(runnable);
        }
    }

}
