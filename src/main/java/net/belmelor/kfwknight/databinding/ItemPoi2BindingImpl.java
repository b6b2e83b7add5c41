/*
 * Concrete binding for item_poi2 that copies a LocationPoint's point name and address into two
 * text views. setData sets dirty bit 0x1 and invalidateAll sets bit 0x2, and each is followed by a
 * rebind request. executeBindings takes and clears the flags under the object lock and rewrites
 * both texts when either bit is present. The views are collected once, by mapBindings, in the
 * constructor.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ItemPoi2BindingImpl extends ItemPoi2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is id-only, in slot 3. Slots 1 and 2 are the bound text views and slot
        // 0 is the root, four slots in all.
        sViewsWithIds.put(R.id.line, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemPoi2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPoi2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the mapping tags from views that are now held as fields.
        this.mboundView0.setTag(null);
        this.tvDetail.setTag(null);
        this.tvTitle.setTag(null);
        // Associates root with this binding, so binding the same view again reuses it instead of
        // remapping.
        setRootTag(root);
        // Without this call nothing is shown until setData runs. With null data, both texts are
        // set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR loses nothing, because 0x2 alone satisfies the 0x3
                // mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so a caller setting an unrelated variable learns that it
        // was ignored.
        boolean variableSet = true;
        // 3 is the id of the "data" variable
        if (3 == variableId) {
            setData((com.selveno.map.v2.bean.LocationPoint) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.selveno.map.v2.bean.LocationPoint Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a concurrent setData raises its
            // bit again for a later pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selveno.map.v2.bean.LocationPoint dataValue = mData;
        java.lang.String dataAddress = null;
        java.lang.String dataPoiName = null;
        if ((dirtyFlags & 0x3L) != 0) {



                if (dataValue != null) {
                    // read data.address
                    dataAddress = dataValue.getAddress();
                    // read data.poiName
                    dataPoiName = dataValue.getPoiName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, dataAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataPoiName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
