package route;

import com.baidu.mapapi.search.core.SearchResult;
import com.selveno.map.RouteQuery;

/**
 * One finished route search: the search answer (null when the search failed or found no line)
 * and the query it was made for.
 */
public class RouteResult {
    public final SearchResult searchResult;
    public final RouteQuery query;

    public RouteResult(SearchResult searchResult, RouteQuery query) {
        this.searchResult = searchResult;
        this.query = query;
    }
}
