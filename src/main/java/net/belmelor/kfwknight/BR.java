/*
 * Fixed ids of the variables data-binding layouts bind, from _all as 0 up to vm as 10, in
 * alphabetical order after _all.
 */
package net.belmelor.kfwknight;

/** Bindable variable ids, numbered as DataBinderMapperImpl names them. */
public class BR {
    /**
     * _all, 0, is the id under which a change to every variable is reported.
     */
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int click = 2;
    public static final int data = 3;
    public static final int historyAdapter = 4;
    public static final int item = 5;
    public static final int listener = 6;
    public static final int nearbyAdapter = 7;
    public static final int noticeItem = 8;
    public static final int order = 9;
    public static final int vm = 10;
}
