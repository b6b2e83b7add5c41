package net.belmelor.kfwknight.bean;

/**
 * Data of getCountInfo: the courier's unfinished tasks (count = to fetch + to deliver).
 */
public class GetCountData {

    private int count;

    public int getCount() {
        return count;
    }
}
