/*
 * Exposes the views of the fragment_account layout, together with the click proxy and page state
 * the layout binds to. These are the head image, the name and phone fields and the count fields
 * inside a top container. Its inflate and bind overloads all resolve to ViewDataBinding with
 * R.layout.fragment_account. The concrete FragmentAccountBindingImpl implements setClick and setVm
 * so that each stores its variable, flags it dirty and requests a rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.AccountFragment;

public abstract class FragmentAccountBinding extends ViewDataBinding {

    /**
     * The concrete binding wraps this proxy in listeners for accountTopContainer and imgHead, so
     * clicks on those views reach it.
     */
    @Bindable
    protected AccountFragment.ClickProxy mClick;

    /**
     * Source of the user info shown in tvName and tvPhone; when it is null, both texts are set to
     * null on the next rebind.
     */
    @Bindable
    protected AccountFragment.PageState mVm;

    @NonNull
    public final ConstraintLayout accountTopContainer;

    @NonNull
    public final ShapeImageView imgHead;

    @NonNull
    public final ShapeTextView tvCourierLevel;

    @NonNull
    public final AppCompatTextView tvFinishOrderCount;

    @NonNull
    public final AppCompatTextView tvFinishOrderCountTitle;

    @NonNull
    public final AppCompatTextView tvIncomeCount;

    @NonNull
    public final AppCompatTextView tvIncomeTitle;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvPhone;

    @NonNull
    public final TextView tvTongji;

    /**
     * Only the ten views that carry either a binding expression or an id are passed in; the
     * concrete class passes 1 as _localFieldCount, one slot for the observed user info.
     */
    protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout accountTopContainer, ShapeImageView imgHead, ShapeTextView tvCourierLevel,
        AppCompatTextView tvFinishOrderCount, AppCompatTextView tvFinishOrderCountTitle,
        AppCompatTextView tvIncomeCount, AppCompatTextView tvIncomeTitle, AppCompatTextView tvName,
        AppCompatTextView tvPhone, TextView tvTongji) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountTopContainer = accountTopContainer;
        this.imgHead = imgHead;
        this.tvCourierLevel = tvCourierLevel;
        this.tvFinishOrderCount = tvFinishOrderCount;
        this.tvFinishOrderCountTitle = tvFinishOrderCountTitle;
        this.tvIncomeCount = tvIncomeCount;
        this.tvIncomeTitle = tvIncomeTitle;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvTongji = tvTongji;
    }

    /**
     * FragmentAccountBindingImpl implements this and sets only the click dirty bit, so a new proxy
     * rebinds the listeners but not the texts.
     */
    public abstract void setClick(@Nullable AccountFragment.ClickProxy click);

    @Nullable
    public AccountFragment.ClickProxy getClick() {
        return mClick;
    }

    /**
     * FragmentAccountBindingImpl implements this and flags the text bindings for refresh.
     */
    public abstract void setVm(@Nullable AccountFragment.PageState vm);

    @Nullable
    public AccountFragment.PageState getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attach, so the caller must add the returned root to a container.
     */
    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here; the fragment_account layout id makes the library build
        // FragmentAccountBindingImpl.
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
    }

    public static FragmentAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated fragment_account hierarchy; the cast relies on the layout id
        // selecting this binding type.
        return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
    }
}
