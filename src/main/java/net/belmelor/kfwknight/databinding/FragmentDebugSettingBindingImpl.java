/*
 * Binds the debug-settings layout to a DebugState view model and a ClickProxy handler. Setting
 * either one, or a change in the model's host or location description, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits and updates only the
 * views whose inputs changed: it writes the two description strings into the SettingBar right-hand
 * text through SettingBarBindings and attaches click listeners. Four reusable listener stubs
 * forward clicks to the current ClickProxy. Two LongClickCallback instances route long clicks back
 * through _internalCallbackOnLongClick by source id.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.bind.SettingBarBindings;

public class FragmentDebugSettingBindingImpl extends FragmentDebugSettingBinding implements net.belmelor.kfwknight.generated.callback.LongClickCallback.Listener {

    /**
     * There are no included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that have no binding expressions to their slots in the bindings array:
        // title bar 5, ll_debug 6, tags container 7. Slots 0 to 4 hold the root and the four bound
        // views, which are found by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.ll_debug, 6);
        sViewsWithIds.put(R.id.ll_tags_container, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 2 of the bindings array; it receives the location text plus its click and long-click
     * listeners.
     */
    @NonNull
    private final com.coding.widget.layout.SettingBar locationBar;
    // long click callbacks
    @Nullable
    private final android.view.View.OnLongClickListener hostLongClickListener;
    /**
     * Both are built once in the constructor, with source ids 1 and 2; these are the ids
     * _internalCallbackOnLongClick switches on.
     */
    @Nullable
    private final android.view.View.OnLongClickListener locationLongClickListener;
    // listener
    private net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ChangeHostListener changeHostListener;
    /**
     * Created lazily in executeBindings and reused on every later rebind, so a new ClickProxy only
     * swaps the stub's target instead of allocating another listener.
     */
    private net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ChangeLocationListener changeLocationListener;
    private net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ExceptionDetectionListener exceptionDetectionListener;
    private net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.PushTestListener pushTestListener;

    /**
     * mapBindings walks the root and fills an 8-slot array (indices 0 to 7) that the private
     * constructor unpacks.
     */
    public FragmentDebugSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDebugSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: hostDesc at registration id 0 and
        // locationDesc at id 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.coding.widget.layout.SettingBar) bindings[1]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[6]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (com.hjq.bar.TitleBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find each bound view, now that a direct
        // reference is held.
        this.debugChangeHost.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.locationBar = (com.coding.widget.layout.SettingBar) bindings[2];
        this.locationBar.setTag(null);
        this.tvExceptionDetection.setTag(null);
        this.tvPushTest.setTag(null);
        setRootTag(root);
        // listeners
        hostLongClickListener = new net.belmelor.kfwknight.generated.callback.LongClickCallback(this, 1);
        locationLongClickListener = new net.belmelor.kfwknight.generated.callback.LongClickCallback(this, 2);
        // Replaces the field's initial -1L with only the full-refresh bit 0x10, so the first
        // executeBindings refreshes every view and attaches the long-click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone passes every mask in executeBindings, so any
                // bits already pending are covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set by an observed field change, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 2 are the same property ids that setVm and setClick announce. Any other id
        // returns false, telling the caller this layout has no such variable.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.login.DebugSettingFragment.DebugState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x8 appears only in mask 0x18, so a new ClickProxy rewires the four click
            // listeners and leaves the text untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.login.DebugSettingFragment.DebugState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 appears in masks 0x15 and 0x16, so a new view model re-reads and
            // re-registers both descriptions, while the click listeners are not redone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration; an unknown slot returns
        // false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHostDesc((State<String>) object, fieldId);
            case 1 :
                return onChangeVmLocationDesc((State<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHostDesc(State<String> VmHostDesc, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id returns false and leaves the host text as it
        // is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLocationDesc(State<String> VmLocationDesc, int fieldId) {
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
        // The bits are read and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies both variables into locals once, so a concurrent setVm or setClick cannot swap
        // them in the middle of a pass.
        net.belmelor.kfwknight.ui.login.DebugSettingFragment.DebugState vm = mVm;
        net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy click = mClick;
        java.lang.String vmHostDescGet = null;
        java.lang.String vmLocationDescGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmHostDesc = null;
        androidx.databinding.ObservableField<java.lang.String> vmLocationDesc = null;
        net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.PushTestListener androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyPushTest = null;
        net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ChangeLocationListener androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyChangeLocation = null;
        net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ChangeHostListener androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyChangeHost = null;
        net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ExceptionDetectionListener androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyExceptionDetection = null;

        // 0x17 covers host text, location text, vm and full refresh; a pass triggered only by
        // click (0x8) skips every observable read.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (vm != null) {
                        // read vm.hostDesc
                        vmHostDesc = vm.getHostState();
                    }
                    // Runs even when the value is null, which drops the observer on any previous
                    // hostDesc so a stale object stops dirtying this binding. With a null vm or
                    // null field, the host text is set to null.
                    updateRegistration(0, vmHostDesc);


                    if (vmHostDesc != null) {
                        // read vm.hostDesc.get()
                        vmHostDescGet = vmHostDesc.get();
                    }
            }
            // Example: a locationDesc change sets 0x2. 0x2 & 0x15 is 0 and 0x2 & 0x16 is 2, so
            // only this branch runs and the host text keeps its last value.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (vm != null) {
                        // read vm.locationDesc
                        vmLocationDesc = vm.getLocationState();
                    }
                    updateRegistration(1, vmLocationDesc);


                    if (vmLocationDesc != null) {
                        // read vm.locationDesc.get()
                        vmLocationDescGet = vmLocationDesc.get();
                    }
            }
        }
        // If click is null, the four locals stay null and the setters below remove the click
        // listeners.
        if ((dirtyFlags & 0x18L) != 0) {



                if (click != null) {
                    // read (click::pushTest)::(click)
                    androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyPushTest = (((pushTestListener == null) ? (pushTestListener = new net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.PushTestListener()) : pushTestListener).setValue(click));
                    // read (click::changeLocation)::(click)
                    androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyChangeLocation = (((changeLocationListener == null) ? (changeLocationListener = new net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ChangeLocationListener()) : changeLocationListener).setValue(click));
                    // read (click::changeHost)::(click)
                    androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyChangeHost = (((changeHostListener == null) ? (changeHostListener = new net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ChangeHostListener()) : changeHostListener).setValue(click));
                    // read (click::exceptionDetection)::(click)
                    androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyExceptionDetection = (((exceptionDetectionListener == null) ? (exceptionDetectionListener = new net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl.ExceptionDetectionListener()) : exceptionDetectionListener).setValue(click));
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.debugChangeHost.setOnClickListener(androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyChangeHost);
            this.locationBar.setOnClickListener(androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyChangeLocation);
            this.tvExceptionDetection.setOnClickListener(androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyExceptionDetection);
            this.tvPushTest.setOnClickListener(androidViewViewOnClickNetKfwKfwknightUiLoginDebugSettingFragmentClickProxyPushTest);
        }
        // The long-click callbacks read mClick only when fired, so they do not depend on the
        // current click value and are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.debugChangeHost.setOnLongClickListener(hostLongClickListener);
            this.locationBar.setOnLongClickListener(locationLongClickListener);
        }
        // Uses the same mask as the read above, so vmHostDescGet is passed only in a pass that
        // actually computed it.
        if ((dirtyFlags & 0x15L) != 0) {

            SettingBarBindings.settingBarRightText(this.debugChangeHost, vmHostDescGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            SettingBarBindings.settingBarRightText(this.locationBar, vmLocationDescGet);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // With no ClickProxy, the method falls through to false and the long click is not
        // consumed.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            // The source ids come from the constructor: 1 is the host bar and 2 is the location
            // bar. Any other id falls through to false.
            switch(sourceId) {
                case 1: {
                    return click.onHostLongClick(callbackArg_0);
                }
                case 2: {
                    return click.onLocationLongClick(callbackArg_0);
                }
            }
        }
        return false;
    }
    // Listener Stub Implementations
    public static class ChangeLocationListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy value;
        /**
         * Returns null for a null value, so the caller passes null to setOnClickListener instead
         * of attaching a stub with no target.
         */
        public ChangeLocationListener setValue(net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is attached, because executeBindings attaches
            // it only after setValue with a non-null click.
            this.value.changeLocation(arg0); 
        }
    }
    /**
     * Same pattern as ChangeLocationListener, forwarding clicks to changeHost.
     */
    public static class ChangeHostListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy value;
        public ChangeHostListener setValue(net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.changeHost(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to exceptionDetection.
     */
    public static class ExceptionDetectionListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy value;
        public ExceptionDetectionListener setValue(net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.exceptionDetection(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to pushTest.
     */
    public static class PushTestListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy value;
        public PushTestListener setValue(net.belmelor.kfwknight.ui.login.DebugSettingFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.pushTest(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
