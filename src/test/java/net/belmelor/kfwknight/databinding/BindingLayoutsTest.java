package net.belmelor.kfwknight.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The layouts behind the generated bindings are written in the databinding compiler's output form:
 * each must inflate into its *BindingImpl through the app's mapper, give every bound view at the
 * slot and type the Impl casts to, and bind with no variables set (the screens set theirs later)
 * without failing.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    private static final String[] LAYOUTS = {
            "activity_bind_alipay", "activity_change_password", "activity_guaranteefeepaysuccess",
            "activity_health_card", "activity_health_upload", "activity_health_upload_detail", "activity_my_location",
            "activity_nick", "activity_personal", "fragment_assign", "fragment_copy", "fragment_sort",
            "item_history_addresses", "item_notify", "item_order_assign", "item_order_task_other",
            "item_overview_order", "item_place2", "item_poi2",
    };

    @Test
    public void everyLayoutBindsToItsImpl() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        for (String layout : LAYOUTS) {
            int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            // DataBindingUtil finds the binding through the app's DataBinderMapperImpl
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), id, null, false);
            StringBuilder name = new StringBuilder();
            for (String word : layout.split("_")) {
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            assertEquals(layout, name + "BindingImpl", binding.getClass().getSimpleName());
            binding.executePendingBindings();
        }
    }

    @Test
    public void rushPopupShowsTheOrderSetCount() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FragmentRushOrderDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.fragment_rush_order_dialog, null, false);
        net.belmelor.kfwknight.push.ui.RushOrderFloatView.MyState vm = new net.belmelor.kfwknight.push.ui.RushOrderFloatView.MyState();
        vm.getOrderDetail().set(new com.google.gson.Gson().fromJson("{\"l_dist\":[{},{}]}",
                net.belmelor.net.api.OrderDetailApi.OrderDetailBean.class));
        binding.setVm(vm);
        binding.executePendingBindings();
        assertEquals("合2单", binding.tvOrderSetInfo.getText().toString());
    }
}
