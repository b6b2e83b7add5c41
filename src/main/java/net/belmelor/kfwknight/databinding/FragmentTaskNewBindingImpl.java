/*
 * Binds the new-task screen's views to a NewTaskState view model, an adapter and a ClickProxy, and
 * records what needs refreshing as bits in mDirtyFlags. Setters and observable-change callbacks
 * only set bits and request a rebind. executeBindings later takes and clears the bits under the
 * object lock, re-reads only the view-model fields whose bits are set, re-registers observers on
 * them and pushes the values to the views. Bits 0x1 to 0x20 are the six observed view-model
 * fields, 0x40 is the view model, 0x80 the adapter, 0x100 the click proxy and 0x200 a full
 * refresh. Retry and back-to-top clicks come back through _internalCallbackOnClick, while
 * new-order clicks go through one reused ClickNewOrderListener.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import net.belmelor.baselib.widget.StatusLayout;
import com.coding.widget.view.shape.PressedTextView;
import com.kunminx.architecture.ui.state.State;

import java.util.List;

import binding.DetailTransferBindings;
import state.BottomState;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.generated.callback.ClickCallback;
import net.belmelor.kfwknight.ui.bind.CommonBindingAdapter;
import net.belmelor.kfwknight.ui.task.LoadingState;
import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterOption;

public class FragmentTaskNewBindingImpl extends FragmentTaskNewBinding implements ClickCallback.ClickCallbackListener {

    /**
     * No layouts are included, so there is nothing extra to bind for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views to their slots in the bindings array; slots 8 to 10 are found by id, and
     * mapBindings fills the other slots from the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smart_refresh, 8);
        sViewsWithIds.put(R.id.smart_refresh_header, 9);
        sViewsWithIds.put(R.id.filter_fragment_container, 10);
    }

    /**
     * Created on the first bind that has a non-null click proxy and reused afterwards; each later
     * bind only swaps its target.
     */
    private ClickNewOrderListener mClickClickNewOrderAndroidViewViewOnClickListener;
    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to the full-refresh bit
     * 0x200; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final StatusLayout mboundView3;
    @NonNull
    private final PressedTextView mboundView6;
    /**
     * Clicks on mCallback2 reach _internalCallbackOnClick with source id 2 (back to top), and
     * clicks on mCallback1 arrive with id 1 (retry).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Walks the root, collects 11 views into an array indexed by slot number, then hands that
     * array to the private constructor.
     */
    public FragmentTaskNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentTaskNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed view-model fields, matching local field ids 0 to 5 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 6
                , (net.belmelor.kfwknight.view.BottomActionBar) bindings[5]
                , (android.widget.FrameLayout) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
                , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[9]
                , (net.belmelor.kfwknight.ui.task.sortfilter.SortFilterView) bindings[1]
        );
        // Clearing the tags removes the binding markers once the views have been found; the same
        // is done for each bound view below.
        this.bottomActionBar.setTag(null);
        this.ivBackToTop.setTag(null);
        this.marqueeText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (net.belmelor.baselib.widget.StatusLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (com.coding.widget.view.shape.PressedTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rv.setTag(null);
        this.sortFilterTaskNew.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 2);
        mCallback1 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 1);
        // Schedules the first full bind, which needs all views and both callbacks to be assigned
        // already.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the bits instead of ORing them in: 0x200 alone is enough, because every mask
        // tested in executeBindings includes it.
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use; any set bit, including the initial -1, means a
        // bind is still pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 10, 1 and 2 route to setVm, setAdapter and setClick, and a value of the wrong type
        // fails the cast; an unknown id changes nothing and returns false.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.task.TaskNewFragment.NewTaskState) variable);
        } else if (1 == variableId) {
            setAdapter((net.belmelor.kfwknight.ui.task.adapter.TaskNewAdapter) variable);
        } else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.task.TaskNewFragment.ClickProxy) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.task.TaskNewFragment.NewTaskState Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // The view-model bit forces every view-model-dependent block in executeBindings to
            // re-read its field and re-register its observer.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable net.belmelor.kfwknight.ui.task.adapter.TaskNewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // 0x80 gates only the adapter binding on rv.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.task.TaskNewFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized (this) {
            // 0x100 rebinds the new-order listener, the bottom bar and the sort-filter view,
            // because all three take the click proxy.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so each case matches the field
        // registered under that id; an id outside 0 to 5 reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeVmLoadingState((State<LoadingState>) object, fieldId);
            case 1:
                return onChangeVmMarqueeText((State<String>) object, fieldId);
            case 2:
                return onChangeVmSortFilterOptions((State<List<SortFilterOption>>) object, fieldId);
            case 3:
                return onChangeVmNewOrderDesc((State<String>) object, fieldId);
            case 4:
                return onChangeVmErrorText((State<String>) object, fieldId);
            case 5:
                return onChangeVmBottomState((State<BottomState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmLoadingState(State<LoadingState> VmLoadingState, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which asks for a rebind; a change reported
        // with any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMarqueeText(State<String> object, int fieldId) {
        // Same rule as above; bit 0x2 drives both the marquee text and its visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmSortFilterOptions(State<List<SortFilterOption>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmNewOrderDesc(State<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmErrorText(State<String> VmErrorText, int fieldId) {
        // Same rule; errorText shares its block with loadingState because the StatusLayout binding
        // takes both.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmBottomState(State<BottomState> VmBottomState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means changes that arrive during the
            // bind set fresh bits and cause another pass, so none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.task.TaskNewFragment.NewTaskState Vm = mVm;
        ObservableField<List<SortFilterOption>> VmSortFilterOptions = null;
        List<SortFilterOption> VmSortFilterOptionsValue = null;
        ObservableField<LoadingState> VmLoadingState = null;
        ObservableField<BottomState> VmBottomState = null;
        net.belmelor.kfwknight.ui.task.adapter.TaskNewAdapter Adapter = mAdapter;
        ObservableField<String> VmErrorText = null;
        boolean VmMarqueeTextLengthGreaterThan0 = false;
        net.belmelor.kfwknight.ui.task.LoadingState VmLoadingStateValue = null;
        BottomState VmBottomStateValue = null;
        ObservableField<String> VmMarqueeText = null;
        java.lang.String VmMarqueeTextValue = null;
        java.lang.String VmErrorTextValue = null;
        net.belmelor.kfwknight.ui.task.TaskNewFragment.ClickProxy Click = mClick;
        java.lang.String VmNewOrderDescValue = null;
        ObservableField<String> VmNewOrderDesc = null;
        boolean VmNewOrderDescValueIsEmpty = false;
        int VmNewOrderDescValueIsEmptyViewGoneViewVisible = 0;
        android.view.View.OnClickListener AndroidViewViewOnClickListenerNewOrderAndroidViewViewOnClickListenerClick = null;
        int VmMarqueeTextLengthGreaterThan0ViewVisibleViewGone = 0;

        // 0x251 covers a full refresh, a new view model and a change to loadingState (0x1) or
        // errorText (0x10).
        if ((dirtyFlags & 0x251L) != 0) {


            if (Vm != null) {
                // read Vm.loadingState
                VmLoadingState = Vm.getLoadingState();
                // read Vm.errorText
                VmErrorText = Vm.getErrorText();
            }
            // A null view model registers null here, which drops the observer on the earlier field
            // for that slot, so an old view model stops driving the views.
            updateRegistration(0, VmLoadingState);
            updateRegistration(4, VmErrorText);


            if (VmLoadingState != null) {
                // read Vm.loadingState.get()
                VmLoadingStateValue = VmLoadingState.get();
            }
            if (VmErrorText != null) {
                // read Vm.errorText.get()
                VmErrorTextValue = VmErrorText.get();
            }
        }
        // 0x242 covers a full refresh, a new view model or a marqueeText change.
        if ((dirtyFlags & 0x242L) != 0) {


            if (Vm != null) {
                // read Vm.marqueeText
                VmMarqueeText = Vm.getMarqueeText();
            }
            updateRegistration(1, VmMarqueeText);


            if (VmMarqueeText != null) {
                // read Vm.marqueeText.get()
                VmMarqueeTextValue = VmMarqueeText.get();
            }


            // read Vm.marqueeText.get().length() > 0
            VmMarqueeTextLengthGreaterThan0 = ((VmMarqueeTextValue != null) ? (VmMarqueeTextValue.length()) : (0)) > 0;
            if ((dirtyFlags & 0x242L) != 0) {
                if (VmMarqueeTextLengthGreaterThan0) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }


            // read Vm.marqueeText.get().length() > 0 ? View.VISIBLE : View.GONE
            VmMarqueeTextLengthGreaterThan0ViewVisibleViewGone = ((VmMarqueeTextLengthGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x344 covers a full refresh, a new view model, a new click proxy or a sortFilterOptions
        // change; the click bit is there because the sort-filter binding also receives Click.
        if ((dirtyFlags & 0x344L) != 0) {


            if (Vm != null) {
                // read Vm.sortFilterOptions
                VmSortFilterOptions = Vm.getSortFilterOptions();
            }
            updateRegistration(2, VmSortFilterOptions);


            if (VmSortFilterOptions != null) {
                // read Vm.sortFilterOptions.get()
                VmSortFilterOptionsValue = VmSortFilterOptions.get();
            }
        }
        // 0x248 covers a full refresh, a new view model or a newOrderDesc change; a null or empty
        // description hides the new-order button with GONE.
        if ((dirtyFlags & 0x248L) != 0) {


            if (Vm != null) {
                // read Vm.newOrderDesc
                VmNewOrderDesc = Vm.getNewOrderDesc();
            }
            updateRegistration(3, VmNewOrderDesc);


            if (VmNewOrderDesc != null) {
                // read Vm.newOrderDesc.get()
                VmNewOrderDescValue = VmNewOrderDesc.get();
            }


            // read TextUtils.isEmpty(Vm.newOrderDesc.get())
            VmNewOrderDescValueIsEmpty = android.text.TextUtils.isEmpty(VmNewOrderDescValue);
            if ((dirtyFlags & 0x248L) != 0) {
                if (VmNewOrderDescValueIsEmpty) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }


            // read TextUtils.isEmpty(Vm.newOrderDesc.get()) ? View.GONE : View.VISIBLE
            VmNewOrderDescValueIsEmptyViewGoneViewVisible = ((VmNewOrderDescValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x360 covers a full refresh, a new view model, a new click proxy or a bottomState
        // change.
        if ((dirtyFlags & 0x360L) != 0) {


            if (Vm != null) {
                // read Vm.bottomState
                VmBottomState = Vm.getBottomState();
            }
            updateRegistration(5, VmBottomState);


            if (VmBottomState != null) {
                // read Vm.bottomState.get()
                VmBottomStateValue = VmBottomState.get();
            }
        }

        // The outer mask also admits view-model and sortFilterOptions changes, but the listener is
        // only rebuilt when the inner 0x300 test sees a full refresh or a new click proxy.
        if ((dirtyFlags & 0x364L) != 0) {
            if ((dirtyFlags & 0x300L) != 0) {

                // With a null Click the local listener stays null, so the new-order button's
                // listener is cleared further down.
                if (Click != null) {
                    // read Click::clickNewOrder
                    if (mClickClickNewOrderAndroidViewViewOnClickListener == null) {
                        mClickClickNewOrderAndroidViewViewOnClickListener = new ClickNewOrderListener();
                    }
                    // For a non-null proxy setClickProxy returns the shared listener itself, so no
                    // new object is created on each bind.
                    AndroidViewViewOnClickListenerNewOrderAndroidViewViewOnClickListenerClick = mClickClickNewOrderAndroidViewViewOnClickListener.setClickProxy(Click);
                }
            }
        }
        if ((dirtyFlags & 0x360L) != 0) {

            // With a null view model, or no bottomState field, a null state is passed along with
            // the current Click.
            net.belmelor.kfwknight.ui.main.bind.BottomBarBindings.bottomState(this.bottomActionBar, VmBottomStateValue, Click);
        }
        // Only on a full refresh, since mCallback2 never changes after construction.
        if ((dirtyFlags & 0x200L) != 0) {

            this.ivBackToTop.setOnClickListener(mCallback2);
        }
        // Text and visibility are set together; for example "abc" has length 3 and shows the
        // marquee, while null or zero length hides it with GONE.
        if ((dirtyFlags & 0x242L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marqueeText, VmMarqueeTextValue);
            this.marqueeText.setVisibility(VmMarqueeTextLengthGreaterThan0ViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x251L) != 0) {

            // The StatusLayout receives the loading state, the error text and mCallback1, whose
            // clicks come back as source id 1 and call clickRetry.
            CommonBindingAdapter.loadingState(this.mboundView3, VmLoadingStateValue, VmErrorTextValue, mCallback1);
        }
        // Runs whenever the click proxy changes, even to null, so a null proxy clears the old
        // listener.
        if ((dirtyFlags & 0x300L) != 0) {

            this.mboundView6.setOnClickListener(AndroidViewViewOnClickListenerNewOrderAndroidViewViewOnClickListenerClick);
        }
        if ((dirtyFlags & 0x248L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, VmNewOrderDescValue);
            this.mboundView6.setVisibility(VmNewOrderDescValueIsEmptyViewGoneViewVisible);
        }
        // 0x280 covers a full refresh or a new adapter instance.
        if ((dirtyFlags & 0x280L) != 0) {

            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rv, Adapter);
        }
        // Uses the same mask as the read above, so the options and Click are always passed as a
        // matching pair.
        if ((dirtyFlags & 0x344L) != 0) {

            this.sortFilterTaskNew.setListener(Click);
            this.sortFilterTaskNew.setSortFilterOption(VmSortFilterOptionsValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Click.clickBackToTop()
        net.belmelor.kfwknight.ui.task.TaskNewFragment.ClickProxy Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.clickRetry()
        net.belmelor.kfwknight.ui.task.TaskNewFragment.ClickProxy Click2 = mClick;



        // sourceId is the id each ClickCallback was built with; any id other than 1 or 2 does
        // nothing.
        switch (sourceId) {
            case 1: {

                ClickJavaLangObjectNull = (Click2) != (null);
                // A click that arrives while no proxy is set is dropped instead of throwing.
                if (ClickJavaLangObjectNull) {


                    Click2.clickRetry();
                }
                break;
            }
            case 2: {

                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {


                    Click.clickBackToTop();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class ClickNewOrderListener implements android.view.View.OnClickListener {
        /**
         * Holds the proxy from the latest bind; executeBindings only installs this listener after
         * setClickProxy received a non-null value.
         */
        private net.belmelor.kfwknight.ui.task.TaskNewFragment.ClickProxy value;

        @Override
        public void onClick(android.view.View arg0) {
            value.clickNewOrder(arg0);
        }

        /**
         * Returns null for a null proxy so the caller installs no listener; otherwise it returns
         * this, ready for setOnClickListener.
         */
        public ClickNewOrderListener setClickProxy(net.belmelor.kfwknight.ui.task.TaskNewFragment.ClickProxy value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
    }
}
