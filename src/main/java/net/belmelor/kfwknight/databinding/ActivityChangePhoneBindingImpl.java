/*
 * Keeps the change-phone screen's views in step with its page state and click proxy, using a bit
 * set of dirty flags. Setters and observable callbacks only set bits and request a rebind.
 * executeBindings later takes and clears the bits under the object lock, then updates just the
 * views whose inputs changed. The old-phone text comes from the mobile of the user info held by
 * the page state, which is watched through observable slot 0. Four reusable listener objects
 * forward clicks on the verify image and three text views to the click proxy.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.ui.account.setting.changephone.ChangePhoneActivity;

public class ActivityChangePhoneBindingImpl extends ActivityChangePhoneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Puts the four edit texts into slots 6 to 9 of the bindings array by their view ids; slots 0 to
   * 5 hold the root and the views with bound expressions.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_phone, 6);
    sViewsWithIds.put(R.id.et_photo, 7);
    sViewsWithIds.put(R.id.et_verify_code, 8);
    sViewsWithIds.put(R.id.et_identity_card_number, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // variables
  private PictureVerifyClickListener mPictureVerifyClickListener;
  /**
   * Each listener object is created on the first pass that has a non-null click proxy and is
   * reused afterwards; later passes only swap its stored proxy.
   */
  private VerifyCodeClickListener mVerifyCodeClickListener;
  private VoiceVerifyCodeClickListener mVoiceVerifyCodeClickListener;
  private SubmitClickListener mSubmitClickListener;
  // dirty flags: 0x1 vm user info, 0x2 vm, 0x4 click, 0x8 invalidate all
  private long mDirtyFlags = -1L;

  /**
   * mapBindings fills a 10-slot array from the root, so the count must cover the highest slot
   * index used, 9.
   */
  public ActivityChangePhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityChangePhoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves a single observable slot, used for the page state's user info. Array
    // positions are fixed by the layout: for example, the submit view is slot 5 and the old-phone
    // text is slot 1.
    super(bindingComponent, root, 1
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // The tags were only needed to locate views while mapping and are reset to null once each view
    // is held in a field.
    this.imgVerify.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvGetVerifyCode.setTag(null);
    this.tvPhoneOld.setTag(null);
    this.tvSubmit.setTag(null);
    this.tvVoiceMsg.setTag(null);
    setRootTag(root);
    // Starting with the invalidate-all bit makes the first pass write every view, including
    // clearing listeners when no click proxy has been set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment instead of OR is enough, because 0x8 is included in both masks tested
        // in executeBindings, so any other pending bit adds nothing.
        mDirtyFlags = 0x8L;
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
    // Returns false for an unknown id so the caller can tell the variable does not belong to this
    // layout. Ids 10 and 2 match the ones sent by notifyPropertyChanged in setVm and setClick.
    boolean variableSet = true;
    if (10 == variableId) {
      setVm((net.belmelor.kfwknight.ui.account.setting.changephone.ChangePhoneActivity.PageState) variable);
    }
    else if (2 == variableId) {
      setClick((net.belmelor.kfwknight.ui.account.setting.changephone.ChangePhoneActivity.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable ChangePhoneActivity.PageState Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Bit 0x2 alone makes the next pass re-read the user info holder from the new vm and
        // re-register slot 0.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setClick(@Nullable ChangePhoneActivity.ClickProxy Click) {
    this.mClick = Click;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the one registered by updateRegistration(0, ...) in executeBindings, and
            // it is the only slot reserved.
            return onChangeVmUserInfo((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmUserInfo(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo> VmUserInfo, int fieldId) {
    // Only fieldId 0 marks the user info dirty and returns true to request a rebind. Any other
    // field id is ignored and returns false.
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

  @Override
  protected void executeBindings() {
    // Snapshot and reset happen under the lock, so a setter running while views are updated sets
    // fresh bits and gets its own later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    net.belmelor.kfwknight.ui.account.setting.changephone.ChangePhoneActivity.PageState vm = mVm;
    net.belmelor.kfwknight.model.UserInfo vmUserInfoGet = null;
    java.lang.String vmUserInfoGetMobile = null;
    ObservableField<UserInfo> vmUserInfo = null;
    net.belmelor.kfwknight.ui.account.setting.changephone.ChangePhoneActivity.ClickProxy click = mClick;

    // 0xb is 0x1 | 0x2 | 0x8: user info changed, vm replaced, or invalidate all. A setClick alone
    // sets only 0x4, which fails this test, so the phone text is left as it is.
    if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.userInfo
                    vmUserInfo = vm.getUserInfoState();
                }
                // Runs even when vmUserInfo is null, so slot 0 always follows the current holder
                // rather than one from an earlier vm.
                updateRegistration(0, vmUserInfo);


                if (vmUserInfo != null) {
                    // read vm.userInfo.get()
                    vmUserInfoGet = vmUserInfo.get();
                }


                // Every step is null-guarded. A null vm, holder or user info leaves
                // vmUserInfoGetMobile null, and that null is what reaches setText below.
                if (vmUserInfoGet != null) {
                    // read vm.userInfo.get().mobile
                    vmUserInfoGetMobile = vmUserInfoGet.getMobile();
                }
    }
    PictureVerifyClickListener pictureVerifyListener = null;
    VerifyCodeClickListener verifyCodeListener = null;
    SubmitClickListener submitListener = null;
    VoiceVerifyCodeClickListener voiceVerifyCodeListener = null;

    // 0xc is 0x4 | 0x8: click proxy replaced, or invalidate all.
    if ((dirtyFlags & 0xcL) != 0) {



        // With a null click proxy, all four locals stay null, so the views below lose their
        // listeners.
        if(click != null) {
            // read click::clickYanZhengMa
            if (mVerifyCodeClickListener == null) {
                mVerifyCodeClickListener = new VerifyCodeClickListener();
            }
            verifyCodeListener = mVerifyCodeClickListener.setProxy(click);
            // read click::clickYuYinYanZhengMa
            if (mVoiceVerifyCodeClickListener == null) {
                mVoiceVerifyCodeClickListener = new VoiceVerifyCodeClickListener();
            }
            voiceVerifyCodeListener = mVoiceVerifyCodeClickListener.setProxy(click);
            // read click::clickTiJiao
            if (mSubmitClickListener == null) {
                mSubmitClickListener = new SubmitClickListener();
            }
            submitListener = mSubmitClickListener.setProxy(click);
            // read click::clickTuPianYanZhengMa
            if (mPictureVerifyClickListener == null) {
                mPictureVerifyClickListener = new PictureVerifyClickListener();
            }
            pictureVerifyListener = mPictureVerifyClickListener.setProxy(click);
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // Uses the same mask as the block above, so listeners are always written from the values
        // just computed in that block.
        this.imgVerify.setOnClickListener(pictureVerifyListener);
        this.tvGetVerifyCode.setOnClickListener(verifyCodeListener);
        this.tvSubmit.setOnClickListener(submitListener);
        this.tvVoiceMsg.setOnClickListener(voiceVerifyCodeListener);
    }
    if ((dirtyFlags & 0xbL) != 0) {

        // Uses the mask of the user info block, so the text is written only on passes where the
        // mobile was recomputed.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneOld, vmUserInfoGetMobile);
    }
  }
  // Listener Stub Implementations

  public static class PictureVerifyClickListener implements android.view.View.OnClickListener{
      /**
       * Installed on imgVerify; holds the proxy from the most recent pass.
       */
      private ChangePhoneActivity.ClickProxy value;
      /**
       * Returns null for a null proxy so no listener is installed. Otherwise it returns this with
       * the new proxy stored, reusing the same object.
       */
      public PictureVerifyClickListener setProxy(ChangePhoneActivity.ClickProxy value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          // value is non-null here, because the listener is only installed after setProxy returned
          // this for a non-null proxy.
          this.value.clickTuPianYanZhengMa(arg0); 
      }
  }
  /**
   * Installed on tvGetVerifyCode; it follows the same setProxy rule as the listener above.
   */
  public static class VerifyCodeClickListener implements android.view.View.OnClickListener{
      private ChangePhoneActivity.ClickProxy value;
      public VerifyCodeClickListener setProxy(ChangePhoneActivity.ClickProxy value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.clickYanZhengMa(arg0); 
      }
  }
  /**
   * Installed on tvVoiceMsg; it follows the same setProxy rule.
   */
  public static class VoiceVerifyCodeClickListener implements android.view.View.OnClickListener{
      private ChangePhoneActivity.ClickProxy value;
      public VoiceVerifyCodeClickListener setProxy(ChangePhoneActivity.ClickProxy value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.clickYuYinYanZhengMa(arg0); 
      }
  }
  /**
   * Installed on tvSubmit; it follows the same setProxy rule.
   */
  public static class SubmitClickListener implements android.view.View.OnClickListener{
      private ChangePhoneActivity.ClickProxy value;
      public SubmitClickListener setProxy(ChangePhoneActivity.ClickProxy value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.clickTiJiao(arg0); 
      }
  }
}
