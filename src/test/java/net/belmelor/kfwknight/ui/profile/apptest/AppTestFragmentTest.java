package net.belmelor.kfwknight.ui.profile.apptest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.apptest.loctest.LocationTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 50 (v1 tools): the profile's test page lists the push and location tests, and the location
 * test opens its map page in NewPageActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTestFragmentTest {

    @Test
    public void listsTheTestsAndOpensTheLocationTest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("intent_back", AppTestFragment.TITLE)
                .putExtra("fragmentName", AppTestFragment.class.getName());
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
