/*
 * A vertical compound view for a certificate photo. It shows a sample or loaded image with a
 * description, and switches between a loading indicator and a take-photo button. The button's
 * icon, label and a status badge reflect the recognition result. Callers attach click listeners to
 * the take-photo area and the photo, call showLoading while a picture is processed, then call
 * setResult with the outcome.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.util.ImageLoader;

public class CertificatePhoto extends LinearLayout {
    private final ImageView statusIcon;
    private final TextView operateText;
    private final ImageView takeIcon;
    private final LinearLayout loadingLayout;
    private final ImageView photoView;
    private final TextView descText;
    private final LinearLayout takePhotoLayout;

    public CertificatePhoto(Context context) {
        this(context, null);
    }

    public CertificatePhoto(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views are looked up right after inflating into this view, which lets the fields be
     * final. An unset photo attribute falls back to R.drawable.shenfenzheng1, and an unset desc
     * gives null text. The TypedArray is recycled after both reads.
     */
    public CertificatePhoto(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_certificate, this);
        statusIcon = findViewById(R.id.iv_auth_status);
        operateText = findViewById(R.id.tv_operate);
        takeIcon = findViewById(R.id.iv_take_icon);
        loadingLayout = findViewById(R.id.ll_loading);
        photoView = findViewById(R.id.iv_photo);
        descText = findViewById(R.id.tv_desc);
        takePhotoLayout = findViewById(R.id.ll_take_photo);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CertificatePhoto);
        setPhoto(typedArray.getResourceId(R.styleable.CertificatePhoto_cpPhoto, R.drawable.shenfenzheng1));
        setDesc(typedArray.getString(R.styleable.CertificatePhoto_cpDesc));
        typedArray.recycle();
    }

    /**
     * Both overloads send the image to the same photo view with the same argument 5, so a URL
     * replaces a resource and vice versa.
     */
    public void setPhoto(@DrawableRes int resId) {
        ImageLoader.loadResource(resId, photoView, 5);
    }

    public void setPhoto(String photoUrl) {
        ImageLoader.loadUrl(photoUrl, photoView, 5);
    }

    public void setDesc(CharSequence desc) {
        descText.setText(desc);
    }

    /**
     * Returns the view the listener was set on, so the caller can keep working with it.
     */
    public View bindTakePhotoClick(OnClickListener listener) {
        takePhotoLayout.setOnClickListener(listener);
        return takePhotoLayout;
    }

    public View bindPhotoClick(OnClickListener listener) {
        photoView.setOnClickListener(listener);
        return photoView;
    }

    /**
     * Hides the take-photo area while loading; setResult brings it back.
     */
    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        takePhotoLayout.setVisibility(GONE);
    }

    /**
     * Both outcomes hide loading and show the take-photo area and the status badge. Only the icon,
     * label and badge differ: success offers "拍照上传" with the success badge, failure asks for a
     * retake with the failure badge.
     */
    public void setResult(boolean isSuccess) {
        if (isSuccess) {
            loadingLayout.setVisibility(GONE);
            takePhotoLayout.setVisibility(VISIBLE);
            takeIcon.setImageResource(R.drawable.my_attestation_take);
            operateText.setText("拍照上传");
            statusIcon.setImageResource(R.drawable.authentication_success);
            statusIcon.setVisibility(VISIBLE);
        } else {
            loadingLayout.setVisibility(GONE);
            takeIcon.setImageResource(R.drawable.my_attestation_issue);
            takePhotoLayout.setVisibility(VISIBLE);
            operateText.setText("识别失效，重新拍照");
            statusIcon.setImageResource(R.drawable.authentication_failure);
            statusIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets only the success badge and leaves the loading and take-photo areas as they are.
     */
    public void showSuccessStatus(){
        statusIcon.setImageResource(R.drawable.authentication_success);
        statusIcon.setVisibility(VISIBLE);
    }

    public void hideDesc(){
        descText.setVisibility(GONE);
    }
}
