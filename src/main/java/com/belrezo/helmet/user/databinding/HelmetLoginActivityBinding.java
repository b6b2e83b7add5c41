/*
 * Inflates the helmet_login_activity layout and binds twelve views as final fields. These include
 * the guest mode and login buttons, phone and code labels and inputs, a send-SMS text, a private
 * agreement row with its checkbox and text, and a privacy tip. All lookups run once in the
 * constructor, so the binding is fully populated no matter which inflate overload built it.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetLoginActivityBinding extends BaseViewBinding {

    public final AppCompatTextView btnGuestMode;
    public final MediumTextView tvTitle;
    public final TextView tvLabelPhone;
    /**
     * AppCompatEditText is required here; a plain EditText under id et_phone_number would fail the
     * implicit cast, since it is not a subclass of AppCompatEditText.
     */
    public final AppCompatEditText etPhoneNumber;
    public final AppCompatTextView tvIdentifyCodeLabel;
    public final AppCompatEditText etIdentifyCode;
    public final TextView btSendSms;
    public final MediumTextView btnLogin;
    public final LinearLayout layoutPrivateAgreement;
    /**
     * The view with id ck_private_agreement must be an AppCompatCheckBox; a view of a different
     * class there throws during construction.
     */
    public final AppCompatCheckBox ckPrivateAgreement;
    public final AppCompatTextView tvPrivateAgreement;
    public final TextView tvPrivacyNotCheckTips;

    public static HelmetLoginActivityBinding inflate(LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static HelmetLoginActivityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // attachToRoot stays false, so the parent, when given, only shapes the layout parameters;
        // the manual add below decides whether the view is attached.
        View view = inflater.inflate(R.layout.helmet_login_activity, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetLoginActivityBinding(view);
    }

    public HelmetLoginActivityBinding(View view) {
        super(view);
        // Lookups are independent and unordered; a missing id leaves just its field null, and a
        // type mismatch stops construction at that line.
        btnGuestMode = view.findViewById(R.id.btn_guest_mode);
        tvTitle = view.findViewById(R.id.tv_title);
        tvLabelPhone = view.findViewById(R.id.tv_label_phone);
        etPhoneNumber = view.findViewById(R.id.et_phone_number);
        tvIdentifyCodeLabel = view.findViewById(R.id.tv_identify_code_label);
        etIdentifyCode = view.findViewById(R.id.et_identify_code);
        btSendSms = view.findViewById(R.id.bt_send_sms);
        btnLogin = view.findViewById(R.id.btn_login);
        layoutPrivateAgreement = view.findViewById(R.id.layout_private_agreement);
        ckPrivateAgreement = view.findViewById(R.id.ck_private_agreement);
        tvPrivateAgreement = view.findViewById(R.id.tv_private_agreement);
        tvPrivacyNotCheckTips = view.findViewById(R.id.tv_privacy_not_check_tips);
    }
}
