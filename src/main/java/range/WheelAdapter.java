package range;

/**
 * The items a wheel picker shows: how many there are, the item at a position, and the position of
 * an item (-1 when it is not there).
 */
public interface WheelAdapter {
    Object getItem(int index);

    int getItemsCount();

    int indexOf(Object o);
}
