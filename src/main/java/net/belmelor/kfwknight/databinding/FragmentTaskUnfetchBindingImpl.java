/*
 * Wires the task-unfetch fragment's state into its views: the bottom action bar, a StatusLayout
 * that shows the loading state, and the RecyclerView's adapter. Each setter and each observable
 * change ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and re-applies only the bindings whose mask they hit. The bits are 0x1
 * for a loadingState change, 0x2 for a buttonState change, 0x4 for vm, 0x8 for adapter, 0x10 for
 * click and 0x20 for a full invalidate. The StatusLayout's retry listener is this object, reached
 * through ClickCallback and forwarded to click.clickRetry().
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class FragmentTaskUnfetchBindingImpl extends FragmentTaskUnfetchBinding implements net.belmelor.kfwknight.generated.callback.ClickCallback.ClickCallbackListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have ids go into fixed slots 4 to 6 of the bindings array, and the tagged views
    // take slots 0 to 3. The count of 7 passed to mapBindings covers both groups.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sort_view_unfetch, 4);
    sViewsWithIds.put(R.id.smart_refresh, 5);
    sViewsWithIds.put(R.id.smart_refresh_header, 6);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final net.belmelor.baselib.widget.StatusLayout mboundView1;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  /**
   * Starts with all bits set. The constructor's invalidateAll then replaces this with the single
   * full-invalidate bit 0x20.
   */
  private long mDirtyFlags = -1L;

  public FragmentTaskUnfetchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentTaskUnfetchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observables this binding can watch: slot 0 for vm.loadingState and
    // slot 1 for vm.buttonState.
    super(bindingComponent, root, 2
        , (net.belmelor.kfwknight.view.BottomActionBar) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
        , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[6]
        , (net.belmelor.kfwknight.ui.task.sortfilter.sort.SortView) bindings[4]
        );
    // Clears the tags that mapBindings used to find these views, so no view keeps a binding tag
    // afterwards.
    this.bottomActionBar.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (net.belmelor.baselib.widget.StatusLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.rv.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 1);
    // mCallback1 is built before this call, so the listener already exists when a binding pass
    // hands it to the StatusLayout.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing. 0x20 alone hits every mask in executeBindings (0x25, 0x36 and
        // 0x28), so every binding runs again.
        mDirtyFlags = 0x20L;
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
    // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id returns
    // false, which tells the caller this layout has no such variable.
    if (10 == variableId) {
      setVm((net.belmelor.kfwknight.ui.task.TaskUnFetchFragment.OrderTaskStates) variable);
    }
    else if (1 == variableId) {
      setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
    }
    else if (2 == variableId) {
      setClick((net.belmelor.kfwknight.ui.task.TaskUnFetchFragment.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable net.belmelor.kfwknight.ui.task.TaskUnFetchFragment.OrderTaskStates Vm) {
    this.vm = Vm;
    synchronized(this) {
        // A new vm means both of its observables must be read and registered again, which is why
        // 0x4 appears in both the 0x25 and the 0x36 masks.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
    this.adapter = Adapter;
    synchronized(this) {
        // 0x8 feeds only mask 0x28, so a new adapter re-runs just the RecyclerView binding.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setClick(@Nullable net.belmelor.kfwknight.ui.task.TaskUnFetchFragment.ClickProxy Click) {
    this.click = Click;
    synchronized(this) {
        // 0x10 is in mask 0x36 because the bottom bar binding also takes click. For example,
        // setClick leaves 0x10; 0x10 & 0x36 is nonzero but 0x10 & 0x25 is 0, so the bottom bar
        // updates and the loading state is not read again.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings. Any other slot is
    // ignored and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeVmLoadingState((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.ui.task.LoadingState>) object, fieldId);
      case 1 :
        return onChangeVmBottomState((com.kunminx.architecture.ui.state.State<state.BottomState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmLoadingState(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.ui.task.LoadingState> VmLoadingState, int fieldId) {
    // fieldId 0 means the whole observable value changed. Any other field id is not acted on.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmBottomState(com.kunminx.architecture.ui.state.State<state.BottomState> VmBottomState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed inside the lock. Changes that arrive during this pass then
    // set fresh bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<net.belmelor.kfwknight.ui.task.LoadingState> vmLoadingState = null;
    androidx.databinding.ObservableField<state.BottomState> vmBottomStateGet = null;
    net.belmelor.kfwknight.ui.task.LoadingState vmLoadingStateState = null;
    net.belmelor.kfwknight.ui.task.TaskUnFetchFragment.OrderTaskStates vm = this.vm;
    androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;
    state.BottomState vmBottomState = null;
    net.belmelor.kfwknight.ui.task.TaskUnFetchFragment.ClickProxy click = this.click;

    if ((dirtyFlags & 0x37L) != 0) {



        if ((dirtyFlags & 0x25L) != 0) {

                if (vm != null) {
                    // read vm.loadingState
                    vmLoadingState = vm.getLoadingState();
                }
                // Runs even when vm or its loadingState is null, so slot 0 always tracks the
                // current observable and replaces or drops an earlier one.
                updateRegistration(0, vmLoadingState);


                if (vmLoadingState != null) {
                    // read vm.loadingState.get()
                    vmLoadingStateState = vmLoadingState.get();
                }
        }
        if ((dirtyFlags & 0x36L) != 0) {

                if (vm != null) {
                    // read vm.buttonState
                    vmBottomStateGet = vm.getButtonState();
                }
                // The same rule holds for slot 1: the registration follows whatever
                // vm.getButtonState() returned, including null.
                updateRegistration(1, vmBottomStateGet);


                if (vmBottomStateGet != null) {
                    // read vm.buttonState.get()
                    vmBottomState = vmBottomStateGet.get();
                }
        }
    }
    if ((dirtyFlags & 0x36L) != 0) {

        // If vm or its buttonState is null, this binding receives a null state. The click proxy
        // goes along with it, which is why a click change re-runs this binding.
        net.belmelor.kfwknight.ui.main.bind.BottomBarBindings.bottomState(this.bottomActionBar, vmBottomState, click);
    }
    if ((dirtyFlags & 0x25L) != 0) {

        // Passes the loading state (null when vm or its field is null), a null third argument, and
        // mCallback1 as the retry listener that leads to _internalCallbackOnClick.
        net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.loadingState(this.mboundView1, vmLoadingStateState, null, mCallback1);
    }
    if ((dirtyFlags & 0x28L) != 0) {

        // Reached only through 0x8 or 0x20, so changes to vm or click never reset the adapter.
        com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rv, adapter);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // click
    net.belmelor.kfwknight.ui.task.TaskUnFetchFragment.ClickProxy click = this.click;
    // click != null
    boolean clickJavaLangObjectNull = false;



    // The null check and the call both use this local copy of click, so they see the same value
    // even if setClick runs in between. sourceId is not checked, since mCallback1 with id 1 is the
    // only callback created here.
    clickJavaLangObjectNull = (click) != (null);
    if (clickJavaLangObjectNull) {


        // When no click proxy is set, a retry tap does nothing.
        click.clickRetry();
    }
  }
}
