/*
 * Production and test API roots, each in HTTPS and HTTP form; getHost defaults to the HTTPS
 * production one.
 */
package api;

public interface ApiUrls {
    String PROD_HTTPS_HOST = "https://api.courier.example";
    String PROD_HTTP_HOST = "http://api.courier.example";

    String TEST_HTTP_HOST = "http://apitest.courier.example";
    String TEST_HTTPS_HOST = "https://apitest.courier.example";
}
