/*
 * Connects the health upload layout to a click proxy. The constructor splits the mapped views
 * between eight id-bearing text views passed to the parent and a root LinearLayout plus four
 * tagged ShapeConstraintLayout cards kept here, then invalidates everything. setClick stores the
 * proxy, sets bit 0x2 and requests a rebind. executeBindings takes the flags under the lock and,
 * when bit 0x2 or 0x4 is set, attaches one shared listener to all four cards. A null proxy leaves
 * the cards with no listener, and setVm only stores the page state.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ActivityHealthUploadBindingImpl extends ActivityHealthUploadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 5 to 12. Slots 0 to 4 are the root and the four tagged cards,
        // which makes the 13 slots requested from mapBindings.
        sViewsWithIds.put(R.id.health_tv, 5);
        sViewsWithIds.put(R.id.health_tv2, 6);
        sViewsWithIds.put(R.id.health_tv3, 7);
        sViewsWithIds.put(R.id.health_tv4, 8);
        sViewsWithIds.put(R.id.health_tv5, 9);
        sViewsWithIds.put(R.id.health_tv6, 10);
        sViewsWithIds.put(R.id.health_tv7, 11);
        sViewsWithIds.put(R.id.health_tv8, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView1;
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView2;
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView3;
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView4;
    /**
     * A single instance serves all four cards and is reused across rebinds, with only its proxy
     * replaced.
     */
    private HealthUploadClickListener mClickCardListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityHealthUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityHealthUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The eight text views are passed in slot order 5 to 12 to match the parent constructor's
        // parameter order. If the order differs, a field such as healthTv3 would hold the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Runs last so the first pass attaches listeners, or clears them to null if no proxy has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x4, which the 0x6 mask in executeBindings treats like
                // a click change.
                mDirtyFlags = 0x4L;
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
        // Id 10 is the page state and id 2 is the click proxy. An unknown id returns false without
        // changing anything.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity.PageState Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets the click bit under the lock, so a pass running at the same time either sees it
            // or leaves it for the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags out under the lock. For example, flags 0x6 are read here, the field goes
        // to 0, and any later setClick sets 0x2 again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity.ClickProxy click = mClick;
        HealthUploadClickListener clickClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // For a null proxy the local stays null, so every card below gets a null listener.
                if (click != null) {
                    clickClickAndroidViewViewOnClickListener = (((mClickCardListener == null) ? (mClickCardListener = new HealthUploadClickListener()) : mClickCardListener).bindClickProxy(click));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All four cards share one listener, so clickCard gets the tapped view and has to tell
            // the cards apart by it.
            this.mboundView1.setOnClickListener(clickClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(clickClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(clickClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(clickClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class HealthUploadClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity.ClickProxy value;
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked card view to clickCard.
            this.value.clickCard(arg0); 
        }

        public HealthUploadClickListener bindClickProxy(net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity.ClickProxy value) {
            this.value = value;
            // Null in gives null out, so a caller never attaches a listener that holds no proxy.
            return value == null ? null : this;
        }
    }
}
