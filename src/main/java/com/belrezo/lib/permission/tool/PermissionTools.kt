/*
 * Keeps the helmet's permission groups in one list, each with a title, an explanation string and
 * its permissions. Both the permission screen's rows and the overall granted check come from that
 * list.
 */
package com.belrezo.lib.permission.tool

import android.Manifest
import android.app.Activity
import android.content.Context
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.view.recv.RecvItem
import com.belrezo.lib.permission.hjq.PermissionChecker
import com.belrezo.lib.permission.ui.item.PermissionItem

/** The permissions the helmet needs: location (pairing, navigation), phone (calls), microphone (voice). */
object PermissionTools {
    /**
     * The list order is the row order. A group counts as granted only when all of its permissions
     * are granted, so the phone group needs both CALL_PHONE and READ_PHONE_STATE.
     */
    private val groups = listOf(
        Triple(R.string.helmet_permission_location, R.string.helmet_permission_location_tips, listOf(Manifest.permission.ACCESS_FINE_LOCATION)),
        Triple(R.string.helmet_permission_phone, R.string.helmet_permission_phone_tips, listOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)),
        Triple(R.string.helmet_permission_audio, R.string.helmet_permission_audio_tips, listOf(Manifest.permission.RECORD_AUDIO))
    )

    /**
     * Builds a new list on each call.
     */
    fun buildItems(activity: Activity): MutableList<RecvItem> =
        groups.map { (title, tips, permissions) -> PermissionItem(activity, title, tips, permissions) }.toMutableList()

    fun isAllGranted(context: Context): Boolean = groups.all { PermissionChecker.hasPermissions(context, it.third) }
}
