/*
 * Groups a chosen sort item with lists of order-type codes and MerBean entries, kept together as
 * one Serializable value.
 */
package net.belmelor.kfwknight.storage;

import java.io.Serializable;
import java.util.List;

import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.NewTaskListApi;

/**
 * Java serialization succeeds only if SortItem and MerBean are serializable as well.
 */
public class SortFilterLocOptions implements Serializable {
    public SortItem sortOption;
    public List<Integer> orderTypeOptions;
    public List<NewTaskListApi.MerBean> merOptions;
}
