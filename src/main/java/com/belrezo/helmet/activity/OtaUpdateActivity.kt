/*
 * Runs the helmet firmware update screen: it asks for firmware info over EventBus2, shows the
 * current and new versions with the battery level, and drives a single button through idle,
 * progress and disabled states. Pressing the button asks for confirmation, then startUpdate checks
 * each firmware file's MD5 and downloads any that do not match. Each finished download calls
 * startUpdate again, so the files are checked in turn until all match and an OtaStatusMessage(1,
 * file) is posted. Status and progress come back as OtaStatusUiMessage events, and progress is
 * reported to the server through reportStatus and reportOtaResult. The screen must stay registered
 * on EventBus2 from onCreate to onDestroy for these replies to arrive.
 */
package com.belrezo.helmet.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.helmet.BtConnectMessage
import com.belrezo.base.event.msg.helmet.HelmetInfoMessage
import com.belrezo.base.event.msg.helmet.OtaInfoMessage
import com.belrezo.base.event.msg.helmet.OtaQueryMessage
import com.belrezo.base.event.msg.helmet.OtaStatusMessage
import com.belrezo.base.event.msg.helmet.OtaStatusUiMessage
import com.belrezo.base.helmet.ota.OtaConfig
import com.belrezo.base.json.JsonObject
import com.belrezo.base.utils.FileHashUtils
import com.belrezo.base.utils.Logger
import com.belrezo.base.utils.NetworkUtils2
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.base.utils.StorageUtils
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.http.download.DownloadCoroutine
import com.belrezo.helmet.base.http.download.DownloadListener
import com.belrezo.helmet.base.http.download.DownloadTask
import com.belrezo.helmet.base.http.download.DownloadTaskImpl
import com.belrezo.helmet.base.http.download.Downloader
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.base.ui.dialog.ConfirmDialog
import com.belrezo.helmet.biz.databinding.HelmetActivityOtaUpdateBinding
import com.belrezo.helmet.request.OtaReportRequest
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode
import com.belrezo.lib.http.HttpClient
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 固件升级
 */
class OtaUpdateActivity : BaseTitleActivity<HelmetActivityOtaUpdateBinding>() {
    /**
     * Last progress value accepted by onMsgOtaStatus, used with otaStatus to drop repeated events.
     */
    private var otaProgress = 0
    /**
     * When true, showStartUpdate leaves the button as it is.
     */
    private var skipStart = false
    /**
     * Latest firmware info. While it is null, the button only rechecks the network, and
     * reportStatus and reportOtaResult return at once.
     */
    private var otaInfo: OtaInfoMessage? = null
    /**
     * Set by onMsgQueryInfoMessage and starts at 0, so an auto start cannot fire until a helmet
     * info message has reported a battery level above 30.
     */
    private var batteryLevel = 0
    /**
     * True when the battery is at 30% or less and the helmet is not charging. updateButton then
     * turns every enable request (state 1) into the disabled no-battery state.
     */
    private var noBattery = false
    private var autoStart = false
    /**
     * -1 means no OTA status has been received yet. Only then does a new-firmware reply show the
     * start button.
     */
    private var otaStatus = -1
    /**
     * Starts true and is overwritten by the sticky BtConnectMessage delivered on registration.
     */
    private var btConnected = true

    companion object {
        /**
         * Opens the screen. autoStart travels as the "auto_start" extra and is read back in
         * initView.
         */
        fun start(
            context: Context,
            autoStart: Boolean = false,
            enterAnimation: AnimationType = AnimationType.RIGHT_IN
        ) {
            val intent = Intent(context, OtaUpdateActivity::class.java)
            intent.putExtra("auto_start", autoStart)
            ClickGuard.startActivityWithAnimation(context, intent, enterAnimation)
        }
    }

    /**
     * Button states: 1 is enabled and idle, 2 shows progress and is disabled, 3 is disabled and
     * idle, and any other value only calls ClickGuard.setEnabledState with false. The text is set
     * in every case.
     */
    fun updateButton(state: Int, text: CharSequence, progress: Int = 0) {
        // A request to enable while the battery is low becomes state 3 with the no-battery text.
        // The recursion ends because state 3 does not enter this branch.
        if (state == 1 && noBattery) {
            updateButton(3, getString(R.string.helmet_ota_no_battery))
            return
        }
        mChildBinding.btnOtaUpdate.apply {
            setText(text)
            when (state) {
                1 -> {
                    ClickGuard.setEnabledState(this, true)
                    setInProgress(false)
                    isEnabled = true
                }
                2 -> {
                    ClickGuard.setEnabledState(this, true)
                    setInProgress(true)
                    setProgress(progress)
                    isEnabled = false
                }
                3 -> {
                    ClickGuard.setEnabledState(this, true)
                    setInProgress(false)
                    isEnabled = false
                }
                else -> ClickGuard.setEnabledState(this, false)
            }
        }
    }

    /**
     * Sends a firmware info query and an OtaStatusMessage of type 2. Replies arrive through the
     * subscriber methods below.
     */
    override fun queryInfo() {
        EventBus2.post(OtaQueryMessage(OtaQueryMessage.Type.QUERY, null))
        EventBus2.post(OtaStatusMessage(2, null))
    }

    override fun initView() {
        super.initView()
        // A missing intent or extra means no auto start.
        autoStart = intent?.getBooleanExtra("auto_start", false) ?: false

        setTitle(ResourceUtils2.getString(R.string.helmet_firmware_version))

        mChildBinding.btnOtaUpdate.setOnClickListener {
            // 800ms guard against repeated clicks
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view skips the 800ms window. Every accepted click stores its time for
            // the next comparison.
            if (abs(currentTimeMillis - ClickGuard.getLastClickTime(it)) > 800L || it is Checkable) {
                ClickGuard.setLastClickTime(it, currentTimeMillis)
                // While Bluetooth is down, a click only runs BtReconnect, and no dialog or
                // download starts.
                if (!btConnected) {
                    launch(Dispatchers.Main) {
                        BtReconnect()
                    }
                    return@setOnClickListener
                }
                otaInfo?.apply {
                    // The warning text is formatted with 10 when DSP firmware is included and 3
                    // otherwise. Confirming goes through ContinueOtaListener.
                    ConfirmDialog(this@OtaUpdateActivity).setMessage(
                        String.format(
                            getString(R.string.helmet_ota_warning),
                            if (dspFirm != null) 10 else 3
                        )
                    ).setNegativeText(getString(R.string.helmet_cancel))
                        .setPositiveText(getString(R.string.helmet_continue))
                        .setOnConfirmListener(ContinueOtaListener(this@OtaUpdateActivity))
                        .show()
                } ?: checkNetwork()
            }
        }
        // State 0 hits the else branch of updateButton, so the button stays disabled until
        // firmware info arrives.
        updateButton(0, "")
        mChildBinding.firmwareNoNew.visibility = View.GONE
    }

    fun showStartUpdate() {
        if (skipStart) return
        updateButton(1, resources.getString(R.string.helmet_ota_do_update))
    }

    /**
     * Runs again after each successful download, so one call leads to the next: DSP is fetched
     * first if its MD5 differs, then Bluetooth, and only when both match does the IO branch run.
     * With no firmware at all, nothing happens.
     */
    fun startUpdate() {
        val btFirm = otaInfo?.btFirm
        val dspFirm = otaInfo?.dspFirm
        val otaFolder = StorageUtils.getOtaDir().absolutePath + File.separator

        when {
            btFirm != null && dspFirm != null -> {
                val dspFile = dspFirm.targetFile(otaFolder)
                val btFile = btFirm.targetFile(otaFolder)
                when {
                    // MD5 comparison ignores case, so "AB12" and "ab12" count as the same hash.
                    FileHashUtils.md5(dspFile).equals(dspFirm.md5, true).not() -> {
                        downloadFirmware(dspFile, dspFirm.url, "DSP")
                    }
                    FileHashUtils.md5(btFile).equals(btFirm.md5, true).not() -> {
                        downloadFirmware(btFile, btFirm.url, "BLUETOOTH")
                    }
                    else -> {
                        // With both files current, tmpFile is built on the IO dispatcher. Only if
                        // both appendFile calls return true is status 1 posted with tmpFile;
                        // otherwise a failure toast is shown and result status 3 is reported.
                        launch(Dispatchers.IO) {
                            val tmpFile = File(StorageUtils.getTmpDir(), "tmp.bin")
                            tmpFile.delete()
                            ClickGuard.deleteFile(tmpFile)
                            if (ClickGuard.appendFile(tmpFile, dspFile)) {
                                if (ClickGuard.appendFile(tmpFile, btFile)) {
                                    EventBus2.post(OtaStatusMessage(1, tmpFile))
                                } else {
                                    ToastUtils.show(R.string.helmet_ota_failed_tips)
                                    reportOtaResult(3)
                                }
                            } else {
                                ToastUtils.show(R.string.helmet_ota_failed_tips)
                                reportOtaResult(3)
                            }
                        }
                    }
                }
            }
            // With a single firmware, the matching file itself is posted for flashing.
            dspFirm != null -> {
                val file = dspFirm.targetFile(otaFolder)
                if (FileHashUtils.md5(file).equals(dspFirm.md5, true)) {
                    EventBus2.post(OtaStatusMessage(1, file))
                } else {
                    downloadFirmware(file, dspFirm.url, "DSP")
                }
            }
            btFirm != null -> {
                val file = btFirm.targetFile(otaFolder)
                if (FileHashUtils.md5(file).equals(btFirm.md5, true)) {
                    EventBus2.post(OtaStatusMessage(1, file))
                } else {
                    downloadFirmware(file, btFirm.url, "BLUETOOTH")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the offline check below, so status replies to the posted message can
        // reach this screen.
        EventBus2.register(this)

        // An "ota_file" extra that points to an existing file skips the download path and flashes
        // that file directly, with the button at 0% progress.
        intent.getStringExtra("ota_file")?.let {
            val file = File(it)
            if (file.exists()) {
                ToastUtils.show(R.string.helmet_update_with_offline_firmware)
                updateButton(2, getString(R.string.helmet_ota_firmware_translating, 0))
                EventBus2.post(OtaStatusMessage(1, file))
            }
        }
    }

    @Subscribe2(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMsgBluetoothInfo(btDeviceStatusMessage: BtConnectMessage) {
        btConnected = btDeviceStatusMessage.connected
        // A lost connection cancels any pending auto start, so a later firmware reply will not
        // begin an update on its own.
        if (!btConnected) autoStart = false
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onMsgHelmetOta(otaInfo: OtaInfoMessage) {
        this.otaInfo = otaInfo
        // Without a network, checkNetwork shows the error view, and the firmware info is stored
        // but not displayed.
        if (checkNetwork()) {
            if (otaInfo.hasNew()) {
                mChildBinding.tvNewVersion.text = otaInfo.version()
                mChildBinding.tvNewNote.text = otaInfo.note()
                mChildBinding.tvNewSize.text = "${otaInfo.size()}kb"
                // otaInfo.time() is used as epoch milliseconds and formatted as a date in the
                // China locale.
                mChildBinding.tvNewTime.text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(otaInfo.time()))
                mChildBinding.firmwareNew.visibility = View.VISIBLE
                mChildBinding.firmwareNoNew.visibility = View.GONE
                if (otaStatus == -1) {
                    showStartUpdate()
                }
                // An auto start runs once (the flag is cleared first) and only when the battery is
                // above 30%. It reports "start" with status 1 before startUpdate.
                if (autoStart && batteryLevel > 30) {
                    autoStart = false
                    reportStatus(1, "start")
                    startUpdate()
                }
            } else {
                mChildBinding.firmwareNoNew.visibility = View.VISIBLE
                mChildBinding.llFirmwareNew.visibility = View.GONE
                // With no new firmware, the button is hidden unless the current status is one that
                // OtaConfig.allowedStatuses lists.
                if (!OtaConfig.allowedStatuses.contains(otaStatus)) {
                    mChildBinding.btnOtaUpdate.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onMsgOtaStatus(otaStatusUIMessage: OtaStatusUiMessage) {
        val status = otaStatusUIMessage.state
        val progress = otaStatusUIMessage.progress
        // Events that repeat both status and progress are dropped. Once status 4 has been
        // recorded, every later event is ignored, so that status is final for this screen.
        synchronized(this) {
            if ((otaStatus != status || otaProgress != progress)
                && otaStatus != 4
            ) {
                otaStatus = status
                otaProgress = progress
                launch(Dispatchers.Main) {
                    OtaStatusUpdate(this@OtaUpdateActivity, status, progress)
                }
            }
        }
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onMsgQueryInfoMessage(helmetInfo: HelmetInfoMessage) {
        batteryLevel = helmetInfo.battery
        // The tag caches version:subVersion:battery:charging. For example, version 1, subVersion 2,
        // battery 80 and not charging give "1:2:80:false", and an identical later message returns
        // here after updating batteryLevel.
        if (mChildBinding.tvCurrentVersion.tag == "${helmetInfo.version}:${helmetInfo.subVersion}:${helmetInfo.battery}:${AppConfig.isCharging}") return

        mChildBinding.tvCurrentVersion.text =
            getString(R.string.helmet_ota_gujian_version, "${helmetInfo.version}.${helmetInfo.subVersion}")
        mChildBinding.tvCurrentVersion.tag = "${helmetInfo.version}:${helmetInfo.subVersion}:${helmetInfo.battery}:${AppConfig.isCharging}"
        val wasNoBattery = noBattery
        // Example: 30% while not charging sets noBattery, while 31%, or charging at any level,
        // clears it.
        noBattery = batteryLevel <= 30 && !AppConfig.isCharging
        mChildBinding.battery.setLevel(batteryLevel, AppConfig.isCharging)
        mChildBinding.tvCurrentBattery.text =
            if (AppConfig.isCharging) getString(R.string.helmet_ota_gujian_battery_charging)
            else getString(R.string.helmet_ota_gujian_battery, "$batteryLevel%")
        // The no-battery state is applied only while the button is visible, so a hidden button
        // stays hidden.
        if (noBattery && mChildBinding.btnOtaUpdate.visibility == View.VISIBLE) {
            // 无电量禁止升级
            updateButton(3, getString(R.string.helmet_ota_no_battery))
        } else if (wasNoBattery && !noBattery && mChildBinding.btnOtaUpdate.visibility == View.VISIBLE
            && otaStatus == -1 && otaInfo?.hasNew() == true
        ) {
            showStartUpdate()
        }
    }

    /**
     * 上报状态
     */
    fun reportStatus(status: Int, timeStatus: String) {
        // The firmware info is captured before the coroutine starts, so a later change to
        // this.otaInfo does not affect this report.
        val otaInfo = this.otaInfo ?: return
        launch(Dispatchers.IO) {
            val baseItem = JsonObject().apply {
                put("mac", AppConfig.mac)
                put("status", status)
                put("timeStatus", timeStatus)
                // Status 2 copies each present firmware's version into reportedVersion before the
                // request array is built from it.
                if (status == 2) {
                    otaInfo.btFirm?.let {
                        it.reportedVersion = it.version
                    }
                    otaInfo.dspFirm?.let {
                        it.reportedVersion = it.version
                    }
                }
            }
            val array = otaInfo.buildRequestArray(baseItem)
            // Nothing is sent when buildRequestArray returns no items.
            if (array.items.size > 0) {
                HttpClient.report(OtaReportRequest(array))
            }
        }
    }

    /**
     * 上报状态
     */
    fun reportOtaResult(status: Int, name: String? = null, confirm: String? = null) {
        // The status value goes unchanged to OtaResultUpdate on the IO dispatcher, together with
        // the firmware name and confirm text.
        val otaInfo = this.otaInfo ?: return
        launch(Dispatchers.IO) {
            OtaResultUpdate(otaInfo, this@OtaUpdateActivity, status, confirm, name)
        }
    }

    fun showResultDialog(success: Boolean) {
        val dialog = AlertDialog.Builder(this).create()
        // setContentView comes after show(), once the dialog has been created, so the custom
        // layout replaces the AlertDialog's own content.
        dialog.show()

        dialog.window?.let {
            // The window and decor backgrounds are made transparent so only the layout's own
            // background shows, at a fixed width of dp_325.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.setLayout(resources.getDimensionPixelOffset(R.dimen.dp_325), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setContentView(R.layout.helmet_dialog_ota_result)

        // The confirm button is handled by ResultConfirmListener, which gets the dialog, this
        // screen and the result flag.
        dialog.findViewById<View>(R.id.tvConfirm).setOnClickListener(
            ResultConfirmListener(
                dialog,
                this@OtaUpdateActivity,
                success
            )
        )
        dialog.findViewById<TextView>(R.id.tvOtaResult).apply {
            text = getString(if (success) R.string.helmet_ota_success else R.string.helmet_ota_failed)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, if (success) R.mipmap.helmet_icon_ota_success else R.mipmap.helmet_icon_ota_failed),
                null, null, null
            )
        }
        dialog.findViewById<TextView>(R.id.tvOtaTips).text =
            getString(if (success) R.string.helmet_ota_success_tips else R.string.helmet_ota_failed_tips)
    }

    /**
     * Downloads one firmware file. The name ("DSP" or "BLUETOOTH") labels the status reports for
     * that file.
     */
    fun downloadFirmware(file: File, url: String, name: String) {
        if (NetworkUtils2.isAvailable().not()) {
            ToastUtils.show(R.string.helmet_no_network)
            return
        }
        // A stale file is removed before downloading and reported with status 5.
        if (file.exists()) {
            file.delete()
            reportOtaResult(5, name)
        }

        val downloadListener = object : DownloadListener {
            override fun onProgress(current: Long, total: Long) {
                launch(Dispatchers.Main) {
                    // Percentage from byte counts, for example 512 of 2048 gives 25, shown on the
                    // button in progress state.
                    val progress = (current * 100 / total).toInt()
                    updateButton(2, getString(R.string.helmet_ota_data_downloading, progress) + "%", progress)
                }
            }

            override fun onError(msg: String) {
                Logger.error("OtaUpdateActivity", "下载错误:$msg")
                // A failed download reports status 4 and puts the button back to state 1 with
                // retry text. If the battery is low, updateButton switches that to the no-battery
                // state instead.
                reportOtaResult(4, name)
                launch(Dispatchers.Main) {
                    ToastUtils.show(R.string.helmet_ota_update_failed)
                    updateButton(1, getString(R.string.helmet_ota_try_again))
                }
            }

            override fun onSuccess(task: DownloadTask) {
                Logger.info("OtaUpdateActivity", "下载成功")
                val expectedMd5 = if (name == "DSP") otaInfo?.dspFirm?.md5 else otaInfo?.btFirm?.md5
                if (expectedMd5 != null && FileHashUtils.md5(file).equals(expectedMd5, true).not()) {
                    onError("md5 mismatch")
                    return
                }
                // Calls startUpdate again, which checks the hashes once more and moves on to the
                // next file or to flashing.
                startUpdate()
            }
        }

        // Tasks are keyed by URL. A running task for the same file name gets this listener
        // attached and keeps going; one for a different file name is marked cancelled, and a new
        // task replaces it.
        val downloadExists = Downloader.tasks[url]?.let {
            it as DownloadTaskImpl
            if (it.file.name == file.name) {
                it.listener = downloadListener
                true
            } else {
                it.cancelled = true
                false
            }
        }
        // downloadExists is null when no task exists and false after cancelling, and both cases
        // start a fresh download on the task's own scope.
        if (downloadExists != true) {
            DownloadTaskImpl(file, url, downloadListener).apply {
                scope.launch(Dispatchers.IO) {
                    DownloadCoroutine(this@apply)
                }
            }
        }
    }

    /**
     * Returns whether a network is available. On failure it hides the button and sets a retry
     * action that rechecks the network and sends the query again.
     */
    fun checkNetwork(): Boolean {
        val hasNet = NetworkUtils2.isAvailable()
        if (hasNet) {
            mChildBinding.firmwareNew.showContent()
        } else {
            ToastUtils.show(R.string.helmet_no_network)
            mChildBinding.firmwareNew.showError()
            mChildBinding.btnOtaUpdate.visibility = View.GONE
            mChildBinding.firmwareNew.setOnRetryClickListener {
                checkNetwork()
                queryInfo()
            }
        }
        return hasNet
    }

    override fun onBackPressed() {
        // Leaving is blocked only while status is 1 and Bluetooth is connected. Once the
        // connection drops, back works normally.
        if (otaStatus == 1 && btConnected) {
            ToastUtils.show(R.string.helmet_can_not_leave_with_firmware_update)
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no further bus events reach this screen.
        EventBus2.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so the content or error view reflects the network after the
        // user returns.
        checkNetwork()
    }
}
