/*
 * Lists two app tests, push and location, and runs the one whose button is tapped through a
 * TestHandler. The items are built when the activity is created and handed to AppTestAdapter, with
 * this fragment as the click listener. Only one handler is kept in the field at a time. It is
 * destroyed before another item runs, when the back key arrives and when the fragment is
 * destroyed, so the dialogs and message processors it opened do not outlive its use.
 */
package net.belmelor.kfwknight.ui.profile.apptest;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AppTestItem;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.profile.apptest.handler.LocationTestHandler;
import net.belmelor.kfwknight.ui.profile.apptest.handler.PushTestHandler;
import net.belmelor.kfwknight.ui.profile.apptest.handler.TestHandler;

public class AppTestFragment extends BaseLayoutFragment implements AppTestAdapter.OnItemClickListener {

    public static final String TITLE = "APP测试";
    public static final String TYPE_PUSH = "push";
    public static final String TYPE_LOCATION = "location";

    private RecyclerView recyclerView;
    private TestHandler handler;

    @NonNull
    private AppTestItem createItem(String btnText, String des) {
        AppTestItem item = new AppTestItem();
        item.setBtnText(btnText);
        item.setDes(des);
        return item;
    }

    @NonNull
    private List<AppTestItem> createItems() {
        List<AppTestItem> items = new ArrayList<>();
        AppTestItem pushTest = createItem("推送测试", "如果长时间收不到推送消息，可尝试推送测试，测试前请确保手机允许推送消息通知已打开，并已将媒体音量调到合适的音量。");
        items.add(pushTest);

        AppTestItem locationTest = createItem("定位测试", "如果派单不及时，可尝试定位测试，测试前请确保已打开GPS。");
        items.add(locationTest);
        return items;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onItemClick(AppTestItem item, int position) {
        if (handler != null) {
            handler.destroy();
        }
        TestHandler handler = item.getHandler();
        if (handler == null) {
            switch (position) {
                case 0:
                    handler = new PushTestHandler(getActivity());
                    break;
                case 1:
                    handler = new LocationTestHandler(getActivity());
                    break;
                // Positions other than 0 and 1 have no handler, so the method returns before
                // anything is started.
                default:
                    // do nothing
                    return;
            }
            item.setHandler(handler);
        }
        this.handler = handler;
        handler.start();
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        // The back key only tears down the current handler; the event is still passed on to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && handler != null) {
            handler.destroy();
        }
        return super.dispatchKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_test;
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rv_test_items);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Uses the recyclerView found in bindViews and lays it out as a vertical list, with the
        // list_divider_f2 drawable between rows.
        super.onActivityCreated(savedInstanceState);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.list_divider_f2);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(new AppTestAdapter(createItems(), this));
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.destroy();
        }
        super.onDestroy();
    }
}
