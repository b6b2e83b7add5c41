/*
 * Requests verification-code data with an empty body, sending only the path. The reply adds
 * gt_response_str and an int gt_status to BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class GTTestApi {
	public static class Request implements IRequestApi {

		@Override
		@NonNull
		public String getApi() {
			return "/flow/v1_0/user/verifycode";
		}

	}

	public static class Response extends BaseResponse {
		@SerializedName("gt_response_str")
		public String gt_response_str;
		@SerializedName("gt_status")
		public int gt_status;
	}
}
