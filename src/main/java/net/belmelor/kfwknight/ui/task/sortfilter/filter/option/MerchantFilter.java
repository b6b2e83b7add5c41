package net.belmelor.kfwknight.ui.task.sortfilter.filter.option;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterOption;
import net.belmelor.net.api.NewTaskListApi;

/**
 * The merchant filter of the new-task list: the chosen merchants (at most one is chosen), titled
 * with the first one's name.
 */
public class MerchantFilter implements SortFilterOption {

    private final List<NewTaskListApi.MerBean> merchants = new ArrayList<>();

    public MerchantFilter(List<NewTaskListApi.MerBean> merchants) {
        updateMerList(merchants);
    }

    public List<NewTaskListApi.MerBean> getMerchants() {
        return merchants;
    }

    public void updateMerList(List<NewTaskListApi.MerBean> merList) {
        merchants.clear();
        if (merList != null) {
            merchants.addAll(merList);
        }
    }

    @Override
    public String getTitle() {
        return merchants.isEmpty() ? "特约商户" : merchants.get(0).name;
    }

    @Override
    public boolean hasSelectOption() {
        return !merchants.isEmpty();
    }
}
