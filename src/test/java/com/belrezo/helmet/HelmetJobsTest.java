/*
 * Robolectric tests open the helmet module's pages one at a time and drive them with clicks and
 * text input. They cover login and account deletion, memo editing, feedback, device info, the
 * firmware page, web pages, help topics and settings. Pages that use the server are checked by
 * awaiting request counts on the server rule, and the server's state sections are seeded before a
 * page loads. Memo and web tests also feed activity results and WebViewClient callbacks directly,
 * through the helpers at the end: change reads a finished memo page's result, rowValue reads a
 * row's value text, and webRequest and webError build the request and error objects the client
 * callbacks take.
 */
package com.belrezo.helmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.activity.CommentActivity;
import com.belrezo.helmet.activity.DeviceInfoActivity;
import com.belrezo.helmet.activity.FeedbackDetailActivity;
import com.belrezo.helmet.activity.FeedbackListActivity;
import com.belrezo.helmet.activity.OtaUpdateActivity;
import com.belrezo.helmet.base.config.AppConfig;
import com.belrezo.helmet.base.ui.activity.HelWebActivity;
import com.belrezo.helmet.bean.FeedbackItem;
import com.belrezo.helmet.login.LoginManager;
import com.belrezo.helmet.login.ui.DestroyUserActivity;
import com.belrezo.helmet.login.ui.LoginActivity;
import com.belrezo.helmet.login.ui.UserInfoActivity;
import com.belrezo.helmet.remind.MemoRepository;
import com.belrezo.helmet.remind.bean.MemoChange;
import com.belrezo.helmet.remind.bean.MemoChangeType;
import com.belrezo.helmet.remind.bean.MemoInfo;
import com.belrezo.helmet.remind.ui.activity.MemoEditActivity;
import com.belrezo.helmet.sdk.activity.SdkInfoActivity;
import com.belrezo.helmet.sdk.activity.SdkNavSettingActivity;
import com.belrezo.lib.permission.ui.PermissionManagerActivity;
import com.google.gson.JsonObject;

import net.belmelor.kfwknight.testing.CourierServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The helmet module's pages, each from its start, against the courier server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelmetJobsTest {

    @Rule
    public HelmetServerRule server = new HelmetServerRule();

    @Before
    public void setUp() {
        // Every test starts from the state HelmetTestSupport.setUp builds around this test's
        // server rule.
        HelmetTestSupport.setUp(server);
    }

    /** SMS login, user info, account deletion. */
    @Test
    public void smsLoginThenUserInfoThenDestroyAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().etPhoneNumber.setText("13912345678");
        // The privacy checkbox is ticked before Send SMS is clicked; the test then expects one
        // /api/user/sms request.
        login.getBinding().ckPrivateAgreement.setChecked(true);
        login.getBinding().btSendSms.performClick();
        HelmetTestSupport.await(server, "/api/user/sms", 1);
        // After the SMS request, the send button must be disabled.
        assertTrue(!login.getBinding().btSendSms.isEnabled());

        // The code is read from the server state for this phone number, so login uses the code
        // that was actually issued.
        login.getBinding().etIdentifyCode.setText(server.state().smsCode("13912345678"));
        login.getBinding().btnLogin.performClick();
        HelmetTestSupport.await(server, "/api/user/login", 1);
        HelmetTestSupport.until(login::isFinishing);
        // Login closes the page and leaves the logged-in user, with this phone, in the
        // LoginManager live data.
        assertEquals("13912345678", LoginManager.INSTANCE.getUserLiveData().getValue().getPhone());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        RecyclerView rows = info.getBinding().recv;
        HelmetTestSupport.laidOut(rows);
        // The user info list has three rows, and row 1 holds the phone number.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("13912345678", rowValue(rows, 1));

        DestroyUserActivity destroy = Robolectric.buildActivity(DestroyUserActivity.class).setup().get();
        // The deletion checkbox is ticked before commit is clicked.
        destroy.getBinding().ckDestroy.setChecked(true);
        destroy.getBinding().btnCommit.performClick();
        HelmetTestSupport.await(server, "/api/user/destroy", 1);
        // After the destroy request, the success layout shows, the server no longer holds the user
        // and the live data is cleared.
        HelmetTestSupport.until(() -> destroy.getBinding().llDestroySuccess.getVisibility() == View.VISIBLE);
        assertNull(server.state().find("helmet_users", "phone", "13912345678"));
        assertNull(LoginManager.INSTANCE.getUserLiveData().getValue());
    }

    /** A memo written, edited and deleted. */
    @Test
    public void memoCreateEditDelete() {
        // Opened with no memo extra, the page creates a memo, and saving it reports INSERT.
        ActivityController<MemoEditActivity> c = Robolectric.buildActivity(MemoEditActivity.class).setup();
        c.get().mBinding.memoContentEdit.setText("下午三点取件");
        c.get().mBinding.ivMemoComplete.performClick();
        MemoChange created = change(c.get());
        assertEquals(MemoChangeType.INSERT, created.getType());
        assertEquals("下午三点取件", MemoRepository.INSTANCE.queryAll().get(0).getDesc());

        // The insert result's memo is passed back as the extra, which opens the page in edit mode
        // with the delete icon visible.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MemoEditActivity.class).putExtra("memo_info_extra", created.getInfo());
        c = Robolectric.buildActivity(MemoEditActivity.class, edit).setup();
        assertEquals(View.VISIBLE, c.get().mBinding.ivMemoDelete.getVisibility());
        c.get().mBinding.memoContentEdit.setText("下午四点取件");
        c.get().mBinding.ivMemoComplete.performClick();
        // Saving changed text for a stored memo reports UPDATE and replaces the stored
        // description.
        assertEquals(MemoChangeType.UPDATE, change(c.get()).getType());
        assertEquals("下午四点取件", MemoRepository.INSTANCE.queryAll().get(0).getDesc());

        // The stored memo is read back and put in the same intent, so the delete acts on the
        // record as the repository holds it.
        MemoInfo stored = MemoRepository.INSTANCE.queryAll().get(0);
        edit.putExtra("memo_info_extra", stored);
        c = Robolectric.buildActivity(MemoEditActivity.class, edit).setup();
        c.get().mBinding.ivMemoDelete.performClick();
        // Delete asks for confirmation first; the memo is removed and DELETE reported only after
        // commit.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.belrezo.helmet.app.R.id.btn_commit).performClick();
        assertEquals(MemoChangeType.DELETE, change(c.get()).getType());
        assertTrue(MemoRepository.INSTANCE.queryAll().isEmpty());
    }

    /** A memo handed in before it was stored (id -1) is stored when it is saved. */
    @Test
    public void unstoredMemoIsInsertedOnSave() {
        // A memo with id -1 stands for one that has never been stored.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MemoEditActivity.class)
                .putExtra("memo_info_extra", new MemoInfo(-1L, "下午三点取件", 1700000000000L));
        ActivityController<MemoEditActivity> c = Robolectric.buildActivity(MemoEditActivity.class, edit).setup();
        c.get().mBinding.memoContentEdit.setText("下午四点取件");
        c.get().mBinding.ivMemoComplete.performClick();
        // Saving it reports INSERT rather than UPDATE, and the new memo holds the edited text.
        MemoChange inserted = change(c.get());
        assertEquals(MemoChangeType.INSERT, inserted.getType());
        assertEquals("下午四点取件", MemoRepository.INSTANCE.queryAll().get(0).getDesc());
        // The memo is then deleted by the id it received on insert, and that delete must succeed.
        assertTrue(MemoRepository.INSTANCE.delete(inserted.getInfo().getId()));
    }

    /** Feedback written from the list, then listed, then its detail with the answer. */
    @Test
    public void feedbackWriteListDetail() {
        // A logged-in user with no feedback yet, so the first list request returns zero items.
        HelmetTestSupport.login(server, "13700000001");
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        HelmetTestSupport.await(server, "/api/feedback/list", 1);
        assertEquals(0, list.getViewBinding().recvFeedback.getAdapter().getItemCount());
        // The write button on the list opens CommentActivity; that page is built from the queued
        // intent.
        list.getViewBinding().tvFeedback.performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());

        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
        comment.getMChildBinding().commentEt.setText("头盔语音偶尔听不清");
        // The feedback is sent with the title bar's right button; the page then closes with
        // RESULT_OK.
        comment.mBinding.btnRight.performClick();
        HelmetTestSupport.await(server, "/api/feedback/commit", 1);
        HelmetTestSupport.until(comment::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(comment).getResultCode());

        // An answer is written into the stored feedback on the server before the list is opened
        // again.
        JsonObject stored = server.state().list("helmet_feedback").get(0).getAsJsonObject();
        stored.addProperty("answer", "请更新固件后再试");
        list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        // The request count is 2 because the first list page made the first request.
        HelmetTestSupport.await(server, "/api/feedback/list", 2);
        RecyclerView rows = list.getViewBinding().recvFeedback;
        assertEquals(1, rows.getAdapter().getItemCount());
        HelmetTestSupport.laidOut(rows);
        // Clicking a row's content opens the detail page, passing the item as a serializable
        // extra.
        rows.getChildAt(0).findViewById(com.belrezo.helmet.app.R.id.ll_content).performClick();
        Intent detailIntent = Shadows.shadowOf(list).getNextStartedActivity();
        FeedbackItem item = (FeedbackItem) detailIntent.getSerializableExtra("feedback_detail");
        assertEquals("头盔语音偶尔听不清", item.getQuestion());

        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, detailIntent).setup().get();
        // The answer section shows, holding the text added on the server.
        assertEquals(View.VISIBLE, detail.getMChildBinding().layoutAnswer.getVisibility());
        assertEquals("请更新固件后再试", detail.getMChildBinding().tvAnswer.getText().toString());
    }

    /** Device info: the last helmet's model and MAC, or the empty view. */
    @Test
    public void deviceInfoShowsLastHelmet() {
        // With no saved device, the page shows its empty layout.
        DeviceInfoActivity none = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.getBinding().layoutEmpty.getVisibility());

        // saveDeviceInfo takes the model and then the MAC; the list shows them in rows 0 and 1.
        AppConfig.INSTANCE.saveDeviceInfo("K1", "A4:C1:38:00:11:22");
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        RecyclerView rows = info.getBinding().recv;
        HelmetTestSupport.laidOut(rows);
        assertEquals("K1", rowValue(rows, 0));
        assertEquals("A4:C1:38:00:11:22", rowValue(rows, 1));
    }

    /** Firmware: a newer firmware the cloud offers is shown on the firmware page, not hidden behind a spinner. */
    @Test
    public void otaPageShowsTheOfferedFirmware() {
        OtaUpdateActivity ota = Robolectric.buildActivity(OtaUpdateActivity.class).setup().get();
        // The firmware offer is posted on the bus instead of being fetched, and idle lets the
        // page's subscriber run before the checks.
        com.belrezo.base.event.EventBus2.post(new com.belrezo.base.event.msg.helmet.OtaInfoMessage(
                null, null, "1.3", "语音识别更准确", 120L, 1700000000000L, true));
        HelmetTestSupport.idle();
        assertEquals("1.3", ota.mChildBinding.tvNewVersion.getText().toString());
        assertEquals(View.VISIBLE, ota.mChildBinding.llFirmwareNew.getVisibility());
    }

    /** Web pages: the helmet web page loads its url under its title. */
    @Test
    public void webPageLoadsItsUrl() {
        // The same URL is passed in and must be the last one the WebView shadow loaded.
        String url = AppConfig.INSTANCE.getPrivacyAgreementUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelWebActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", url);
        HelWebActivity web = Robolectric.buildActivity(HelWebActivity.class, intent).setup().get();
        assertEquals("隐私政策", web.mBinding.tvTitle.getText().toString());
        assertEquals(url, Shadows.shadowOf(web.getBinding().webView).getLastLoadedUrl());
    }

    /** Web pages: a retry after a failed load shows the page, though one of its images fails. */
    @Test
    public void webPageRetryShowsPageDespiteFailedImage() {
        String url = AppConfig.INSTANCE.getPrivacyAgreementUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelWebActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", url);
        HelWebActivity web = Robolectric.buildActivity(HelWebActivity.class, intent).setup().get();
        WebView view = web.getBinding().webView;
        // The page's own client is taken from the WebView shadow so its callbacks can be called
        // directly.
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        // An error for the main frame between start and finish leaves the WebView hidden.
        client.onReceivedError(view, webRequest(url, true), webError("net::ERR_CONNECTION_TIMED_OUT"));
        client.onPageFinished(view, url);
        assertEquals(View.GONE, view.getVisibility());

        // After retry, an error on a sub-resource request (not main frame) leaves the page visible
        // and the empty view hidden.
        web.getBinding().emptyView.emptyRetryView.performClick();
        client.onPageStarted(view, url, null);
        client.onReceivedError(view, webRequest(url + "/logo.png", false), webError("net::ERR_CONNECTION_RESET"));
        client.onPageFinished(view, url);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, web.getBinding().emptyView.getRoot().getVisibility());
    }

    /** Help and topics: the help list opens a help topic, shown as an article. */
    @Test
    public void helpListOpensTopic() {
        // Seeds one help item and a matching topic, linked by the id "t1", before the help page
        // loads.
        JsonObject help = server.state().section("helmet_help");
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("bizId", "t1");
        item.addProperty("title", "如何配对头盔");
        items.add(item);
        help.add("helpItems", items);
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "t1");
        topic.addProperty("kind", "help");
        topic.addProperty("title", "如何配对头盔");
        topic.addProperty("content", "<p>打开蓝牙后点击添加头盔</p>");
        server.state().list("helmet_topics").add(topic);

        com.belrezo.biz.help.HelpActivity helpPage = Robolectric.buildActivity(com.belrezo.biz.help.HelpActivity.class).setup().get();
        HelmetTestSupport.await(server, "/api/help/list", 1);
        // One help section means one tab.
        assertEquals(1, helpPage.mChildBinding.tabLayout.getChildCount());
        HelmetTestSupport.laidOut(helpPage.mChildBinding.viewPager);
        HelmetTestSupport.idle();
        // The first fragment's root view is the RecyclerView of help items.
        RecyclerView rows = (RecyclerView) helpPage.getSupportFragmentManager().getFragments().get(0).getView();
        // laidOut returns the list, so the first row can be clicked in the same expression.
        HelmetTestSupport.laidOut(rows).getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(helpPage).getNextStartedActivity();
        // The topic page is opened with the item's bizId as topic_id.
        assertEquals("t1", open.getStringExtra("topic_id"));

        com.belrezo.helmet.activity.TopicActivity page = Robolectric.buildActivity(com.belrezo.helmet.activity.TopicActivity.class, open).setup().get();
        HelmetTestSupport.await(server, "/api/topic/detail", 1);
        android.widget.TextView title = page.findViewById(com.belrezo.helmet.app.R.id.h5_topic_title);
        assertEquals("如何配对头盔", title.getText().toString());
    }

    /** Navigation-app order, SDK version with a newer release, permission manager. */
    @Test
    public void settingsNavPrioritySdkInfoPermissions() {
        // The navigation priority is stored as app names joined by '&'.
        com.belrezo.base.utils.SpHelper.putString("nav_app_priority", "腾讯地图&高德地图&百度地图");
        SdkNavSettingActivity nav = Robolectric.buildActivity(SdkNavSettingActivity.class).setup().get();
        RecyclerView rows = nav.getBinding().recv;
        HelmetTestSupport.laidOut(rows);
        assertEquals("腾讯地图", ((android.widget.TextView) rows.getChildAt(0).findViewById(com.belrezo.helmet.app.R.id.tv_app_name)).getText().toString());
        // Dragging the last row to the top saves the new order and the list's rows follow it.
        androidx.recyclerview.widget.ItemTouchHelper touch = org.robolectric.util.ReflectionHelpers.getField(nav, "itemTouchHelper");
        androidx.recyclerview.widget.ItemTouchHelper.Callback drag = org.robolectric.util.ReflectionHelpers.getField(touch, "mCallback");
        // Moving position 2 onto 0 turns order A,B,C into C,A,B, and the new order is saved at
        // once.
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(2), rows.findViewHolderForAdapterPosition(0));
        assertEquals("百度地图&腾讯地图&高德地图", com.belrezo.base.utils.SpHelper.getString("nav_app_priority", null));
        // The adapter is refreshed and laid out again so that row 0 shows the saved order.
        rows.getAdapter().notifyDataSetChanged();
        HelmetTestSupport.laidOut(rows);
        assertEquals("百度地图", ((android.widget.TextView) rows.getChildAt(0).findViewById(com.belrezo.helmet.app.R.id.tv_app_name)).getText().toString());

        // The local version 1.0.0 is lower than the server's 1.1.0, so the update button must
        // appear.
        AppConfig.INSTANCE.setVersionName("1.0.0");
        JsonObject release = server.state().section("helmet_sdk");
        release.addProperty("versionName", "1.1.0");
        release.addProperty("downloadUrl", server.baseUrl() + "/api/page/sdk_download");
        release.addProperty("updateInfo", "语音抢单更灵敏");
        SdkInfoActivity sdk = Robolectric.buildActivity(SdkInfoActivity.class).setup().get();
        HelmetTestSupport.await(server, "/api/sdk/info", 1);
        HelmetTestSupport.until(() -> sdk.getBinding().btnUpdate.getVisibility() == View.VISIBLE);
        assertEquals("语音抢单更灵敏", sdk.getBinding().tvUpdateInfo.getText().toString());
        // Update starts an activity whose data is the release's download URL.
        sdk.getBinding().btnUpdate.performClick();
        assertEquals(server.baseUrl() + "/api/page/sdk_download",
                Shadows.shadowOf(sdk).getNextStartedActivity().getData().toString());

        PermissionManagerActivity perms = Robolectric.buildActivity(PermissionManagerActivity.class).setup().get();
        // The missing-permission count drops from 3 to 2 after fine location is granted, checked
        // on a newly built page.
        assertEquals(perms.getString(com.belrezo.helmet.app.R.string.helmet_permission_miss_count_tips, 3),
                perms.binding().tvAllPermissionSubTitel.getText().toString());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        perms = Robolectric.buildActivity(PermissionManagerActivity.class).setup().get();
        assertEquals(perms.getString(com.belrezo.helmet.app.R.string.helmet_permission_miss_count_tips, 2),
                perms.binding().tvAllPermissionSubTitel.getText().toString());
    }

    /**
     * Only the URL and the main-frame flag vary; the request is always a GET with no headers, no
     * redirect and no gesture.
     */
    private static WebResourceRequest webRequest(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * The error code is always ERROR_CONNECT; only the description varies.
     */
    private static WebResourceError webError(String description) {
        return new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            @Override public CharSequence getDescription() { return description; }
        };
    }

    private static MemoChange change(Activity activity) {
        // The activity must be finishing and must have a result intent before the memo change is
        // read from it.
        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertNotNull(result);
        return (MemoChange) result.getSerializableExtra("memo_modify_extra");
    }

    /**
     * Reads the value text of the laid-out child at this index, which matches the adapter position
     * when the list is laid out from its first row.
     */
    private static String rowValue(RecyclerView rows, int index) {
        return ((android.widget.TextView) rows.getChildAt(index).findViewById(com.belrezo.helmet.app.R.id.tv_value)).getText().toString();
    }
}
