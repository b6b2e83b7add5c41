package net.belmelor.kfwknight.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * WeChat's answer reaches the app's callback screen, which passes it on as a broadcast
 * and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatAnswerIsPassedOnAndTheScreenCloses() {
        // WeChat calls back only once the app has registered with it, after privacy was agreed
        SharedPrefsUtils.putBoolean("is_show_privocy206604", true);
        KfwApplication.initAfterPrivacy();
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-auth-code";
        activity.onResp(resp);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("net.belmelor.kfwknight.action.wx.resp", last.getAction());
        assertEquals("wx-auth-code", new SendAuth.Resp(last.getBundleExtra("key_wx_result_bundle")).code);
        assertTrue(activity.isFinishing());
    }
}
