/*
 * Builds a dialog for entering a debug latitude, longitude and name, backed by a list of saved
 * history entries. Tapping a history row, or calling setPoint or setLocation, fills the three
 * inputs and currentPoint through fillFields. Confirming parses the inputs, saves them to
 * HistoryRecord.HistoryStore and reports them through Listener. The select-map button only
 * forwards to OnSelectMapListener. The history list is reloaded from the store at construction and
 * after each row's delete view is pressed.
 */
package net.belmelor.kfwknight.debug

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.SingleClick
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.constant.DebugLocation
import com.coding.base.dialog.AppAdapter
import com.coding.base.dialog.BaseAdapter
import com.coding.base.dialog.BaseDialog
import com.coding.widget.view.RegexEditText
import location.DebugLocationResolver
import net.belmelor.kfwknight.R
import res.AnimStyles
import java.util.Locale

/**
 * 调试经纬度对话框（Builder 形式），支持 Item 绑定表单自动回填。
 */
class DebugLocationDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Views are looked up lazily on first use, after contentView in init has set the layout;
         * they are nullable, so a missing id just skips that field.
         */
        private val latitudeInput: RegexEditText? by lazy { findViewById(R.id.et_latitude) }
        private val longitudeInput: RegexEditText? by lazy { findViewById(R.id.et_longitude) }
        private val nameInput: RegexEditText? by lazy { findViewById(R.id.et_name) }
        private val selectMapButton: TextView? by lazy { findViewById(R.id.tv_select_map) }
        private val historyList: RecyclerView? by lazy { findViewById(R.id.rv_history) }
        private val confirmButton: TextView? by lazy { findViewById(R.id.tv_confirm) }
        private val cancelButton: TextView? by lazy { findViewById(R.id.tv_cancel) }

        private val historyAdapter = HistoryAdapter(context)
        private var listener: Listener? = null
        private var selectMapListener: OnSelectMapListener? = null
        /**
         * Holds the last point filled into the form; confirming builds a fresh point from the
         * input text instead of using it.
         */
        private var currentPoint: LocationPoint? = null

        init {
            setContentView(R.layout.dialog_debug_location)
            setAnimStyle(AnimStyles.DIALOG)
            setCancelable(true)
            setCanceledOnTouchOutside(true)

            // Runs after contentView so the lazy lookup finds the list; refreshHistory at the end
            // of init loads the first rows.
            historyList?.layoutManager = LinearLayoutManager(context)
            historyAdapter.setItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
                    val item = historyAdapter.getItem(position)
                    // A row with an empty name fills the name input with 未命名.
                    fillFields(item.point, item.name.ifEmpty { "未命名" })
                }
            })
            historyList?.adapter = historyAdapter
            // The adapter calls this lambda from each row's tv_delete view; the item goes to
            // HistoryStore.remove and the list is then reloaded from the store.
            historyAdapter.setOnDeleteClickListener { item ->
                HistoryRecord.HistoryStore.remove(item)
                refreshHistory()
            }

            setOnClickListener(selectMapButton, confirmButton, cancelButton)
            refreshHistory()
        }

        private fun fillFields(point: LocationPoint, name: String) {
            latitudeInput?.setText(point.latitude.toString())
            longitudeInput?.setText(point.longitude.toString())
            nameInput?.setText(name)
            currentPoint = point
        }

        private fun refreshHistory() {
            val items = HistoryRecord.HistoryStore.items().toMutableList()
            // When the store is empty, two preset DebugLocation points are shown instead; they are
            // not saved, so they come back whenever the store is empty. A preset whose title
            // resolve returns null is left out, so the list can still end up empty.
            if (items.isEmpty()) {
                DebugLocation.RI_TU1.let { point ->
                    DebugLocationResolver.resolve(point.title)?.let {
                        items.add(HistoryRecord.HistoryItem(it, point.title, System.currentTimeMillis()))
                    }
                }
                DebugLocation.RI_TU2.let { point ->
                    DebugLocationResolver.resolve(point.title)?.let {
                        items.add(HistoryRecord.HistoryItem(it, point.title, System.currentTimeMillis()))
                    }
                }
            }
            historyAdapter.setData(items.toMutableList())
        }

        fun setLocation(location: LocationPoint) {
            // Prefers poiName, then address, then 未命名; a point with an empty poiName and address
            // "X Road" shows X Road.
            val name = when {
                location.poiName.isNotEmpty() -> location.poiName
                location.address.isNotEmpty() -> location.address
                else -> "未命名"
            }
            fillFields(location, name)
            currentPoint = location
        }

        fun setListener(listener: Listener?): Builder {
            this.listener = listener
            return this
        }

        fun setSelectMapListener(listener: OnSelectMapListener?): Builder {
            this.selectMapListener = listener
            return this
        }

        fun setPoint(point: LocationPoint?, name: String? = null): Builder {
            currentPoint = point
            point?.let {
                // Unlike setLocation, an explicit name wins here and the last fallback is an empty
                // string rather than 未命名; a null point only clears currentPoint and leaves the
                // inputs as they are.
                val display = name ?: if (it.poiName.isNotEmpty()) it.poiName else if (it.address.isNotEmpty()) it.address else ""
                fillFields(it, display)
            }
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_cancel -> {
                    dismiss()
                    listener?.onCancel(dialog)
                }
                R.id.tv_confirm -> {
                    val lat = latitudeInput?.text?.toString()?.toDoubleOrNull()
                    val lng = longitudeInput?.text?.toString()?.toDoubleOrNull()
                    val name = nameInput?.text?.toString()?.trim().orEmpty()

                    if (lat == null || lng == null) {
                        listener?.onError("请输入有效的经纬度")
                        return
                    }

                    // The point carries the trimmed name, which may be empty, while the store and
                    // onConfirm get finalName, where an empty name becomes 未命名.
                    val point = LocationPoint(lat, lng, name)
                    val finalName = name.ifEmpty { "未命名" }
                    HistoryRecord.HistoryStore.save(point, finalName)
                    // dismiss runs before onConfirm, so the listener is called while the dialog is
                    // already closing.
                    dismiss()
                    listener?.onConfirm(dialog, point, finalName)
                }
                R.id.tv_select_map -> {
                    selectMapListener?.onSelectMap()
                }
            }
        }
    }

    private class HistoryAdapter(context: Context) : AppAdapter<HistoryRecord.HistoryItem>(context) {

        private var listener: ((HistoryRecord.HistoryItem) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder()

        fun setOnDeleteClickListener(listener: ((HistoryRecord.HistoryItem) -> Unit)?) {
            this.listener = listener
        }

        inner class ViewHolder : BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder(R.layout.item_debug_location_history) {

            private val nameView: TextView? by lazy { findViewById(R.id.tv_history_name) }
            private val coordinateView: TextView? by lazy { findViewById(R.id.tv_history_coordinate) }
            private val deleteView: TextView? by lazy { findViewById(R.id.tv_delete) }

            override fun onBindView(position: Int) {
                val item = getItem(position)
                val name = item.name.ifEmpty { "未命名" }
                nameView?.text = name
                // Coordinates use six decimals in the default locale, so a point at 1.5, 2.25
                // shows as "1.500000, 2.250000".
                coordinateView?.text = String.format(Locale.getDefault(), "%.6f, %.6f", item.point.latitude, item.point.longitude)

                // The listener is set again on every bind, so it always captures the item now at
                // this position.
                deleteView?.setOnClickListener {
                    listener?.invoke(item)
                }
            }
        }
    }

    /**
     * Only onConfirm must be implemented; onCancel and onError have empty defaults.
     */
    interface Listener {
        fun onCancel(dialog: BaseDialog?) {}
        fun onConfirm(dialog: BaseDialog?, point: LocationPoint, name: String)
        fun onError(message: String) {}
    }

    fun interface OnSelectMapListener {
        fun onSelectMap()
    }
}
