// Stand-in for the Baidu Map SDK's PoiCitySearchOption.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    public String mCity;
    public String mKeyword;
    public int mPageNum;
    public int mPageCapacity = 10;

    public PoiCitySearchOption city(String city) { mCity = city; return this; }
    public PoiCitySearchOption keyword(String keyword) { mKeyword = keyword; return this; }
    /**
     * Stored but never read by the PoiSearch stub, which always answers the first page, whereas
     * the SDK pages results by this number.
     */
    public PoiCitySearchOption pageNum(int pageNum) { mPageNum = pageNum; return this; }
    public PoiCitySearchOption pageCapacity(int capacity) { mPageCapacity = capacity; return this; }
    public PoiCitySearchOption scope(int scope) { return this; }
}
