package contract;

/**
 * A fragment that knows whether it is shown to the user.
 */
public interface VisibilityAware {

    boolean isShowing();
}
