/*
 * Fetches the extra prices offered for switching an order. The Response gives the ship and order
 * ids, the original price, a labelled maximum other price and a list of PriceItem entries, each
 * pairing an int price with its display label.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.hjq.http.config.IRequestApi;

public class TransferOrderPriceListApi {

    public static class Response extends BaseResponse{
        @SerializedName("ship_id")
        public int ship_id;
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("original_price")
        public int original_price;
        @SerializedName("max_other_price_label")
        public String max_other_price_label;
        @SerializedName("max_other_price")
        public int max_other_price;
        /**
         * When the reply lacks this key, Gson leaves price_list null, so callers should check it
         * before iterating.
         */
        @SerializedName("price_list")
        public List<PriceItem> price_list;

    }

    public static class PriceItem {
        @SerializedName("price")
        public int price;
        @SerializedName("label")
        public String label;

    }

    public static class Request implements IRequestApi {
        @SerializedName("ship_id")
        private int ship_id;

        public Request(int ship_id){
            this.ship_id=ship_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/orderSwitch/switchOrderPriceList";
        }
    }
}
