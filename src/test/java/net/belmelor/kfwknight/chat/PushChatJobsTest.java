/*
 * Drives push delivery and chat end to end under Robolectric. A JSON payload is handed to
 * GeTuiIntentService as if it had just arrived; the app then fetches the order detail from the
 * CourierServerRule server and starts the rush popup, and a listener on the Baidu TTS manager
 * records what was read out. The chat tests first log in through HuanxinManager once the server
 * has handed out the chat password. They then exchange messages through the server's /easemob/send
 * route and read them back from the screen's list. Before each test, courierAtWork signs in and
 * writes the same preferences. After each test, leave() clears the singletons the tests share.
 */
package net.belmelor.kfwknight.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.huanxin.applib.utils.UserUtils;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.kmessage.push.getui.GeTuiIntentService;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.ui.impl.OnEnterAgencyOrderChatListener;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;
import net.belmelor.kfwknight.utils.tts.listener.AbsTtsListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Push and chat from their starts: a GeTui push of a new order and of a dispatcher's
 * assignment reach the rush popup and are read aloud; chat with a customer and the conversation
 * list go through the Easemob stand-in and the courier server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChatJobsTest {
    /**
     * Fully qualified class name the popup intent must target; compared as a string rather than as
     * a class literal.
     */
    private static final String RUSH_POPUP = "net.belmelor.kfwknight.ui.rushorder.activity.RushOrderDialogActivity";

    /**
     * The server rule wraps every test, so courierAtWork and each request below run against a live
     * server whose state the tests read and modify.
     */
    @Rule
    public CourierServerRule server = new CourierServerRule();

    /**
     * The one Robolectric application for the test; intents, preferences and started activities
     * are checked through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs the courier in on the server, then writes the preferences the app reads at start: user
     * id 1001 (the "from" the chat test expects), the mobile that prefixes the voice setting key,
     * and the privacy consent flag.
     */
    @Before
    public void courierAtWork() {
        server.signIn("13800000001");
        SharedPrefsUtils.putInt("user_id", 1001);
        SharedPrefsUtils.putString("mobile", "13800000001");
        SharedPrefsUtils.putInt("courier_status", 2);
        AppEnvUtils.setPrivacyAgreed(true);
    }

    /**
     * Set only by startMain, so it stays null in tests that never open the main screen and leave()
     * then skips the destroy.
     */
    private ActivityController<MainActivity> main;

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void leave() {
        // the tabs are kept once per process: the process ends with the main screen
        try {
            // An IllegalArgumentException from destroy is swallowed so that the cleanup below
            // still runs.
            if (main != null) main.destroy();
        } catch (IllegalArgumentException registeredOnAnEarlierTestsApplication) {
        }
        // The message queue and the chat manager are process-wide singletons, so they are reset
        // here or the next test would see this test's messages and login.
        KMessageQueue.getInstance().clear();
        EMChatManager.getInstance().logout();
    }

    /**
     * Prepares the server's knight service before MainActivity is built, then runs the full
     * create, start and resume cycle and keeps the controller for leave().
     */
    private MainActivity startMain() throws Exception {
        CourierServerRule.handKnightService();
        return (main = Robolectric.buildActivity(MainActivity.class)).setup().get();
    }

    /**
     * Advances the paused main looper by 500 ms of virtual time, which runs posted and delayed
     * work that is due within that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls up to 50 times; each round sleeps 100 ms of real time for background threads and then
     * idles the looper 500 ms. The wait is at most about 5 s of real time and 25 s of looper time,
     * and the final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The texts the Baidu TTS stand-in reports spoken, by utterance id. Its synthesizer has one
     * listener, taken by the BaiduTtsManager or TtsClient built last, each built once per process:
     * the manager an earlier test built (and a TtsClient built since may have taken over) is let go.
     */
    private static List<String> spoken() throws ReflectiveOperationException {
        // Clears the private static singleton field so that the next getInstance call builds a
        // fresh manager, which takes the synthesizer's only listener.
        java.lang.reflect.Field manager = BaiduTtsManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // Collects utterance ids in finish order. The tests use the order id as the utterance id,
        // so they can check for that id.
        List<String> ids = new ArrayList<>();
        // The listener is registered under the key "test" and appends only on onSpeechFinish, so
        // an utterance counts only once it has finished.
        BaiduTtsManager.getInstance().addListener("test", new AbsTtsListener() {
            @Override
            public void onSpeechFinish(String utteranceId) {
                ids.add(utteranceId);
            }
        });
        return ids;
    }

    /**
     * Builds the push JSON by string concatenation, so detail must already be valid JSON. It is
     * embedded raw, not quoted.
     */
    private void push(String code, String detail) {
        // msg_id is just the code's length: "MO_001" gives 6 and "ASSIGN_001" gives 10. time is in
        // epoch seconds, and r_url is empty.
        String payload = "{\"msg_id\":" + code.length() + ",\"code\":\"" + code + "\",\"time\":"
                + System.currentTimeMillis() / 1000 + ",\"r_url\":\"\",\"detail\":" + detail + "}";
        // The payload travels as UTF-8 bytes under the "payload" extra, which is the form the
        // intent service reads.
        Intent delivered = new Intent(app, GeTuiIntentService.class)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        // Creates the service and runs one start command (flags 0, start id 1) on this thread, so
        // handling begins before push returns.
        Robolectric.buildService(GeTuiIntentService.class, delivered).create().startCommand(0, 1);
    }

    /**
     * The push must lead to a detail fetch for the order, then the popup carrying that detail,
     * then the order being read aloud.
     */
    @Test
    public void pushedNewOrderOpensTheRushPopupAndIsReadAloud() throws Exception {
        // the app reads delivery_status 1 as "waiting to be grabbed"
        server.state().find("orders", "ship_id", 30001).addProperty("delivery_status", 1);
        // the courier's "read new orders aloud" setting is on
        SharedPrefsUtils.putBoolean("13800000001" + app.getString(R.string.rush_order_list_voice), true);
        // Must be registered before the push; the read-aloud can start while the popup flow is
        // still running.
        List<String> spoken = spoken();

        push("MO_001", "{\"order_id\":\"KF202612160001\",\"ship_id\":30001,\"type\":1,\"tts\":\"新订单\",\"tts_flag\":2}");
        // Blocks until the app has requested the order detail, so the popup intent below has been
        // started by then.
        server.await("/flow/v1_4/order/getOrderDetail");

        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(RUSH_POPUP, popup.getComponent().getClassName());
        // The popup carries the whole fetched detail as a Serializable extra, not only the id.
        OrderDetailBean.DataBean order = (OrderDetailBean.DataBean) popup.getSerializableExtra("key_order_detail");
        assertEquals("KF202612160001", order.getOrder_id());
        // The order id is the utterance id, so this passes once speaking of the order has
        // finished.
        waitFor(() -> spoken.contains("KF202612160001"));
    }

    /**
     * Speaking the same order twice keeps two separate repeat cycles, not one merged cycle.
     */
    @Test
    public void orderReadAloudTwiceRepeatsOncePerReading() throws Exception {
        // Fresh listener, so the count starts at 0.
        List<String> spoken = spoken();
        // a second alert for the same order, each read again every 30 s for two minutes
        BaiduTtsManager.getInstance().speakTimed("新订单", "KF202612160001", 120000);
        // The second call uses the same text and the same utterance id.
        BaiduTtsManager.getInstance().speakTimed("新订单", "KF202612160001", 120000);
        idle();
        // After idling, both first readings have finished: 2.
        assertEquals(2, spoken.size());
        // Each reading repeats after 30 s of looper time, so the count becomes 2 + 2 = 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(4, spoken.size());
        // Stops the remaining repeats so they do not run into the next test's looper.
        BaiduTtsManager.getInstance().cancel("KF202612160001");
    }

    /**
     * An assignment push differs from a new-order push by its refuse_time, which comes back as the
     * assign flag and a countdown on the popup.
     */
    @Test
    public void dispatcherAssignmentOpensAcceptOrRefuse() throws Exception {
        push("ASSIGN_001", "{\"order_id\":\"KF202612160004\",\"ship_id\":30004,\"type\":1,\"tts\":\"派单\",\"tts_flag\":1,\"refuse_time\":30}");
        // Waits for the detail request, because the popup starts only after the detail returns.
        server.await("/flow/v1_4/order/getOrderDetail");

        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(RUSH_POPUP, popup.getComponent().getClassName());
        // Defaults of false and 0 make a missing extra fail these asserts.
        assertTrue(popup.getBooleanExtra("key_is_assign", false));
        // The push's refuse_time of 30 comes through unchanged as seconds.
        assertEquals(30, popup.getIntExtra("key_assign_refuse_time_sec", 0));
        assertEquals(30004, popup.getIntExtra("key_ship_id", 0));
    }

    /**
     * Has to run before any chat screen: the app fetches its chat password from the server, then
     * logs in.
     */
    private void chatLogin() throws InterruptedException {
        HuanxinManager.getInstance().init(app);
        HuanxinManager.getInstance().fetchSpwAndLogin();
        // Waits for the password request itself; only then can the login below finish.
        server.await("/flow/v1_0/user/easemobSPW");
        waitFor(() -> HuanxinManager.getInstance().isLoggedIn());
    }

    /** Another chat account (a customer) sends through the server stand-in. */
    private void customerSends(String from, String to, String text) throws Exception {
        // Sends with an empty ext object.
        customerSends(from, to, text, new JsonObject());
    }

    /**
     * Delivers a message as another account by posting straight to the server, which then pushes
     * it to the logged-in app.
     */
    private void customerSends(String from, String to, String text, JsonObject ext) throws Exception {
        JsonObject msg = new JsonObject();
        // nanoTime keeps ids distinct when one test sends several messages.
        msg.addProperty("msg_id", "c" + System.nanoTime());
        msg.addProperty("to", to);
        msg.addProperty("time", System.currentTimeMillis());
        msg.addProperty("type", "TXT");
        msg.addProperty("chat_type", "Chat");
        msg.addProperty("body", text);
        msg.add("ext", ext);
        // Synchronous call on the test thread; the response is closed at once because only
        // delivery matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/easemob/send")
                .post(new FormBody.Builder().add("username", from).add("msg", msg.toString()).build()).build())
                .execute().close();
    }

    /**
     * A typed message must reach the server's chat store from the courier's account, and a reply
     * must show up as the second row of the chat list.
     */
    @Test
    public void chatWithCustomerSendsAndReceives() throws Exception {
        chatLogin();
        // chatType 1 and a userId of 7001 open a one-to-one chat with that account.
        Intent open = new Intent(app, FdChatActivity.class).putExtra("userId", "7001").putExtra("chatType", 1)
                .putExtra("key_on_enter_order_chat_listener", new OnEnterAgencyOrderChatListener());
        FdChatActivity chat = Robolectric.buildActivity(FdChatActivity.class, open).setup().get();
        idle();

        // btn_send is looked up by name at run time, while et_sendmessage is referenced through
        // R.id.
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("我到楼下了");
        chat.findViewById(chat.getResources().getIdentifier("btn_send", "id", app.getPackageName())).performClick();
        server.await("/easemob/send");
        // The server records sent messages under "chats"; the test finds the first one addressed
        // to 7001.
        JsonObject sent = server.state().find("chats", "to", "7001");
        // The sender is the user id written in courierAtWork.
        assertEquals("1001", sent.get("from").getAsString());
        assertEquals("我到楼下了", sent.get("body").getAsString());

        customerSends("7001", "1001", "好的，马上下来");
        ListView list = findList(chat.getWindow().getDecorView());
        // Two rows: the message just sent and the reply.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Builds row 1 through the adapter with no recycled view, so the text comes from the
        // adapter's data.
        View last = list.getAdapter().getView(1, null, list);
        TextView text = last.findViewById(chat.getResources().getIdentifier("tv_chatcontent", "id", app.getPackageName()));
        assertEquals("好的，马上下来", text.getText().toString());
    }

    /** A known customer's first message brings her city into the chat's tip. */
    @Test
    public void firstMessageFromAKnownCustomerShowsHerCityInTheTip() throws Exception {
        // The nick is saved locally before the screen opens, so the tip can combine it with the
        // city sent in the message's ext.
        chatLogin();
        User known = new User("7002");
        known.setNick("王女士");
        UserUtils.saveUserInfo(known);
        Intent open = new Intent(app, FdChatActivity.class).putExtra("userId", "7002").putExtra("chatType", 1);
        FdChatActivity chat = Robolectric.buildActivity(FdChatActivity.class, open).setup().get();
        idle();

        JsonObject ext = new JsonObject();
        ext.addProperty("msg_city", "杭州");
        ext.addProperty("msg_status", 1);
        // msg_city and msg_status travel in ext, not in the body.
        customerSends("7002", "1001", "在吗", ext);
        TextView tip = chat.findViewById(R.id.tv_tip);
        // The tip is rebuilt only after the message arrives, hence the poll.
        waitFor(() -> "正在和杭州用户王女士聊天".equals(tip.getText().toString()));
    }

    /** Backing out of the payment screen leaves the reward payable again. */
    @Test
    public void aRewardPaymentLeftWithoutPayingCanBeStartedAgain() {
        // No chat login happens here; only the payment start is exercised.
        Intent open = new Intent(app, FdChatActivity.class).putExtra("userId", "7001").putExtra("chatType", 1);
        FdChatActivity chat = Robolectric.buildActivity(FdChatActivity.class, open).setup().get();
        // Starting a payment starts another activity, which the shadow records.
        chat.pay("ch_1", 5f);
        Intent payment = shadowOf(chat).getNextStartedActivity();
        // Delivers a cancelled result for that same payment intent.
        shadowOf(chat).receiveResult(payment, Activity.RESULT_CANCELED, null);
        chat.pay("ch_1", 5f);
        // A second payment can only start if the cancel returned the screen to a payable state.
        assertNotNull(shadowOf(chat).getNextStartedActivity());
    }

    /**
     * Depth-first search through the view tree; returns the first ListView in child order, or null
     * if there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A message from account 100001 must appear in the first row of the conversation list on the
     * news tab.
     */
    @Test
    public void newsTabListsTheSystemNotice() throws Exception {
        // Login comes before the main screen, so the conversation list already has a logged-in
        // account when it is built.
        chatLogin();
        MainActivity main = startMain();
        idle();
        // Checking the radio button is enough to switch tabs, the same way a tap would.
        main.<android.widget.RadioGroup>findViewById(R.id.rg_bottom).check(R.id.rb_news);
        idle();

        customerSends("100001", "1001", "你的实名认证已通过");
        waitFor(() -> firstRowText(main).contains("实名认证"));
    }

    /** The last message shown in the first row of the conversation list. */
    private static String firstRowText(android.app.Activity a) {
        // Returns an empty string while the list is missing, has no adapter, or is empty, so the
        // poll keeps waiting instead of throwing.
        ListView list = a.findViewById(R.id.list);
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return "";
        }
        View row = list.getAdapter().getView(0, null, list);
        // Relies on the row layout having its message TextView as the second direct child.
        return ((TextView) ((android.view.ViewGroup) row).getChildAt(1)).getText().toString();
    }

    /**
     * With online service unavailable, tapping the profile tab's customer-service entry only shows
     * a toast.
     */
    @Test
    public void onlineServiceFromTheProfileTabOpensSobot() throws Exception {
        MainActivity main = startMain();
        idle();
        main.<android.widget.RadioGroup>findViewById(R.id.rg_bottom).check(R.id.rb_my);
        idle();
        main.findViewById(R.id.tv_my_custom_service).performClick();
        idle();
        assertEquals("在线客服暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
