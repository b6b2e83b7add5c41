package function;

import androidx.annotation.NonNull;

/**
 * A functional interface (callback) that computes a value based on two input values and
 * may throw an exception.
 *
 * @param <T1> The first value type
 * @param <T2> The second value type
 * @param <R> The result type
 */
public interface ThrowingBiFunction<T1, T2, R> {
    /**
     * Calculate a value based on the input values.
     *
     * @param t1 The first value
     * @param t2 The second value
     * @return The result value
     * @throws Exception on error
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
