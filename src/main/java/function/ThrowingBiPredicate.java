package function;

import androidx.annotation.NonNull;

/**
 * A functional interface (callback) that computes a boolean function based on two values and
 * may throw a checked exception.
 *
 * @param <T1> The first value type
 * @param <T2> The second value type
 */
public interface ThrowingBiPredicate<T1, T2> {
    /**
     * Calculate a boolean result based on the input values.
     *
     * @param t1 The first value
     * @param t2 The second value
     * @return The result value
     * @throws Exception on error
     */
    boolean test(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
