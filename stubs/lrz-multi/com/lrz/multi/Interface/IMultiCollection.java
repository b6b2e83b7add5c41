/*
 * Stand-in for com.lrz.multi's IMultiCollection: a held collection that takes in loaded data.
 */
package com.lrz.multi.Interface;

public interface IMultiCollection<D> {
    void putAllData(D data);
}
