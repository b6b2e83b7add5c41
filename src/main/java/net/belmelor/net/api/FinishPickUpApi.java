/*
 * Reports that pickup is done for one shipment. Request carries ship_id, fetch_pic, the c_lat and
 * c_lng coordinates and a flag, all as public fields set directly. Response maps the short keys a
 * and r onto arrived and reason, and also reads is_track, entity_name and service_id.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class FinishPickUpApi {
	public static class Request implements IRequestApi {

        @NonNull
		@Override
		public String getApi() {
			return "/flow/v1_0/order/finishPickup";
		}

		public int ship_id;

		public String fetch_pic;
		public double c_lat;
		public double c_lng;
		public int flag;

	}

	public static class Response implements Serializable {

		@SerializedName("a")
		public int arrived;

		@SerializedName("r")
		public String reason;
		@SerializedName("is_track")
		public int is_track;
		@SerializedName("entity_name")
		public String entity_name;
		@SerializedName("service_id")
		public int service_id;
	}
}
