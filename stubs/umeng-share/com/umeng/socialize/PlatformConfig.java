/*
 * Stand-in for Umeng Share's PlatformConfig: keeps the WeChat app id and secret.
 */
package com.umeng.socialize;

public class PlatformConfig {

    static String sWeixinId;
    static String sWeixinSecret;

    public static void setWeixin(String id, String secret) {
        sWeixinId = id;
        sWeixinSecret = secret;
    }
}
