/*
 * Describes the price-quote call. The request lists the order's parameters, including supplier and
 * receiver addresses with coordinates, and the reply gives distances, fees, a coupon and breakdown
 * lists. Request has no constructor, so callers fill its public fields directly; each unset field
 * keeps Java's default of 0, 0.0 or null. Response extends BaseResponse and nests three list
 * types: PriceDetail text pairs, PriceInfo numeric rows and SameDayPriceItem titled prices. Gson
 * maps each JSON key to the field named in its SerializedName.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetServicePriceApi {
    /**
     * Every field is public and defaults to 0, 0.0 or null, so a field the caller forgets to set
     * still holds a value rather than being absent.
     */
    public static class Request implements IRequestApi {

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/price/getServicePrice";
        }

        @SerializedName("group_id") public int group_id;

        @SerializedName("price_type") public int price_type;

        @SerializedName("city") public String city;
        @SerializedName("user_id") public int user_id;

        @SerializedName("skill_type") public int skill_type;

        @SerializedName("expect_time") public String expect_time;

        /**
         * The supplier_ fields describe one end of the trip: full address, city, district, a title
         * and its coordinates.
         */
        @SerializedName("supplier_address") public String supplier_address;

        @SerializedName("supplier_city") public String supplier_city;

        @SerializedName("supplier_district") public String supplier_district;

        @SerializedName("supplier_addr_title") public String supplier_addr_title;

        /**
         * Longitude and latitude are doubles here, while GrabOrderApi uses floats. Swapping lng
         * and lat still compiles, so take care to set each one in its own field.
         */
        @SerializedName("supplier_lng") public double supplier_lng;

        @SerializedName("supplier_lat") public double supplier_lat;

        /**
         * The receiver_ fields mirror the supplier_ ones for the other end of the trip.
         */
        @SerializedName("receiver_address") public String receiver_address;

        @SerializedName("receiver_city") public String receiver_city;

        @SerializedName("receiver_district") public String receiver_district;

        @SerializedName("receiver_addr_title") public String receiver_addr_title;

        @SerializedName("receiver_lng") public double receiver_lng;

        @SerializedName("receiver_lat") public double receiver_lat;

        @SerializedName("mobile") public String mobile;
        @SerializedName("order_type") public int order_type;

        @SerializedName("type") public int type;

        @SerializedName("car_flag") public int car_flag;

        @SerializedName("district") public String district;
    }

    /**
     * Numeric fields missing from the reply read as 0 and list fields as null. An absent coupon
     * therefore looks the same as coupon_id 0 with coupon_amount 0.
     */
    public static class Response extends BaseResponse {

        /**
         * dist and distance come from two separate keys and are filled independently; neither is
         * derived from the other here.
         */
        @SerializedName("dist") public float dist;

        @SerializedName("distance") public float distance;

        @SerializedName("coupon_amount") public float coupon_amount;

        @SerializedName("coupon_id") public int coupon_id;

        @SerializedName("expense") public float expense;

        @SerializedName("ship_expense") public float ship_expense;

        @SerializedName("group_id") public int group_id;

        @SerializedName("merchant_group_id") public int merchant_group_id;

        @SerializedName("details") public List<PriceDetail> details;

        @SerializedName("infos") public List<PriceInfo> infos;

        /**
         * Null unless the reply carries item_list. The three lists are independent, and any of
         * them may be present without the others.
         */
        @SerializedName("item_list") public List<SameDayPriceItem> item_list;

        @SerializedName("price_type") public int price_type;

        public float getCoupon_amount() {
            return coupon_amount;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public List<PriceDetail> getDetails() {
            return details;
        }

        public float getDist() {
            return dist;
        }

        public float getDistance() {
            return distance;
        }

        public float getExpense() {
            return expense;
        }

        public int getGroup_id() {
            return group_id;
        }

        public List<PriceInfo> getInfos() {
            return infos;
        }

        public List<SameDayPriceItem> getItem_list() {
            return item_list;
        }

        public int getMerchant_group_id() {
            return merchant_group_id;
        }

        public int getPrice_type() {
            return price_type;
        }

        public float getShip_expense() {
            return ship_expense;
        }

        public void setCoupon_amount(float coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setDetails(List<PriceDetail> details) {
            this.details = details;
        }

        public void setDist(float dist) {
            this.dist = dist;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setExpense(float expense) {
            this.expense = expense;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public void setInfos(List<PriceInfo> infos) {
            this.infos = infos;
        }

        public void setItem_list(List<SameDayPriceItem> item_list) {
            this.item_list = item_list;
        }

        public void setMerchant_group_id(int merchant_group_id) {
            this.merchant_group_id = merchant_group_id;
        }

        public void setPrice_type(int price_type) {
            this.price_type = price_type;
        }

        public void setShip_expense(float ship_expense) {
            this.ship_expense = ship_expense;
        }
    }

    /**
     * Uses doubles, while Response keeps dist, expense and ship_expense as floats. A reply value
     * such as 12.3456789 survives in PriceInfo but rounds to about 12.345679 in Response.
     */
    public static class PriceInfo {
        @SerializedName("dist")
        public double dist;

        @SerializedName("ship_distance")
        public double ship_distance;

        @SerializedName("ship_expense")
        public double ship_expense;

        @SerializedName("expense")
        public double expense;

        public double getDist() {
            return dist;
        }

        public double getExpense() {
            return expense;
        }

        public double getShip_distance() {
            return ship_distance;
        }

        public double getShip_expense() {
            return ship_expense;
        }

        public void setDist(double dist) {
            this.dist = dist;
        }

        public void setExpense(double expense) {
            this.expense = expense;
        }

        public void setShip_distance(double ship_distance) {
            this.ship_distance = ship_distance;
        }

        public void setShip_expense(double ship_expense) {
            this.ship_expense = ship_expense;
        }
    }

    /**
     * One titled price line. Its price is a float, so it carries roughly seven significant digits.
     */
    public static class SameDayPriceItem{
        @SerializedName("title") public String title;

        @SerializedName("price") public float price;

        public float getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Both parts are text as sent by the server, so any number in detail_value is already
     * formatted; it is shown, not computed.
     */
    public static class PriceDetail{
        /**
         * The explicit no-argument constructor lets Gson and other code create an empty instance
         * before filling the fields.
         */
        public PriceDetail() {}

        @SerializedName("detail_head") public String detail_head;
        @SerializedName("detail_value") public String detail_value;

        public String getDetail_head() {
            return detail_head;
        }

        public String getDetail_value() {
            return detail_value;
        }

        public void setDetail_head(String detail_head) {
            this.detail_head = detail_head;
        }

        public void setDetail_value(String detail_value) {
            this.detail_value = detail_value;
        }
    }
}
