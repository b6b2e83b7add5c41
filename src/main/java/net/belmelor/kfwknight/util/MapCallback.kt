/*
 * Screens that show order addresses implement this to open navigation to a point: a sheet offers
 * Baidu or Gaode maps, which are started from the courier's last known location.
 */
package net.belmelor.kfwknight.util

import android.content.Context
import com.baidu.mapapi.model.LatLng
import com.selveno.map.v2.bean.LocationPoint
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.dialog.BottomSheetBaseDialog
import net.belmelor.kfwknight.dialog.MapNavigationSheetDialog
import net.belmelor.kfwknight.utils.NaviUtils

interface MapCallback {

    fun openMapNavigation(context: Context?, address: String, point: LocationPoint?) {
        if (context != null && point != null) startNavigation(context, address, point)
    }

    fun startNavigation(context: Context, address: String?, target: LocationPoint) {
        val end = LatLng(target.latitude, target.longitude)
        val me = UserSession.instance().location().value
        val start = if (me == null) end else LatLng(me.latitude, me.longitude)
        MapNavigationSheetDialog.Builder(context).setTitle(address)
            .setListener(object : MapNavigationSheetDialog.NavigationListener {
                override fun onBaiduClick(dialog: BottomSheetBaseDialog?) { NaviUtils.navigate(context, end, start, 0) }
                override fun onGaoDeClick(dialog: BottomSheetBaseDialog?) { NaviUtils.navigate(context, end, start, 1) }
            }).show()
    }
}
