/*
 * Builds a half-screen dialog that walks the user through a three-level region choice: province,
 * then city, then county. A row of tabs sits above a ViewPager2 whose pages are region lists.
 * RegionLoader fills each column asynchronously. Picking an entry in column N stores its name and
 * relabels tab N, then requests column N+1 and appends a new tab and page when the response
 * arrives. Tapping an earlier tab trims the later tabs, pages and names, so tabs and pages stay
 * the same length. Picking a county, or a city when ignoreCounty is set, reports the names to the
 * listener and dismisses the dialog after 300 ms.
 */
package net.belmelor.kfwknight.ui.account.wallet.bind.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.coding.base.dialog.AppAdapter;
import com.coding.base.dialog.BaseAdapter;
import com.coding.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import com.hjq.http.listener.OnHttpListener;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.dialog.TabSelectAdapter;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.net.api.AreaApi;
import net.belmelor.net.api.CityApi;
import net.belmelor.net.api.ProvinceApi;
import net.belmelor.net.model.HttpData;

public final class AddressDialog {

    /**
     * Receives the finished choice. onCancel is optional and is called only from the close button.
     */
    public interface AddressSelectListener {

        /**
         * 选择完成
         */
        void onAddressSelected(BaseDialog dialog, String province, String city, String area);

        /**
         * 取消选择
         */
        default void onCancel(BaseDialog dialog) {}

    }

    /**
     * The Builder serves as its own tab, column, show and dismiss listener, and as a Runnable
     * whose run method dismisses only while the dialog is showing.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> implements TabSelectAdapter.OnTabSelectListener, Runnable, RegionPageAdapter.OnColumnSelectListener, BaseDialog.OnShowListener, BaseDialog.OnDismissListener {

        private final TextView titleView;
        private final ImageView closeView;
        private final RecyclerView tabView;

        private final ViewPager2 pager;
        private final RegionPageAdapter pageAdapter;

        private final TabSelectAdapter tabAdapter;

        private final ViewPager2.OnPageChangeCallback pageChangeCallback;

        @Nullable
        private AddressSelectListener listener;

        /**
         * These are the selected names per level, and a later level is always null while an
         * earlier one is unset. county stays null when ignoreCounty ends the choice at the city
         * level.
         */
        private String province = null, city = null, county = null;

        /**
         * When true, choosing a city finishes the selection without requesting counties.
         */
        private boolean ignoreCounty;

        /**
         * Incremented for every city or county request and on every tab selection. A response
         * whose number no longer matches is discarded.
         */
        private int loadSerial;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            // The height is half the screen height in pixels; for example, a 1920 px tall screen
            // gives 960 px.
            setHeight(getResources().getDisplayMetrics().heightPixels / 2);

            pager = findViewById(R.id.vp_address_pager);
            pageAdapter = new RegionPageAdapter(context);
            pageAdapter.setListener(this);
            pager.setAdapter(pageAdapter);
            titleView = findViewById(R.id.tv_address_title);
            closeView = findViewById(R.id.iv_address_closer);
            tabView = findViewById(R.id.rv_address_tab);

            setOnClickListener(closeView);

            // recyclerView Tab
            tabAdapter = new TabSelectAdapter(context, TabSelectAdapter.TYPE_SLIDING, false);
            // The dialog starts with one placeholder tab for the province column. Each later
            // column appends another placeholder, which selectItem relabels once a choice is made.
            tabAdapter.addItem("请选择");
            tabAdapter.setOnTabSelectListener(this);
            tabView.setAdapter(tabAdapter);

            // A swipe on the pager changes the page without touching the tabs. When scrolling
            // settles on a page that differs from the selected tab, onTabSelected is called for
            // that page, which trims deeper columns exactly as if the tab had been tapped.
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                private int state = ViewPager2.SCROLL_STATE_IDLE, previousState;
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int scrollState) {
                    previousState = state;
                    state = scrollState;

                    // Once the pager settles, bring the tabs in line with the current page
                    if (state == ViewPager2.SCROLL_STATE_IDLE && tabAdapter.getSelectedPosition() != pager.getCurrentItem()) {
                        if (state != ViewPager2.SCROLL_STATE_IDLE) {

                        }

                        onTabSelect(tabView, pager.getCurrentItem());
                    }
                }
            };

            // Provinces are requested once, at construction. On failure an empty list still
            // becomes page 0, so the pager always gets a first column.
            RegionLoader.loadProvinces(getContext(), new RegionCallback() {
                @Override
                public void onRegionsLoaded(List<Region> provinces) {
                    if (pageAdapter != null) {
                        pageAdapter.addItem(provinces);
                    }
                }
            });
            addOnShowListener(this);
            addOnDismissListener(this);
        }

        @Override
        public void onSelected(int column, int position) {
            selectItem(column, position, true);
        }

        /**
         * smooth only controls whether the pager animates to the next column. The automatic
         * single-city pick and the designate methods pass false.
         */
        private void selectItem(int column, int position, boolean smooth) {
            switch (column) {
                case 0:
                    province = pageAdapter.getItem(column).get(position).getName();
                    tabAdapter.setItem(column, province);
                    // Cities are requested with the chosen province's id. The new tab and page are
                    // appended only when the response arrives, so until then the pager stays on
                    // the province column.
                    final int citySerial = ++loadSerial;
                    RegionLoader.loadCities(getContext(), pageAdapter.getItem(column).get(position).getId(),
                            new RegionCallback() {
                        @Override
                        public void onRegionsLoaded(List<Region> cities) {
                            if (pageAdapter == null || citySerial != loadSerial) {
                                return;
                            }
                            tabAdapter.addItem("请选择");
                            tabAdapter.setSelectedPosition(column + 1);
                            pageAdapter.addItem(cities);
                            pager.setCurrentItem(column + 1, smooth);
                            // When the province has exactly one city, that city is chosen
                            // automatically. This in turn loads its counties, or finishes the
                            // choice if ignoreCounty is set.
                            if (pageAdapter.getItem(column + 1).size() == 1) {
                                selectItem(column + 1, 0, false);
                            }
                        }
                    });
                    break;
                case 1:
                    city = pageAdapter.getItem(column).get(position).getName();
                    tabAdapter.setItem(column, city);
                    // With ignoreCounty, the listener receives a null county and the dialog closes
                    // after 300 ms without any county request.
                    if (ignoreCounty) {
                        if (listener != null) {
                            listener.onAddressSelected(getDialog(), province, city, county);
                        }
                        postDelayed(this::dismiss, 300L);
                        break;
                    }
                    // Counties are requested with the chosen city's id, and the result becomes the
                    // third tab and page.
                    final int areaSerial = ++loadSerial;
                    RegionLoader.loadAreas(getContext(), pageAdapter.getItem(column).get(position).getId(),
                            new RegionCallback() {
                        @Override
                        public void onRegionsLoaded(List<Region> areas) {
                            if (pageAdapter == null || tabAdapter == null || areaSerial != loadSerial) {
                                return;
                            }
                            tabAdapter.addItem("请选择");
                            tabAdapter.setSelectedPosition(column + 1);
                            pageAdapter.addItem(areas);
                            pager.setCurrentItem(column + 1, smooth);
                        }
                    });
                    break;
                case 2:
                    // Choosing a county always completes the choice, because no deeper column
                    // exists.
                    county = pageAdapter.getItem(column).get(position).getName();
                    tabAdapter.setItem(column, county);
                    if (listener != null) {
                        listener.onAddressSelected(getDialog(), province, city, county);
                    }
                    postDelayed(this::dismiss, 300L);
                    break;
            }
        }


        @Override
        public boolean onTabSelect(RecyclerView recyclerView, int position) {
            // The method holds the Builder's monitor while it trims tabs and pages, so two calls
            // cannot interleave their removals.
            synchronized (Builder.this) {
                loadSerial++;
                if (pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position);
                }
                // The tapped tab goes back to the placeholder label, because its level is being
                // chosen again.
                tabAdapter.setItem(position, "请选择");
                switch (position) {
                    case 0:
                        county = city = province = null;
                        // Removal runs from the highest index down so earlier indices stay valid.
                        // For example, with three tabs open, tapping tab 0 removes index 2, then
                        // index 1, leaving only the province column.
                        if (tabAdapter.getSize() > 2) {
                            tabAdapter.removeAt(2);
                            pageAdapter.removeItemAt(2);
                        }
                        if (tabAdapter.getSize() > 1) {
                            tabAdapter.removeAt(1);
                            pageAdapter.removeItemAt(1);
                        }
                        break;

                    case 1:
                        // Reopening the city tab discards the county column but keeps the loaded
                        // city list on page 1.
                        county = city = null;
                        if (tabAdapter.getSize() > 2) {
                            tabAdapter.removeAt(2);
                            pageAdapter.removeItemAt(2);
                        }
                        break;

                    case 2:
                        county = null;
                        break;
                }
            }
            return true;
        }

        public Builder setOnAddressSelectedListener(AddressSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The page callback is registered only while the dialog is shown and is removed on
         * dismiss. Swipes therefore sync tabs only during display.
         */
        @Override
        public void onShow(BaseDialog dialog) {
            pager.registerOnPageChangeCallback(pageChangeCallback);
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }

        /**
         * This preselects a province by exact name. It only has an effect once the province list
         * is already in page 0; otherwise, or if no name matches, the Builder is returned
         * unchanged. The following city load is asynchronous.
         */
        public Builder designateProvince(String name) {
            if (TextUtils.isEmpty(name)) {
                return this;
            }
            List<Region> firstLevel = pageAdapter.getItem(0);
            if (firstLevel == null || firstLevel.isEmpty()) {
                return this;
            }
            for (int index = 0; index < firstLevel.size(); index ++) {
                if (name.equals(firstLevel.get(index).getName())) {
                    selectItem(0, index, false);
                    break;
                }
            }
            return this;
        }

        /**
         * This works only after a province is selected and its cities are loaded into page 1. With
         * a single city it does nothing, because that city was already chosen automatically. It is
         * mutually exclusive with ignoreCounty: each throws IllegalStateException if the other
         * took effect first.
         */
        public Builder designateCity(String name) {
            if (ignoreCounty) {
                throw new IllegalStateException("The selection of county-level regions has been ignored. The designated city cannot be selected");
            }
            if (TextUtils.isEmpty(name)) {
                return this;
            }
            List<Region> secondLevel = pageAdapter.getItem(1);
            if (secondLevel == null || secondLevel.isEmpty()) {
                return this;
            }
            for (int cityIndex = 0; cityIndex < secondLevel.size(); cityIndex ++) {
                if (name.equals(secondLevel.get(cityIndex).getName())) {
                    if (pageAdapter.getItem(1).size() > 1) {
                        selectItem(1, cityIndex, false);
                    }
                    break;
                }
            }
            return this;
        }

        public Builder ignoreCounty() {
            // Three pages mean a city was chosen and its counties were loaded, so ending at the
            // city level is no longer possible.
            if (pageAdapter.getDataSize() == 3) {
                throw new IllegalStateException("Cities have been designated and county-level areas can no longer be ignored");
            }
            this.ignoreCounty = true;
            return this;
        }

        /**
         * 设置标题文本资源
         */
        public Builder setTitleRes(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        /**
         * The close button dismisses the dialog first, then reports the cancellation if a listener
         * is set.
         */
        @Override
        public void onClick(View v) {
            if (v == closeView) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            }
        }

        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Each item is the region list for one column, and the page position is the column index
     * passed to OnColumnSelectListener.
     */
    private static final class RegionPageAdapter extends AppAdapter<List<Region>> {

        @Nullable
        private OnColumnSelectListener listener;

        private void setListener(@Nullable OnColumnSelectListener listener) {
            this.listener = listener;
        }

        private RegionPageAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RegionListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RegionListHolder();
        }

        private final class RegionListHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder implements BaseAdapter.OnItemClickListener {

            private final RegionAdapter adapter;

            /**
             * Each page is a bare RecyclerView filling the pager page, with its own RegionAdapter
             * whose clicks come back to this holder.
             */
            RegionListHolder() {
                super(new RecyclerView(RegionPageAdapter.this.getContext()));
                RecyclerView recyclerView = (RecyclerView) getItemView();
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adapter = new RegionAdapter(RegionPageAdapter.this.getContext());
                adapter.setOnItemClickListener(this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onBindView(int position) {
                // Binding replaces the inner list with the regions of the column at this page
                // position.
                adapter.setData(getItem(position));
            }

            @Override
            public void onItemClick(RecyclerView rv, @NonNull View itemView, int position) {
                if (listener == null) {
                    return;
                }
                // The page position identifies the column, and position identifies the clicked row
                // within it.
                listener.onSelected(getViewHolderPosition(), position);
            }
        }

        private interface OnColumnSelectListener {
            void onSelected(int column, int position);
        }

    }

    private static final class RegionAdapter extends AppAdapter<Region> {

        private RegionAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code as TextViews with 20 dp horizontal and 10 dp vertical
            // padding, converted to pixels by DensityUtils2.
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setBackgroundResource(R.drawable.transparent_selector);
            view.setTextColor(0xFF222222);
            view.setTextSize(14);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(DensityUtils2.dp2px(20),
                    DensityUtils2.dp2px(10), DensityUtils2.dp2px(20), DensityUtils2.dp2px(10));
            return new RegionViewHolder(view);
        }

        private final class RegionViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView nameView;

            private RegionViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) getItemView();
            }

            @Override
            public void onBindView(int position) {
                // The region shown here can be of any level, depending on which column this list
                // belongs to.
                Region region = getItem(position);
                nameView.setText(region.getName());
            }
        }
    }

    private interface RegionCallback {
        void onRegionsLoaded(List<Region> regions);
    }

    /**
     * Pairs a display name with the id used to request the next level down.
     */
    private static final class Region {
        private final String name;
        private final String id;

        private String getName() {
            return name;
        }

        private String getId() {
            return id;
        }

        private Region(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * Each loader calls back exactly once. Success gives the mapped regions; a failure, a null
     * payload or empty data all give an empty list. The dialog therefore appends a column,
     * possibly empty, in every case. The context must implement LifecycleOwner, or the cast throws
     * ClassCastException.
     */
    private static final class RegionLoader {

        private static void loadProvinces(final Context context, final RegionCallback callback) {
            ProvinceApi.Request request = new ProvinceApi.Request();
            com.hjq.http.EasyHttp.post((LifecycleOwner) context)
                    .api(request)
                    .request(new OnHttpListener<HttpData<List<ProvinceApi.Province>>>() {
                        @Override
                        public void onFail(Exception e) {

                            callback.onRegionsLoaded(new ArrayList<>());
                        }

                        @Override
                        public void onSucceed(HttpData<List<ProvinceApi.Province>> data) {
                            if (data == null || data.getData() == null) {
                                callback.onRegionsLoaded(new ArrayList<>());
                                return;
                            }
                            List<ProvinceApi.Province> actualData = data.getData();
                            if (actualData == null || actualData.isEmpty()) {
                                callback.onRegionsLoaded(new ArrayList<>());
                            } else {
                                List<Region> provinces = new ArrayList<>();
                                for (ProvinceApi.Province province : actualData) {
                                    // The province name becomes the Region name, and provid
                                    // becomes the id later passed to loadCities.
                                    provinces.add(new Region(province.province, province.provid));
                                }
                                callback.onRegionsLoaded(provinces);
                            }
                        }
                    });
        }

        private static void loadCities(Context context, String provid, final RegionCallback callback) {
            CityApi.Request request = new CityApi.Request(provid);
            com.hjq.http.EasyHttp.post((LifecycleOwner) context)
                    .api(request)
                    .request(new OnHttpListener<HttpData<List<CityApi.City>>>() {
                        @Override
                        public void onFail(Exception e) {

                            callback.onRegionsLoaded(new ArrayList<>());
                        }

                        @Override
                        public void onSucceed(HttpData<List<CityApi.City>> data) {
                            if (data == null || data.getData() == null) {
                                callback.onRegionsLoaded(new ArrayList<>());
                                return;
                            }
                            List<CityApi.City> actualData = data.getData();
                            if (actualData == null || actualData.isEmpty()) {
                                callback.onRegionsLoaded(new ArrayList<>());
                            } else {
                                List<Region> cities = new ArrayList<>();
                                for (CityApi.City city : actualData) {
                                    // cityid becomes the id later passed to loadAreas.
                                    cities.add(new Region(city.city, city.cityid));
                                }
                                callback.onRegionsLoaded(cities);
                            }
                        }
                    });
        }

        private static void loadAreas(Context context, String cityId, final RegionCallback callback) {
            AreaApi.Request request = new AreaApi.Request(cityId);
            com.hjq.http.EasyHttp.post((LifecycleOwner) context)
                    .api(request)
                    .request(new OnHttpListener<HttpData<List<AreaApi.Area>>>() {
                        @Override
                        public void onFail(Exception e) {
                            callback.onRegionsLoaded(new ArrayList<>());
                        }

                        @Override
                        public void onSucceed(HttpData<List<AreaApi.Area>> data) {
                            if (data == null || data.getData() == null) {
                                callback.onRegionsLoaded(new ArrayList<>());
                                return;
                            }
                            List<AreaApi.Area> actualData = data.getData();
                            if (actualData == null || actualData.isEmpty()) {
                                callback.onRegionsLoaded(new ArrayList<>());
                            } else {
                                List<Region> areas = new ArrayList<>();
                                for (AreaApi.Area area : actualData) {
                                    // The county id is stored, but nothing in the dialog reads it,
                                    // since counties are the last level.
                                    areas.add(new Region(area.area, area.areaid));
                                }
                                callback.onRegionsLoaded(areas);
                            }
                        }
                    });
        }
    }

}
