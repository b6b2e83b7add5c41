/*
 * Enum constants whose names act as keys, such as the URL fragment argument.
 */
package com.coding.base.ui.bidding.webview.route;

public enum RouteKeys {
    URL,
    EVENT_SCREEN,
    SCREEN_WX_PAY,
}
