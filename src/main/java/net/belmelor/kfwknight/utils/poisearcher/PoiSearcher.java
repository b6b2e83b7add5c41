/*
 * Runs a debounced place search for a typed keyword and hands ranked matches to a listener. search
 * records the keyword and reposts one shared SearchRunnable on the app handler, so only the last
 * call within 150 ms runs. That runnable zips the map SDK's city search with a remote address
 * search, both on io threads, and puts local results ahead of remote ones. Each search yields an
 * empty list rather than an error when nothing is found or its request fails. rankResults then
 * drops repeats and sorts by fuzzy match against the current keyword before calling the listener
 * on the main thread.
 */
package net.belmelor.kfwknight.utils.poisearcher;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiAddrInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import listener.PoiSearchListenerAdapter;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.GaoDeAddressList;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseJsonCallback;

import me.xdrop.fuzzywuzzy.FuzzySearch;

public class PoiSearcher {

    /**
     * Replaced by a new list on each local result, so a later search does not alter lists
     * already merged.
     */
    private List<PoiInfo> results;
    private String keyword;
    private Handler handler;
    private SearchRunnable searchTask;
    private PoiSearch poiSearch;
    private Builder config;
    private PoiCitySearchOption searchOption;

    /**
     * Wraps one city search in a Single that emits the filtered list when the SDK calls back. Both
     * this call's keyword and the searcher's current keyword must be non-empty; otherwise it emits
     * an empty list at once without searching, so clearing the text yields an empty result.
     */
    private Single<List<PoiInfo>> searchByKeyword(String keyword) {
        return Single.create(new SingleOnSubscribe<List<PoiInfo>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<PoiInfo>> emitter) throws Exception {
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(PoiSearcher.this.keyword)) {
                    //注册事件监听
                    poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListenerAdapter() {
                        @Override
                        public void onGetPoiResult(PoiResult poiResult) {
                            // A null result still completes the Single with an empty list, so the
                            // zip with the remote search can go on.
                            if (poiResult == null) {
                                emitter.onSuccess(new ArrayList<>());
                                ToastHelper.show("未找到结果");
                                return;
                            }

                            results = new ArrayList<>();

                            Logger.i("poiResult.getTotalPoiNum() = " + poiResult.getTotalPoiNum());
                            List<PoiInfo> allPoi = poiResult.getAllPoi();
                            if (allPoi != null && allPoi.size() > 0) {
                                for (PoiInfo poiInfo : allPoi) {
                                    if (poiInfo == null) {
                                        continue;
                                    }

                                    Logger.d("poiInfo.name = " + poiInfo.name);
                                    Logger.d("poiInfo.address = " + poiInfo.address);

                                    if (poiInfo.location != null) {
                                        Logger.d("location.latitude = " + poiInfo.location.latitude);
                                        Logger.d("location.longitude = " + poiInfo.location.longitude);
                                    }

                                    // Entries missing a name are dropped before anything else
                                    // is checked.
                                    if (TextUtils.isEmpty(poiInfo.name))
                                        continue;

                                    LatLng location = poiInfo.location;
                                    // Skips entries with no location or with a latitude or
                                    // longitude that is zero, negative or NaN, since !(x > 0) is
                                    // true in all three cases.
                                    if (location == null || !(location.latitude > 0) || !(location.longitude > 0))
                                        continue;

                                    // A missing address falls back to the first address entry of
                                    // the whole result if it has text, else to the builder's city;
                                    // with no address entries, the row shows the city name.
                                    if (TextUtils.isEmpty(poiInfo.address)) {
                                        String address = config.city;
                                        List<PoiAddrInfo> allAddr = poiResult.getAllAddr();
                                        if (allAddr != null && allAddr.size() > 0) {
                                            PoiAddrInfo poiAddrInfo = allAddr.get(0);
                                            if (poiAddrInfo != null && !TextUtils.isEmpty(poiAddrInfo.address))
                                                address = poiAddrInfo.address;
                                        }
                                        poiInfo.address = address;
                                    }
                                    results.add(poiInfo);
                                }
                            }
                            // Emits the list even when every entry was filtered out, giving an
                            // empty list rather than an error.
                            emitter.onSuccess(results);
                        }

                        @Override
                        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                        }
                    });
                    // Only the keyword changes on the shared option; the city and page size stay
                    // as the constructor set them.
                    searchOption.keyword(keyword);
                    poiSearch.searchInCity(searchOption);
                } else {
                    emitter.onSuccess(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Removes entries that repeat the same name plus address and keeps the first one, which after
     * the zip is the local entry. It then sorts by FuzzySearch.partialRatio of the searcher's
     * current keyword against each name, highest first. Sorting runs on an io thread, and the
     * listener gets the list on the main thread, or null if the chain errors.
     */
    private void rankResults(final List<PoiInfo> list) {
        Observable.fromIterable(list)
                .distinct(new Function<PoiInfo, String>() {
                    @Override
                    public String apply(@NonNull PoiInfo poiInfo) throws Exception {
                        return poiInfo.name + poiInfo.address;
                    }
                })
                .toSortedList(new Comparator<PoiInfo>() {
                    @Override
                    public int compare(PoiInfo o1, PoiInfo o2) {
                        // The arguments are swapped so higher scores come first: with o1 scoring
                        // 100 and o2 scoring 60, this returns 60 - 100 = -40 and o1 sorts ahead.
                        // Scores lie in 0..100, so the difference cannot overflow.
                        int diff1 = FuzzySearch.partialRatio(keyword, o2.name);
                        int diff2 = FuzzySearch.partialRatio(keyword, o1.name);
                        return diff1 - diff2;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<PoiInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<PoiInfo> list) {
                        if (config.listener != null)
                            config.listener.onResults(list);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (config.listener != null)
                            config.listener.onResults(null);
                    }
                });
    }

    /**
     * Queries the remote address search for the keyword in the builder's city and turns its
     * entries into PoiInfo objects. It uses the same empty-keyword rule as the local search, and
     * an empty reply or a failed request emits an empty list, so this side never makes the zip
     * fail.
     */
    private Single<List<PoiInfo>> searchRemote(final String keyword) {
        return Single.create(new SingleOnSubscribe<List<PoiInfo>>() {
            @Override
            public void subscribe(@NonNull final SingleEmitter<List<PoiInfo>> emitter) throws Exception {
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(PoiSearcher.this.keyword)) {
                    ApiService.searchGaoDeAddress(keyword, config.city, new BaseJsonCallback<GaoDeAddressList>(null) {
                        @Override
                        protected void onDataParsed(GaoDeAddressList searchAddressList, String msg) {
                            if (searchAddressList != null && searchAddressList.getPois() != null && searchAddressList.getPois().size() > 0) {
                                List<PoiInfo> poiList = new ArrayList<>();

                                for (GaoDeAddressList.PoisBean poisBean : searchAddressList.getPois()) {
                                    // Skips entries whose type code contains any of these three
                                    // codes.
                                    if (poisBean.getTypecode().contains("1901") || poisBean.getTypecode().contains("1902") || poisBean.getTypecode().contains("1903"))
                                        continue;

                                    // Keeps only entries whose address is a String; any other
                                    // address value drops the entry.
                                    if (poisBean.getAddress() instanceof String) {
                                        PoiInfo info = new PoiInfo();
                                        info.name = poisBean.getName();
                                        info.city = poisBean.getCityname();
                                        info.address = (String) poisBean.getAddress();
                                        // The location text holds longitude first and latitude
                                        // second, separated by a comma; each parse helper picks
                                        // its part and shifts it.
                                        info.location = new LatLng(parseLatitude(poisBean.getLocation()), parseLongitude(poisBean.getLocation()));
                                        poiList.add(info);
                                    }
                                }
                                emitter.onSuccess(poiList);
                            } else
                                emitter.onSuccess(new ArrayList<>());
                        }

                        @Override
                        protected void onFailure() {
                            super.onFailure();
                            // Completes with an empty list after the base failure handling, rather
                            // than erroring the zip.
                            emitter.onSuccess(new ArrayList<>());
                        }
                    });
                } else {
                    emitter.onSuccess(new ArrayList<>());
                }
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Debounces keystrokes: each call cancels the pending run and reposts the same runnable 150 ms
     * later with the new keyword. Calls at 0 ms and 100 ms lead to one search, for the second
     * keyword, at about 250 ms.
     */
    public void search(String keyword) {
        Logger.d("search poi with keyword: %s", keyword);
        // Set before scheduling, because both searches skip work when this field is empty and the
        // ranking compares names with it.
        this.keyword = keyword;
        if (searchTask != null)
            handler.removeCallbacks(searchTask);
        if (searchTask == null)
            searchTask = new SearchRunnable();
        searchTask.setKeyword(keyword);
        handler.postDelayed(searchTask, 150);
    }

    /**
     * Carries the keyword captured at scheduling time; one instance is reused for every call to
     * search.
     */
    public class SearchRunnable implements Runnable {
        private String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            // zip waits for both Singles, and each subscribes on its own io thread, so the two
            // requests overlap.
            Single.zip(searchByKeyword(keyword).subscribeOn(Schedulers.io()),
                    searchRemote(keyword).subscribeOn(Schedulers.io()),
                    new BiFunction<List<PoiInfo>, List<PoiInfo>, List<PoiInfo>>() {
                        @NonNull
                        @Override
                        public List<PoiInfo> apply(@NonNull List<PoiInfo> localResults, @NonNull List<PoiInfo> remoteResults) throws Exception {
                            // Local results go first, so when an entry is repeated the ranking's
                            // distinct step keeps the local one.
                            List<PoiInfo> result = new ArrayList<>(localResults);
                            result.addAll(remoteResults);
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<PoiInfo>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull List<PoiInfo> list) {
                            // Ranking starts a separate chain, so the listener is called from
                            // rankResults rather than here.
                            rankResults(list);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (config.listener != null)
                                config.listener.onResults(null);
                        }
                    });
        }
    }

    private float correctLatitude(float latitude) {
        return (float) (latitude + 0.006);
    }

    private float correctLongitude(float longitude) {
        return (float) (longitude + 0.0065);
    }

    /**
     * Reads the part after the first comma as latitude and adds a fixed offset. Text with no comma
     * gives 0 with no offset, while unparsable text after a comma gives 0 plus the offset, 0.006.
     * For "116.4,39.9" the result is about 39.906.
     */
    private float parseLatitude(String location) {
        if (location.isEmpty() || !location.contains(",")) {
            return 0f;
        }
        float latitude = 0;
        try {
            latitude = Float.parseFloat(location.split(",")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return correctLatitude(latitude);
    }

    /**
     * Reads the part before the first comma as longitude in the same way: "116.4,39.9" gives about
     * 116.4065, and an unparsable part gives 0.0065.
     */
    private float parseLongitude(String location) {
        if (location.isEmpty() || !location.contains(",")) {
            return 0f;
        }
        float longitude = 0;
        try {
            longitude = Float.parseFloat(location.split(",")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return correctLongitude(longitude);
    }

    /**
     * Builds one PoiSearch and one search option that every search reuses; the option keeps the
     * builder's city and asks for at most 20 results per page.
     */
    private PoiSearcher(Builder config) {
        this.config = config;
        poiSearch = PoiSearch.newInstance();
        searchOption = new PoiCitySearchOption();
        searchOption.city(config.city);
        searchOption.pageCapacity(20);
        handler = AppState.getHandler();
    }

    public static final class Builder {
        private String city;
        private SearchListener listener;

        public Builder setListener(SearchListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The city is passed here rather than through a setter, so every searcher has one; the
         * listener may stay null, and then no one is told of results.
         */
        public PoiSearcher build(String city) {
            this.city = city;
            return new PoiSearcher(this);
        }
    }

    /**
     * 监听回调接口
     */
    public interface SearchListener {
        /**
         * Called on the main thread with the ranked results, with an empty list when nothing
         * matched or the keyword is empty, or with null when the search chain fails.
         */
        void onResults(List<PoiInfo> results);

        void onItemSelected(PoiInfo info);
    }
}
