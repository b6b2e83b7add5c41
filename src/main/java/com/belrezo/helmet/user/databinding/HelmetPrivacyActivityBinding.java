/*
 * Inflates the helmet_privacy_activity layout and binds ten views. These are a logo, welcome and
 * tip titles, a tips container, location and call icons with their titles, and agree and not-agree
 * buttons. All are final and resolved once in the constructor, so every inflate path returns a
 * populated binding.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetPrivacyActivityBinding extends BaseViewBinding {

    public final ImageView ivLogo;
    public final MediumTextView tvWelcomeTitle;
    public final MediumTextView tvPrivacyTips;
    public final LinearLayout llPrivacyTips;
    /**
     * Declared as ImageView, so any ImageView subclass with id iv_location is accepted.
     */
    public final ImageView ivLocation;
    public final MediumTextView tvLocationTitle;
    public final ImageView ivCall;
    public final MediumTextView tvCallTitle;
    /**
     * The view with id btn_agree must be a StateTextView, or the implicit cast throws when the
     * binding is built.
     */
    public final StateTextView btnAgree;
    public final StateTextView btnNotAgree;

    public static HelmetPrivacyActivityBinding inflate(LayoutInflater inflater) {
        // Shortcut to the full form with a null parent and false; the returned view is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static HelmetPrivacyActivityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so a null root together
        // with attachToParent true simply returns a detached view.
        View view = inflater.inflate(R.layout.helmet_privacy_activity, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetPrivacyActivityBinding(view);
    }

    public HelmetPrivacyActivityBinding(View view) {
        super(view);
        // An id absent from the layout leaves only its own field null; the other lookups still
        // run.
        ivLogo = view.findViewById(R.id.iv_logo);
        tvWelcomeTitle = view.findViewById(R.id.tv_welcome_title);
        tvPrivacyTips = view.findViewById(R.id.tv_privacy_tips);
        llPrivacyTips = view.findViewById(R.id.ll_privacy_tips);
        ivLocation = view.findViewById(R.id.iv_location);
        tvLocationTitle = view.findViewById(R.id.tv_location_title);
        ivCall = view.findViewById(R.id.iv_call);
        tvCallTitle = view.findViewById(R.id.tv_call_title);
        btnAgree = view.findViewById(R.id.btn_agree);
        btnNotAgree = view.findViewById(R.id.btn_not_agree);
    }
}
