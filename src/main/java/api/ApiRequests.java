/*
 * Builds OkRequest builders that all carry the stored cookie, a user agent, a retry policy and
 * device, token and version parameters. The base host, cookie and upload host are kept in
 * KeyValueStore under "host", "cookie" and "upload_host". The verb helpers go through
 * requestWithPath, which prefixes the stored host; getRequest and requestWithMethod use the string
 * as given. Host and cookie are read again on every build, so a setter affects only builders made
 * after it.
 */
package api;

import config.ApiConfig;

import net.belmelor.baselib.utils.DeviceInfo;
import net.belmelor.okvolley.HttpMethod;
import net.belmelor.okvolley.OkRequest;

import storage.KeyValueStore;

public final class ApiRequests {

	public static final String HEADER_COOKIE = "Cookie";
	public static final String HEADER_USER_AGENT = "User-Agent";
	/**
	 * Initial timeout of five seconds, handed to the retry policy of every builder.
	 */
	private static final int TIMEOUT_MS = 5 * 1000;

	public static OkRequest.RequestBuilder createBuilder(final String url) {
		return new OkRequest.RequestBuilder(url)
				.addHeader(HEADER_COOKIE, getCookie())
				.addHeader(HEADER_USER_AGENT, DeviceInfo.getUserAgent())
				.setRetryPolicyParams(TIMEOUT_MS, 1, 0.5f)
				.addParam("device", "android_knight")
				.addParam("device_token", DeviceInfo.getImei())
				.addParam("version", ApiConfig.getVersion());
	}

	public static OkRequest.RequestBuilder deleteRequest(String path) {
		return requestWithPath(path, HttpMethod.DELETE);
	}

	public static OkRequest.RequestBuilder getRequest(String path) {
		// Uses the string as a full URL with no host prefix, unlike fetch, which builds the same
		// GET against the stored host.
		return requestWithMethod(path, HttpMethod.GET);
	}

	public static OkRequest.RequestBuilder requestWithMethod(final String path,
															 final HttpMethod method) {
		return createBuilder(path).setMethod(method);
	}

	public static OkRequest.RequestBuilder fetch(String path) {
		return requestWithPath(path, HttpMethod.GET);
	}

	public static OkRequest.RequestBuilder requestWithPath(String path, HttpMethod method) {
		return requestWithBase(path).setMethod(method);
	}

	public static OkRequest.RequestBuilder patchRequest(String path) {
		return requestWithPath(path, HttpMethod.PATCH);
	}

	public static OkRequest.RequestBuilder postRequest(String path) {
		return requestWithPath(path, HttpMethod.POST);
	}

	/**
	 * Builds exactly what postRequest builds; nothing here sets a form body.
	 */
	public static OkRequest.RequestBuilder postFormRequest(String path) {
		return requestWithPath(path, HttpMethod.POST);
	}

	public static OkRequest.RequestBuilder putRequest(String path) {
		return requestWithPath(path, HttpMethod.PUT);
	}

	public static OkRequest.RequestBuilder requestWithBase(String path) {
		return createBuilder(prefixHost(path));
	}

	/**清除cookie*/
	public static void clearCookie() {
		KeyValueStore.remove("cookie");
	}

	public static String prefixHost(final String path) {
		return getHost() + path;
	}

	public static String getCookie() {
		// Defaults to an empty string, so the Cookie header is still added when no cookie is
		// stored.
		return KeyValueStore.getString("cookie", "");
	}

	public static String getHostWithoutScheme() {
		String host = getHost();
		return host.substring(host.indexOf("://") + "://".length());
	}

	public static String getHost() {
		return KeyValueStore.getString("host", ApiUrls.PROD_HTTPS_HOST);
	}

	public static void setCookie(String value) {
		KeyValueStore.putString("cookie", value);
	}

	public static void setHost(String host) {
		KeyValueStore.putString("host", host);
	}

	/**
	 * The picture upload host (e.g. http://127.0.0.1:8080) the Qiniu upload managers post to;
	 * null until setUploadHost stores one, and then the SDK picks its own zone.
	 */
	public static String getUploadHost() {
		return KeyValueStore.getString("upload_host", null);
	}

	public static void setUploadHost(String host) {
		KeyValueStore.putString("upload_host", host);
	}
}
