package com.belrezo.base.event.msg.helmet

import com.belrezo.base.json.JsonObject
import java.io.File

/**
 * The firmware the helmet cloud offers for the connected helmet: its Bluetooth and/or DSP part,
 * the release's version, notes, size (KB) and date, and whether it is newer than the helmet's.
 */
class OtaInfoMessage(
    val btFirm: Firm?,
    val dspFirm: Firm?,
    private val version: String,
    private val note: String,
    private val size: Long,
    private val time: Long,
    private val newer: Boolean
) {
    /** One firmware file: its version, MD5 and download url (reportedVersion: what was last reported). */
    class Firm(val name: String, val version: String, val md5: String, val url: String) {
        var reportedVersion: String? = null
        fun targetFile(folder: String): File = File(folder + name + "_" + version + ".bin")
    }

    /** The report rows: the base row for each firmware part. */
    class RequestArray(val items: MutableList<JsonObject>)

    fun hasNew() = newer
    fun version() = version
    fun note() = note
    fun size() = size
    fun time() = time

    fun buildRequestArray(base: JsonObject): RequestArray = RequestArray(
        listOfNotNull(btFirm?.let { "BLUETOOTH" to it }, dspFirm?.let { "DSP" to it }).map { (type, firm) ->
            JsonObject(LinkedHashMap(base.members)).put("type", type).put("version", firm.version)
        }.toMutableList()
    )
}
