/*
 * Maps data-binding ids for this module, but registers no layouts and only the "_all" binding id;
 * real bindings come from the three dependency mappers it returns.
 */
package com.coding.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get returns 0 for every layout id and both getDataBinder overloads return null
     * before checking any tag.
     */
    private static final SparseIntArray VIEW_TAG_COUNTS = new SparseIntArray(0);

    private static class BrIds {
        static final SparseArray<String> BR_IDS = new SparseArray<>(1);

        static {
            // Id 0 is the only entry; convertBrIdToString gives null for any other id.
            BR_IDS.put(0, "_all");
        }
    }

    private static class LayoutIds {
        static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(0);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Lists the base-adapters mapper and the two binding library mappers so lookups this
        // mapper cannot answer can be resolved by them.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
        arrayList.add(new com.kunminx.binding_state.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        return BrIds.BR_IDS.get(i);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        if (VIEW_TAG_COUNTS.get(i) <= 0) {
            return null;
        }
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer num;
        // Null or unregistered names return 0; with the empty map every name lands here, e.g.
        // getLayoutId("any") gives 0.
        if (str == null || (num = LayoutIds.LAYOUT_IDS.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // A null or empty array returns null before the first view is read, so viewArr[0] cannot
        // throw.
        if (viewArr == null || viewArr.length == 0 || VIEW_TAG_COUNTS.get(i) <= 0) {
            return null;
        }
        if (viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
