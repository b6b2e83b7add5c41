/*
 * Concrete binding for item_place2 that writes a LocationPoint's address, point name and distance
 * into three text views. A single dirty-flag word tracks changes: setData raises bit 0x1 and
 * invalidateAll raises bit 0x2, and both then request a rebind. executeBindings later takes and
 * clears the flags under the object lock and updates the views when either bit was set. The views
 * are collected once, by mapBindings, in the constructor.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ItemPlace2BindingImpl extends ItemPlace2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives array slots to the views that have ids but no expression. Slots 1 to 3 hold the
        // text views that do have expressions, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_nearest, 4);
        sViewsWithIds.put(R.id.ll_address_container, 5);
        sViewsWithIds.put(R.id.tv_pub, 6);
        sViewsWithIds.put(R.id.place_select, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemPlace2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates eight slots: the root, three expression views and the four id-only views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPlace2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the tags that mapping used to find bound views, now that those views are held as
        // fields.
        this.mboundView0.setTag(null);
        this.placeAdress.setTag(null);
        this.placeName.setTag(null);
        this.tvDistance.setTag(null);
        // Tags root with this binding, so a later bind call on the same view returns this binding
        // instead of mapping the views again.
        setRootTag(root);
        // Makes the first frame show values even if setData is never called. With mData null, the
        // address and name are cleared and the distance shows "0m".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending data bit. That loses nothing,
                // because 0x2 alone already passes the 0x3 mask in executeBindings.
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
        // Returns false for an unknown id, so the caller learns the variable does not belong to
        // this layout. A wrong type for id 3 fails the cast.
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
        // Nothing is observed here (the local field count is 0), so no field change ever marks
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock keeps a setData that arrives mid-pass from being
            // lost; its bit lands in the fresh word and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selveno.map.v2.bean.LocationPoint dataValue = mData;
        java.lang.String dataDistanceJavaLangObjectNullm = null;
        java.lang.String dataAddress = null;
        java.lang.String dataPoiName = null;
        int dataDistanceInt = 0;
        if ((dirtyFlags & 0x3L) != 0) {



                if (dataValue != null) {
                    // read data.distance
                    dataDistanceInt = dataValue.getDistance();
                    // read data.address
                    dataAddress = dataValue.getAddress();
                    // read data.poiName
                    dataPoiName = dataValue.getPoiName();
                }


                // read (data.distance) + ("m")
                dataDistanceJavaLangObjectNullm = (dataDistanceInt) + ("m");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAdress, dataAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, dataPoiName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, dataDistanceJavaLangObjectNullm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
