/*
 * Pairs a string with a score and an index; compareTo orders ascending by score only.
 */
package ranking;

/**
 * @Description: 带等级的评价单元
 */
public class RankedText implements Comparable<RankedText> {

    private String text;
    private int score;
    private int index;

    public RankedText(String text, int score, int index) {
        this.text = text;
        this.score = score;
        this.index = index;
    }

    /**
     * Equal scores compare as 0 regardless of text or index, so a stable sort keeps such items in
     * input order.
     */
    @Override
    public int compareTo(RankedText o) {
        return Integer.compare(getScore(), o.getScore());
    }

    public int getIndex() {
        return index;
    }

    public int getScore() {
        return score;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "(string: " + text + ", score: " + score + ", index: " + index + ")";
    }
}
