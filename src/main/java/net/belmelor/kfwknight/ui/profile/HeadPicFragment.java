/*
 * Lets the user pick an avatar from images bundled under the assets head folder. The images are
 * shown in five four-column grids, split by the first letter, A to E, of each file name.
 * loadHeadData lists the files on an IO thread, groupByLetter turns them into asset URIs per
 * letter, and showHeadGroups binds one HeadPicAdapter per grid on the main thread. A tap posts a
 * HeadSelectedEvent, stores the path in shared preferences and finishes the host activity. Other
 * screens learn the choice through that event and those stored keys.
 */
package net.belmelor.kfwknight.ui.profile;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.utils.AssetsUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class HeadPicFragment extends BaseLayoutFragment {

    public static final String TITLE = "选择头像";

    /**
     * Opens this fragment inside NewPageActivity, naming it by class name and passing TITLE under
     * intent_back. requestCode goes to startActivityForResult on the calling fragment.
     */
    public static void launch(Fragment fromFragment, int requestCode) {
        Intent intent = new Intent(fromFragment.getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", TITLE);
        intent.putExtra("fragmentName", HeadPicFragment.class.getName());
        fromFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * One grid per leading letter; showHeadGroups binds the A list to recyclerViewA, the B list to
     * recyclerViewB, and so on.
     */
    RecyclerView recyclerViewA;
    RecyclerView recyclerViewB;
    RecyclerView recyclerViewC;
    RecyclerView recyclerViewD;
    RecyclerView recyclerViewE;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_head_pic_list;
    }

    @Override
    protected void bindViews(View rootView) {
        recyclerViewA = rootView.findViewById(R.id.recycler_view_A);
        recyclerViewB = rootView.findViewById(R.id.recycler_view_B);
        recyclerViewC = rootView.findViewById(R.id.recycler_view_C);
        recyclerViewD = rootView.findViewById(R.id.recycler_view_D);
        recyclerViewE = rootView.findViewById(R.id.recycler_view_E);
        recyclerViewA.setLayoutManager(new GridLayoutManager(getActivity(), 4));//创建网格布局管理器 4列 GridLayoutManager 从左到右从上到下的控件排放样式
        recyclerViewB.setLayoutManager(new GridLayoutManager(getActivity(), 4));//创建网格布局管理器 4列 GridLayoutManager 从左到右从上到下的控件排放样式
        recyclerViewC.setLayoutManager(new GridLayoutManager(getActivity(), 4));//创建网格布局管理器 4列 GridLayoutManager 从左到右从上到下的控件排放样式
        recyclerViewD.setLayoutManager(new GridLayoutManager(getActivity(), 4));//创建网格布局管理器 4列 GridLayoutManager 从左到右从上到下的控件排放样式
        recyclerViewE.setLayoutManager(new GridLayoutManager(getActivity(), 4));//创建网格布局管理器 4列 GridLayoutManager 从左到右从上到下的控件排放样式
        // Loading starts only after all five grids have layout managers, because the results bind
        // adapters to these views.
        loadHeadData();
    }

    @Override
    public void onClick(View v) {
    }

    protected void loadHeadData() {
        // Listing and grouping run on Schedulers.io, and only the binding runs on the main thread.
        // onError is empty, so a failure leaves every grid without an adapter.
        Single.create(this::loadHeadPaths)
                .map(HeadPicFragment::groupByLetter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, List<String>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, List<String>> body) {
                        showHeadGroups(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Never emits null: a null or empty listing becomes an empty list, which groupByLetter turns
     * into five empty groups.
     */
    private void loadHeadPaths(SingleEmitter<List<String>> e) throws Exception {
        String[] strings = AssetsUtils.listAssets(getActivity(), "head");
        if (strings != null && strings.length > 0) {
            e.onSuccess(Arrays.asList(strings));
        } else {
            e.onSuccess(new ArrayList<>());
        }
    }

    private static Map<String, List<String>> groupByLetter(List<String> list) throws Exception {
        Map<String, List<String>> map = new HashMap<>();
        map.put("A", new ArrayList<>());
        map.put("B", new ArrayList<>());
        map.put("C", new ArrayList<>());
        map.put("D", new ArrayList<>());
        map.put("E", new ArrayList<>());
        for (String tempStr : list) {
            if (tempStr.startsWith("A")) {
                map.get("A").add("file:///android_asset/head/" + tempStr);
            } else if (tempStr.startsWith("B")) {
                map.get("B").add("file:///android_asset/head/" + tempStr);
            } else if (tempStr.startsWith("C")) {
                map.get("C").add("file:///android_asset/head/" + tempStr);
            } else if (tempStr.startsWith("D")) {
                map.get("D").add("file:///android_asset/head/" + tempStr);
            } else if (tempStr.startsWith("E")) {
                map.get("E").add("file:///android_asset/head/" + tempStr);
            }
        }

        return map;
    }


    private void showHeadGroups(Map<String, List<String>> map) {
        if (map != null) {
            bindRecycler(recyclerViewA, map.get("A"));
            bindRecycler(recyclerViewB, map.get("B"));
            bindRecycler(recyclerViewC, map.get("C"));
            bindRecycler(recyclerViewD, map.get("D"));
            bindRecycler(recyclerViewE, map.get("E"));
        }
    }

    private void bindRecycler(RecyclerView recyclerView, List<String> list) {
        // Each grid gets its own adapter. The lambda keeps that grid's list, so position indexes
        // the same list the grid shows.
        HeadPicAdapter adapter = new HeadPicAdapter();
        adapter.setList(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onHeadSelected(list, adapter1, view, position);
        });
        recyclerView.setAdapter(adapter);
    }

    private void onHeadSelected(List<String> paths, BaseQuickAdapter adapter, View view, int position) {
        // The event carries the path to live subscribers, and the two preference keys hold the
        // same path for later reads.
        EventBus.getDefault().post(new HeadSelectedEvent(paths.get(position)));
        SharedPrefsUtils.putString("head_path", paths.get(position));
        SharedPrefsUtils.putString("head_portrait_url", paths.get(position));
        if (getActivity() != null) {
            // The host activity is closed right after the choice is recorded.
            getActivity().finish();
        }
    }
}
