/*
 * Binds a LinearLayout root holding a back image, a text view and a ShapeRecyclerView to three
 * variables: a RushOrderFragmentV2.MyState, a RushOrderAdapter and a ClickProxy. Setters and
 * observed-field changes only OR bits into mDirtyFlags under the instance lock and then request a
 * rebind. executeBindings later takes the flags, resets them to zero, and reapplies only the views
 * whose mask bits are set. Bit 0x1 is the order list field, 0x2 the order size field, 0x4 vm, 0x8
 * adapter, 0x10 click and 0x20 a full rebind. Clicks on the back view go through ClickCallback to
 * _internalCallbackOnClick.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.kunminx.architecture.ui.state.State;

import java.util.List;

import model.OrderItem;
import net.belmelor.kfwknight.generated.callback.ClickCallback;
import net.belmelor.kfwknight.push.ui.RushOrderAdapter;
import net.belmelor.kfwknight.push.ui.RushOrderFragmentV2;

public class FragmentRushOrder2BindingImpl extends FragmentRushOrder2Binding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 with every bit set, but the constructor's invalidateAll call replaces it with
     * 0x20 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final AppCompatTextView mboundView2;
    @Nullable
    private final View.OnClickListener mCallback16;

    public FragmentRushOrder2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array of views; the private constructor reads index 0 as
        // the root, 1 as the back image, 2 as the text view and 3 as the recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRushOrder2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                          @Nullable Object[] bindings) {
        // The 2 is the count of observable slots: slot 0 for the order list State and slot 1 for
        // the order size State, matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (AppCompatImageView)bindings[1], (ShapeRecyclerView)bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rushBack.setTag(null);
        this.rushOrderRecycler.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new ClickCallback(this, 1);
        // Sets the full-rebind bit so the first executeBindings also attaches the click listener
        // and the adapter.
        invalidateAll();
    }

    /**
     * Handles clicks dispatched by the generated click callback.
     * @param sourceId Callback identifier
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        RushOrderFragmentV2.ClickProxy clickProxy = mClick;
        // mClick is read at click time rather than in executeBindings, so a null proxy makes the
        // click do nothing and a later setClick takes effect without any rebind.
        if (clickProxy != null) {
            clickProxy.close();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment, not OR: pending per-variable bits can be dropped because 0x20
                // is contained in every mask that executeBindings tests.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including 0x10 from setClick, even though executeBindings
            // updates no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 10, 1 and 2 are the same ones the matching setters pass to
        // notifyPropertyChanged; an unrecognised id changes nothing and returns false.
        if (10 == variableId) {
            setVm((RushOrderFragmentV2.MyState) variable);
        }
        else if (1 == variableId) {
            setAdapter((RushOrderAdapter) variable);
        }
        else if (2 == variableId) {
            setClick((RushOrderFragmentV2.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable RushOrderFragmentV2.MyState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable RushOrderAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable RushOrderFragmentV2.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings contains 0x10, so this only schedules a rebind that
            // leaves every view as it was.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateRegistration in executeBindings; the
                // casts rely on slot 0 always holding the list State and slot 1 the size State.
                return onChangeVmRushOrderList((State<List<OrderItem>>) object, fieldId);
            case 1 :
                return onChangeVmOrderSize((State<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRushOrderList(State<List<OrderItem>> VmRushOrderList, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other property id on the same object returns
        // false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOrderSize(State<String> VmOrderSize, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so changes arriving during the view
            // updates set fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        String androidXDatabindingViewDatabindingEmptyString = null;
        RushOrderAdapter vmAdapter = mAdapter;
        ObservableField<String> vmOrderSize = null;
        List<OrderItem> javaUtilListVmRushOrderListGet = null;
        ObservableField<List<OrderItem>> vmRushOrderList = null;
        RushOrderFragmentV2.MyState vm = mVm;

        // Example: after setVm the flags are 0x4, which passes 0x27, 0x25 and 0x26, so both fields
        // are re-read and re-registered; 0x28 and 0x20 fail, so the adapter and listener stay as
        // they were.
        if ((dirtyFlags & 0x27L) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {

                if (vm != null) {
                    // read vm.rushOrderList
                    vmRushOrderList = vm.getOrders();
                }
                // Called even when vmRushOrderList is null, so a State observed through a previous
                // vm stops being watched.
                updateRegistration(0, vmRushOrderList);

                if (vmRushOrderList != null) {
                    // read vm.rushOrderList.get()
                    javaUtilListVmRushOrderListGet = vmRushOrderList.get();
                }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    if (vm != null) {
                        // read vm.orderSize
                        vmOrderSize = vm.getTipText();
                    }
                    updateRegistration(1, vmOrderSize);

                    // If vm or its orderSize is null, the string stays null and that null is what
                    // the text view receives.
                    if (vmOrderSize != null) {
                        // read vm.orderSize.get()
                        androidXDatabindingViewDatabindingEmptyString = vmOrderSize.get();
                    }
            }
        }
        if ((dirtyFlags & 0x26L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, androidXDatabindingViewDatabindingEmptyString);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.rushBack.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Runs only on the adapter bit or a full rebind, so a list change never reapplies the
            // adapter.
            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rushOrderRecycler, vmAdapter);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Runs on a list change, a new vm or a full rebind; a null vm or null State passes a
            // null list.
            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.submitList(this.rushOrderRecycler, javaUtilListVmRushOrderListGet);
        }
    }
}
