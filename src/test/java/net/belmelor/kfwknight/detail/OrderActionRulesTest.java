/*
 * Checks how OrderActionDispatcher turns an order's fields into an action type and a button label,
 * and how a photo kept in the local OrderTaskDao changes that choice. Orders are parsed from JSON
 * fragments under a fixed order id, so the DAO rows written in one test apply to every order those
 * tests build. FinishConfirmAction is driven directly, and its listener callback shows whether it
 * asked for the photo again.
 */
package net.belmelor.kfwknight.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;

import db.order.OrderTaskDao;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.FinishConfirmAction;

import cyvimex.OrderChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the order action button rests on (OrderActionDispatcher): which action an order's
 * state gives, the photo-required branches (a photo must be taken before pickup or delivery
 * unless one is kept for the order), an assigned order to accept, and the appeal states.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActionRulesTest {

    /**
     * Wraps the fields into a complete order, e.g. "\"delivery_status\":2" becomes
     * {"order_id":"KF1","ship_id":1,"delivery_status":2}. Every order built here shares KF1, the
     * key the DAO rows use.
     */
    private static OrderDetailBean.DataBean order(String json) {
        return new Gson().fromJson("{\"order_id\":\"KF1\",\"ship_id\":1," + json + "}", OrderDetailBean.DataBean.class);
    }

    /**
     * Lets the dispatcher bind a throwaway TextView, with a LinearLayout as the container
     * argument, and reads back the label it set.
     */
    private static String label(OrderDetailBean.DataBean order) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        OrderActionDispatcher.bindActionView(view, order, new LinearLayout(RuntimeEnvironment.getApplication()));
        return view.getText().toString();
    }

    /**
     * In the asserts, status 2 gives location fetch, 2 plus assign_unconfirmed gives
     * confirm-assign, 15 gives pickup finish, 3 gives agency payment, and 4 gives no action (-1).
     */
    @Test
    public void eachStateGivesItsAction() {
        assertEquals(OrderActionDispatcher.TYPE_LOCATION_FETCH, OrderActionDispatcher.getActionType(order("\"delivery_status\":2")));
        assertEquals(OrderActionDispatcher.TYPE_CONFIRM_ASSIGN,
                OrderActionDispatcher.getActionType(order("\"delivery_status\":2,\"assign_unconfirmed\":1")));
        assertEquals(OrderActionDispatcher.TYPE_PICKUP_FINISH, OrderActionDispatcher.getActionType(order("\"delivery_status\":15")));
        assertEquals(OrderActionDispatcher.TYPE_AGENCY_PAYMENT, OrderActionDispatcher.getActionType(order("\"delivery_status\":3")));
        assertEquals(-1, OrderActionDispatcher.getActionType(order("\"delivery_status\":4")));
        // an appeal state wins over the delivery state
        assertEquals("超时申诉中 (点击查看)", label(order("\"delivery_status\":4,\"delay_status\":2")));
        assertEquals("接受派单", label(order("\"delivery_status\":2,\"assign_unconfirmed\":1")));
    }

    @Test
    public void aPhotoIsTakenFirstUnlessOneIsKept() throws Exception {
        // need_pic set and no photo kept: the label asks for a photo first, for pickup and for
        // delivery alike.
        OrderDetailBean.DataBean pickup = order("\"delivery_status\":15,\"need_pic\":1");
        assertEquals("拍照取货", label(pickup));
        OrderDetailBean.DataBean deliver = order("\"delivery_status\":3,\"need_pic\":1");
        assertEquals("拍照完成", label(deliver));

        // a kept path whose file is gone still asks for the photo
        OrderTaskDao dao = new OrderTaskDao();
        // Creates the local task row for order KF1, ship 1, status 15, so that later photo updates
        // have a row to change.
        dao.insert("KF1", 1, 15);
        dao.updateFetchPic("KF1", "/gone.jpg", null);
        // The kept path names a file that does not exist, so the action is an upload rather than
        // the plain pickup.
        assertEquals(OrderActionDispatcher.TYPE_WLAN_UPLOAD, OrderActionDispatcher.getActionType(pickup));

        // A real temporary file makes the kept path valid, so the photo step is skipped.
        File photo = File.createTempFile("fetch", ".jpg");
        dao.updateFetchPic("KF1", photo.getPath(), null);
        assertEquals("取货", label(pickup));
        // Here the first value is null and only the second is set, yet the delivery label still
        // drops the photo step.
        dao.updateFinishPic("KF1", null, "http://pic/finish.jpg");
        assertEquals("完成", label(deliver));
    }

    @Test
    public void aKeptDeliveryPhotoWhoseFileIsGoneIsTakenAgain() {
        // Removes any KF1 row left from the earlier test before inserting, so the row starts with
        // only this test's values.
        OrderTaskDao dao = new OrderTaskDao();
        dao.delete("KF1");
        dao.insert("KF1", 1, 3);
        dao.updateFinishPic("KF1", "/gone.jpg", null);
        // A one-slot array, because the anonymous listener cannot assign a local variable.
        OrderInfo[] asked = new OrderInfo[1];
        new FinishConfirmAction(RuntimeEnvironment.getApplication(), order("\"delivery_status\":3,\"need_pic\":1"),
                new OrderChangeListener() {
                    @Override
                    public void onOrderChanged(OrderInfo order) {
                    }

                    @Override
                    public void onOrderUpdated(OrderInfo order) {
                        asked[0] = order;
                    }
                }).execute();
        // Passes only if execute called onOrderUpdated before it returned.
        assertNotNull("the photo is not asked for again", asked[0]);
    }
}
