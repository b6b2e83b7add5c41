/*
 * The debug locations entered in DebugLocationDialog, newest first, kept in the app's preferences
 * as JSON. Saving a point again moves it to the top with the new name; the dialog's delete view
 * drops a row through remove.
 */
package net.belmelor.kfwknight.debug

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selveno.map.v2.bean.LocationPoint
import net.belmelor.kfwknight.global.KfwApplication

class HistoryRecord {

    data class HistoryItem(val point: LocationPoint, val name: String, val time: Long) {
        val location: LocationPoint get() = point
    }

    object HistoryStore {
        private const val KEY = "history"

        private fun prefs() = KfwApplication.getApp().getSharedPreferences("debug_location_history", Context.MODE_PRIVATE)

        fun items(): List<HistoryItem> {
            val json = prefs().getString(KEY, null) ?: return emptyList()
            return Gson().fromJson(json, object : TypeToken<List<HistoryItem>>() {}.type)
        }

        fun getHistory(): List<HistoryItem> = items()

        fun getRecords(): List<HistoryItem> = items()

        fun save(point: LocationPoint, name: String) {
            val list = items().filterNot { it.point.latitude == point.latitude && it.point.longitude == point.longitude }
            write(listOf(HistoryItem(point, name, System.currentTimeMillis())) + list)
        }

        /** Called from a row's delete view: the row leaves the history. */
        fun remove(item: HistoryItem) {
            write(items().filterNot { it == item })
        }

        private fun write(list: List<HistoryItem>) {
            prefs().edit().putString(KEY, Gson().toJson(list)).apply()
        }
    }
}
