/*
 * Keeps the views of a login screen in step with a LoginActivity.LoginState and sends their clicks
 * to a LoginActivity.ClickProxy. Setting vm or click, or a change in one of four observed State
 * values, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits and updates only the views whose bits are set. The action State decides which fields,
 * links and button text are shown, and the phone, password and sms States fill the edit fields.
 * Text typed into those fields goes back into the same States through three InverseBindingListener
 * fields, while small stub classes forward each click to one ClickProxy method.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.coding.widget.view.shape.PressedButton;
import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.login.LoginActivity;
import net.belmelor.kfwknight.ui.login.bind.ActionState;

/**
 * Bits of mDirtyFlags: 0x1 phone State, 0x2 action State, 0x4 password State, 0x8 the State
 * returned by getConfirmPassword, 0x10 vm, 0x20 click, and 0x40 full refresh. Every mask tested in
 * executeBindings includes 0x40, so a full refresh alone runs every branch.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have a resource id but take part in no binding expression are found by id and
        // placed at slots 16 to 21 of the array from mapBindings. The bound views fill slots 0 to
        // 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rectangle_5, 16);
        sViewsWithIds.put(R.id.hi, 17);
        sViewsWithIds.put(R.id.shape_background, 18);
        sViewsWithIds.put(R.id.ll_login_container, 19);
        sViewsWithIds.put(R.id.ll_privacy_container, 20);
        sViewsWithIds.put(R.id.tv_select_checkbox, 21);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Root and four views held only here. Views 9, 10 and 11 get their visibility from the action,
     * and views 10, 11 and 13 get click listeners.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView10;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    // variables
    private PrivacyClickListener mClickClickPrivacyAndroidViewViewOnClickListener;
    /**
     * Cached click stubs, one per ClickProxy method. Each is created the first time it is needed
     * in executeBindings and reused afterwards, with setValue pointing it at the current proxy.
     */
    private LoginOrRegisterClickListener mClickLoginOrRegisterAndroidViewViewOnClickListener;
    private RegisterClickListener mClickClickRegisterAndroidViewViewOnClickListener;
    private UserAgreementClickListener mClickClickUserAgreementAndroidViewViewOnClickListener;
    private ForgetPasswordClickListener mClickForgetPasswordAndroidViewViewOnClickListener;
    private ChangeStateClickListener mClickChangeStateAndroidViewViewOnClickListener;
    private ReadClickListener mClickClickReadAndroidViewViewOnClickListener;
    private SmsCodeClickListener mClickGetSmsCodeAndroidViewViewOnClickListener;
    /**
     * Reverse path for the name field. It runs when etName's text changes and copies that text
     * into vm.getPhone(). If vm or that State is null, the typed text is not stored anywhere.
     * Setting the State notifies its observers, which sets bit 0x1 through onChangeVmMobile and
     * schedules a rebind that writes the same text back to etName. The adapter's setText skips
     * that write when the text already matches.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mobile.get()
            //         is vm.mobile.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // vm
            LoginActivity.LoginState viewModelVm = mVm;
            // vm.mobile
            com.kunminx.architecture.ui.state.State<java.lang.String> viewModelVmMobile = null;
            // vm != null
            boolean viewModelJavaLangObjectNull = false;
            // vm.mobile != null
            boolean viewModelVmMobileJavaLangObjectNull = false;
            // vm != null
            viewModelJavaLangObjectNull = (viewModelVm) != (null);
            // Both nulls are checked in turn, since vm may be unset and getPhone may return null.
            // Working on the local copy keeps a concurrent setVm from swapping mVm between the
            // check and the use.
            if (viewModelJavaLangObjectNull) {


                viewModelVmMobile = viewModelVm.getPhone();

                viewModelVmMobileJavaLangObjectNull = (viewModelVmMobile) != (null);
                if (viewModelVmMobileJavaLangObjectNull) {




                    viewModelVmMobile.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same reverse path for etPwd into vm.getPassword(). The write raises bit 0x4, and the echo
     * rebind reaches etPwd only through the 0x54 branch.
     */
    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.password.get()
            //         is vm.password.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            // vm.password != null
            boolean viewModelVmPasswordJavaLangObjectNull = false;
            // vm.password
            com.kunminx.architecture.ui.state.State<java.lang.String> viewModelVmPassword = null;
            // vm != null
            boolean viewModelJavaLangObjectNull = false;
            // vm
            LoginActivity.LoginState viewModel = mVm;


            // vm != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVmPassword = viewModel.getPassword();

                viewModelVmPasswordJavaLangObjectNull = (viewModelVmPassword) != (null);
                if (viewModelVmPasswordJavaLangObjectNull) {




                    viewModelVmPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for etSms. It writes into vm.getConfirmPassword(), which is the same State that
     * executeBindings reads for etSms and registers in slot 3, so both directions use one State
     * despite the smsCode wording.
     */
    private InverseBindingListener etSmsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.smsCode.get()
            //         is vm.smsCode.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etSms);
            // localize variables for thread safety
            // vm.smsCode != null
            boolean viewModelVmSmsCodeJavaLangObjectNull = false;
            // vm != null
            boolean viewModelJavaLangObjectNull = false;
            // vm.smsCode
            com.kunminx.architecture.ui.state.State<java.lang.String> viewModelVmSmsCode = null;

            // vm
            LoginActivity.LoginState viewModel = mVm;
            // vm != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVmSmsCode = viewModel.getConfirmPassword();
                // vm.smsCode != null
                viewModelVmSmsCodeJavaLangObjectNull = (viewModelVmSmsCode) != (null);
                if (viewModelVmSmsCodeJavaLangObjectNull) {


                    viewModelVmSmsCode.set(((java.lang.String) (callbackArg_0)));
                }
            }

        }
    };

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x40.
     * It is read and written only while holding this object's monitor.
     */
    private long mDirtyFlags = -1L;

    /**
     * Finds all 22 views of the inflated root in one pass with mapBindings, then hands the array
     * to the private constructor.
     */
    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching ids 0 to 3 used by updateRegistration
        // and onFieldChange. Each cast assumes the layout puts that view type at that array slot;
        // a mismatch throws ClassCastException here.
        super(bindingComponent, root, 4
            , (PressedButton) bindings[12]
            , (com.coding.widget.view.ClearEditText) bindings[3]
            , (com.coding.widget.view.PasswordEditText) bindings[8]
            , (com.coding.widget.view.RegexEditText) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (net.belmelor.kfwknight.view.ImageVerifyLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[16]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[18]
            , (com.coding.widget.view.CountdownView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tag of each bound view once mapBindings has used it to place the view in the
        // array.
        this.btnLogin.setTag(null);
        this.etName.setTag(null);
        this.etPwd.setTag(null);
        this.etSms.setTag(null);
        this.flSmsContainer.setTag(null);
        this.imageVerifyLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCountDown.setTag(null);
        this.tvLoginDesc.setTag(null);
        this.tvRegister.setTag(null);
        this.tvXy.setTag(null);
        this.tvYs.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets all text, visibility, click
        // listeners and text watchers.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x40 instead of adding to them. Because 0x40 is in every
     * mask, no pending change is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Called outside the lock, so scheduling the pass never runs while the monitor is held.
        requestRebind();
    }

    /**
     * True while any bit is set, meaning some change has not yet reached the views.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set a variable by numeric id: 10 goes to setVm and 2 goes to setClick. Any
     * other id returns false and changes nothing. A value of the wrong type for its id throws
     * ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((LoginActivity.LoginState) variable);
        }
        else if (2 == variableId) {
            setClick((LoginActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the state, marks bit 0x10 and schedules a rebind. Bit 0x10 is in the masks of all
     * four State branches, so every State is read again from the new vm and registered again,
     * which releases the old ones. With null, the edit fields get null text and the views take the
     * visibilities used when no action is set.
     */
    @Override
    public void setVm(@Nullable LoginActivity.LoginState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Stores the proxy and marks bit 0x20, which drives only the listener branches. A new proxy
     * therefore rebinds all eight click targets and touches no text or visibility.
     */
    @Override
    public void setClick(@Nullable LoginActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called when an observed State notifies. localFieldId is the slot given to
     * updateRegistration: 0 phone, 1 action, 2 password, 3 getConfirmPassword. Returning true
     * means a rebind is needed, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmActionState((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.ui.login.bind.ActionState>) object, fieldId);
            case 2 :
                return onChangeVmPassword((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmSmsCode((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the whole value changed, sets the bit. Any other property id returns
     * false, so no rebind is scheduled.
     */
    private boolean onChangeVmMobile(com.kunminx.architecture.ui.state.State<java.lang.String> VmMobile, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for the action State, which sets bit 0x2.
     */
    private boolean onChangeVmActionState(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.ui.login.bind.ActionState> VmActionState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for the password State, which sets bit 0x4.
     */
    private boolean onChangeVmPassword(com.kunminx.architecture.ui.state.State<java.lang.String> VmPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for the getConfirmPassword State, which sets bit 0x8.
     */
    private boolean onChangeVmSmsCode(com.kunminx.architecture.ui.state.State<java.lang.String> VmSmsCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the pending bits and clears them under the lock. A change that arrives while the
     * views are being updated then sets fresh bits and gets its own later pass instead of being
     * wiped out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field commands
        java.lang.String vmPasswordGet = null;
        java.lang.String vmMobileGet = null;
        java.lang.String vmSmsCodeGet = null;
        java.lang.String btnLoginTextBtnLoginstringRegister = null;
        net.belmelor.kfwknight.ui.login.bind.ActionState vmActionStateGet = null;
        boolean ldStateActionStateLOGINPHONE = false;
        boolean ldStateActionStateREGISTER = false;
        boolean ldStateActionStateLOGINPASSWORD = false;
        boolean ldStateActionStateLOGINPHONEOrREGISTER = false;
        int ldStateActionStateLOGINPHONEViewGONEViewVISIBLE = 0;
        int ldStateActionStateREGISTERViewVISIBLEViewGONE = 0;
        int ldStateActionStateREGISTERViewGONEViewVISIBLE = 0;
        int ldStateActionStateLOGINPASSWORDViewGONEViewVISIBLE = 0;
        int ldStateActionStateLOGINPHONEOrREGISTERViewVISIBLEViewGONE = 0;
        State<java.lang.String> viewModelVmMobile = null;
        State<ActionState> vmActionState = null;
        State<java.lang.String> vmPassword = null;
        State<java.lang.String> vmSmsCode = null;
        PrivacyClickListener clickClickPrivacyListener = null;
        LoginOrRegisterClickListener clickLoginOrRegisterListener = null;
        RegisterClickListener clickClickRegisterListener = null;
        UserAgreementClickListener clickClickUserAgreementListener = null;
        ForgetPasswordClickListener clickForgetPasswordListener = null;
        ChangeStateClickListener clickChangeStateListener = null;
        ReadClickListener clickClickReadListener = null;
        SmsCodeClickListener clickGetSmsCodeListener = null;

        // 0x5f covers bits 0x1 to 0x10 plus 0x40, which is every branch that reads from vm. A
        // change of click proxy alone (0x20) skips this block.
        if ((dirtyFlags & 0x5fL) != 0) {


                // 0x51 means full refresh, new vm or phone change. For example, typing in etName
                // sets only 0x1, so just this branch and the etName setText below run.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (mVm != null) {
                            // read vm.mobile
                            viewModelVmMobile = mVm.getPhone();
                        }
                        // Runs even when the State is null. Registering null releases whatever
                        // slot 0 watched before, so a replaced vm stops driving this field.
                        updateRegistration(0, viewModelVmMobile);


                        if (viewModelVmMobile != null) {
                            // read vm.mobile.get()
                            vmMobileGet = viewModelVmMobile.get();
                        }
                }
                // 0x52 means full refresh, new vm or action change.
                if ((dirtyFlags & 0x52L) != 0) {
                        if (mVm != null) {
                            // read vm.action
                            vmActionState = mVm.getAction();
                        }
                        // Slot 1 keeps the action State observed, so any later set on it sets bit
                        // 0x2 through onChangeVmActionState.
                        updateRegistration(1, vmActionState);


                        if (vmActionState != null) {
                            // read vm.action.get()
                            vmActionStateGet = vmActionState.get();
                        }


                        // With a null action, all three flags stay false. That later shows etPwd,
                        // etSms, mboundView10 and mboundView11, hides flSmsContainer,
                        // imageVerifyLayout and mboundView9, and gives btnLogin the second
                        // literal.
                        if (vmActionStateGet != null) {
                            // read vm.action.get() == ActionState.LOGIN_PHONE
                            ldStateActionStateLOGINPHONE = vmActionStateGet == (net.belmelor.kfwknight.ui.login.bind.ActionState.LOGIN_PHONE);
                            // read vm.action.get() == ActionState.REGISTER
                            ldStateActionStateREGISTER = vmActionStateGet == (net.belmelor.kfwknight.ui.login.bind.ActionState.REGISTER);
                            // read vm.action.get() == ActionState.LOGIN_PASSWORD
                            ldStateActionStateLOGINPASSWORD = vmActionStateGet == (net.belmelor.kfwknight.ui.login.bind.ActionState.LOGIN_PASSWORD);
                        }
                        if((dirtyFlags & 0x52L) != 0) {
                                if(ldStateActionStateLOGINPHONE) {
                                        dirtyFlags |= 0x10000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                }
                        }
                        if((dirtyFlags & 0x52L) != 0) {
                                if(ldStateActionStateREGISTER) {
                                        dirtyFlags |= 0x44500L;
                                }
                                else {
                                        dirtyFlags |= 0x22280L;
                                }
                        }
                        if((dirtyFlags & 0x52L) != 0) {
                                if(ldStateActionStateLOGINPASSWORD) {
                                        dirtyFlags |= 0x100000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000L;
                                }
                        }


                        // read vm.action.get() == ActionState.LOGIN_PHONE ? View.GONE : View.VISIBLE
                        ldStateActionStateLOGINPHONEViewGONEViewVISIBLE = (ldStateActionStateLOGINPHONE) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                        // read vm.action.get() == ActionState.REGISTER ? register text : login text
                        btnLoginTextBtnLoginstringRegister = (ldStateActionStateREGISTER) ? ("\u6ce8\u518c") : ("\u767b\u5f55");
                        // read vm.action.get() == ActionState.REGISTER ? View.VISIBLE : View.GONE
                        ldStateActionStateREGISTERViewVISIBLEViewGONE = (ldStateActionStateREGISTER) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                        // read vm.action.get() == ActionState.REGISTER ? View.GONE : View.VISIBLE
                        ldStateActionStateREGISTERViewGONEViewVISIBLE = (ldStateActionStateREGISTER) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                        // read vm.action.get() == ActionState.LOGIN_PASSWORD ? View.GONE : View.VISIBLE
                        ldStateActionStateLOGINPASSWORDViewGONEViewVISIBLE = (ldStateActionStateLOGINPASSWORD) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }
                // 0x54 means full refresh, new vm or password change.
                if ((dirtyFlags & 0x54L) != 0) {


                        if (mVm != null) {
                            // read vm.password
                            vmPassword = mVm.getPassword();
                        }
                        // Slot 2 is registered again here for the same reason as slot 0.
                        updateRegistration(2, vmPassword);


                        if (vmPassword != null) {
                            // read vm.password.get()
                            vmPasswordGet = vmPassword.get();
                        }
                }
                // 0x58 means full refresh, new vm or change in the getConfirmPassword State, which
                // feeds etSms.
                if ((dirtyFlags & 0x58L) != 0) {


                        if (mVm != null) {
                            // read vm.smsCode
                            vmSmsCode = mVm.getConfirmPassword();
                        }
                        updateRegistration(3, vmSmsCode);


                        if (vmSmsCode != null) {
                            // read vm.smsCode.get()
                            vmSmsCodeGet = vmSmsCode.get();
                        }
                }
        }
        // 0x60 means full refresh or new click proxy. With mClick null the stubs are left alone
        // and these locals stay null, so the listener pass below removes all eight click
        // listeners.
        if ((dirtyFlags & 0x60L) != 0) {

                if (mClick != null) {
                    // read click::clickPrivacy
                    clickClickPrivacyListener = (((mClickClickPrivacyAndroidViewViewOnClickListener == null) ? (mClickClickPrivacyAndroidViewViewOnClickListener = new PrivacyClickListener()) : mClickClickPrivacyAndroidViewViewOnClickListener).setValue(mClick));
                    // read click::loginOrRegister
                    clickLoginOrRegisterListener = (((mClickLoginOrRegisterAndroidViewViewOnClickListener == null) ? (mClickLoginOrRegisterAndroidViewViewOnClickListener = new LoginOrRegisterClickListener()) : mClickLoginOrRegisterAndroidViewViewOnClickListener).setValue(mClick));
                    // read click::clickRegister
                    clickClickRegisterListener = (((mClickClickRegisterAndroidViewViewOnClickListener == null) ? (mClickClickRegisterAndroidViewViewOnClickListener = new RegisterClickListener()) : mClickClickRegisterAndroidViewViewOnClickListener).setValue(mClick));
                    // read click::clickUserAgreement
                    clickClickUserAgreementListener = (((mClickClickUserAgreementAndroidViewViewOnClickListener == null) ? (mClickClickUserAgreementAndroidViewViewOnClickListener = new UserAgreementClickListener()) : mClickClickUserAgreementAndroidViewViewOnClickListener).setValue(mClick));
                    // read click::forgetPassword
                    clickForgetPasswordListener = (((mClickForgetPasswordAndroidViewViewOnClickListener == null) ? (mClickForgetPasswordAndroidViewViewOnClickListener = new ForgetPasswordClickListener()) : mClickForgetPasswordAndroidViewViewOnClickListener).setValue(mClick));
                    // read click::changeState
                    clickChangeStateListener = (((mClickChangeStateAndroidViewViewOnClickListener == null) ? (mClickChangeStateAndroidViewViewOnClickListener = new ChangeStateClickListener()) : mClickChangeStateAndroidViewViewOnClickListener).setValue(mClick));
                    // read click::clickRead
                    clickClickReadListener = (((mClickClickReadAndroidViewViewOnClickListener == null) ? (mClickClickReadAndroidViewViewOnClickListener = new ReadClickListener()) : mClickClickReadAndroidViewViewOnClickListener).setValue(mClick));
                    // read click::getSmsCode
                    clickGetSmsCodeListener = (((mClickGetSmsCodeAndroidViewViewOnClickListener == null) ? (mClickGetSmsCodeAndroidViewViewOnClickListener = new SmsCodeClickListener()) : mClickGetSmsCodeAndroidViewViewOnClickListener).setValue(mClick));
                }
        }
        // Must come after the action branch, whose flags it reads. It uses the same 0x52 mask, so
        // those flags are always fresh when it runs. For example, REGISTER gives true and
        // flSmsContainer is VISIBLE, while LOGIN_PASSWORD gives false and it is GONE.
        if ((dirtyFlags & 0x52L) != 0) {
                // the sms container shows for phone login and for registration
                ldStateActionStateLOGINPHONEOrREGISTER = ldStateActionStateLOGINPHONE || ldStateActionStateREGISTER;
                if(ldStateActionStateLOGINPHONEOrREGISTER) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                ldStateActionStateLOGINPHONEOrREGISTERViewVISIBLEViewGONE = (ldStateActionStateLOGINPHONEOrREGISTER) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Writes every action-driven view together. LOGIN_PHONE hides etPwd, imageVerifyLayout and
        // mboundView9 and shows the rest. REGISTER shows etPwd, etSms, flSmsContainer,
        // imageVerifyLayout and mboundView9 and hides mboundView10 and mboundView11.
        // LOGIN_PASSWORD shows etPwd, mboundView10 and mboundView11 and hides etSms,
        // flSmsContainer, imageVerifyLayout and mboundView9.
        if ((dirtyFlags & 0x52L) != 0) {

                // btnLogin gets the first literal only for REGISTER, and the second for every
                // other action, including null.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLogin, btnLoginTextBtnLoginstringRegister);
                this.etPwd.setVisibility(ldStateActionStateLOGINPHONEViewGONEViewVISIBLE);
                this.etSms.setVisibility(ldStateActionStateLOGINPASSWORDViewGONEViewVISIBLE);
                this.flSmsContainer.setVisibility(ldStateActionStateLOGINPHONEOrREGISTERViewVISIBLEViewGONE);
                this.imageVerifyLayout.setVisibility(ldStateActionStateREGISTERViewVISIBLEViewGONE);
                this.mboundView10.setVisibility(ldStateActionStateREGISTERViewGONEViewVISIBLE);
                this.mboundView11.setVisibility(ldStateActionStateREGISTERViewGONEViewVISIBLE);
                this.mboundView9.setVisibility(ldStateActionStateREGISTERViewVISIBLEViewGONE);
                // Both adapters receive the raw action value, which can be null.
                bindingadapters.BindingAdapters.loginTextDesc(this.tvLoginDesc, vmActionStateGet);
                bindingadapters.BindingAdapters.loginClickTextDesc(this.tvRegister, vmActionStateGet);
        }
        // The listeners are set even when null, so a null proxy leaves these eight views with no
        // click handling.
        if ((dirtyFlags & 0x60L) != 0) {

                // btnLogin goes to loginOrRegister, mboundView10 to forgetPassword, mboundView11
                // to clickRegister and mboundView13 to clickRead.
                this.btnLogin.setOnClickListener(clickLoginOrRegisterListener);
                this.mboundView10.setOnClickListener(clickForgetPasswordListener);
                this.mboundView11.setOnClickListener(clickClickRegisterListener);
                this.mboundView13.setOnClickListener(clickClickReadListener);
                // tvCountDown goes to getSmsCode, tvRegister to changeState, tvXy to
                // clickUserAgreement and tvYs to clickPrivacy.
                this.tvCountDown.setOnClickListener(clickGetSmsCodeListener);
                this.tvRegister.setOnClickListener(clickChangeStateListener);
                this.tvXy.setOnClickListener(clickClickUserAgreementListener);
                this.tvYs.setOnClickListener(clickClickPrivacyListener);
        }
        // Sets etName from the phone State after a full refresh, a new vm or a phone change.
        if ((dirtyFlags & 0x51L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, vmMobileGet);
        }
        // Text watchers are attached only on a full refresh (0x40), and they feed the three
        // InverseBindingListener fields. Attaching again on a later full refresh swaps the old
        // watcher out instead of adding a second one.
        if ((dirtyFlags & 0x40L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSms, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSmsandroidTextAttrChanged);
        }
        // Sets etPwd from the password State, including the echo of text the user just typed.
        if ((dirtyFlags & 0x54L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, vmPasswordGet);
        }
        // Sets etSms from the getConfirmPassword State.
        if ((dirtyFlags & 0x58L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSms, vmSmsCodeGet);
        }
    }
    // Listener Stub Implementations
    public static class PrivacyClickListener implements android.view.View.OnClickListener{
        /**
         * Stub for tvYs. It holds one ClickProxy and passes the clicked view to clickPrivacy.
         */
        private LoginActivity.ClickProxy value;
        /**
         * Returns null for a null proxy, so the caller attaches no listener instead of one that
         * would fail when clicked. Otherwise it returns itself, and the same instance is reused on
         * every rebind.
         */
        public PrivacyClickListener setValue(LoginActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because executeBindings attaches only the instance that
            // setValue returned, and that is non-null only after a non-null proxy was stored.
            this.value.clickPrivacy(arg0); 
        }
    }
    public static class LoginOrRegisterClickListener implements android.view.View.OnClickListener{
        /**
         * Stub for btnLogin, passing the clicked view to loginOrRegister. It follows the same
         * setValue rule as the privacy stub.
         */
        private LoginActivity.ClickProxy value;
        public LoginOrRegisterClickListener setValue(LoginActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.loginOrRegister(arg0); 
        }
    }
    public static class RegisterClickListener implements android.view.View.OnClickListener{
        /**
         * Stub for mboundView11, passing the clicked view to clickRegister.
         */
        private LoginActivity.ClickProxy value;
        public RegisterClickListener setValue(LoginActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRegister(arg0); 
        }
    }
    public static class UserAgreementClickListener implements android.view.View.OnClickListener{
        /**
         * Stub for tvXy, passing the clicked view to clickUserAgreement.
         */
        private LoginActivity.ClickProxy value;
        public UserAgreementClickListener setValue(LoginActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickUserAgreement(arg0); 
        }
    }
    public static class ForgetPasswordClickListener implements android.view.View.OnClickListener{
        /**
         * Stub for mboundView10, passing the clicked view to forgetPassword.
         */
        private LoginActivity.ClickProxy value;
        public ForgetPasswordClickListener setValue(LoginActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.forgetPassword(arg0); 
        }
    }
    public static class ChangeStateClickListener implements android.view.View.OnClickListener{
        /**
         * Stub for tvRegister, passing the clicked view to changeState. That view's text also
         * comes from loginClickTextDesc with the action.
         */
        private LoginActivity.ClickProxy value;
        public ChangeStateClickListener setValue(LoginActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.changeState(arg0); 
        }
    }
    public static class ReadClickListener implements android.view.View.OnClickListener{
        /**
         * Stub for mboundView13, passing the clicked view to clickRead.
         */
        private LoginActivity.ClickProxy value;
        public ReadClickListener setValue(LoginActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRead(arg0); 
        }
    }
    public static class SmsCodeClickListener implements android.view.View.OnClickListener{
        /**
         * Stub for tvCountDown, passing the clicked view to getSmsCode.
         */
        private LoginActivity.ClickProxy value;
        public SmsCodeClickListener setValue(LoginActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.getSmsCode(arg0); 
        }
    }
}
