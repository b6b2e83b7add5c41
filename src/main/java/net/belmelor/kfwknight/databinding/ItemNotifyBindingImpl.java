/*
 * Shows a notice item's title in the row's text view. setNoticeItem stores the item, sets bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings acts when either bit is
 * set (mask 0x3) and writes getTitle() into tvItemName, or null when there is no item. The two
 * image views are mapped but never bound.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ItemNotifyBindingImpl extends ItemNotifyBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The two image views are found by id in slots 2 and 3. The root and tvItemName are found by
    // tag in slots 0 and 1, so the slot count is 4.
    sViewsWithIds.put(R.id.iv_item_right, 2);
    sViewsWithIds.put(R.id.iv_item_select, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  private long mDirtyFlags = -1L;

  public ItemNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange always returns false
    // and only setNoticeItem or invalidateAll refresh the row.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvItemName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 on its own satisfies the 0x3 mask, so the first pass writes the title even before
        // any item is set.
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
    // Matches the id that setNoticeItem passes to notifyPropertyChanged. Any other id returns
    // false.
    if (8 == variableId) {
      setNoticeItem((net.belmelor.net.api.NoticeApi.NoticeItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNoticeItem(@Nullable net.belmelor.net.api.NoticeApi.NoticeItem NoticeItem) {
    this.noticeItem = NoticeItem;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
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
    java.lang.String noticeItemTitle = null;
    net.belmelor.net.api.NoticeApi.NoticeItem noticeItem = this.noticeItem;

    if ((dirtyFlags & 0x3L) != 0) {



                // With no item set, noticeItemTitle stays null and the text view is cleared.
                if (noticeItem != null) {
                    // read noticeItem.title
                    noticeItemTitle = noticeItem.getTitle();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemName, noticeItemTitle);
    }
  }
}
