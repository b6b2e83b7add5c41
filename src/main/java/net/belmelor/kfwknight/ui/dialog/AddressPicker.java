/*
 * Shows a dialog, half the screen high, in which the user picks a province, then a city, then a
 * county, with one page and one tab per level. Each level's entries arrive asynchronously from
 * ApiService through RegionLoader as Region name/id pairs, or as an empty list on failure, and
 * each pick uses the chosen id to load the next level. A row click goes from the page's
 * RegionAdapter through LevelPageHolder and onSelected into selectItem, which records the name,
 * relabels the tab and appends the next page. Tapping a tab, or a swipe that settles on another
 * page, clears that level and every deeper one. The last level (county, or city after
 * ignoreCounty) passes the three names to the listener and closes the dialog.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.DensityUtils;
import com.coding.base.dialog.BaseAdapter;
import com.coding.base.dialog.BaseDialog;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AreaData;
import net.belmelor.kfwknight.bean.CityData;
import net.belmelor.kfwknight.bean.ProvinceData;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.ResponseCallback;

import org.json.JSONArray;

/**
 * desc   : 地址拾取器
 */
public final class AddressPicker {

    /**
     * 地址拾取结果回调
     */
    public interface AddressDialogListener {

        /**
         * 点击关闭
         *
         * @param dialog    对话框对象
         */
        void onClose(BaseDialog dialog);

        /**
         * 选择结果
         *
         * @param dialog    对话框对象
         * @param province  省级
         * @param city      市级
         * @param county    县级
         */
        void onAddressSelected(BaseDialog dialog, String province, String city, String county);
    }

    /**
     * 加载地址数据回调
     */
    private interface DataCallback {

        /**
         * 地址数据加载情况
         *
         * @param data          加载的结果数据
         */
        void onLoaded(List<Region> data);
    }

    /**
     * 地址数据加载，失败或无数据时回调空集合
     */
    private static final class RegionLoader {

        /**
         * Requests the areas of one city by its id and maps each entry to a Region built from its
         * area name and areaid. A null body, a null list or a failed request is reported as an
         * empty list, so the caller still gets a page to add.
         */
        private static void loadAreas(Context context, String cityId, DataCallback callback) {
            ApiService.getAreaList(cityId, new ResponseCallback<AreaData>(context) {
                @Override
                protected void onSuccess(AreaData data, String message) {
                    if (data != null && data.areaList != null) {
                        List<Region> regions = new ArrayList<>();
                        for (AreaData.Area area : data.areaList) {
                            regions.add(new Region(area.area, area.areaid));
                        }
                        callback.onLoaded(regions);
                        return;
                    }
                    callback.onLoaded(new ArrayList<>());
                }

                @Override
                protected void onFailure() {
                    // The base class's failure handling runs first, and then the empty result is
                    // reported.
                    super.onFailure();
                    callback.onLoaded(new ArrayList<>());
                }
            });
        }

        /**
         * Same pattern as loadAreas, but for the cities of one province id, using city and cityid.
         */
        private static void loadCities(Context context, String provinceId, DataCallback callback) {
            ApiService.getCityList(provinceId, new ResponseCallback<CityData>(context) {
                @Override
                protected void onSuccess(CityData data, String message) {
                    if (data != null) {
                        List<CityData.City> cityList = data.cityList;
                        if (cityList != null) {
                            List<Region> regions = new ArrayList<>();
                            for (CityData.City city : cityList) {
                                regions.add(new Region(city.city, city.cityid));
                            }
                            callback.onLoaded(regions);
                            return;
                        }
                    }
                    callback.onLoaded(new ArrayList<>());
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    callback.onLoaded(new ArrayList<>());
                }
            });
        }

        /** 本地地址数据，当前返回空 */
        private static JSONArray getLocalJson(Context context) {
            return null;
        }

        /**
         * Loads the top level with no parent id, which gives the province page. It follows the
         * same empty-list rules as the other two loaders.
         */
        private static void loadProvinces(Context context, DataCallback callback) {
            ApiService.getProvinceList(new ResponseCallback<ProvinceData>(context) {
                @Override
                protected void onSuccess(ProvinceData data, String message) {
                    if (data != null) {
                        List<ProvinceData.Province> provinceList = data.provinceList;
                        if (provinceList != null) {
                            List<Region> regions = new ArrayList<>();
                            for (ProvinceData.Province province : provinceList) {
                                regions.add(new Region(province.province, province.provid));
                            }
                            callback.onLoaded(regions);
                            return;
                        }
                    }
                    callback.onLoaded(new ArrayList<>());
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    callback.onLoaded(new ArrayList<>());
                }
            });
        }
    }

    /**
     * 地址拾取对话框
     */
    public static final class AddressDialog
            extends BaseDialog.Builder<AddressDialog>
            implements TabSelectAdapter.OnTabSelectListener,
            Runnable, LevelPagerAdapter.RegionSelectionListener,
            BaseDialog.OnShowListener, BaseDialog.OnDismissListener {

        /** 适配器对象 */
        private final LevelPagerAdapter pagerAdapter;
        /** 标题栏文本 */
        private final TextView titleView;
        /** 关闭按钮 */
        private final ImageView closeView;
        /** Tab选择适配器 */
        private final TabSelectAdapter tabController;
        /** Tab列表 */
        private final RecyclerView tabView;
        /** 拾取结果回调接口 */
        @Nullable
        private AddressDialogListener listener;

        /** 是否忽略县级地址选择 */
        private boolean countyIgnored;

        /** ViewPager 引用 */
        private final ViewPager2 pager;

        /** 记录用户选择的省/市/区 */
        private String selectedProvince = null;
        private String selectedCity = null;
        /**
         * selectedCounty is set only by a county pick, so when countyIgnored ends the flow at the
         * city level, the listener receives null for the county.
         */
        private String selectedCounty = null;

        /**
         * Builds the views, connects the pager and tab adapters back to this dialog, and starts
         * the province request. Page 0 appears only when that request answers, and it appears even
         * if the answer is an empty list.
         */
        public AddressDialog(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            // The height is half the screen in pixels; for example, a 2400 px tall display gives a
            // 1200 px dialog.
            setHeight(getResources().getDisplayMetrics().heightPixels / 2);

            pager = findViewById(R.id.vp_address_pager);
            pagerAdapter = new LevelPagerAdapter(context);
            pagerAdapter.setListener(this);
            pager.setAdapter(pagerAdapter);
            titleView = findViewById(R.id.tv_address_title);
            closeView = findViewById(R.id.iv_address_closer);
            tabView = findViewById(R.id.rv_address_tab);
            // Routes clicks on the close icon to onClick.
            setOnClickListener(closeView);

            tabController = new TabSelectAdapter(context, TabSelectAdapter.TYPE_SLIDING, false);
            // Tab 0 exists before page 0 arrives. From then on, every append and removal changes
            // tabs and pages together, so their counts stay equal.
            tabController.addItem("请选择");
            tabController.setOnTabSelectListener(this);
            tabView.setAdapter(tabController);

            // The page-change callback is registered in onShow and removed in onDismiss, so swipe
            // syncing is active only while the dialog is visible.
            addOnShowListener(this);

            addOnDismissListener(this);

            RegionLoader.loadProvinces(getContext(), new DataCallback() {
                @Override
                public void onLoaded(List<Region> data) {
                    if (pagerAdapter != null) {
                        pagerAdapter.addItem(data);
                    }
                }
            });
        }

        /**
         * 选择地址
         *
         * @param group         层级位置
         * @param position      当前列表条目位置
         * @param smooth        平滑滚动
         */
        private void selectItem(int group, int position, boolean smooth) {
            // group is the page index: 0 means province, 1 means city and 2 means county. Any
            // other value does nothing.
            switch (group) {
                case 0:
                    selectedProvince = pagerAdapter.getItem(group).get(position).getName();
                    tabController.setItem(group, selectedProvince);
                    // The name is captured so the async callback can detect a newer pick. For
                    // example, if the user picks A and then B before A's cities arrive, A's
                    // callback sees that selectedProvince is B and discards its result.
                    final String requestedProvince = selectedProvince;
                    // The callback drops results for an older pick, removes any deeper tabs and
                    // pages, then appends a tab and a page at group + 1.
                    RegionLoader.loadCities(getContext(), pagerAdapter.getItem(group).get(position).getId(), new DataCallback() {
                        @Override
                        public void onLoaded(List<Region> data) {
                            if (pagerAdapter == null || !TextUtils.equals(requestedProvince, selectedProvince)) {
                                return;
                            }
                            // The loop removes the tab and the page at the same index, so the two
                            // lists stay aligned. For example, at size 3 with group 0 it removes
                            // index 1 twice. Picking the same province twice lets both callbacks
                            // pass the name check, and this trimming keeps one page per level.
                            while (pagerAdapter.getSize() > group + 1) {
                                tabController.removeAt(group + 1);
                                pagerAdapter.removeAt(group + 1);
                            }
                            tabController.addItem("请选择");
                            // The new tab is selected before the pager moves to the same index.
                            // This keeps pageListener from seeing a mismatch and resetting the
                            // level.
                            tabController.setSelectedPosition(group + 1);
                            pagerAdapter.addItem(data);
                            pager.setCurrentItem(group + 1, smooth);
                            // When the city list has exactly one entry, the recursive call picks
                            // it without animation, and that call goes on to load its counties.
                            if (pagerAdapter.getItem(group + 1).size() == 1) {
                                // 下一级只有一项时自动选中
                                selectItem(group + 1, 0, false);
                            }
                        }
                    });
                    break;
                case 1:
                    // The city level either finishes the flow when countyIgnored is set, or loads
                    // counties for the chosen city id.
                    selectedCity = pagerAdapter.getItem(group).get(position).getName();
                    tabController.setItem(group, selectedCity);
                    if (countyIgnored) {
                        // 如果是忽略县级列表，就直接結束
                        if (listener != null) {
                            listener.onAddressSelected(getDialog(), selectedProvince, selectedCity, selectedCounty);
                        }
                        // Closing is delayed by 300 ms, so the tab shows the chosen name briefly
                        // before the dialog goes away.
                        postDelayed(this::dismiss, 300);
                        return;
                    }

                    // Same stale-result check as at the province level, keyed on the city name.
                    // Unlike the city level, a single-entry county list is not picked
                    // automatically.
                    final String requestedCity = selectedCity;
                    // 加载县级数据
                    RegionLoader.loadAreas(getContext(), pagerAdapter.getItem(group).get(position).getId(), new DataCallback() {
                        @Override
                        public void onLoaded(List<Region> data) {
                            if (pagerAdapter != null && tabController != null && TextUtils.equals(requestedCity, selectedCity)) {
                                while (pagerAdapter.getSize() > group + 1) {
                                    tabController.removeAt(group + 1);
                                    pagerAdapter.removeAt(group + 1);
                                }
                                tabController.addItem("请选择");
                                tabController.setSelectedPosition(group + 1);
                                pagerAdapter.addItem(data);
                                pager.setCurrentItem(group + 1, smooth);
                            }
                        }
                    });
                    break;
                case 2:
                    // The county is the final level: the three names go to the listener and the
                    // dialog closes after 300 ms.
                    selectedCounty = pagerAdapter.getItem(group).get(position).getName();
                    tabController.setItem(group, selectedCounty);
                    if (listener != null) {
                        listener.onAddressSelected(getDialog(), selectedProvince, selectedCity, selectedCounty);
                    }
                    postDelayed(this::dismiss, 300);
                    break;
            }
        }

        @Override
        public void onSelected(int group, int position) {
            // Row clicks scroll the pager smoothly, while programmatic picks pass false.
            selectItem(group, position, true);
        }

        /**
         * Must be called before a county page exists, and three pages means one does. After a
         * province pick there are two pages, so ignoring is still allowed and the next city pick
         * ends the flow.
         */
        public AddressDialog ignoreCounty() {
            if (pagerAdapter.getSize() == 3) {
                throw new IllegalStateException("Cities have been designated and county-level areas can no longer be ignored");
            }
            countyIgnored = true;
            return this;
        }

        public AddressDialog setOnAddressSelectedListener(AddressDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Province data loads asynchronously, so this returns without effect until page 0 has
         * arrived and is non-empty. It matches the exact name and picks only the first match,
         * which starts the city request.
         */
        public AddressDialog selectProvince(String province) {
            if (TextUtils.isEmpty(province) || pagerAdapter.getSize() == 0) {
                return this;
            }
            List<Region> provinces = pagerAdapter.getItem(0);
            if (provinces == null || provinces.isEmpty()) {
                return this;
            }
            for (int i = 0; i < provinces.size(); i++) {
                if (province.equals(provinces.get(i).getName())) {
                    selectItem(0, i, false);
                    return this;
                }
            }
            return this;
        }

        /**
         * Requires the city page to have been loaded, because getItem(1) indexes the page list
         * directly.
         */
        public AddressDialog selectCity(String city) {
            if (countyIgnored) {
                throw new IllegalStateException("The selection of county-level regions has been ignored. " +
                                                        "The designated city cannot be selected");
            }
            if (TextUtils.isEmpty(city)) {
                return this;
            }
            List<Region> cities = pagerAdapter.getItem(1);
            if (cities == null || cities.isEmpty()) {
                return this;
            }
            for (int i = 0; i < cities.size(); i++) {
                if (city.equals(cities.get(i).getName())) {
                    // A single-city list was already picked automatically by the province
                    // callback, so picking it again is skipped, which avoids a second county
                    // request.
                    if (pagerAdapter.getItem(1).size() > 1) {
                        selectItem(1, i, false);
                    }
                    return this;
                }
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // The dialog is dismissed first, and onClose is called only if a listener is set.
            if (view == closeView) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onClose(getDialog());
            }
        }

        /**
         * Selecting tab n relabels it with the placeholder, clears the choice at level n and every
         * deeper level, and removes pages above n. Higher indexes are removed first so that index
         * 1 still points to the city page. For example, with 3 pages, tab 0 removes index 2 and
         * then index 1, leaving only provinces.
         */
        @Override
        public boolean onTabSelect(RecyclerView parent, int position) {
            synchronized (this) {
                if (pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position);
                }
                tabController.setItem(position, "请选择");
                switch (position) {
                    case 0:
                        selectedCounty = null;
                        selectedCity = null;
                        selectedProvince = null;
                        if (tabController.getSize() > 2) {
                            // 移除县级页
                            tabController.removeAt(2);
                            pagerAdapter.removeAt(2);
                        }
                        if (tabController.getSize() > 1) {
                            // 移除市级页
                            tabController.removeAt(1);
                            pagerAdapter.removeAt(1);
                        }
                        break;
                    case 1:
                        selectedCounty = null;
                        selectedCity = null;
                        if (tabController.getSize() > 2) {
                            // 移除县级页
                            tabController.removeAt(2);
                            pagerAdapter.removeAt(2);
                        }
                        break;
                    case 2:
                        selectedCounty = null;
                        break;
                }
            }
            return true;
        }

        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Paired with onDismiss, so each show adds one registration and the matching dismiss
            // removes it.
            pager.registerOnPageChangeCallback(pageListener);
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            pager.unregisterOnPageChangeCallback(pageListener);
        }

        private final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {

            private int currentState = 0;
            private int previousState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A swipe is treated like a tab tap. For example, swiping from the county page back to
            // page 1 calls onTabSelect(1), which clears city and county and removes page 2.
            @Override
            public void onPageScrollStateChanged(int state) {
                previousState = currentState;
                currentState = state;
                // 滚动停止且当前页与选中的 Tab 不一致时同步 Tab
                if (state == ViewPager2.SCROLL_STATE_IDLE &&
                        tabController.getSelectedPosition() != pager.getCurrentItem()) {
                    onTabSelect(tabView, pager.getCurrentItem());
                }
            }
        };

        /**
         * Resolves the string resource and passes it to setTitle.
         */
        public AddressDialog setTitleRes(@StringRes int resId) {
            return setTitle(getString(resId));
        }

        public AddressDialog setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }
    }

    /**
     * The name is shown in the lists and passed to the listener, and the id is used only to
     * request the next level.
     */
    private static final class Region {

        private final String name;

        private final String id;

        private Region(String name, String id) {
            this.name = name;
            this.id = id;
        }

        private String getName() {
            return name;
        }

        private String getId() {
            return id;
        }
    }

    /**
     * Each adapter item is one level's whole Region list, so an item's position is the level index
     * that selectItem receives as group.
     */
    private static final class LevelPagerAdapter extends BaseListAdapter<List<Region>> {

        private interface RegionSelectionListener {

            void onSelected(int parentPosition, int position);
        }

        @Nullable
        private RegionSelectionListener listener;

        private LevelPagerAdapter(Context context) {
            super(context);
        }

        private void setListener(@Nullable RegionSelectionListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public LevelPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every page uses the same holder type, and viewType is ignored.
            return new LevelPageHolder();
        }

        private final class LevelPageHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder
                implements BaseAdapter.OnItemClickListener {

            private final RegionAdapter adapter;

            /**
             * Each page is a RecyclerView created in code with its own RegionAdapter. That
             * adapter's row clicks come back to this holder.
             */
            LevelPageHolder() {
                super(new RecyclerView(LevelPagerAdapter.this.getContext()));
                RecyclerView recyclerView = (RecyclerView) getItemView();
                recyclerView.setNestedScrollingEnabled(true);
                // MATCH_PARENT in both directions, so each page's list fills the pager.
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

                adapter = new RegionAdapter(LevelPagerAdapter.this.getContext());
                adapter.setOnItemClickListener(this);

                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onBindView(int position) {
                // Replaces the inner list with this level's regions when the pager binds the page.
                adapter.setItems(getItem(position));
            }

            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                if (listener == null) {
                    return;
                }
                // The holder position is the page index, so the click reaches the dialog as the
                // pair (level, row).
                listener.onSelected(getViewHolderPosition(), position);
            }
        }
    }

    /**
     * Shows one TextView row per Region, with the row view built in code.
     */
    private static final class RegionAdapter extends BaseListAdapter<Region> {

        private RegionAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is full width, wraps its height, and has 20 dp horizontal and 10 dp vertical
            // padding converted to pixels.
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundResource(R.drawable.transparent_selector);
            textView.setTextColor(0xff222222);
            textView.setTextSize(14.0f);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(10),
                    DensityUtils.dp2px(20), DensityUtils.dp2px(10));
            return new RegionViewHolder(textView);
        }

        private final class RegionViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView text;

            private RegionViewHolder(View itemView) {
                super(itemView);
                text = (TextView) getItemView();
            }

            @Override
            public void onBindView(int position) {
                text.setText(getItem(position).getName());
            }
        }
    }
}
