/*
 * Updates the customer gender through the basicInfo path. The constructor is the only way to set
 * gender, so each Request carries the value it was built with. The reply may carry
 * head_portrait_url both at the top level and inside data, and Gson parses the two independently.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class GenderApi {

	public static class Response extends BaseResponse {
		@SerializedName("head_portrait_url")
		public String head_portrait_url;
		@SerializedName("data")
		public ModifyCustomerBasicInfoBean data;


	}

	public static class ModifyCustomerBasicInfoBean {
		@SerializedName("head_portrait_url")
		public String head_portrait_url;
	}

	public static class Request implements IRequestApi {

		public Request(int gender) {
			this.gender = gender;
		}

		@Override
		@NonNull
		public String getApi() {
			return "/flow/v1_0/customer/basicInfo";
		}

		@SerializedName("gender")
		private int gender;

	}
}
