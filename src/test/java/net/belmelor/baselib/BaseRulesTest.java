/*
 * Robolectric tests that pin the behaviour of the shared helpers: decimal and text formatting,
 * default preferences, the logger's level filter and message layout, the API result success rule,
 * dp to pixel rounding, and the common dialog's button and dismiss handling. Each test stands
 * alone on the plain Application. The logger test registers its own BaseLogger to capture what is
 * written.
 */
package net.belmelor.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;


import com.coding.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.BaseLogger;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.sp.SharedPrefs;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import result.ApiResult;
import result.ResultStatus;

/** Rules of the shared helpers that the screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRulesTest {

    @Test
    public void moneyAndTextFormatting() {
        // Output always has two decimals: 3.1 gains a trailing zero and 0 prints as 0.00.
        assertEquals("3.10", Strings.to2Decimal(3.1));
        // The double nearest 2.005 lies just below it, yet the helper must still give 2.01.
        assertEquals("2.01", Strings.to2Decimal(2.005));
        assertEquals("0.00", Strings.to2Decimal(0));
        assertEquals("订单号 K12", Strings.format("订单号 %s", "K12"));
        // transformIfEmpty returns the fallback only for empty input and passes other text
        // through.
        assertEquals("订单扫描", Strings.transformIfEmpty("", "订单扫描"));
        assertEquals("x", Strings.transformIfEmpty("x", "订单扫描"));
        assertEquals("", Strings.nonNull(null));
        // Two nulls are not equal under this helper.
        assertFalse(Strings.equals(null, null));
    }

    @Test
    public void preferencesAreStoredAndRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // The static helpers are used only after initDefault has been given the context.
        SharedPrefs.initDefault(context);
        SharedPrefs.applyString("host", "http://127.0.0.1:8080/");
        SharedPrefs.applyBoolean("vibrate", false);
        SharedPrefs.applyFloat("lat", 30.5f);
        assertEquals("http://127.0.0.1:8080/", SharedPrefs.getString("host", "none"));
        assertFalse(SharedPrefs.getBoolean("vibrate", true));
        assertEquals(30.5f, SharedPrefs.getFloat("lat"), 0f);
        // remove takes several keys in one call.
        SharedPrefs.remove("host", "lat");
        assertEquals("none", SharedPrefs.getString("host", "none"));
        // Without a default, a missing string reads as null and a missing float as 0.
        assertNull(SharedPrefs.getString("host"));
        assertEquals(0f, SharedPrefs.getFloat("lat"), 0f);
    }

    @Test
    public void loggerFormatsAppendsAndKeepsTheThrowable() {
        List<String> lines = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        Logger.register(new BaseLogger() {
            @Override
            protected boolean isLoggable(String tag, int level) {
                // Only WARN and above pass, so the debug line is dropped and exactly three lines
                // are written.
                return level >= Log.WARN;
            }

            @Override
            protected void write(int level, String tag, String formattedMsg, Throwable throwable) {
                lines.add(formattedMsg);
                errors.add(throwable);
            }
        });
        Logger.d("debug lines are not kept");
        // warnFormat fills the pattern printf style, so X9 and 7 land inside the quotes.
        Logger.warnFormat("unknown message code '%s' , message id = '%d'", "X9", 7);
        // w joins its arguments with one space, so the first argument's trailing space plus the
        // joining space gives two.
        Logger.w("click map latLng : ", "30,120");
        IllegalStateException boom = new IllegalStateException("boom");
        // error puts tag and message on one line, then the stack trace after a newline, and also
        // passes the throwable on to write.
        Logger.error("AssetsUtil", "AssetManager has been destroyed", boom);
        assertEquals("unknown message code 'X9' , message id = '7'", lines.get(0));
        assertEquals("click map latLng :  30,120", lines.get(1));
        assertTrue(lines.get(2).startsWith("AssetsUtil AssetManager has been destroyed\njava.lang.IllegalStateException: boom"));
        assertSame(boom, errors.get(2));
        assertEquals(3, lines.size());
    }

    @Test
    public void resultStatusCodeZeroIsSuccess() {
        // Status code "0" is success; code "-1" fails and still carries its message through
        // getResponseStatus.
        ApiResult<String> ok = new ApiResult<>("data", new ResultStatus("0", ""));
        ApiResult<String> failed = new ApiResult<>(null, new ResultStatus("-1", "手机号不能为空"));
        assertTrue(ok.isSuccess());
        assertEquals("data", ok.getResult());
        assertFalse(failed.isSuccess());
        assertEquals("手机号不能为空", failed.getResponseStatus().message());
    }

    @Test
    public void dpConversionRoundsToNearestPixel() {
        Context context = RuntimeEnvironment.getApplication();
        float density = context.getResources().getDisplayMetrics().density;
        // Pixels are dp times the display density, rounded to the nearest pixel: at density 1.0,
        // 1.5 dp gives 2 px.
        assertEquals(Math.round(1.5f * density), DensityUtils2.dp2px(context, 1.5f));
        assertEquals(Math.round(15 * density), DensityUtils2.dip2px(context, 15));
    }

    @Test
    public void commonDialogHidesEmptyButtonsAndHonoursAutoDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain activity gets an AppCompat theme before the dialog's views are built.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        CommonDialog.Builder<?> builder = new CommonDialog.Builder<>(activity)
                .setTitle("标题").setCancel("").setConfirm("好的");
        // An empty cancel text hides the cancel button.
        View cancel = builder.findViewById(R.id.tv_ui_cancel);
        assertEquals(View.GONE, cancel.getVisibility());
        builder.show();
        assertTrue(builder.isShowing());
        builder.setAutoDismiss(false);
        // autoDismiss closes the dialog only while the auto-dismiss flag is on.
        builder.autoDismiss();
        assertTrue(builder.isShowing());
        builder.setAutoDismiss(true);
        builder.autoDismiss();
        assertFalse(builder.isShowing());
    }
}
