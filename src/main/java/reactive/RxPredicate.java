package reactive;

import io.reactivex.functions.Predicate;

/**
 * A subscriber that computes a boolean result for a single value.
 *
 * @param <T1> The value type
 */
public interface RxPredicate<T1> extends Predicate<T1> {
    /**
     * Calculate a boolean result based on the input value.
     *
     * @param t1 The value
     * @return The result value
     */
    boolean test(T1 t1);
}
