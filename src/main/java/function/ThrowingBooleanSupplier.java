package function;

/**
 * A functional interface (callback) that returns a primitive boolean and may
 * throw a checked exception.
 */
public interface ThrowingBooleanSupplier {
    /**
     * Gets a result.
     *
     * @return a result.
     * @throws Exception on error
     */
    boolean getAsBoolean() throws Exception;
}
