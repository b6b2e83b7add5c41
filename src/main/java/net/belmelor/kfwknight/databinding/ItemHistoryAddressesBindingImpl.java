/*
 * Copies three string properties of a LocationPoint into the row's text views. setData stores the
 * point, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * runs when either bit is set (mask 0x3) and writes all three texts together. Nothing is observed,
 * so only a new setData call or invalidateAll refreshes the row, and changes made inside the same
 * LocationPoint object are not picked up.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ItemHistoryAddressesBindingImpl extends ItemHistoryAddressesBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the image view is found by id, in slot 4. The root and the three text views fill slots
    // 0 to 3 by tag, which is why the slot count passed to mapBindings is 5.
    sViewsWithIds.put(R.id.iv_addr_duigou, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public ItemHistoryAddressesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemHistoryAddressesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable is registered, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAddr.setTag(null);
    this.tvAddrName.setTag(null);
    this.tvAddrPhone.setTag(null);
    // Clears the lookup tags on the root and text views and marks the root as owned by this
    // binding before the first invalidate.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
    // Matches the id that setData passes to notifyPropertyChanged. Any other id returns false.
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
    this.data = Data;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataDoor = null;
    java.lang.String dataAddress = null;
    java.lang.String dataPoiName = null;
    com.selveno.map.v2.bean.LocationPoint data = this.data;

    if ((dirtyFlags & 0x3L) != 0) {



                // When data is null, all three strings stay null and the text views are cleared.
                if (data != null) {
                    // read data.door
                    dataDoor = data.getDoor();
                    // read data.address
                    dataAddress = data.getAddress();
                    // read data.poiName
                    dataPoiName = data.getPoiName();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddr, dataAddress);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddrName, dataPoiName);
        // The phone text view is filled from data.getDoor(), not from a phone property.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddrPhone, dataDoor);
    }
  }
}
