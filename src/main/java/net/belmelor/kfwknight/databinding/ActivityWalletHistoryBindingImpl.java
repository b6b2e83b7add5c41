/*
 * Keeps the wallet-history views in step with the page state. Each observable field of the state
 * is registered under a local id 0–6, and a change to one of them sets one bit in mDirtyFlags.
 * Later, executeBindings copies and clears those bits under the lock, re-reads only the fields
 * whose bits are set, and pushes their values to the title bar, the root visibility and four text
 * views. Setting a new page state sets 0x80 and invalidateAll sets 0x200; every mask contains
 * both, so either one re-reads and re-registers all seven fields.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.history.TitleBarHelper;
import net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity;

public class ActivityWalletHistoryBindingImpl extends ActivityWalletHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 7 and 8 are filled by resource-id lookup. The views in slots 1–6 are found by tag and
    // have those tags cleared in the constructor.
    sViewsWithIds.put(R.id.refresh_layout, 7);
    sViewsWithIds.put(R.id.recycler_view, 8);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Bits 0x1 to 0x40 each stand for one observed field, in local-id order; 0x80 marks a new vm and
   * 0x200 a full invalidate. The starting -1 is replaced when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  public ActivityWalletHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: index 0 is the root LinearLayout, 1–6 are the views with expressions, and 7–8
    // are the views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityWalletHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 7 is the number of observable slots, matching the local ids 0–6 used by updateRegistration
    // and onFieldChange.
    super(bindingComponent, root, 7
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.hjq.bar.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to locate each view with expressions, so those tags are
    // free again.
    this.mboundView0.setTag(null);
    this.root.setTag(null);
    this.titleBar.setTag(null);
    this.tv1.setTag(null);
    this.tv2.setTag(null);
    this.tv3.setTag(null);
    this.tv4.setTag(null);
    setRootTag(root);
    // Schedules the first pass at once, so every view gets a value even before any vm is set; with
    // vm null the texts are null and the root is GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x200 alone already matches every mask in
      // executeBindings.
      mDirtyFlags = 512L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the vm or invalidate bit, means executeBindings still has work to
      // do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 10 goes to setVm and id 2 to setClick; any other id returns false, which tells the caller
    // this layout has no such variable.
    if (10 == variableId) {
      setVm((net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity.PageState) variable);
    }
    else if (2 == variableId) {
      setClick((net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity.PageState Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x80 is in every mask in executeBindings, so a new vm re-reads all seven fields and moves
      // each registration from the old state's fields to the new ones.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setClick(@Nullable net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity.ClickProxy Click) {
    // The proxy is only stored: no dirty bit is set, no notification is sent, no rebind is
    // requested, and executeBindings never reads mClick.
    this.mClick = Click;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration, so slot n maps to bit 1<<n: rightTitle
    // 0x1 up to countMonth 0x40.
    switch (localFieldId) {
      case 0 :
        return onChangeVmRightTitle((State<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeVmTitle((State<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeVmTv3Text((State<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeVmRootVisible((State<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeVmIncomeMonth((State<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeVmTv1Text((State<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeVmCountMonth((State<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmRightTitle(State<java.lang.String> VmRightTitle, int fieldId) {
    // Field id 0 is what an observable reports when its whole value is set. Only then is the bit
    // marked and true returned, which makes the base class schedule a rebind; any other id is
    // ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmTitle(State<java.lang.String> VmTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmTv3Text(State<java.lang.String> VmTv3Text, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmRootVisible(State<java.lang.Boolean> VmRootVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmIncomeMonth(State<java.lang.String> VmIncomeMonth, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmTv1Text(State<java.lang.String> VmTv1Text, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmCountMonth(State<java.lang.String> VmCountMonth, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means a change that arrives during this pass sets a
      // fresh bit and gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmRightTitleGet = null;
    java.lang.String vmTitleGet = null;
    net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity.PageState vm = mVm;
    java.lang.String vmTv3TextGet = null;
    boolean vmRootVisibleGet = false;
    java.lang.String vmIncomeMonthGet = null;
    java.lang.String vmTv1TextGet = null;
    java.lang.String vmCountMonthGet = null;
    // These defaults cover a null vm: the texts stay null and the visibility falls to GONE.
    int vmRootVisibleViewVISIBLEViewGONE = 0;

    // 0x2ff is the union of all the masks below. For example, a title change gives 0x2, which
    // matches only 0x282, so only the title is re-read and only setTitleBarTitle runs.
    if ((dirtyFlags & 0x2ffL) != 0) {

        if ((dirtyFlags & 0x281L) != 0) {
          // read vm.rightTitle
          ObservableField<java.lang.String> vmRightTitle = vm != null ? vm.getRightTitle() : null;
          // Registering on each pass moves the listener to the field the current vm holds, so the
          // previous state's field stops triggering rebinds.
          updateRegistration(0, vmRightTitle);

          if (vmRightTitle != null) {
            // read vm.rightTitle.get()
            vmRightTitleGet = vmRightTitle.get();
          }
        }
        if ((dirtyFlags & 0x282L) != 0) {
          // read vm.title
          ObservableField<java.lang.String> vmTitle = vm != null ? vm.getTitle() : null;
          updateRegistration(1, vmTitle);

          if (vmTitle != null) {
            // read vm.title.get()
            vmTitleGet = vmTitle.get();
          }
        }
        if ((dirtyFlags & 0x284L) != 0) {
          // read vm.tv3Text
          ObservableField<java.lang.String> vmTv3Text = vm != null ? vm.getTv3Text() : null;
          updateRegistration(2, vmTv3Text);

          if (vmTv3Text != null) {
            // read vm.tv3Text.get()
            vmTv3TextGet = vmTv3Text.get();
          }
        }
        if ((dirtyFlags & 0x288L) != 0) {
          // read vm.rootVisible
          ObservableField<java.lang.Boolean> vmRootVisible = vm != null ? vm.getRootVisible() : null;
          updateRegistration(3, vmRootVisible);
          // safeUnbox turns a missing state or a null Boolean into false, so the root is GONE
          // unless the value is exactly true.
          vmRootVisibleGet = ViewDataBinding.safeUnbox(vmRootVisible != null ? vmRootVisible.get() : null);

          if ((dirtyFlags & 0x288L) != 0) {
            if (vmRootVisibleGet) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
          }

          // read vm.rootVisible.get() ? View.VISIBLE : View.GONE
          vmRootVisibleViewVISIBLEViewGONE = ((vmRootVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x290L) != 0) {
          // read vm.incomeMonth
          ObservableField<java.lang.String> vmIncomeMonth = vm != null ? vm.getIncomeMonth() : null;
          updateRegistration(4, vmIncomeMonth);

          if (vmIncomeMonth != null) {
            // read vm.incomeMonth.get()
            vmIncomeMonthGet = vmIncomeMonth.get();
          }
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
          // read vm.tv1Text
          ObservableField<java.lang.String> vmTv1Text = vm != null ? vm.getTv1Text() : null;
          updateRegistration(5, vmTv1Text);

          if (vmTv1Text != null) {
            // read vm.tv1Text.get()
            vmTv1TextGet = vmTv1Text.get();
          }
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
          // read vm.countMonth
          ObservableField<java.lang.String> vmCountMonth = vm != null ? vm.getCountMonth() : null;
          updateRegistration(6, vmCountMonth);

          if (vmCountMonth != null) {
            // read vm.countMonth.get()
            vmCountMonthGet = vmCountMonth.get();
          }
        }
    }
    // Writes happen after all the reads, and each uses the same mask as its read, so a view
    // changes only when its own field, the vm or an invalidate changed.
    if ((dirtyFlags & 0x288L) != 0) {
      this.root.setVisibility(vmRootVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x281L) != 0) {
      // The right title goes through a static helper on the activity and the main title through
      // TitleBarHelper; both receive null when the vm or the field is absent.
      WalletHistoryActivity.setRightTitle(this.titleBar, vmRightTitleGet);
    }
    if ((dirtyFlags & 0x282L) != 0) {
      TitleBarHelper.setTitleBarTitle(this.titleBar, vmTitleGet);
    }
    if ((dirtyFlags & 0x2a0L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv1, vmTv1TextGet);
    }
    if ((dirtyFlags & 0x2c0L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv2, vmCountMonthGet);
    }
    if ((dirtyFlags & 0x284L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv3, vmTv3TextGet);
    }
    if ((dirtyFlags & 0x290L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv4, vmIncomeMonthGet);
    }
  }
}
