/*
 * Connects a health-card screen to a click proxy. The constructor maps the inflated view tree into
 * an array of views, gives the button and three id-bearing views to the parent, keeps the root
 * LinearLayout and a TextView itself, then marks everything dirty. setClick stores the proxy, sets
 * a dirty bit and asks for a rebind. executeBindings then reads and clears the flags under the
 * object lock and, if the click bit or the invalidate-all bit is set, attaches one shared listener
 * to both the submit button and the TextView. setVm only stores the page state and never schedules
 * a rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ActivityHealthCardBindingImpl extends ActivityHealthCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id get fixed slots 3, 4 and 5. Slots 0 to 2 hold the tagged root,
        // text view and button, which is why mapBindings is asked for 6 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.health_tv, 3);
        sViewsWithIds.put(R.id.health_img, 4);
        sViewsWithIds.put(R.id.health_time, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Created on the first bind and reused after that, so a later rebind only swaps the proxy
     * inside it.
     */
    private HealthCardClickListener mClickCardListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityHealthCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityHealthCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the layout tags that mapBindings used to find these views.
        this.btnSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the invalidate-all bit remains. executeBindings
                // still rebinds the listener because its mask 0x6 covers this bit as well as the
                // click bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 selects the page state and id 2 the click proxy. Any other id returns
        // false to say it was not accepted here.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.health.HealthCardActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.health.HealthCardActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.health.HealthCardActivity.PageState Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.health.HealthCardActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 2, the click variable, changed, and then
        // schedules the pass that reattaches listeners.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set while this pass runs are
        // kept for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.account.health.HealthCardActivity.ClickProxy click = mClick;
        HealthCardClickListener clickClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null proxy the listener stays null, so both views below get a null click
                // listener and any earlier listener is removed.
                if (click != null) {
                    clickClickAndroidViewViewOnClickListener = (((mClickCardListener == null) ? (mClickCardListener = new HealthCardClickListener()) : mClickCardListener).bindClickProxy(click));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnSubmit.setOnClickListener(clickClickAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(clickClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class HealthCardClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.health.HealthCardActivity.ClickProxy value;
        public HealthCardClickListener bindClickProxy(net.belmelor.kfwknight.ui.account.health.HealthCardActivity.ClickProxy value) {
            this.value = value;
            // Returning null for a null proxy lets the caller attach no listener instead of one
            // whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click from either bound view to clickCard, together with the view that
            // was tapped.
            this.value.clickCard(arg0);
        }
    }
}
