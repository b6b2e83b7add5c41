package delegate;

/**
 * Starts other screens from the host.
 */
public interface ActivityStarter {

    void startActivity(Class activityClass);
}
