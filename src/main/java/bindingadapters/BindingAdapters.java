package bindingadapters;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.login.bind.ActionState;
import net.belmelor.net.api.BannerApi;

import java.util.List;

/**
 * Data-binding adapters of the Kotlin account pages: the courier's certification state (courier_status
 * 0 not certified, 1 being checked, else certified) as a badge and a word; the courier's level
 * (the image level of a level-list) and the account page's banner.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    public static void certificationImage(ImageView view, int courierStatus) {
        view.setImageResource(courierStatus > 1 ? R.drawable.audit_white : R.drawable.renzheng2_my);
    }

    public static void certificationText(TextView view, int courierStatus) {
        view.setText(courierStatus == 0 ? "未认证" : courierStatus == 1 ? "认证中" : "已认证");
    }

    public static void certificationImage2(ImageView view, int courierStatus) {
        certificationImage(view, courierStatus);
    }

    public static void certificationStatusText(TextView view, Integer status) {
        certificationText(view, status == null ? 0 : status);
    }

    /** Certified green, otherwise orange. */
    public static void certificationStatusColor(TextView view, Integer status) {
        view.setTextColor(status != null && status > 1 ? Color.parseColor("#FF2EB872") : Color.parseColor("#FFFF8A00"));
    }

    public static void courierLevel(ImageView view, Integer level) {
        view.setImageLevel(level == null ? 0 : level);
    }

    public static void courierLevelSmall(ImageView view, Integer level) {
        courierLevel(view, level);
    }

    public static void banner(Banner view, List<BannerApi.BannerBean> list) {
        view.setAdapter(new BannerImageAdapter<BannerApi.BannerBean>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerApi.BannerBean data, int position, int size) {
                Glide.with(holder.imageView).load(data.getImg_url()).into(holder.imageView);
            }
        });
    }

    /** The login page's heading: the way of logging in, or signing up. */
    public static void loginTextDesc(TextView view, ActionState action) {
        view.setText(action == ActionState.REGISTER ? "注册" : action == ActionState.LOGIN_PHONE ? "验证码登录" : "密码登录");
    }

    /** The link that switches between password and code login. */
    public static void loginClickTextDesc(TextView view, ActionState action) {
        view.setText(action == ActionState.LOGIN_PASSWORD || action == null ? "验证码登录" : "密码登录");
    }
}
