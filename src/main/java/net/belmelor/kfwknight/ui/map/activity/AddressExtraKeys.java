/*
 * Declares two matching sets of string key constants, one ending in "_take" and one in "_send",
 * each with eight keys: lat, lng, addr, addr name, addr detail, phone, city and dist. As interface
 * fields they are implicitly public, static and final.
 */
package net.belmelor.kfwknight.ui.map.activity;

public interface AddressExtraKeys {
    String TAKE_LAT_KEY = "lat_take";
    String TAKE_LNG_KEY = "lng_take";

    String TAKE_ADDR_KEY = "addr_take";
    String TAKE_ADDR_NAME_KEY = "addr_name_take";
    String TAKE_ADDR_DETAIL_KEY = "addr_detail_take";
    String TAKE_PHONE_KEY = "phone_take";
    String TAKE_CITY_KEY ="city_take";
    String TAKE_DIST_KEY ="dist_take";

    String SEND_LAT_KEY = "lat_send";
    String SEND_LNG_KEY = "lng_send";
    String SEND_ADDR_KEY = "addr_send";
    String SEND_ADDR_NAME_KEY = "addr_name_send";
    String SEND_ADDR_DETAIL_KEY = "addr_detail_send";
    String SEND_PHONE_KEY = "phone_send";
    String SEND_CITY_KEY ="city_send";
    String SEND_DIST_KEY ="dist_send";
}
