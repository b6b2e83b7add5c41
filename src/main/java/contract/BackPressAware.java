package contract;

/**
 * A fragment that takes back presses from its activity's back dispatcher.
 */
public interface BackPressAware {
}
