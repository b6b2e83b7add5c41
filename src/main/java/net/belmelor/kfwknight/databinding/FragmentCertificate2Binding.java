/*
 * Declares the typed handle for the fragment_certificate_2 layout. It exposes two CertificatePhoto
 * views, the text and edit fields, three edit icons, two LinearLayout containers and the submit
 * button, plus bindable vm and click variables whose setters the implementation supplies. The
 * static inflate and bind methods pass this layout id to ViewDataBinding, so callers receive a
 * binding whose view fields were filled in by the constructor.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.certification.CertificationFragment;
import net.belmelor.kfwknight.view.CertificatePhoto;

public abstract class FragmentCertificate2Binding extends ViewDataBinding {

  @NonNull
  public final CertificatePhoto cpLayoutHead;

  @NonNull
  public final CertificatePhoto cpLayoutIdCard;

  /**
   * Typed as a plain TextView rather than an EditText, unlike the other et fields, so only
   * TextView methods are available through it.
   */
  @NonNull
  public final TextView etCity;

  @NonNull
  public final EditText etContactPhone;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final EditText etIdContact;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivEditCity;

  @NonNull
  public final ImageView ivEditIdCard;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final LinearLayout llIdCardInfo;

  @NonNull
  public final LinearLayout llIdCardSupply;

  @NonNull
  public final ShapeTextView tvSubmit;

  /**
   * Protected so the implementation's setters can assign it. The getters below only return the
   * stored value and trigger no rebind.
   */
  @Bindable
  protected CertificationFragment.PageState mVm;

  @Bindable
  protected CertificationFragment.ClickProxy mClick;

  /**
   * Every view argument comes from the bindings array mapped by the implementation. Because the
   * fields are final, the same views stay in place for the life of the binding.
   */
  protected FragmentCertificate2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CertificatePhoto cpLayoutHead, CertificatePhoto cpLayoutIdCard, TextView etCity,
      EditText etContactPhone, EditText etIdCard, EditText etIdContact, EditText etName,
      ImageView ivEditCity, ImageView ivEditIdCard, ImageView ivEditName,
      LinearLayout llIdCardInfo, LinearLayout llIdCardSupply, ShapeTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpLayoutHead = cpLayoutHead;
    this.cpLayoutIdCard = cpLayoutIdCard;
    this.etCity = etCity;
    this.etContactPhone = etContactPhone;
    this.etIdCard = etIdCard;
    this.etIdContact = etIdContact;
    this.etName = etName;
    this.ivEditCity = ivEditCity;
    this.ivEditIdCard = ivEditIdCard;
    this.ivEditName = ivEditName;
    this.llIdCardInfo = llIdCardInfo;
    this.llIdCardSupply = llIdCardSupply;
    this.tvSubmit = tvSubmit;
  }

  public abstract void setVm(@Nullable CertificationFragment.PageState vm);

  @Nullable
  public CertificationFragment.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable CertificationFragment.ClickProxy click);

  @Nullable
  public CertificationFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentCertificate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCertificate2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCertificate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached, so no parent layout params are applied to
    // its root.
    return ViewDataBinding.<FragmentCertificate2Binding>inflateInternal(inflater, R.layout.fragment_certificate_2, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCertificate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true it also becomes the parent of the
    // inflated view.
    return ViewDataBinding.<FragmentCertificate2Binding>inflateInternal(inflater, R.layout.fragment_certificate_2, root, attachToRoot, component);
  }

  public static FragmentCertificate2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCertificate2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the layout id tells the base class which binding to build
    // for it.
    return (FragmentCertificate2Binding)bind(component, view, R.layout.fragment_certificate_2);
  }
}
