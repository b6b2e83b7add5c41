/*
 * Starts a payment by passing the charge string to Pingpp.createPayment, from either a Fragment or
 * an Activity.
 */
package net.belmelor.kfwknight.drd.pay;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.pingplusplus.android.Pingpp;

/**
 * 类描述：封装第三方支付方法
 */
public class PayUtils {
    //通过fragment启动支付
    public static void sendPayment(String charge, Fragment fragment, int requestCode) {
        Pingpp.createPayment(fragment,charge);
    }

    //通过activity启动支付
    public static void sendPayment(String charge, Activity activity, int requestCode) {
        Pingpp.createPayment(activity,charge);
    }


}
