/*
 * Walks the invite flow from MainActivity's home tab to IntroduceActivity, the QR page and the
 * records page. Each page is built from the intent the previous click started, and the test waits
 * on server paths with await. logIn signs in courier 13800000001 and marks 13800000003 as invited
 * with the code ZQS1001, which the QR link and the records list must show. The last three tests
 * try MaterialRefreshLayout on its own in a bare Activity: re-attaching it, pulling it, and
 * starting a refresh.
 */
package net.belmelor.kfwknight.ui.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.account.introduce.MaterialFooterView;
import net.belmelor.kfwknight.ui.account.introduce.MaterialHeaderView;
import net.belmelor.kfwknight.ui.account.introduce.MaterialRefreshLayout;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The home tab's invite link opens IntroduceActivity; on a first visit its knight page
 * shows the reward rule from the courier server stand-in, and "invite now" opens the QR page whose
 * code carries the courier's invite link; its record link lists the couriers who signed up with
 * the courier's invite code.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Before
    public void logIn() {
        // The session cookie comes from signIn, and the ids the pages read are committed to prefs.
        server.signIn("13800000001");
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001).commit();
        // The invited courier's record carries the code the QR link ends with, so the records
        // query for that code lists this courier.
        JsonObject newbie = server.state().find("couriers", "mobile", "13800000003");
        newbie.addProperty("invited_by", "ZQS1001");
        newbie.addProperty("signup_time", "2026-12-01 09:30");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text a QR code image shows. */
    private static String decode(ImageView image) throws Exception {
        // Copies the bitmap's ARGB pixels row by row and passes them to ZXing as a luminance
        // source. The source is binarized and decoded as a QR code, and decode throws if it finds
        // none. The cast assumes the image view holds a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void theInviteQrCodeCarriesTheInviteLinkAndTheRecordsListTheInvitedCourier() throws Exception {
        CourierServerRule.handKnightService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_bottom)).check(R.id.rb_home);
        main.findViewById(R.id.tv_invite).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());
        IntroduceActivity invite = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
        // Both the QR code and the reward config come from the server, so both paths must be
        // answered before the pages are read.
        server.await("/flow/v1_0/activity/invite/qrcode");
        server.await("/flow/v1_0/activity/invite/config");

        ViewGroup pager = invite.findViewById(R.id.viewpager);
        View knightPage = null;
        // The knight page is the child whose rule mentions scanning to register, so the order of
        // the pager's children doesn't matter.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tv_rule).contains("骑士扫码注册")) {
                knightPage = pager.getChildAt(i);
            }
        }
        assertEquals("1、每邀请1名骑士扫码注册，奖励您0.3元\n2、您邀请的骑士每接1单，奖励您0.5元", text(knightPage, R.id.tv_rule));
        knightPage.findViewById(R.id.btn_invite_now).performClick();
        Intent single = shadowOf(invite).getNextStartedActivity();
        assertEquals("邀请骑士", single.getStringExtra("shareTitle"));
        InviteSingleActivity qrPage = Robolectric.buildActivity(InviteSingleActivity.class, single).setup().get();
        // The expected link is the server's base url, the invite view path and the courier's code,
        // ZQS1001.
        assertEquals(server.baseUrl() + "/flow/view/invite?code=ZQS1001", decode(qrPage.findViewById(R.id.ivs_qrcode)));

        qrPage.findViewById(R.id.tv_invite_record).performClick();
        InviteRecordActivity records = Robolectric.buildActivity(InviteRecordActivity.class,
                shadowOf(qrPage).getNextStartedActivity()).setup().get();
        // Waits on the records path with a count of 2 before reading the record tabs.
        server.await("/flow/v1_0/activity/invite/records", 2);
        View knights = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // Each record fragment carries its page index in its arguments, and index 0 is the
            // knights page.
            if (f.getArguments().getInt(InviteRecordFragment.ARG_PAGE_KEY) == 0) {
                knights = f.getView();
            }
        }
        assertEquals("1人", text(knights, R.id.tv_invite_knight));
        RecyclerView list = knights.findViewById(R.id.recycleview);
        // Laid out so the RecyclerView binds its first row; before layout it has no view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新人", text(row, R.id.tv_name));
        assertEquals("13800000003", text(row, R.id.tv_phone_number));
    }

    /** Recreated, the records page hands a picked month to the page the fragment manager restored. */
    @Test
    public void aRecreatedRecordsPageStillTakesAPickedMonth() {
        ActivityController<InviteRecordActivity> records = Robolectric.buildActivity(InviteRecordActivity.class).setup();
        server.await("/flow/v1_0/activity/invite/records", 2);
        // recreate destroys the activity and builds it again, and the fragment manager restores
        // the pages. The awaited count rises to 4, since the rebuilt pages load again.
        records.recreate();
        server.await("/flow/v1_0/activity/invite/records", 4);
        ViewPager pager = records.get().findViewById(R.id.viewpager);
        ((InvitePagerAdapter) pager.getAdapter()).updateDate("2026-12-全部", 0);
        server.await("/flow/v1_0/activity/invite/records", 5);
    }

    /** A refresh layout or footer attached again, as a page shown again is, keeps one footer, wave and circle. */
    @Test
    public void aRefreshLayoutAttachedAgainKeepsOneFooterWaveAndCircle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = host.findViewById(android.R.id.content);
        MaterialRefreshLayout layout = new MaterialRefreshLayout(host);
        layout.addView(new View(host));
        MaterialFooterView footer = new MaterialFooterView(host);
        content.addView(layout);
        content.addView(footer);
        // Removing and adding both views again attaches them to the window a second time, as a
        // page shown again would.
        content.removeAllViews();
        content.addView(layout);
        content.addView(footer);
        // the list, one header and one footer
        assertEquals(3, layout.getChildCount());
        assertEquals(2, footer.getChildCount());
    }

    /** Pulled down at its top, the list follows the finger and slides back when let go. */
    @Test
    public void aPulledRefreshLayoutMovesItsListAndLetsItBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialRefreshLayout layout = new MaterialRefreshLayout(host);
        View list = new View(host);
        list.setClickable(true);
        layout.addView(list);
        host.setContentView(layout);
        // A down at y 10, then moves to 70 and 130, 10 ms apart, drag the finger 120 pixels down
        // from the list's top.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 50, 10 + i * 60, 0));
        }
        assertTrue(list.getTranslationY() > 0);
        // Lifting at y 130 releases the drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 130, 0));
        // The second of looper time lets the slide-back animation reach its end, so the offset is
        // exactly 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    /** Shown refreshing, a refresh layout with its list shows its header. */
    @Test
    public void aRefreshLayoutShownRefreshingShowsItsHeader() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialRefreshLayout layout = new MaterialRefreshLayout(host);
        layout.addView(new View(host));
        host.setContentView(layout);
        // The refresh started here shows its header only after the posted work runs, hence the
        // idle before the check.
        layout.beginRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean shown = false;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The header must be both present among the children and actually shown.
            shown |= layout.getChildAt(i) instanceof MaterialHeaderView && layout.getChildAt(i).isShown();
        }
        assertTrue(shown);
    }
}
