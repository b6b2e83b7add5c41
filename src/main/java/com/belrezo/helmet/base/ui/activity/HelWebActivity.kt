/*
 * Shows a web page in a WebView whose title and address come from the "title" and "url" intent
 * extras, with a progress bar and two fallback views. ProgressChromeClient feeds load progress
 * into the bar. HelWebViewClient shows the bar when a page starts and hides it when it finishes,
 * and swaps the WebView for the error view (offline) or the empty view (any other error). The
 * hasError flag is shared by onPageStarted, onReceivedError and onPageFinished; it is cleared when
 * a load starts, so only a main-frame failure of the current load stops the views from being
 * reset. Both retry listeners reload the WebView, which starts that cycle again.
 */
package com.belrezo.helmet.base.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.Logger
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.databinding.HelmetActivityWebviewBinding
import kotlin.math.abs

class HelWebActivity : BaseTitleActivity<HelmetActivityWebviewBinding>() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        super.initViews()

        val title: String? = intent.getStringExtra("title")
        // If the "url" extra is missing, loadUrl receives an empty string.
        val url: String? = intent.getStringExtra("url")

        setTitle(title)

        binding.run {
            // Both clients hold the same binding, so they change this screen's views directly.
            webView.webChromeClient = ProgressChromeClient(this)
            webView.webViewClient = HelWebViewClient(this, this@HelWebActivity, url)
            // These settings are applied before loadUrl so the first page already gets JavaScript,
            // window opening and DOM storage.
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.loadUrl(url ?: "")

            // Each retry view gets its own listener, and each is debounced against its own view.
            errorView.errorRetryView.setOnClickListener(ErrorRetryClickListener(errorView.errorRetryView, binding))
            emptyView.emptyRetryView.setOnClickListener(EmptyRetryClickListener(emptyView.emptyRetryView, binding))
        }
    }

    override fun onDestroy() {
        binding.webView.run {
            // Replaces the page with an empty document, then clears history and cache. The view is
            // detached from its parent before destroy(), which comes last because the WebView
            // cannot be used after it.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            clearCache(true)
            (parent as ViewGroup).removeView(this)
            destroy()
        }
        super.onDestroy()
    }

    class ProgressChromeClient constructor(
        private val binding: HelmetActivityWebviewBinding
    ) : WebChromeClient() {

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // newProgress runs from 0 to 100 and is written straight to the bar.
            binding.pb.progress = newProgress
        }

    }

    class HelWebViewClient constructor(
        private val binding: HelmetActivityWebviewBinding,
        private val activity: HelWebActivity,
        url: String?
    ) : WebViewClient() {

        // 断网时显示错误页，其他错误显示空页面
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Only a description containing ERR_INTERNET_DISCONNECTED counts as offline; a DNS
            // failure or a timeout takes the else branch and shows the empty view.
            val isEmptyError = if (!TextUtils.isEmpty(error.description) && error.description.toString().contains("net::ERR_INTERNET_DISCONNECTED")) {
                ToastUtils.show(R.string.helmet_no_network)
                false
            } else {
                ToastUtils.show(R.string.helmet_remote_empty)
                true
            }

            // Only a main-frame failure hides the WebView and stops onPageFinished from resetting
            // the views; a failing sub-resource leaves the loaded page shown.
            if (request.isForMainFrame) {
                hasError = true
                binding.errorView.root.visibility = if (isEmptyError) View.GONE else View.VISIBLE
                binding.emptyView.root.visibility = if (isEmptyError) View.VISIBLE else View.GONE
                view.visibility = View.GONE
            }
        }

        var hasError = false

        /**
         * This overload has an empty body, so errors reported through it change nothing; the
         * request-based overload above does the work.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request or URL goes straight to the default handling.
            request?.url?.let { uri ->
                val schemes = listOf("http", "https", "ftp")
                // The match is exact, so a URL such as "tel:123", a null scheme or a capitalised
                // scheme is handed to another app instead of the WebView.
                if (!schemes.contains(uri.scheme)) {
                    Logger.log("wastrel", uri.toString())
                    // If no activity handles the intent, startActivity throws, getOrNull gives
                    // null and the URL falls through to super. On success the result is Unit,
                    // which is non-null, so true tells the WebView the URL was handled.
                    kotlin.runCatching {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }.getOrNull()?.also {
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The bar is hidden whether or not the load failed.
            binding.pb.visibility = View.GONE
            if (!hasError) {
                binding.errorView.root.visibility = View.GONE
                binding.emptyView.root.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Cleared at each start so a failure from an earlier load cannot keep the content
            // hidden.
            hasError = false
            binding.pb.visibility = View.VISIBLE
        }
    }

    class ErrorRetryClickListener constructor(
        private val retryView: View,
        private val binding: HelmetActivityWebviewBinding
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val now = System.currentTimeMillis()

            // Reloads only if more than 800 ms have passed since this view's last accepted click;
            // last 1000, now 1500 gives 500 and the click is ignored. abs tolerates the clock
            // going backwards, and a Checkable view skips the wait.
            if (abs(now - ClickGuard.getLastClickTime(retryView)) > 800 || retryView is Checkable) {
                ClickGuard.setLastClickTime(retryView, now)
                binding.webView.reload()
            }
        }
    }

    class EmptyRetryClickListener constructor(
        private val retryView: View,
        private val binding: HelmetActivityWebviewBinding
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val now = System.currentTimeMillis()

            // Same 800 ms per-view debounce as the error retry listener.
            if (abs(now - ClickGuard.getLastClickTime(retryView)) > 800 || retryView is Checkable) {
                ClickGuard.setLastClickTime(retryView, now)
                binding.webView.reload()
            }
        }
    }
}
