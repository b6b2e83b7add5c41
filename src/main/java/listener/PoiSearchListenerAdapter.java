package listener;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiResult;

/**
 * POI search listener with empty callbacks, so users override only the answers they read.
 */
public abstract class PoiSearchListenerAdapter implements OnGetPoiSearchResultListener {
    @Override
    public void onGetPoiResult(PoiResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }
}
