/*
 * Keeps the views of the order-settings layout in step with an OrderSettingFragment.MyState (vm)
 * and routes their taps to an OrderSettingFragment.ClickProxy (click). Each of vm's twelve
 * observable values has its own bit in mDirtyFlags, as do vm itself, click and a full refresh;
 * setters, observable change callbacks and invalidateAll only set bits under the instance lock and
 * ask for a rebind. executeBindings later takes and clears those bits, reads only the values whose
 * masks match, then pushes them into switches, setting bars, a text view and one visibility.
 * Clicks go through small reusable listener objects, and long clicks go through two numbered
 * callbacks into _internalCallbackOnLongClick.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment;

/**
 * Implementing LongClickCallback.Listener lets mCallback7 and mCallback8 forward long presses back
 * into _internalCallbackOnLongClick, tagged with the source id each was built with.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding implements net.belmelor.kfwknight.generated.callback.LongClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 18 to 24 of the bindings array; these views carry no bound
        // expression, so mapBindings locates them by id instead of by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 18);
        sViewsWithIds.put(R.id.ll_debug, 19);
        sViewsWithIds.put(R.id.ll_order_oprate, 20);
        sViewsWithIds.put(R.id.sb_setting_auto, 21);
        sViewsWithIds.put(R.id.sb_setting_pop, 22);
        sViewsWithIds.put(R.id.ll_order_pop, 23);
        sViewsWithIds.put(R.id.ll_tags_container, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The setting bar in slot 2; it shows vm.locationDesc, calls changeLocation on click and
     * onLocationLongClick (source id 2) on long press.
     */
    @NonNull
    private final com.coding.widget.layout.SettingBar mboundView2;
    /**
     * The text view in slot 9, whose text is set by slideDesc from the unboxed vm.slideRush.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    // listeners
    private ChangeHostListener mClickChangeHostAndroidViewViewOnClickListener;

    /**
     * Each cached listener below is created the first time click is non-null and then reused; a
     * new click only re-points it through setValue, so views keep the same listener object.
     */
    private ChangeLocationListener mClickChangeLocationAndroidViewViewOnClickListener;

    private ExceptionDetectionListener mClickExceptionDetectionAndroidViewViewOnClickListener;

    private MyLocationListener mClickMyLocationAndroidViewViewOnClickListener;

    private PushTestListener mClickPushTestAndroidViewViewOnClickListener;

    // Dirty Flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree into a 25-slot array (indices 0 to 24) that the private
     * constructor then casts view by view.
     */
    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed to super is the number of observable slots, matching onFieldChange cases 0 to
     * 11 and the updateRegistration indices in executeBindings.
     */
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (com.coding.widget.layout.SettingBar) bindings[1]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[19]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[20]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[23]
            , (com.google.android.flexbox.FlexboxLayout) bindings[24]
            , (com.coding.widget.layout.SettingBar) bindings[5]
            , (com.coding.widget.layout.SettingBar) bindings[21]
            , (com.coding.widget.layout.SettingBar) bindings[22]
            , (com.coding.widget.view.SwitchButton) bindings[14]
            , (com.coding.widget.view.SwitchButton) bindings[13]
            , (com.coding.widget.view.SwitchButton) bindings[6]
            , (com.coding.widget.view.SwitchButton) bindings[11]
            , (com.coding.widget.view.SwitchButton) bindings[7]
            , (com.coding.widget.view.SwitchButton) bindings[4]
            , (com.coding.widget.view.SwitchButton) bindings[8]
            , (com.coding.widget.view.SwitchButton) bindings[12]
            , (com.coding.widget.view.SwitchButton) bindings[3]
            , (com.coding.widget.view.SwitchButton) bindings[10]
            , (com.hjq.bar.TitleBar) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            );
        // Clearing each bound view's tag after mapping removes the binding markers mapBindings
        // used to find it, leaving the tag free for other use.
        this.debugChangeHost.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.coding.widget.layout.SettingBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.sbPopMode.setTag(null);
        this.switchAlongWayOrder.setTag(null);
        this.switchNewOrderBackToTop.setTag(null);
        this.switchPopMode.setTag(null);
        this.switchScreenOn.setTag(null);
        this.switchSettingAlert.setTag(null);
        this.switchSettingPop.setTag(null);
        this.switchSettingPopVibration.setTag(null);
        this.switchShowAppointment.setTag(null);
        this.switchSlideRush.setTag(null);
        this.switchSlideSecondConfirm.setTag(null);
        this.tvExceptionDetection.setTag(null);
        this.tvLocationTest.setTag(null);
        this.tvPushTest.setTag(null);
        // setRootTag marks the root so this binding can later be found from its root view.
        setRootTag(root);
        // listeners
        mCallback8 = new net.belmelor.kfwknight.generated.callback.LongClickCallback(this, 2);
        // The second argument is the source id that _internalCallbackOnLongClick switches on: 1
        // for debugChangeHost, 2 for mboundView2.
        mCallback7 = new net.belmelor.kfwknight.generated.callback.LongClickCallback(this, 1);
        // Called last so the first binding pass finds every view field and both callbacks already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4000 is part of every read and apply mask, so this
                // one bit forces a full pass and also attaches the long-click listeners.
                mDirtyFlags = 0x4000L;
        }
        // Only schedules the pass; the views change later, in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bits set after a pass has started; mDirtyFlags
            // begins at -1 but the constructor replaces it through invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than these two returns false, so the caller can tell that this
        // layout has no such variable.
        if (10 == variableId) {
            setVm((OrderSettingFragment.MyState) variable);
        }
        else if (2 == variableId) {
            setClick((OrderSettingFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable OrderSettingFragment.MyState Vm) {
        // The reference is stored before the bit is set, so the next pass reads the new vm.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 12 (0x1000) is in every per-field mask from 0x5001 to 0x5800, so a new vm makes
            // all twelve values be read again and re-registered.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(net.belmelor.kfwknight.BR.vm);
        // Unlike invalidateAll this adds to the existing bits, so pending field changes stay
        // marked.
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable OrderSettingFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 13 (0x2000) is checked only by the 0x6000 block, so a new click re-sets the
            // click listeners and nothing else.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(net.belmelor.kfwknight.BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; each case casts the object back
        // to the State type of that slot. Unknown slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowAlongWayOrder((State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmAlertEnable((State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmNewOrderBackToTop((State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmNotShowAppointmentOrder((State<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmSecondConfirmPopEnable((State<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmScreenOnEnable((State<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmHostDesc((State<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmPopEnable((State<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeVmSlideRush((State<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeVmVibrationEnable((State<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeVmLocationDesc((State<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmIsOutAppPopMode((State<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShowAlongWayOrder(State<java.lang.Boolean> VmShowAlongWayOrder, int fieldId) {
        // Only a whole-value notification (BR._all) marks the slot dirty; any other property id is
        // ignored and returns false.
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the binding that a rebind is needed; the bit set above picks
            // which part of executeBindings runs.
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1, bit 0x2; every onChangeVm method differs only in its slot's bit,
     * 0x1 through 0x800 for slots 0 to 11.
     */
    private boolean onChangeVmAlertEnable(State<java.lang.Boolean> VmAlertEnable, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNewOrderBackToTop(State<java.lang.Boolean> VmNewOrderBackToTop, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNotShowAppointmentOrder(State<java.lang.Boolean> VmNotShowAppointmentOrder, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSecondConfirmPopEnable(State<java.lang.Boolean> VmSecondConfirmPopEnable, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScreenOnEnable(State<java.lang.Boolean> VmScreenOnEnable, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40; a String slot that feeds the right-hand text of debugChangeHost.
     */
    private boolean onChangeVmHostDesc(State<java.lang.String> VmHostDesc, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPopEnable(State<java.lang.Boolean> VmPopEnable, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSlideRush(State<java.lang.Boolean> VmSlideRush, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVibrationEnable(State<java.lang.Boolean> VmVibrationEnable, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400; a String slot that feeds the right-hand text of mboundView2.
     */
    private boolean onChangeVmLocationDesc(State<java.lang.String> VmLocationDesc, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsOutAppPopMode(State<java.lang.Boolean> VmIsOutAppPopMode, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared together under the lock, so a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmShowAlongWayOrderGet = false;
        boolean vmAlertEnableGet = false;
        boolean vmVibrationEnableGet = false;
        boolean vmNewOrderBackToTopGet = false;
        boolean vmSecondConfirmPopEnableGet = false;
        java.lang.Boolean vmShowAlongWayOrderGet1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmHostDesc = null;
        boolean vmPopEnableGet = false;
        java.lang.Boolean vmPopEnableGet1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmLocationDesc = null;
        // vm and click are read once into locals so the whole pass uses one consistent pair even
        // if a setter runs meanwhile.
        net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment.MyState vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmScreenOnEnable = null;
        boolean vmIsOutAppPopModeGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmAlertEnable = null;
        boolean vmScreenOnEnableGet = false;
        boolean vmNotShowAppointmentOrderGet1 = false;
        net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment.ClickProxy click = mClick;
        java.lang.Boolean vmSlideRushGet = null;
        java.lang.Boolean vmNewOrderBackToTopGet1 = null;
        java.lang.String vmLocationDescGet = null;
        java.lang.Boolean vmVibrationEnableGet1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmSlideRush = null;
        java.lang.String vmHostDescGet = null;
        java.lang.Boolean vmAlertEnableGet1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsOutAppPopMode = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmVibrationEnable = null;
        java.lang.Boolean vmScreenOnEnableGet1 = null;
        int vmPopEnableInt8 = 0;
        java.lang.Boolean vmIsOutAppPopModeGet1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmPopEnable = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowAlongWayOrder = null;
        boolean vmSlideRushGet1 = false;
        java.lang.Boolean vmSecondConfirmPopEnableGet1 = null;
        java.lang.Boolean vmNotShowAppointmentOrderGet2 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmSecondConfirmPopEnable = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmNotShowAppointmentOrder = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmNewOrderBackToTop = null;

        // 0x5fff covers the twelve field bits, bit 12 (vm) and bit 14 (full refresh); a pass
        // driven only by click (0x2000) skips all vm reads.
        if ((dirtyFlags & 0x5fffL) != 0) {


            // 0x5001 means "field 0 changed, vm replaced, or full refresh". For example, a change
            // to showAlongWayOrder alone gives dirtyFlags 0x1, so this block runs and all other
            // field blocks are skipped.
            if ((dirtyFlags & 0x5001L) != 0) {

                    // With vm null the observable stays null, the value stays null, and safeUnbox
                    // turns it into false, so the switch is shown off.
                    if (vm != null) {
                        // read vm.showAlongWayOrder
                        vmShowAlongWayOrder = vm.getAlongWayState();
                    }
                    // Registers slot 0 on the observable just read, so its later changes arrive in
                    // onFieldChange case 0; this runs even when vm is null.
                    updateRegistration(0, vmShowAlongWayOrder);


                    if (vmShowAlongWayOrder != null) {
                        // read vm.showAlongWayOrder.get()
                        vmShowAlongWayOrderGet1 = vmShowAlongWayOrder.get();
                    }


                    // read safeUnbox(vm.showAlongWayOrder.get())
                    vmShowAlongWayOrderGet = androidx.databinding.ViewDataBinding.safeUnbox(vmShowAlongWayOrderGet1);
            }
            // Same read, register and unbox sequence for alertEnable, slot 1 (0x5002).
            if ((dirtyFlags & 0x5002L) != 0) {

                    if (vm != null) {
                        // read vm.alertEnable
                        vmAlertEnable = vm.getAlertState();
                    }
                    updateRegistration(1, vmAlertEnable);


                    if (vmAlertEnable != null) {
                        // read vm.alertEnable.get()
                        vmAlertEnableGet1 = vmAlertEnable.get();
                    }


                    // read safeUnbox(vm.alertEnable.get())
                    vmAlertEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(vmAlertEnableGet1);
            }
            // newOrderBackToTop, slot 2 (0x5004).
            if ((dirtyFlags & 0x5004L) != 0) {

                    if (vm != null) {
                        // read vm.newOrderBackToTop
                        vmNewOrderBackToTop = vm.getBackToTopState();
                    }
                    updateRegistration(2, vmNewOrderBackToTop);


                    if (vmNewOrderBackToTop != null) {
                        // read vm.newOrderBackToTop.get()
                        vmNewOrderBackToTopGet1 = vmNewOrderBackToTop.get();
                    }


                    // read safeUnbox(vm.newOrderBackToTop.get())
                    vmNewOrderBackToTopGet = androidx.databinding.ViewDataBinding.safeUnbox(vmNewOrderBackToTopGet1);
            }
            // notShowAppointmentOrder, slot 3 (0x5008); its unboxed value drives
            // switchShowAppointment directly, without inversion.
            if ((dirtyFlags & 0x5008L) != 0) {

                    if (vm != null) {
                        // read vm.notShowAppointmentOrder
                        vmNotShowAppointmentOrder = vm.getAppointmentState();
                    }
                    updateRegistration(3, vmNotShowAppointmentOrder);


                    if (vmNotShowAppointmentOrder != null) {
                        // read vm.notShowAppointmentOrder.get()
                        vmNotShowAppointmentOrderGet2 = vmNotShowAppointmentOrder.get();
                    }


                    // read safeUnbox(vm.notShowAppointmentOrder.get())
                    vmNotShowAppointmentOrderGet1 = androidx.databinding.ViewDataBinding.safeUnbox(vmNotShowAppointmentOrderGet2);
            }
            // secondConfirmPopEnable, slot 4 (0x5010).
            if ((dirtyFlags & 0x5010L) != 0) {

                    if (vm != null) {
                        // read vm.secondConfirmPopEnable
                        vmSecondConfirmPopEnable = vm.getSecondConfirmState();
                    }
                    updateRegistration(4, vmSecondConfirmPopEnable);


                    if (vmSecondConfirmPopEnable != null) {
                        // read vm.secondConfirmPopEnable.get()
                        vmSecondConfirmPopEnableGet1 = vmSecondConfirmPopEnable.get();
                    }


                    // read safeUnbox(vm.secondConfirmPopEnable.get())
                    vmSecondConfirmPopEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(vmSecondConfirmPopEnableGet1);
            }
            // screenOnEnable, slot 5 (0x5020).
            if ((dirtyFlags & 0x5020L) != 0) {

                    if (vm != null) {
                        // read vm.screenOnEnable
                        vmScreenOnEnable = vm.getScreenOnState();
                    }
                    updateRegistration(5, vmScreenOnEnable);


                    if (vmScreenOnEnable != null) {
                        // read vm.screenOnEnable.get()
                        vmScreenOnEnableGet1 = vmScreenOnEnable.get();
                    }


                    // read safeUnbox(vm.screenOnEnable.get())
                    vmScreenOnEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(vmScreenOnEnableGet1);
            }
            // hostDesc is a String, so it is passed on as read and is null when vm or the
            // observable is null.
            if ((dirtyFlags & 0x5040L) != 0) {

                    if (vm != null) {
                        // read vm.hostDesc
                        vmHostDesc = vm.getHostTitleState();
                    }
                    updateRegistration(6, vmHostDesc);


                    if (vmHostDesc != null) {
                        // read vm.hostDesc.get()
                        vmHostDescGet = vmHostDesc.get();
                    }
            }
            // popEnable, slot 7 (0x5080); besides the switch it also sets the visibility of
            // sbPopMode.
            if ((dirtyFlags & 0x5080L) != 0) {

                    if (vm != null) {
                        // read vm.popEnable
                        vmPopEnable = vm.getPopState();
                    }
                    updateRegistration(7, vmPopEnable);


                    if (vmPopEnable != null) {
                        // read vm.popEnable.get()
                        vmPopEnableGet1 = vmPopEnable.get();
                    }


                    // read safeUnbox(vm.popEnable.get())
                    vmPopEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(vmPopEnableGet1);
                if((dirtyFlags & 0x5080L) != 0) {
                    if(vmPopEnableGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read safeUnbox(vm.popEnable.get()) ? View.VISIBLE : View.GONE
                    vmPopEnableInt8 = ((vmPopEnableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // slideRush, slot 8 (0x5100); here the boxed read is vmSlideRushGet and the unboxed
            // one vmSlideRushGet1, the reverse of the other names.
            if ((dirtyFlags & 0x5100L) != 0) {

                    if (vm != null) {
                        // read vm.slideRush
                        vmSlideRush = vm.getSlideRushState();
                    }
                    updateRegistration(8, vmSlideRush);


                    if (vmSlideRush != null) {
                        // read vm.slideRush.get()
                        vmSlideRushGet = vmSlideRush.get();
                    }


                    // read safeUnbox(vm.slideRush.get())
                    vmSlideRushGet1 = androidx.databinding.ViewDataBinding.safeUnbox(vmSlideRushGet);
            }
            // vibrationEnable, slot 9 (0x5200).
            if ((dirtyFlags & 0x5200L) != 0) {

                    if (vm != null) {
                        // read vm.vibrationEnable
                        vmVibrationEnable = vm.getVibrationState();
                    }
                    updateRegistration(9, vmVibrationEnable);


                    if (vmVibrationEnable != null) {
                        // read vm.vibrationEnable.get()
                        vmVibrationEnableGet1 = vmVibrationEnable.get();
                    }


                    // read safeUnbox(vm.vibrationEnable.get())
                    vmVibrationEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(vmVibrationEnableGet1);
            }
            // locationDesc, slot 10 (0x5400); a String, so it is not unboxed.
            if ((dirtyFlags & 0x5400L) != 0) {

                    if (vm != null) {
                        // read vm.locationDesc
                        vmLocationDesc = vm.getLocationTextState();
                    }
                    updateRegistration(10, vmLocationDesc);


                    if (vmLocationDesc != null) {
                        // read vm.locationDesc.get()
                        vmLocationDescGet = vmLocationDesc.get();
                    }
            }
            // isOutAppPopMode, slot 11 (0x5800).
            if ((dirtyFlags & 0x5800L) != 0) {

                    if (vm != null) {
                        // read vm.isOutAppPopMode
                        vmIsOutAppPopMode = vm.getPopModeState();
                    }
                    updateRegistration(11, vmIsOutAppPopMode);


                    if (vmIsOutAppPopMode != null) {
                        // read vm.isOutAppPopMode.get()
                        vmIsOutAppPopModeGet1 = vmIsOutAppPopMode.get();
                    }


                    // read safeUnbox(vm.isOutAppPopMode.get())
                    vmIsOutAppPopModeGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsOutAppPopModeGet1);
            }
        }
        // Only a full refresh (0x4000) attaches the long-click callbacks; they never change
        // afterwards, because they read mClick when pressed rather than capturing it.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.debugChangeHost.setOnLongClickListener(mCallback7);
            this.mboundView2.setOnLongClickListener(mCallback8);
        }
        // Runs when click is replaced (0x2000) or on a full refresh; a null click clears all five
        // click listeners.
        if ((dirtyFlags & 0x6000L) != 0) {

            // mboundView2 also has a long-click listener; a long press that returns true is
            // consumed and this click does not fire.
            this.mboundView2.setOnClickListener(click == null ? null : this.getClickChangeLocationAndroidViewViewOnClickListener(click));
            this.tvExceptionDetection.setOnClickListener(click == null ? null : this.getClickExceptionDetectionAndroidViewViewOnClickListener(click));
            this.tvLocationTest.setOnClickListener(click == null ? null : this.getClickMyLocationAndroidViewViewOnClickListener(click));
            this.tvPushTest.setOnClickListener(click == null ? null : this.getClickPushTestAndroidViewViewOnClickListener(click));
            this.debugChangeHost.setOnClickListener(click == null ? null : this.getClickChangeHostAndroidViewViewOnClickListener(click));
        }
        // Uses the same 0x5040 mask as the read block, so the text is written only on passes where
        // vmHostDescGet was actually read.
        if ((dirtyFlags & 0x5040L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.settingBarRightText(this.debugChangeHost, vmHostDescGet);
        }
        if ((dirtyFlags & 0x5400L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.settingBarRightText(this.mboundView2, vmLocationDescGet);
        }
        // One value drives two views: the description text in mboundView9 and the state of
        // switchSlideRush.
        if ((dirtyFlags & 0x5100L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideDesc(this.mboundView9, vmSlideRushGet1);
            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchSlideRush, vmSlideRushGet1);
        }
        // The visibility and the pop switch are updated together from the same popEnable read.
        if ((dirtyFlags & 0x5080L) != 0) {

            this.sbPopMode.setVisibility(vmPopEnableInt8);
            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchSettingPop, vmPopEnableGet);
        }
        // Each remaining block writes one switch from its unboxed Boolean, with a mask that
        // matches its read block, so no stale default value is ever written.
        if ((dirtyFlags & 0x5001L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchAlongWayOrder, vmShowAlongWayOrderGet);
        }
        if ((dirtyFlags & 0x5004L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchNewOrderBackToTop, vmNewOrderBackToTopGet);
        }
        if ((dirtyFlags & 0x5800L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchPopMode, vmIsOutAppPopModeGet);
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchScreenOn, vmScreenOnEnableGet);
        }
        if ((dirtyFlags & 0x5002L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchSettingAlert, vmAlertEnableGet);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchSettingPopVibration, vmVibrationEnableGet);
        }
        if ((dirtyFlags & 0x5008L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchShowAppointment, vmNotShowAppointmentOrderGet1);
        }
        if ((dirtyFlags & 0x5010L) != 0) {

            net.belmelor.kfwknight.ui.bind.SettingBarBindings.slideSwitch(this.switchSlideSecondConfirm, vmSecondConfirmPopEnableGet);
        }
    }
    // Listener Stub Implementations
    public static class ChangeHostListener implements android.view.View.OnClickListener{
        /**
         * Read at click time, not when the listener is attached, so re-pointing through setValue
         * takes effect on the next tap.
         */
        private OrderSettingFragment.ClickProxy clickProxy;

        public ChangeHostListener setValue(OrderSettingFragment.ClickProxy clickProxy) {
            this.clickProxy = clickProxy;
            // Returns null for a null proxy so the result can be passed straight to
            // setOnClickListener to clear the listener; the field is still overwritten either way.
            return clickProxy == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // This is reached only after a non-null proxy was set, because executeBindings
            // installs the listener only when click is non-null.
            clickProxy.changeHost(view);
        }
    }
    /**
     * Same shape as ChangeHostListener, forwarding to changeLocation; it is attached to
     * mboundView2.
     */
    public static class ChangeLocationListener implements android.view.View.OnClickListener{
        private OrderSettingFragment.ClickProxy clickProxy;

        public ChangeLocationListener setValue(OrderSettingFragment.ClickProxy clickProxy) {
            this.clickProxy = clickProxy;
            return clickProxy == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            clickProxy.changeLocation(view);
        }
    }
    /**
     * Forwards to exceptionDetection; it is attached to tvExceptionDetection.
     */
    public static class ExceptionDetectionListener implements android.view.View.OnClickListener{
        private OrderSettingFragment.ClickProxy clickProxy;

        public ExceptionDetectionListener setValue(OrderSettingFragment.ClickProxy clickProxy) {
            this.clickProxy = clickProxy;
            return clickProxy == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            clickProxy.exceptionDetection(view);
        }
    }
    /**
     * Forwards to myLocation; it is attached to tvLocationTest.
     */
    public static class MyLocationListener implements android.view.View.OnClickListener{
        private OrderSettingFragment.ClickProxy clickProxy;

        public MyLocationListener setValue(OrderSettingFragment.ClickProxy clickProxy) {
            this.clickProxy = clickProxy;
            return clickProxy == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            clickProxy.myLocation(view);
        }
    }
    /**
     * Forwards to pushTest; it is attached to tvPushTest.
     */
    public static class PushTestListener implements android.view.View.OnClickListener{
        private OrderSettingFragment.ClickProxy clickProxy;

        public PushTestListener setValue(OrderSettingFragment.ClickProxy clickProxy) {
            this.clickProxy = clickProxy;
            return clickProxy == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            clickProxy.pushTest(view);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnLongClickListener mCallback8;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback7;

    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // click
        net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment.ClickProxy click = mClick;
        // Stays false when click is null or the source id is unknown, so the long press is not
        // consumed and normal click handling may follow.
        boolean result = false;

        switch(sourceId) {
            // Source id 2 comes from mCallback8 on mboundView2, the location setting bar.
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // The proxy's boolean becomes the long-click result; true marks the press as
                    // handled.
                    result = click.onLocationLongClick(view);
                }
                break;
            }
            // Source id 1 comes from mCallback7 on debugChangeHost.
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    result = click.onHostLongClick(view);
                }
                break;
            }
        }
        return result;
    }
    // util methods
    private FragmentSettingBindingImpl.ChangeLocationListener getClickChangeLocationAndroidViewViewOnClickListener(net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment.ClickProxy value) {
        // Created lazily and kept, so repeated click changes reuse one listener; setValue then
        // returns it or null depending on the new value.
        if (mClickChangeLocationAndroidViewViewOnClickListener == null) {
            mClickChangeLocationAndroidViewViewOnClickListener = new FragmentSettingBindingImpl.ChangeLocationListener();
        }
        return mClickChangeLocationAndroidViewViewOnClickListener.setValue(value);
    }
    /**
     * Same lazy create-and-reuse as above, for the exception-detection tap.
     */
    private FragmentSettingBindingImpl.ExceptionDetectionListener getClickExceptionDetectionAndroidViewViewOnClickListener(net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment.ClickProxy value) {
        if (mClickExceptionDetectionAndroidViewViewOnClickListener == null) {
            mClickExceptionDetectionAndroidViewViewOnClickListener = new FragmentSettingBindingImpl.ExceptionDetectionListener();
        }
        return mClickExceptionDetectionAndroidViewViewOnClickListener.setValue(value);
    }
    /**
     * Same lazy create-and-reuse, for the my-location tap.
     */
    private FragmentSettingBindingImpl.MyLocationListener getClickMyLocationAndroidViewViewOnClickListener(net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment.ClickProxy value) {
        if (mClickMyLocationAndroidViewViewOnClickListener == null) {
            mClickMyLocationAndroidViewViewOnClickListener = new FragmentSettingBindingImpl.MyLocationListener();
        }
        return mClickMyLocationAndroidViewViewOnClickListener.setValue(value);
    }
    /**
     * Same lazy create-and-reuse, for the push-test tap.
     */
    private FragmentSettingBindingImpl.PushTestListener getClickPushTestAndroidViewViewOnClickListener(net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment.ClickProxy value) {
        if (mClickPushTestAndroidViewViewOnClickListener == null) {
            mClickPushTestAndroidViewViewOnClickListener = new FragmentSettingBindingImpl.PushTestListener();
        }
        return mClickPushTestAndroidViewViewOnClickListener.setValue(value);
    }
    /**
     * Same lazy create-and-reuse, for the host-change tap on debugChangeHost.
     */
    private FragmentSettingBindingImpl.ChangeHostListener getClickChangeHostAndroidViewViewOnClickListener(net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment.ClickProxy value) {
        if (mClickChangeHostAndroidViewViewOnClickListener == null) {
            mClickChangeHostAndroidViewViewOnClickListener = new FragmentSettingBindingImpl.ChangeHostListener();
        }
        return mClickChangeHostAndroidViewViewOnClickListener.setValue(value);
    }
    /* flag mapping
        flag 0 (0x1L): vm.showAlongWayOrder
        flag 1 (0x2L): vm.alertEnable
        flag 2 (0x4L): vm.newOrderBackToTop
        flag 3 (0x8L): vm.notShowAppointmentOrder
        flag 4 (0x10L): vm.secondConfirmPopEnable
        flag 5 (0x20L): vm.screenOnEnable
        flag 6 (0x40L): vm.hostDesc
        flag 7 (0x80L): vm.popEnable
        flag 8 (0x100L): vm.slideRush
        flag 9 (0x200L): vm.vibrationEnable
        flag 10 (0x400L): vm.locationDesc
        flag 11 (0x800L): vm.isOutAppPopMode
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): click
        flag 14 (0x4000L): null
        flag 15 (0x8000L): vm.popEnable ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): vm.popEnable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
