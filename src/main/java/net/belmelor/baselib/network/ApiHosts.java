/*
 * Holds base URLs for the gray and the online host, each in an HTTP and an HTTPS form.
 */
package net.belmelor.baselib.network;

public interface ApiHosts {

    String HOST_GRAY = "http://apitest.delivery.example";
    String HOST_ONLINE = "http://api.delivery.example";

    String HOST_GRAY_HTTPS = "https://apitest.delivery.example";
    String HOST_ONLINE_HTTPS = "https://api.delivery.example";
}
