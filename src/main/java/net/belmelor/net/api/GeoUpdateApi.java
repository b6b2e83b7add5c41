/*
 * Uploads the device location and status. Request is a set of public fields that the caller fills
 * directly, and Response returns st and delay.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class GeoUpdateApi {

	public static class Request implements IRequestApi {

		public int user_id;
		/**
		 * user_lng and user_lat are floats holding about seven significant digits, so a longitude
		 * such as 116.397128 keeps only about 116.3971.
		 */
		public float user_lng;
		public float user_lat;
		public String code;
		public long t;
		public String device_token;
		public String address;
		public String city;
		public String district;
		public String device;
		public String mv;
		public String sv;
		public String version;
		public String locType;
		public String login_time;
		public String launch_time;
		public int rd;
		public int fb;

		public int battery_number;//电池

		public int knight_status;

		@NonNull
		@Override
		public String getApi() {
			return "/lbs/v1_0/location/geoUpdate";
		}
	}

	public static class Response implements Serializable {

		/**
		 * A long, so values beyond int range parse without overflow.
		 */
		@SerializedName("st")
		public long st;
		@SerializedName("delay")
		public int delay;

	}
}
