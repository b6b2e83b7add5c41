package bindingadapters;

import android.widget.ImageView;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

/**
 * Data-binding adapters of the Kotlin account pages: the courier's certification state (courier_status
 * 0 not certified, 1 being checked, else certified) as a badge and a word.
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
}
