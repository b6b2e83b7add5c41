package com.belrezo.helmet.base.config

import com.belrezo.base.utils.SpHelper
import com.belrezo.helmet.base.module.HelmetModule

/**
 * The SDK's settings: the helmet cloud (baseUrl, appId, secret), the app version, and what is known
 * of the helmet in use (MAC, model, charging). The last connected helmet is kept as "model&mac"
 * under "last_device_info". The "base_url" setting, when stored, points the cloud elsewhere than
 * the host the code sets.
 */
object AppConfig : HelmetModule {
    var appId: String = ""
    var baseUrl: String = ""
        get() = SpHelper.getString("base_url", null) ?: field
    var secret: String = ""
    var versionName: String = ""
    var iconRes: Int = 0

    /** The connected helmet's MAC ("" when none) and model. */
    var mac: String = ""
    var deviceModel: String = ""
    var isCharging: Boolean = false
    /** A helmet the user chose to forget: the pairing scan leaves it out. */
    var ignoredAddress: String? = null

    /** How the SDK is set up by its host. */
    class Config(var deviceBindMode: Boolean = false, var channelSupport: Boolean = false) {
        fun isDeviceBindMode() = deviceBindMode
    }

    val config = Config()

    /** The helmet's identity as the voice service reports it. */
    class Device {
        fun serialNumber(): String = mac.replace(":", "")
    }

    val device = Device()

    val serviceAgreementUrl: String get() = baseUrl + "page/service_agreement"
    val privacyAgreementUrl: String get() = baseUrl + "page/privacy_agreement"

    fun isChannelSupport(): Boolean = config.channelSupport

    fun savedDeviceInfo(): String = SpHelper.getString("last_device_info", "") ?: ""

    fun saveDeviceInfo(model: String, mac: String) {
        SpHelper.putString("last_device_info", "$model&$mac")
        SpHelper.putString("last_device_model", model)
    }

    override suspend fun init() {
        ignoredAddress = SpHelper.getString("ignored_address", null)
    }
}
