/*
 * Serves the integers min to max inclusive as wheel items, index plus min.
 */
package range;

public class IntRange implements WheelAdapter {

    private int min;
    private int max;

    public static final int DEFAULT_MAX = 9;

    private static final int DEFAULT_MIN = 0;

    public IntRange() {
        this(DEFAULT_MIN, DEFAULT_MAX);
    }

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Example: min 5, max 9 gives 5 items; index 2 yields 7, index 5 yields 0.
            return min + index;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public int indexOf(Object o) {
        try {
            // Null or non-Integer arguments give -1; out-of-range values are not checked.
            return (Integer) o - min;
        } catch (Exception e) {
            return -1;
        }
    }
}
