/*
 * Declares Intent extra keys for passing two addresses between screens. One group ends in _send
 * and a parallel group ends in _take, and each carries longitude, latitude, place name, detail,
 * address, city, district and phone. Every constant's value is the same text as its name.
 */
package net.belmelor.kfwknight.ui.map.activity;

public interface AddrIntentKey {

    String lng_send = "lng_send";
    String lat_send = "lat_send";
    String addr_name_send = "addr_name_send";
    String addr_detail_send = "addr_detail_send";
    String addr_send= "addr_send";
    String city_send= "city_send";
    String dist_send = "dist_send";
    String phone_send= "phone_send";

    /**
     * The _take keys mirror the _send keys one to one, so the sender and the reader of an Intent
     * must use the same suffix group for each address.
     */
    String lng_take = "lng_take";
    String lat_take = "lat_take";
    String addr_name_take = "addr_name_take";
    String addr_detail_take="addr_detail_take";
    String addr_take="addr_take";
    String city_take= "city_take";
    String dist_take= "dist_take";
    String phone_take= "phone_take";

}
