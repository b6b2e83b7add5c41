/*
 * Sends mobile, pin and password to reset a password, and expects only the BaseResponse fields
 * back.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class ForgetPasswordApi {

	public static class Request implements IRequestApi {

		@Override
		@NonNull
		public String getApi() {
			return "/flow/v1_0/user/forgetPasswd";
		}

		String mobile;

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		String pin;

		String password;

		public void setPin(String pin) {
			this.pin = pin;
		}

		/**
		 * setPasswd writes the field named password, so under Gson the key sent is password, not
		 * passwd.
		 */
		public void setPasswd(String passwd) {
			password = passwd;
		}
	}

	public static class Response extends BaseResponse {
	}
}
