package com.coding.base.ui.bidding.webview;

/** The screen a page runs in, as the page's JS bridge sees it: the data it hands to the page. */
public interface WebPageHost {
    Object provideExtraData();
}
