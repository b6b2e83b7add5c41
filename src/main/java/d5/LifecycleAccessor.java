package d5;

/**
 * Starts other screens from the fragment.
 */
public interface LifecycleAccessor {

    void startActivity(Class clazz);
}
