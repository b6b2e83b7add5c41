package delegate;

/**
 * Starts other screens from the host.
 */
public interface StatusAccessor {

    void startActivity(Class activityClass);
}
