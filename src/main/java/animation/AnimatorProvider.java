package animation;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A functional interface (callback) that creates animators for a view.
 */
public interface AnimatorProvider {

    /**
     * Creates {@link Animator}s for the given view.
     *
     * @param anchor The view to animate
     * @return Animator set
     */
    @NonNull
    Animator[] createAnimators(@NonNull View anchor);
}
