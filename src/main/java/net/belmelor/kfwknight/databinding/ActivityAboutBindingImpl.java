/*
 * Implements the about-screen binding by resolving the inflated layout into view fields, then
 * tracking which inputs changed in a bit set. Each binding pass copies the page state's update
 * text into tvVersion3 and wires four rows to the click proxy. Setting vm or click sets a bit and
 * requests a rebind, and a change inside the observed State<String> sets another bit through
 * onFieldChange. executeBindings takes a snapshot of the bits and touches only the views whose
 * inputs changed. The listener objects are created once and then reused, with only their target
 * proxy replaced.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.view.shape.PressedConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.about.AboutActivity;
import net.belmelor.kfwknight.ui.account.setting.about.AboutBindingAdapter;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 5 are absent because those
        // views are located through layout tags, which is why the constructor clears exactly those
        // six tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_version, 6);
        sViewsWithIds.put(R.id.tv_knight, 7);
        sViewsWithIds.put(R.id.img_arrow1, 8);
        sViewsWithIds.put(R.id.tv_privacy, 9);
        sViewsWithIds.put(R.id.img_arrow2, 10);
        sViewsWithIds.put(R.id.tv_guanwang, 11);
        sViewsWithIds.put(R.id.img_arrow3, 12);
        sViewsWithIds.put(R.id.tv_guanwang1, 13);
        sViewsWithIds.put(R.id.tv_version2, 14);
        sViewsWithIds.put(R.id.img_arrow4, 15);
        sViewsWithIds.put(R.id.device_container, 16);
        sViewsWithIds.put(R.id.tv_device_info, 17);
        sViewsWithIds.put(R.id.btn_share_log, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private ClickClickGuanWangAndroidViewViewOnClickListener mClickClickGuanWangAndroidViewViewOnClickListener;
    /**
     * Each listener field starts null, is created the first time executeBindings sees a non-null
     * click proxy, and is reused on every later pass.
     */
    private ClickClickKnightAndroidViewViewOnClickListener mClickClickKnightAndroidViewViewOnClickListener;
    private ClickClickPrivacyAndroidViewViewOnClickListener mClickClickPrivacyAndroidViewViewOnClickListener;
    private ClickClickVersionAndroidViewViewOnClickListener mClickClickVersionAndroidViewViewOnClickListener;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, holding indices 0 through 18; the highest id slot,
        // 18, is btn_share_log.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observer slot 0, which is used for
        // vm.updateState. The casts pick views by slot: for example slot 1 is rootKnight, slot 3
        // is rootGuanwang and slot 5 is tvVersion3.
        super(bindingComponent, root, 1
            , (com.hjq.shape.view.ShapeTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[3]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[1]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[2]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The six tag-located views (slots 0 to 5) have their lookup tags cleared once resolved.
        // setRootTag then attaches this binding to root so it can be retrieved from the view.
        this.mboundView0.setTag(null);
        this.rootGuanwang.setTag(null);
        this.rootKnight.setTag(null);
        this.rootPrivacy.setTag(null);
        this.rootVersion.setTag(null);
        this.tvVersion3.setTag(null);
        setRootTag(root);
        // Forces a first full pass even before any variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 alone triggers a full refresh, because both masks in executeBindings,
                // 0xb and 0xc, contain it. That is why plain assignment here loses no pending
                // work.
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial invalidate, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 and 2 are the same ids these setters pass to notifyPropertyChanged. Any other id
        // returns false, which signals that the variable is not part of this layout.
        if (10 == variableId) {
            setVm((AboutActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((AboutActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable AboutActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 falls inside mask 0xb, so the next pass re-reads vm.getUpdateState() and
            // re-registers the observer for the new state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClick(@Nullable AboutActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 matches only mask 0xc. For example, dirtyFlags 0x4 & 0xb is 0, so a new click
            // proxy rewires the listeners without touching tvVersion3.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, and executeBindings registers vm.updateState there.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUpdateState((State<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUpdateState(State<String> VmUpdateState, int fieldId) {
        // fieldId 0 means the State object as a whole signalled a change. Returning true lets the
        // base class schedule a rebind, and bit 0x1 falls in mask 0xb, so tvVersion3 is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUpdateStateGet = null;
        net.belmelor.kfwknight.ui.account.setting.about.AboutActivity.PageState vm = mVm;
        net.belmelor.kfwknight.ui.account.setting.about.AboutActivity.ClickProxy click = mClick;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmUpdateState = null;
        android.view.View.OnClickListener clickClickPrivacyAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickClickGuanWangAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickClickVersionAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickClickKnightAndroidViewViewOnClickListener = null;

        // 0xb combines updateState (0x1), vm (0x2) and a full invalidate (0x8).
        if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    // read vm.updateState
                    vmUpdateState = vm.getStatusState();
                }
                // This runs even when vmUpdateState is null, which drops any earlier observer. A
                // non-null state is watched, so its changes arrive at onFieldChange as slot 0.
                updateRegistration(0, vmUpdateState);

                if (vmUpdateState != null) {
                    // read vm.updateState.get()
                    vmUpdateStateGet = vmUpdateState.get();
                }
        }
        // 0xc combines click (0x4) and a full invalidate (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

            // When click is null the four listener locals stay null, and the rows below have their
            // listeners cleared.
            if (click != null) {
                // read click::clickPrivacy
                clickClickPrivacyAndroidViewViewOnClickListener = (((mClickClickPrivacyAndroidViewViewOnClickListener == null) ? (mClickClickPrivacyAndroidViewViewOnClickListener = new ClickClickPrivacyAndroidViewViewOnClickListener()) : mClickClickPrivacyAndroidViewViewOnClickListener).setValue(click));
                // read click::clickGuanWang
                clickClickGuanWangAndroidViewViewOnClickListener = (((mClickClickGuanWangAndroidViewViewOnClickListener == null) ? (mClickClickGuanWangAndroidViewViewOnClickListener = new ClickClickGuanWangAndroidViewViewOnClickListener()) : mClickClickGuanWangAndroidViewViewOnClickListener).setValue(click));
                // read click::clickVersion
                clickClickVersionAndroidViewViewOnClickListener = (((mClickClickVersionAndroidViewViewOnClickListener == null) ? (mClickClickVersionAndroidViewViewOnClickListener = new ClickClickVersionAndroidViewViewOnClickListener()) : mClickClickVersionAndroidViewViewOnClickListener).setValue(click));
                // read click::clickKnight
                clickClickKnightAndroidViewViewOnClickListener = (((mClickClickKnightAndroidViewViewOnClickListener == null) ? (mClickClickKnightAndroidViewViewOnClickListener = new ClickClickKnightAndroidViewViewOnClickListener()) : mClickClickKnightAndroidViewViewOnClickListener).setValue(click));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // Uses the same mask as the block above, so listeners are set or cleared in the
                // same pass that computed them.
                this.rootGuanwang.setOnClickListener(clickClickGuanWangAndroidViewViewOnClickListener);
                this.rootKnight.setOnClickListener(clickClickKnightAndroidViewViewOnClickListener);
                this.rootPrivacy.setOnClickListener(clickClickPrivacyAndroidViewViewOnClickListener);
                this.rootVersion.setOnClickListener(clickClickVersionAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // vmUpdateStateGet is null when vm or its state is null, and the adapter receives that
            // null unchanged.
            AboutBindingAdapter.upgradeState(this.tvVersion3, vmUpdateStateGet);
        }
    }
    // Listener Stub Implementations
    public static class ClickClickPrivacyAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        /**
         * The proxy that clicks are forwarded to; each pass with a non-null click replaces it
         * through setValue.
         */
        private AboutActivity.ClickProxy value;
        public ClickClickPrivacyAndroidViewViewOnClickListener setValue(AboutActivity.ClickProxy value) {
            this.value = value;
            // Returning null for a null proxy lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a row that received this listener from setValue with a non-null
            // proxy.
            this.value.clickPrivacy(arg0); 
        }
    }
    /**
     * Same pattern as the privacy listener, forwarding to clickVersion.
     */
    public static class ClickClickVersionAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        private AboutActivity.ClickProxy value;
        public ClickClickVersionAndroidViewViewOnClickListener setValue(AboutActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickVersion(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to clickGuanWang.
     */
    public static class ClickClickGuanWangAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        private AboutActivity.ClickProxy value;
        public ClickClickGuanWangAndroidViewViewOnClickListener setValue(AboutActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickGuanWang(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to clickKnight.
     */
    public static class ClickClickKnightAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        private AboutActivity.ClickProxy value;
        public ClickClickKnightAndroidViewViewOnClickListener setValue(AboutActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickKnight(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.updateState
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
