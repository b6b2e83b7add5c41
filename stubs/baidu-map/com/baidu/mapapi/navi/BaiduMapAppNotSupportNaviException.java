// Stand-in for the Baidu Map SDK's exception for a missing or too old Baidu Map app.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
