/*
 * Connects the upload detail layout to a click proxy through two listeners. The FrameLayout gets
 * one that calls clickShot, and the submit button gets one that calls clickUpload. The constructor
 * takes all three views from tags, hands the button and frame to the parent, keeps the root, and
 * invalidates. setClick sets bit 0x2 and requests a rebind. executeBindings clears the flags under
 * the lock and, on bit 0x2 or 0x4, rebinds both listeners to the current proxy, or removes them
 * when the proxy is null. setVm only stores the page state.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityHealthUploadDetailBindingImpl extends ActivityHealthUploadDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id alone. All three are found by tags, with root in slot 0, frame in
        // slot 1 and button in slot 2, so mapBindings needs 3 slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each listener is created on the first non-null bind and then reused, with only its proxy
     * swapped.
     */
    private ShotClickListener mClickClickShotAndroidViewViewOnClickListener;
    private UploadClickListener mClickClickUploadAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityHealthUploadDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityHealthUploadDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button comes from slot 2 and the frame from slot 1, in the parent constructor's
        // parameter order. Swapping them would route taps to the wrong handler.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.btnSubmit.setTag(null);
        this.healthShot.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invalidating last makes the first pass set the listeners, which stay null until a proxy
        // is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x4 set, which executeBindings handles the same as a click
                // change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked read, consistent with the writers, so a flag set on another thread is not
            // missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the page state and id 2 is the click proxy. Other ids return false.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.PageState Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks the click bit under the lock. notifyPropertyChanged(2) then informs observers,
            // and requestRebind schedules the pass that reattaches both listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without observed fields this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and resets them in one locked step, so changes made during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.ClickProxy click = mClick;
        ShotClickListener clickClickShotAndroidViewViewOnClickListener = null;
        UploadClickListener clickClickUploadAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // Both listeners are bound to the same proxy. If the proxy is null, both locals
                // stay null and both views lose their listeners.
                if (click != null) {
                    clickClickShotAndroidViewViewOnClickListener = (((mClickClickShotAndroidViewViewOnClickListener == null) ? (mClickClickShotAndroidViewViewOnClickListener = new ShotClickListener()) : mClickClickShotAndroidViewViewOnClickListener).bindClickProxy(click));
                    clickClickUploadAndroidViewViewOnClickListener = (((mClickClickUploadAndroidViewViewOnClickListener == null) ? (mClickClickUploadAndroidViewViewOnClickListener = new UploadClickListener()) : mClickClickUploadAndroidViewViewOnClickListener).bindClickProxy(click));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The submit button gets the upload listener and the frame gets the shot listener, so
            // each view calls a different proxy method.
            this.btnSubmit.setOnClickListener(clickClickUploadAndroidViewViewOnClickListener);
            this.healthShot.setOnClickListener(clickClickShotAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class UploadClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.ClickProxy value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a submit tap to clickUpload with the button view.
            this.value.clickUpload(arg0); 
        }

        public UploadClickListener bindClickProxy(net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class ShotClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.ClickProxy value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a tap on the frame to clickShot with that view.
            this.value.clickShot(arg0); 
        }

        public ShotClickListener bindClickProxy(net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity.ClickProxy value) {
            this.value = value;
            // Returning null for a null proxy makes the caller attach no listener at all.
            return value == null ? null : this;
        }
    }
}
