package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.bonus.BonusTaskActivity;
import net.belmelor.kfwknight.ui.profile.fragment.OrderHistoryFragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import api.ApiRequests;

/**
 * The me tab's 我的接单 page (OrderHistoryFragment in NewPageActivity) shows today's
 * finished orders from the courier server stand-in. The bonus task list shows the tasks,
 * and receiving one turns its receive button into its state.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHistoryJobsTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /**
     * Runs before every test; commit() writes the ids and name before any screen starts and reads
     * them.
     */
    @Before
    public void logIn() {
        ApiRequests.setCookie(server.cookieFor("13800000001"));
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001).putString("name", "张骑士").commit();
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * view is missing.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void orderHistoryShowsTodaysFinishedOrders() {
        // NewPageActivity is told which fragment to host by the class name in the fragmentName
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("intent_back", "我的接单").putExtra("intent_show_right", true)
                .putExtra("fragmentName", OrderHistoryFragment.class.getName());
        Activity page = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        server.await("/flow/v1_1/order/getMonthOrdersX");

        RecyclerView rv = page.findViewById(R.id.order_recycler);
        // The list is measured and laid out by hand at 1080 by 4000 pixels; without a layout pass
        // findViewHolderForAdapterPosition finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Position 0 is the date header; LocalDate.toString gives the yyyy-MM-dd form the header
        // must show.
        assertEquals(LocalDate.now().toString(), text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_val));
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        assertNotNull(row);
        assertEquals("咖啡两杯", text(row.itemView, R.id.tv_order_info));
        // The fee is compared as text, so it must show exactly two decimals, as in 9.50.
        assertEquals("9.50", text(row.itemView, R.id.tv_ship_expense));
    }

    @Test
    public void receivingABonusTaskShowsItTaken() {
        BonusTaskActivity tasks = Robolectric.buildActivity(BonusTaskActivity.class).setup().get();
        server.await("/flow/v1_0/task/list");
        ListView list = tasks.findViewById(R.id.lv_task_list);
        // getView with a null convertView builds a fresh row from the adapter's data, so no layout
        // pass is needed.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("今日完成5单", text(first, R.id.tv_task_desc));
        assertEquals("15", text(first, R.id.tv_task_progress));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_receive_bonus).getVisibility());

        first.findViewById(R.id.tv_receive_bonus).performClick();
        server.await("/flow/v1_0/task/receive");
        // The count of 2 waits for the second list request, the reload after receiving; reading
        // earlier would show the old data.
        server.await("/flow/v1_0/task/list", 2);
        // The earlier row view is stale, so a new one is built from the reloaded list.
        first = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, first.findViewById(R.id.tv_receive_bonus).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_task_state).getVisibility());
    }
}
