/*
 * Builds the overview-order binding by mapping seven views: the FrameLayout root at slot 0 and six
 * id-carrying views at slots 1–6 taken from sViewsWithIds. There are no variables or observed
 * fields, so executeBindings only clears the dirty mask and pushes nothing into the views. The
 * mask starts at -1L and is reset to 0x1 by invalidateAll in the constructor, so
 * hasPendingBindings reports true until the first pass runs.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;

public class ItemOverviewOrderBindingImpl extends ItemOverviewOrderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must agree with the casts in the private constructor; for example, slot 3 is
    // cast to AppCompatTextView for tvOverviewDesc.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg_overview_number, 1);
    sViewsWithIds.put(R.id.tv_overview_number, 2);
    sViewsWithIds.put(R.id.tv_overview_desc, 3);
    sViewsWithIds.put(R.id.tv_pick_title, 4);
    sViewsWithIds.put(R.id.tv_pick_desc, 5);
    sViewsWithIds.put(R.id.tv_remain_minutes, 6);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemOverviewOrderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
    );
  }

  private ItemOverviewOrderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ShapeLinearLayout) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (ShapeTextView) bindings[2]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[6]
    );
    // The root has no id, so it is kept privately. Clearing its tag and calling setRootTag lets a
    // later bind on the same view find this binding.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          mDirtyFlags = 0x1L;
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
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears under the same lock that invalidateAll uses, so afterwards hasPendingBindings returns
    // false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
