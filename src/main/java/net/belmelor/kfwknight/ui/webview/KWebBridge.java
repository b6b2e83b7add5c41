/*
 * Exposes one JavaScript method to pages in a WebView. attach registers this object and keeps the
 * host, and getExtraData turns the host's extra Bundle into a flat JSON object of strings.
 */
package net.belmelor.kfwknight.ui.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.coding.base.ui.bidding.webview.WebBridge;
import com.coding.base.ui.bidding.webview.WebPageHost;
import com.google.gson.JsonObject;

/** Hands the page the host's extra data (its arguments) as JSON, under the name "kfwBridge". */
public class KWebBridge implements WebBridge {

    private WebPageHost host;

    @SuppressLint("JavascriptInterface")
    @Override
    public void attach(WebView webView, WebPageHost host) {
        this.host = host;
        webView.addJavascriptInterface(this, "kfwBridge");
    }

    @JavascriptInterface
    public String getExtraData() {
        JsonObject json = new JsonObject();
        // Before attach, or when the host supplies something that is not a Bundle, the page gets
        // an empty object "{}".
        Object extra = host == null ? null : host.provideExtraData();
        if (extra instanceof Bundle) {
            Bundle bundle = (Bundle) extra;
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Each value is sent as its String.valueOf text, so an int 5 reaches the page as
                // "5"; a null value becomes JSON null.
                json.addProperty(key, value == null ? null : String.valueOf(value));
            }
        }
        return json.toString();
    }
}
