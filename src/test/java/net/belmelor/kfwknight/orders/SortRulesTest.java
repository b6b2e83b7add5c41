package net.belmelor.kfwknight.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.bean.FreeOrderListBean.DataBean.OrdersBean;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.kfwknight.view.sortview.SortConstant;
import net.belmelor.kfwknight.view.sortview.SortedFactory;

/**
 * The order lists' sort rules (view/sortview): by distance to the shop or to the customer, by
 * time with new orders first, by the courier's drag order, and no sort for an unknown choice.
 */
public class SortRulesTest {

    private static List<OrdersBean> orders() {
        String json = "["
                + "{order_id:'a', c_time:'2026-12-16 08:10', l_dist:[{dtype:1, dist:2.5}, {dtype:2, dist:1.0}]},"
                + "{order_id:'b', c_time:'2026-12-16 08:05', l_dist:[{dtype:1, dist:0.4}, {dtype:2, dist:3.0}]},"
                + "{order_id:'c', c_time:'2026-12-16 08:20', l_dist:[{dtype:1, dist:1.2}, {dtype:2, dist:2.0}]}]";
        return new Gson().fromJson(json, new TypeToken<List<OrdersBean>>() {
        }.getType());
    }

    private static String ids(List<OrdersBean> orders) {
        StringBuilder s = new StringBuilder();
        for (OrdersBean o : orders) {
            s.append(o.getOrder_id());
        }
        return s.toString();
    }

    /** The hall's choice at index i of SortConstant's list, applied to the orders. */
    @SuppressWarnings("unchecked")
    private static List<OrdersBean> sortBy(int index, List<OrdersBean> orders) {
        SortItem item = SortConstant.createSortItemsForStateTakeOrder().get(index);
        List<OrdersBean>[] result = new List[1];
        SortedFactory.getInstance().createStrategyByGroupID(item, orders).sort(data -> result[0] = data);
        return result[0];
    }

    @Test
    public void distanceSortsBothWays() {
        assertEquals("bca", ids(sortBy(0, orders())));  // to the shop, nearest first
        assertEquals("acb", ids(sortBy(1, orders())));  // to the shop, farthest first
        assertEquals("acb", ids(sortBy(2, orders())));  // to the customer, nearest first
    }

    @Test
    public void timeSortPutsNewOrdersFirst() {
        List<OrdersBean> orders = orders();
        assertEquals("bac", ids(sortBy(4, orders)));    // order time, earliest first
        orders.get(2).setNew(1);
        assertEquals("cba", ids(sortBy(4, orders)));
        assertEquals("cab", ids(sortBy(5, orders)));    // latest first, new still on top
    }

    @Test
    public void dragOrderAndUnknownChoice() {
        List<OrdersBean> orders = orders();
        orders.get(0).setDragOrder(3);
        orders.get(1).setDragOrder(1);
        orders.get(2).setDragOrder(2);
        List<OrdersBean>[] result = new List[1];
        SortedFactory.getInstance().createStrategyByLastDrag(orders).sort(data -> result[0] = data);
        assertEquals("bca", ids(result[0]));

        result[0] = null;
        List<OrdersBean> kept = new ArrayList<>(orders());
        SortedFactory.getInstance().createStrategyByGroupID(new SortItem(1, 10, "", true), kept)
                .sort(data -> result[0] = data);
        assertNull(result[0]);
        assertEquals("abc", ids(kept));
    }
}
