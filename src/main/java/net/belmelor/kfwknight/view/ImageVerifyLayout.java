/*
 * Shows an image verification picture with a text field. It fetches a fresh image for a newly
 * generated id when created and again on each tap of the image. getCurrentUUid and getImageCode
 * return the id and the typed text, which belong to the most recently requested image.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import api.ApiRequests;
import image.ImageLoader2;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.utils.HashUtils;

/**
 * 图形验证
 */
public class ImageVerifyLayout extends LinearLayout {

    private EditText et_msg; //图形验证码输入
    private ImageView img_verify; //图形验证码图片

    private String currentUUid; //临时uuid

    /**
     * This constructor neither inflates the layout nor requests an image, so the child fields stay
     * null, getImageCode returns "" and getCurrentUUid returns null.
     */
    public ImageVerifyLayout(Context context) {
        super(context);
    }

    private void initView() {
        et_msg = findViewById(R.id.et_img_msg);
        img_verify = findViewById(R.id.img_verify);
        img_verify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageVerifyCode();
            }
        });
    }


    private void getImageVerifyCode() {
        // The id is a hash of the user id and the current millisecond time. It replaces the
        // previous id before the image for it is loaded.
        currentUUid = HashUtils.hash(ApiService.getUserId() + "" + System.currentTimeMillis());
        ImageLoader2.load(img_verify, ApiRequests.prefixHost("/flow/v1_2/user/smsimgcode?uu_id=" + currentUUid));
    }

    public String getCurrentUUid() {
        return currentUUid;
    }

    public String getImageCode() {
        return et_msg == null ? "" : et_msg.getText().toString();
    }

    public ImageVerifyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initView looks up its children and before the first
        // image is requested.
        LayoutInflater.from(context).inflate(R.layout.layout_image_verify, this);
        initView();
        getImageVerifyCode();
    }
}
