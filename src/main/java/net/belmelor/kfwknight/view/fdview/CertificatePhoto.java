/*
 * A vertical certificate-photo card that inflates its layout into itself, shows a preview image
 * with a caption, and switches a take-photo button between a loading state and a success or
 * failure state. The constructor reads the photo and caption from XML attributes, so the card
 * shows content before any code touches it. Callers call setLoading when work starts and setResult
 * when it ends, and setPhoto with a URL replaces the preview. Click listeners are attached to
 * inner views, not to the card itself.
 */
package net.belmelor.kfwknight.view.fdview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import image.ImageLoader2;

import net.belmelor.kfwknight.R;

public class CertificatePhoto extends LinearLayout {
    private ImageView ivPhoto;
    private TextView tvPhotoMark;
    private TextView tvDesc;
    private LinearLayout tvBtn;
    private LinearLayout ll_loading;
    private ImageView iv_take_icon;
    private ImageView iv_auth_status;
    private TextView tv_operate;

    public CertificatePhoto(Context context) {
        this(context, null);
    }

    public CertificatePhoto(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CertificatePhoto(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        // The layout is inflated with this view as its parent, so the findViewById calls below
        // search the inflated children; calling them before this line would find nothing.
        inflate(context, R.layout.layout_certificate, this);

        iv_auth_status = (ImageView) findViewById(R.id.iv_auth_status);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        iv_take_icon = (ImageView) findViewById(R.id.iv_take_icon);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvBtn = (LinearLayout) findViewById(R.id.ll_take_photo);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CertificatePhoto);

        // Without a cpPhoto attribute the default drawable is shown; a missing cpDesc gives a null
        // string, which leaves the caption empty.
        setPhoto(a.getResourceId(R.styleable.CertificatePhoto_cpPhoto, R.drawable.shenfenzheng1));
        setDesc(a.getString(R.styleable.CertificatePhoto_cpDesc));

        // recycle returns the TypedArray to the framework, so it must come after the last read.
        a.recycle();
    }

    /**
     * Returns the photo view so the caller can keep or further configure the view that actually
     * receives the clicks.
     */
    public View setPhotoClickListener(OnClickListener listener) {
        ivPhoto.setOnClickListener(listener);
        return ivPhoto;
    }

    public View setBtnClickListener(OnClickListener listener) {
        tvBtn.setOnClickListener(listener);
        return tvBtn;
    }

    public void setDesc(CharSequence text) {
        tvDesc.setText(text);
    }


    public void setPhoto(@DrawableRes int id) {
        ImageLoader2.loadResource(ivPhoto, id, 5.0F);
    }

    public void setPhoto(String url) {
        ImageLoader2.loadUrl(ivPhoto, url, 5.0F);
    }

    /**
     * Only hides the button and shows the spinner; the status badge and label keep their previous
     * state until setResult runs.
     */
    public void setLoading() {
        ll_loading.setVisibility(View.VISIBLE);
        tvBtn.setVisibility(View.GONE);
    }

    /**
     * Both branches hide the spinner, show the button again and show the status badge; true picks
     * the take icon, the upload label and the success badge, false the issue icon, the retake
     * label and the failure badge. Labels are fixed strings, not string resources.
     */
    public void setResult(boolean status) {
        if (status) {
            ll_loading.setVisibility(View.GONE);
            tvBtn.setVisibility(View.VISIBLE);
            iv_take_icon.setImageResource(R.drawable.my_attestation_take);
            tv_operate.setText("拍照上传");
            iv_auth_status.setImageResource(R.drawable.authentication_success);
            iv_auth_status.setVisibility(View.VISIBLE);
        } else {
            ll_loading.setVisibility(View.GONE);
            iv_take_icon.setImageResource(R.drawable.my_attestation_issue);
            tv_operate.setText("识别失效，重新拍照");
            tvBtn.setVisibility(View.VISIBLE);
            iv_auth_status.setImageResource(R.drawable.authentication_failure);
            iv_auth_status.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Sets only the success badge, leaving the spinner, button and label alone, unlike
     * setResult(true).
     */
    public void setAuthSucess() {
        iv_auth_status.setImageResource(R.drawable.authentication_success);
        iv_auth_status.setVisibility(View.VISIBLE);
    }


    /**
     * Hides only the caption; nothing in this class shows it again.
     */
    public void setHealthAndDrive() {

        tvDesc.setVisibility(GONE);

    }

}
