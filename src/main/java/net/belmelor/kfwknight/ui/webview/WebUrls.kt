/*
 * Pages of the courier server the app shows in its web screen (WebViewLauncher puts the host in
 * front of a path starting with "/").
 */
package net.belmelor.kfwknight.ui.webview

object WebUrls {
    const val PRIVACY_POLICY = "/flow/view/privacy_courier"
}
