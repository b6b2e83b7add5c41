package refresh;

/**
 * What an order refresh does when its deadline comes (post the list / detail refresh events).
 */
public interface RefreshStrategy {
    void refresh();
}
