package com.belrezo.helmet;

import android.app.Application;
import android.os.Looper;

import com.belrezo.base.utils.AppHolder;
import com.belrezo.helmet.base.config.AppConfig;
import com.belrezo.helmet.login.LoginManager;
import com.belrezo.helmet.login.model.UserInfo2;
import com.google.gson.JsonObject;

import net.belmelor.kfwknight.testing.CourierServerRule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test support: the helmet SDK pointed at the courier server stand-in, and a logged-in helmet user. */
final class HelmetTestSupport {
    private HelmetTestSupport() {
    }

    /** The helmet module's host setting pointed at the server stand-in. */
    static void setUp(CourierServerRule server) {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.INSTANCE.setApplication(app);
        app.getSharedPreferences("helmet_sp", 0).edit().clear().commit();
        CourierServerRule.pointHelmetAt(server.baseUrl());
        LoginManager.INSTANCE.getUserLiveData().setValue(null);
        com.belrezo.helmet.sdk.event.HelmetEvents.INSTANCE.setConnected(false);
        com.belrezo.helmet.base.config.HelmetRuntime.INSTANCE.setServiceRunning(false);
        AppConfig.INSTANCE.setMac("");
        setStatic(com.belrezo.base.utils.SpHelper.class, "ready", false);
    }

    static void setStatic(Class<?> type, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A helmet user known to the server and logged in on the phone. */
    static UserInfo2 login(CourierServerRule server, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("id", "77");
        user.addProperty("bizId", "B77");
        user.addProperty("name", "测试用户");
        user.addProperty("phone", phone);
        server.state().list("helmet_users").add(user);
        server.state().section("helmet_sessions").addProperty("tok77", "77");
        UserInfo2 info = new UserInfo2("77", "B77", "测试用户", phone, "tok77");
        LoginManager.INSTANCE.onLogin(info);
        idle();
        return info;
    }

    /** Runs the main looper until the app has called path (count times) and handled the answer. */
    static void await(CourierServerRule server, String path, int count) {
        until(() -> {
            try {
                return CourierServerRule.server().awaitAnswered(path, count, 20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Lays a list out at phone size so its rows exist. */
    static <T extends android.view.View> T laidOut(T list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (background calls in between), 5 s at most. */
    static void until(java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
