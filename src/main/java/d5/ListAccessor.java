package d5;

/**
 * Loading state of a list page.
 */
public interface ListAccessor {

    void onLoad();

    void onUnload();
}
