package net.belmelor.kfwknight.ui.profile.apptest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.apptest.loctest.LocationTestFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 50 (v1 tools), from the start: the main screen's me tab opens the app test page, which lists
 * the push and location tests; the location test opens its map page in NewPageActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTestFragmentTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Test
    public void listsTheTestsAndOpensTheLocationTest() {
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
        assertEquals(2, list.getAdapter().getItemCount());
        TextView push = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn);
        TextView location = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_btn);
        assertEquals("推送测试", push.getText().toString());
        assertEquals("定位测试", location.getText().toString());

        location.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LocationTestFragment.class.getName(), started.getStringExtra("fragmentName"));
    }
}
