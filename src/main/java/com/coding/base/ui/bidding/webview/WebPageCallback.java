package com.coding.base.ui.bidding.webview;

/** Told by a page's WebViewClient when a page starts and stops loading. */
public interface WebPageCallback {
    void showLoading();

    void hideLoading();
}
