package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.belrezo.helmet.base.databinding.HelmetStatusEmptyViewBinding
import com.belrezo.helmet.base.databinding.HelmetStatusErrorViewBinding
import com.belrezo.helmet.base.databinding.HelmetStatusLoadingViewBinding

/**
 * A vertical layout whose own children are its content, with loading, error and empty states:
 * show* hides the content and shows the state view (built on first use); showContent undoes it,
 * giving each content child back the visibility it had.
 * The error view retries through the listener set with setOnRetryClickListener.
 */
class LinearStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var loading: HelmetStatusLoadingViewBinding? = null
    private var error: HelmetStatusErrorViewBinding? = null
    private var empty: HelmetStatusEmptyViewBinding? = null
    private var retry: OnClickListener? = null
    private val hidden = HashMap<View, Int>()

    init {
        orientation = VERTICAL
    }

    private fun statusViews(): List<View> = listOfNotNull(loading?.root, error?.root, empty?.root)

    private fun show(state: View?) {
        val states = statusViews()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when {
                child in states -> child.visibility = if (child === state) VISIBLE else GONE
                state == null -> hidden.remove(child)?.let { child.visibility = it }
                else -> {
                    if (child !in hidden) hidden[child] = child.visibility
                    child.visibility = GONE
                }
            }
        }
    }

    fun showLoading() {
        val b = loading ?: HelmetStatusLoadingViewBinding.inflate(LayoutInflater.from(context), this, true).also { loading = it }
        show(b.root)
    }

    fun showError() {
        val b = error ?: HelmetStatusErrorViewBinding.inflate(LayoutInflater.from(context), this, true).also {
            error = it
            it.root.setOnClickListener { v -> retry?.onClick(v) }
        }
        show(b.root)
    }

    fun showEmpty() {
        val b = empty ?: HelmetStatusEmptyViewBinding.inflate(LayoutInflater.from(context), this, true).also { empty = it }
        show(b.root)
    }

    fun showContent() = show(null)

    fun setOnRetryClickListener(listener: OnClickListener?) {
        retry = listener
    }
}
