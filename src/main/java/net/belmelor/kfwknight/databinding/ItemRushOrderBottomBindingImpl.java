/*
 * Fills the bottom card of a rush order: the card's background color and its single label both
 * come from OrderTextFormatter for the current order holder. setItem and invalidateAll mark dirty
 * bits and request a rebind, and executeBindings applies both values in one pass.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import order.OrderHolder;

public class ItemRushOrderBottomBindingImpl extends ItemRushOrderBottomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; the two bound views sit in slots 0 and 1 of the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ItemRushOrderBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates two slots, one for the card root and one for its text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRushOrderBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the card gets its color and text even before any item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; together with the item bit 0x1 it makes up the
                // mask 0x3 that executeBindings checks.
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
        // Accepts only the item variable id, the one setItem passes to notifyPropertyChanged; a
        // value of another type throws ClassCastException.
        if (5 == variableId) {
            setItem((OrderHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable OrderHolder Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a setItem during the bind leaves a new bit
        // and triggers another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderHolder item = mItem;
        int colorStatusBottom = 0;
        java.lang.String itemDisplayLabel = null;

        // The holder is passed straight through, including null, so OrderTextFormatter alone
        // decides the color and text when there is no item.
        if ((dirtyFlags & 0x3L) != 0) {



                // read OrderTextFormatter.getBottomCardColor(item)
                colorStatusBottom = net.belmelor.kfwknight.util.OrderTextFormatter.getBottomCardColor(item);
                // read OrderTextFormatter.getBottomText(item)
                itemDisplayLabel = net.belmelor.kfwknight.util.OrderTextFormatter.getBottomText(item);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setCardBackgroundColor takes a color value, so the formatter must return a resolved
            // color and not a resource id.
            this.mboundView0.setCardBackgroundColor(colorStatusBottom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDisplayLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
