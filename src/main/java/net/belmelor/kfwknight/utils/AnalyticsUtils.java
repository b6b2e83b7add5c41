/*
 * Wraps the Umeng analytics SDK in static calls. initAnalytics configures UMConfigure and
 * MobclickAgent, and preInit runs UMConfigure.preInit. Both pass the channel returned by
 * ChannelUtils.getChannel. The event, kill, pause and resume methods forward their arguments
 * unchanged to the matching MobclickAgent call.
 */
package net.belmelor.kfwknight.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.Map;

import net.belmelor.kfwknight.global.AppEnvUtils;

public class AnalyticsUtils {

    public static void initAnalytics(Context context) {
        try {
            Class<UMConfigure> configureClass = UMConfigure.class;
            // Reaches the private static flag shouldCheckShareSdk by reflection. If the SDK has no
            // such field or refuses access, the exception is only printed and initialisation still
            // goes on below.
            Field declaredField = configureClass.getDeclaredField("shouldCheckShareSdk");

            declaredField.setAccessible(true);

            // The field is static, so the object passed to set is ignored. The write of false
            // happens before UMConfigure.init is called.
            declaredField.set(UMConfigure.class, false);
        } catch (NoSuchFieldException
                | IllegalAccessException e) {
            e.printStackTrace();
        }
        UMConfigure.init(
                context,
                "",
                ChannelUtils.getChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        // SDK logging is switched on only when AppEnvUtils reports that the privacy agreement has
        // been accepted.
        UMConfigure.setLogEnabled(AppEnvUtils.isPrivacyAgreed());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    public static void preInit(Context context) {
        UMConfigure.preInit(context, "", ChannelUtils.getChannel(context));
    }

    public static void onEventWithObject(Context context, String event, Map<String, Object> kv) {
        MobclickAgent.onEventObject(context, event, kv);
    }

    public static void onEventWithParams(Context context, String event, Map<String, String> kv) {
        MobclickAgent.onEvent(context, event, kv);
    }

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);

    }

    public static void noOpReportA(String event) {
    }

    public static void noOpReportB(String event) {
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
