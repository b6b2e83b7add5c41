package d5;

/**
 * Starts other screens from the fragment.
 */
public interface ActivityStarter {

    void startActivity(Class clazz);
}
