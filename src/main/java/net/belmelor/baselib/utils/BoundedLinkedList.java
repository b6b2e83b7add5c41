/*
 * Linked list that keeps at most maxSize elements: add(E) appends, then drops the oldest head
 * entries until the size fits.
 */
package net.belmelor.baselib.utils;

import java.util.LinkedList;

/**
 * 当容量超过maxSize自动删除最早添加的元素
 */
public class BoundedLinkedList<E> extends LinkedList<E> {
    private int maxSize;

    public BoundedLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E element) {
        super.add(element);
        while (size() > maxSize) {
            super.remove();
        }
        return true;
    }
}
