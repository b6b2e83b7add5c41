package net.belmelor.kfwknight.ui.profile.apptest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.apptest.loctest.LocationTestFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first generation's test tools, from the start: the main screen's me tab opens the app test page, which lists
 * the push and location tests; the location test opens its map page in NewPageActivity, which shows
 * the courier's recorded place and, on "not here", locates the courier now; a push test that gets no
 * push is reported to the server with the reasons checked in the report dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTestFragmentTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /** The main screen's me tab, its 应用检测 entry tapped, and the test page it opens, its list laid out. */
    private static NewPageActivity openTests() {
        CourierServerRule.handKnightService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_bottom)).check(R.id.rb_my);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_app_test).performClick();
        // the page the click opens, past whatever else the main screen started
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (!AppTestFragment.class.getName().equals(intent.getStringExtra("fragmentName"))) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        NewPageActivity activity = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_test_items);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void listsTheTestsAndOpensTheLocationTest() {
        NewPageActivity activity = openTests();
        RecyclerView list = activity.findViewById(R.id.rv_test_items);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView push = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn);
        TextView location = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_btn);
        assertEquals("推送测试", push.getText().toString());
        assertEquals("定位测试", location.getText().toString());

        location.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LocationTestFragment.class.getName(), started.getStringExtra("fragmentName"));

        // the recorded place is shown; "not here" locates the courier now: the fix is the recorded
        // place, so the page asks to move the map to where the courier is
        server.signIn("13800000001");
        NewPageActivity test = Robolectric.buildActivity(NewPageActivity.class, started).setup().get();
        server.await("/lbs/v1_0/location/geoQuery");
        // the location report sets a new interval, so the next fix is dispatched at once
        LocationManager2.getInstance().setInterval(LocationManager2.getInstance().getInterval() + 1000);
        test.findViewById(R.id.tv_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请移动地图到您当前实际所在位置后提交！", ((TextView) test.findViewById(R.id.tv_addr)).getText().toString());
    }

    @Test
    public void aPushTestThatTimesOutIsReportedWithTheReasonsChecked() {
        RecyclerView list = openTests().findViewById(R.id.rv_test_items);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn).performClick();
        server.await("/flow/v1_0/user/pushCmdTemplate");
        // no test push comes: after ten seconds the timeout dialog offers the report ("异常上报")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();

        Dialog report = ShadowDialog.getLatestDialog();
        ((CheckBox) report.findViewById(R.id.cb_other_reason)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_other_reason)).setText("铃声太小");
        report.findViewById(R.id.tv_dialog_sure).performClick();
        server.await("/flow/v1_0/user/feedback");
        JsonObject sent = server.state().find("feedback", "type", "push");
        assertEquals("{\"msg\":\"其他原因:铃声太小\"}", sent.get("content").getAsString());
    }
}
