package net.belmelor.kfwknight.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kunminx.architecture.data.config.utils.KeyValueProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.storage.configs.Configs;
import net.belmelor.kfwknight.ui.task.request.TaskNewViewModel;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.strategy.SortStrategy;
import net.belmelor.net.api.NewTaskListApi;
import net.belmelor.net.api.bean.LDistBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import result.ApiResult;

/**
 * The v2 order hall's list rules (TaskNewViewModel): the chosen sort, the courier's hand-arranged
 * orders first, and why the list stays empty while the courier is offline or has no fix yet.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskNewRulesTest {

    private static NewTaskListApi.OrdersBean order(String id, double pickupKm, int isNew) {
        NewTaskListApi.OrdersBean bean = new NewTaskListApi.OrdersBean();
        bean.order_id = id;
        bean.setIsNew(isNew);
        bean.l_dist = Collections.singletonList(new LDistBean("取货点" + id, pickupKm, 1, 31.23, 121.47, "13800000000"));
        return bean;
    }

    private static List<String> ids(List<NewTaskListApi.OrdersBean> list) {
        List<String> ids = new ArrayList<>();
        for (NewTaskListApi.OrdersBean bean : list) ids.add(bean.order_id);
        return ids;
    }

    @Test
    public void hallSortsAsChosenAndPutsHandArrangedOrdersFirst() {
        List<NewTaskListApi.OrdersBean> list = new ArrayList<>(Arrays.asList(order("a", 3.5, 0), order("b", 0.3, 1), order("c", 1.2, 0)));

        SortStrategy.getInstance().create(new SortItem(20, 21, "取货距离从近到远", true), list).sort(null);
        assertEquals(Arrays.asList("b", "c", "a"), ids(list));
        SortStrategy.getInstance().create(new SortItem(20, 22, "取货距离从远到近", false), list).sort(null);
        assertEquals(Arrays.asList("a", "c", "b"), ids(list));
        // The default (system recommended) puts the new order first and keeps the rest as they came.
        SortStrategy.getInstance().create(SortItem.defaultItem(), list).sort(null);
        assertEquals(Arrays.asList("b", "a", "c"), ids(list));

        assertEquals(Arrays.asList("c", "b", "a"), ids(TaskOrderSorter.sortByManualOrder(list, Arrays.asList("c"))));
    }

    @Test
    public void offlineOrWithoutAFixTheHallSaysWhyInsteadOfListing() {
        UserInfo me = new UserInfo();
        me.setUserId(7);
        KeyValueProvider.get(Configs.class).userInfo().set(me);
        TaskNewViewModel vm = new TaskNewViewModel();

        UserSession.getInstance().getOnlineState().setValue(OnlineState.OFFLINE);
        vm.refresh(false);
        ApiResult<List<NewTaskListApi.OrdersBean>> answer = vm.getOrdersResult().getValue();
        assertFalse(answer.isSuccess());
        assertEquals("你还没有上线", answer.getMessage());
        assertTrue(answer.getData().isEmpty());

        UserSession.getInstance().getOnlineState().setValue(OnlineState.ONLINE);
        UserSession.getInstance().getLocation().setValue(null);
        vm.refresh(false);
        assertEquals("获取定位中...", vm.getOrdersResult().getValue().getMessage());
    }
}
