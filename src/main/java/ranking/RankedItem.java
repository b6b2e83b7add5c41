/*
 * Holds a value with a label, score and index, and orders instances by score alone.
 */
package ranking;

/**
 * @Description: 带等级的评价单元
 */
public class RankedItem<T extends Object> implements Comparable<RankedItem<T>> {

    private T value;
    private String label;
    private int score;
    private int index;

    public RankedItem(T value, String label, int score, int index) {
        this.value = value;
        this.label = label;
        this.score = score;
        this.index = index;
    }

    /**
     * Equal scores compare as 0 regardless of value, label or index, so a stable sort keeps their
     * input order and a TreeSet keeps only one.
     */
    @Override
    public int compareTo(RankedItem<T> o) {
        return Integer.compare(getScore(), o.getScore());
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }

    public int getScore() {
        return score;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "(string: " + label + ", score: " + score + ", index: " + index + ")";
    }
}
