package net.belmelor.kfwknight.ui.task.sortfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.kunminx.architecture.data.config.utils.KeyValueProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.repository.MerchantRepository;
import net.belmelor.kfwknight.storage.SortFilterLocOptions;
import net.belmelor.kfwknight.storage.configs.Configs;
import net.belmelor.kfwknight.ui.task.sortfilter.filter.MerchantPageItem;
import net.belmelor.kfwknight.ui.task.sortfilter.filter.OrderTypeData;
import net.belmelor.kfwknight.ui.task.sortfilter.filter.OrderTypePageItem;
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.MerchantFilter;
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.OrderTypeFilter;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.NewTaskListApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sortpage.SortPageItem;

/**
 * The order hall's sort/filter bar and panel: which header a tap reports, when an option counts as
 * a filter (the tab's mark), and that the panel reopens with the saved choices marked.
 */
@RunWith(RobolectricTestRunner.class)
public class SortFilterRulesTest {

    private static NewTaskListApi.MerBean merchant(int mid, String name) {
        NewTaskListApi.MerBean mer = new NewTaskListApi.MerBean();
        mer.mid = mid;
        mer.name = name;
        return mer;
    }

    @Test
    public void barReportsTheTappedHeaderAndShowsTheChoices() {
        SortFilterView view = new SortFilterView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        List<Integer> taps = new ArrayList<>();
        view.setSortFilterClickListener(taps::add);
        SortItem sort = new SortItem(20, 21, "取货距离从近到远", true);
        OrderTypeFilter types = new OrderTypeFilter();

        view.setSortFilterOption(Arrays.asList(sort, types));
        view.findViewById(R.id.fl_order_type_container).performClick();
        view.setSortFilterOption(Arrays.asList(sort, new MerchantFilter(Collections.singletonList(merchant(5, "一号店"))), types));
        view.findViewById(R.id.fl_sort_container).performClick();
        view.findViewById(R.id.fl_filter_mer_container).performClick();
        view.findViewById(R.id.fl_order_type_container).performClick();

        assertEquals(Arrays.asList(1, 0, 1, 2), taps);
        assertEquals("取货距离从近到远", ((TextView) view.findViewById(R.id.tv_sort_title)).getText().toString());
        assertEquals("一号店", ((TextView) view.findViewById(R.id.tv_filter_mer_title)).getText().toString());
    }

    @Test
    public void onlyAChosenSortMerchantOrTypeCountsAsFilter() {
        OrderTypeFilter types = new OrderTypeFilter();
        assertFalse(SortItem.defaultItem().hasSelectOption());
        assertFalse(new MerchantFilter(Collections.emptyList()).hasSelectOption());
        assertFalse(types.hasSelectOption());
        types.setTypeIds(Collections.singletonList(2));
        assertTrue(types.hasSelectOption());
        assertTrue(new SortItem(30, 32, "下单时间从晚到早", false).hasSelectOption());
        assertTrue(new MerchantFilter(Collections.singletonList(merchant(5, "一号店"))).hasSelectOption());
    }

    @Test
    public void panelPagesComeBackWithTheSavedChoices() {
        SortFilterLocOptions saved = new SortFilterLocOptions();
        saved.sortOption = new SortItem(30, 32, "下单时间从晚到早", false);
        saved.merOptions = Collections.singletonList(merchant(7, "二号店"));
        saved.orderTypeOptions = Collections.singletonList(2);
        KeyValueProvider.get(Configs.class).sortFilterOptions().set(saved);
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        List<MerchantItem> pages = new ArrayList<>();

        new MerchantRepository(owner).fetchMerchantItems(Arrays.asList(merchant(5, "一号店"), merchant(7, "二号店")), result -> {
            pages.addAll(result.items());
            return kotlin.Unit.INSTANCE;
        });

        assertEquals(3, pages.size());
        for (SortItem item : ((SortPageItem) pages.get(0)).getSortItems()) {
            assertEquals(item.itemName, item.itemId == 32, item.selected);
        }
        List<NewTaskListApi.MerBean> merchants = ((MerchantPageItem) pages.get(1)).getMerchants();
        assertFalse(merchants.get(0).isChecked);
        assertTrue(merchants.get(1).isChecked);
        List<OrderTypeData> orderTypes = ((OrderTypePageItem) pages.get(2)).getOrderTypes();
        assertFalse(orderTypes.get(0).getSelected());
        assertTrue(orderTypes.get(1).getSelected());
    }
}
