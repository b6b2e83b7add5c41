/*
 * Shows help content in tabs plus an optional QR-code entry. loadData fills two view-model values,
 * helpData and qrCode, either at once with an offline result or with the result of a request run
 * on the IO dispatcher, and observeViewModel reacts to each. helpData drives the content state and
 * rebuilds the tab pages, while qrCode shows or hides the QR entry and decodes a Base64 image into
 * qrCodeBitmap in the background. A click on the QR entry opens qrDialog only once that bitmap
 * exists, and the retry listener simply calls loadData again.
 */
package com.belrezo.biz.help

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.NetworkUtils2
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.biz.help.bean.HelpData
import com.belrezo.biz.help.databinding.HelmetHelpActivityBinding
import com.belrezo.biz.help.ui.HelpListFragment
import com.belrezo.biz.help.ui.QrCodeDialog
import com.belrezo.biz.help.ui.VideoTutorialFragment
import com.belrezo.biz.help.vm.HelpViewModel
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.view.tablayout.TabPagerAdapterBase
import com.belrezo.lib.mvvm.BaseMvvmActivity
import java.io.Serializable
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 帮助
 */
class HelpActivity : BaseMvvmActivity<HelmetHelpActivityBinding, HelpViewModel>() {

    /**
     * Stays null until a non-blank qrCode decodes to an image; it is written from an IO coroutine
     * and read by the click listener, so a click before decoding finishes shows nothing.
     */
    var qrCodeBitmap: BitmapDrawable? = null

    /**
     * Created on first use and attached to the view pager in initView; its pages list is rebuilt
     * on every content emission of helpData.
     */
    val adapter: TabPagerAdapter by lazy {
        TabPagerAdapter(this)
    }

    private val qrDialog: QrCodeDialog by lazy {
        QrCodeDialog(this@HelpActivity)
    }

    override fun loadData() {
        viewModel.run {
            // When offline, code 153 is posted without any request, and the observer turns it into
            // the error view with its retry listener.
            if (!NetworkUtils2.isNetworkAvailable()) {
                helpData.postValue(HelpData(153))
            } else {
                scope.launch(Dispatchers.IO) {
                    helpData.postValue(requestHelpData())
                }
            }
            // The QR request is independent of the help request; offline it posts an empty string,
            // which hides the QR entry.
            if (!NetworkUtils2.isNetworkAvailable()) {
                qrCode.postValue("")
            } else {
                scope.launch(Dispatchers.IO) {
                    qrCode.postValue(requestQrCode())
                }
            }
        }
    }

    override fun observeViewModel() {
        viewModel.run {
            helpData.observe(this@HelpActivity) { helpData ->
                when (helpData.code) {
                    // Code 152 shows loading and 153 the error view; any other code is treated as
                    // loaded content.
                    152 -> mChildBinding.llContent.showLoading()
                    153 -> mChildBinding.llContent.showError()
                    else -> {
                        mChildBinding.llContent.showContent()
                        // Clearing first keeps a retry or a repeated emission from stacking
                        // duplicate tabs; a tab is then added only for a non-empty list, so there
                        // can be zero, one or two pages.
                        adapter.pages.clear()
                        if (helpData.helpItems.isNotEmpty()) {
                            adapter.addPage(
                                title = ResourceUtils2.getString(R.string.helmet_help_basic_description),
                                fragment = HelpListFragment().apply {
                                    arguments = Bundle().apply {
                                        putSerializable("data", helpData.helpItems as Serializable)
                                    }
                                }
                            )
                        }
                        if (helpData.videoItems.isNotEmpty()) {
                            adapter.addPage(
                                title = ResourceUtils2.getString(R.string.helmet_help_video_tutorials),
                                fragment = VideoTutorialFragment().apply {
                                    arguments = Bundle().apply {
                                        putSerializable("data", helpData.videoItems as Serializable)
                                    }
                                }
                            )
                        }
                        mChildBinding.tabLayout.apply {
                            // With no pages the tab layout gets indicator style 4, otherwise 0,
                            // and its tabs are updated before the adapter is notified.
                            indicatorStyle =
                                if (adapter.pages.size == 0) {
                                    4
                                } else {
                                    0
                                }
                            updateTabs()
                        }
                        adapter.notifyDataSetChanged()
                    }
                }

            }
            qrCode.observe(this@HelpActivity) {
                // A blank string, as posted offline, hides the QR entry; otherwise the entry is
                // shown at once and the image is decoded off the main thread.
                if (it.isBlank()){
                    mChildBinding.qrWechatGroupLayout.visibility = View.GONE
                }else{
                    mChildBinding.qrWechatGroupLayout.visibility = View.VISIBLE
                    this@HelpActivity.launch(Dispatchers.IO) {
                        // Invalid Base64 or undecodable bytes yield null and leave qrCodeBitmap as
                        // it was, so the entry stays visible but a click may do nothing.
                        runCatching { Base64.decode(it, Base64.DEFAULT) }.getOrNull()?.let { bytes ->
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { bitmap ->
                                qrCodeBitmap = BitmapDrawable(resources, bitmap)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle(ResourceUtils2.getString(R.string.helmet_help_xiaoan_school))
        mChildBinding.viewPager.adapter = adapter
        mChildBinding.tabLayout.setViewPager(mChildBinding.viewPager.apply {
            // A limit of 2 keeps both possible pages alive off screen.
            offscreenPageLimit = 2
        })
        mChildBinding.llContent.setOnRetryClickListener {
            loadData()
        }
        val qrWechatGroup = mChildBinding.qrWechatGroup
        qrWechatGroup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within 800 ms
                if (abs(currentTimeMillis - ClickGuard.getLastClickTime(qrWechatGroup)) > 800L
                    || qrWechatGroup is Checkable
                ) {
                    ClickGuard.setLastClickTime(qrWechatGroup, currentTimeMillis)
                    qrCodeBitmap?.let {
                        qrDialog.apply {
                            binding.ivQrcode.setImageBitmap(it.bitmap)
                            show()
                        }
                    }
                }
            }
        })
    }

    class TabPagerAdapter(activity: AppCompatActivity) : TabPagerAdapterBase(activity) {

        override fun createFragment(position: Int): Fragment {
            // Each page is a pair whose second element holds the fragment; anything else there
            // yields an empty Fragment instead of a cast failure.
            return pages[position].second as? Fragment ?: Fragment()
        }

    }
}
