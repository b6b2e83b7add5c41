/*
 * The preview strip's thumbnails: at most maxLimit selected paths, a tap previews one, and for
 * captured photos the corner button removes one (album picks are removed in the gallery).
 */
package net.belmelor.kfwknight.camera

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.util.ImageLoader

class ThumbAdapter(
    private val onRemove: (String) -> Unit,
    private val onPreview: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced whole by updateItems and never edited in place, so a position stays valid until the
     * next update.
     */
    private var items: List<String> = emptyList()
    /** 1: captured photos (KfwCameraAlbumActivity.PREVIEW_FROM_CAPTURE), 2: album picks. */
    private var previewSource = 1
    /**
     * Read only inside updateItems, so changing it does not trim the thumbnails already shown
     * until the paths are sent again.
     */
    private var maxLimit = 9

    @SuppressLint("NotifyDataSetChanged")
    fun setPreviewSource(source: Int) {
        previewSource = source
        // A full refresh is needed because whether every row shows its remove button depends on
        // previewSource, not on the row's own data.
        notifyDataSetChanged()
    }

    fun setMaxLimit(limit: Int) {
        maxLimit = limit
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(paths: List<String>) {
        // take keeps the first maxLimit paths in order. With 12 paths and a limit of 9, paths 10
        // to 12 are left out of the strip, while the caller's list still holds them.
        items = paths.take(maxLimit)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_camera_thumb, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val path = items[position]
        ImageLoader.loadImage(path, holder.itemView.findViewById<ImageView>(R.id.iv_thumb), 4)
        // The position is read when the tap happens rather than captured at bind time, so a row
        // moved by a later refresh reports its current index. During a removal it can be
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener { onPreview(holder.bindingAdapterPosition) }
        holder.itemView.findViewById<View>(R.id.tv_thumb_remove).apply {
            visibility = if (previewSource == 1) View.VISIBLE else View.GONE
            // Captures the path the row was bound with, so the remove callback gets a path, not an
            // index that could have shifted.
            setOnClickListener { onRemove(path) }
        }
    }
}
