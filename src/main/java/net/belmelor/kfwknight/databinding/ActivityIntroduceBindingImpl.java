/*
 * Concrete binding for activity_introduce that locates nine views and stores the click and
 * page-state variables. executeBindings reads neither variable, so no view is updated from them.
 * The constructor maps the hierarchy into nine slots, passes the eight named views to the
 * superclass, and calls invalidateAll. Each pass of executeBindings only resets the dirty flags to
 * zero. Neither setter sets a dirty bit or requests a rebind, so after the first pass
 * hasPendingBindings stays false.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ActivityIntroduceBindingImpl extends ActivityIntroduceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 8. Slot 0 is the root LinearLayout, which is located through
        // its tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rl_invite_knight, 2);
        sViewsWithIds.put(R.id.tv_invite_knight, 3);
        sViewsWithIds.put(R.id.iv_invite_knight, 4);
        sViewsWithIds.put(R.id.rl_invite_user, 5);
        sViewsWithIds.put(R.id.tv_invite_user, 6);
        sViewsWithIds.put(R.id.iv_invite_user, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIntroduceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root at index 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityIntroduceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // ivInviteKnight comes first but is slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located the root during mapping. setRootTag then links the root view
        // to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with 0x4, so hasPendingBindings reports true
                // until the pass runs.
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
        // Id 10 goes to setVm and id 2 to setClick. Other ids return false, and a value of the
        // wrong type fails at the cast.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.introduce.IntroduceActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.introduce.IntroduceActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.introduce.IntroduceActivity.PageState Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.introduce.IntroduceActivity.ClickProxy Click) {
        // Unlike a setter that marks a dirty bit, this leaves mDirtyFlags untouched and schedules
        // nothing.
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Held under the same lock as invalidateAll and hasPendingBindings, so a flag write is
        // never lost between them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
