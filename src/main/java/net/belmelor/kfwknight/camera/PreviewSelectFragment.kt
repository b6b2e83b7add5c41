/*
 * Shows the selected image paths as a horizontal strip of thumbnails with a completion button, and
 * reports the result to the host through Callback. The selection lives in a CameraSelectViewModel
 * obtained for the host activity. This fragment only reads that selection and asks the view model
 * to remove paths. Every change to selectedPathsLive reruns refreshCompleteButton, which pushes
 * the list into the adapter and updates the button. The limit and preview source come in as
 * arguments, are read in onAttach and are handed to the adapter once onViewCreated builds it.
 */
package net.belmelor.kfwknight.camera

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kunminx.architecture.ui.scope.ViewModelScope
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.util.ImageLoader

/**
 * 统一预览容器Fragment
 * 使用 activity 作用域的 [CameraSelectViewModel]，通过回调与宿主交互。
 */
class PreviewSelectFragment : Fragment(R.layout.fragment_preview_select) {

    interface Callback {
        fun onImagesSelected(paths: ArrayList<String>)
        fun onSelectionEmpty()
    }

    companion object {

        const val TAG = "PreviewSelectFragment"
        private const val ARG_MAX_LIMIT = "arg_max_limit"
        private const val ARG_PREVIEW_SOURCE = "arg_preview_source"

        /**
         * Both values go into the arguments bundle rather than fields, so they come back when the
         * system recreates the fragment.
         */
        fun newInstance(maxLimit: Int = 9, previewSource: Int = 1): PreviewSelectFragment {
            val fragment = PreviewSelectFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_MAX_LIMIT, maxLimit)
            bundle.putInt(ARG_PREVIEW_SOURCE, previewSource)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var rvThumbs: RecyclerView
    private lateinit var btnComplete: Button
    private lateinit var adapter: ThumbAdapter

    private val viewModelScope = ViewModelScope()
    // 使用宿主 Activity 作用域的 ViewModel
    private val viewModel: CameraSelectViewModel by lazy {
        // The lazy lookup runs on first use, after the fragment is attached, and casts the host to
        // AppCompatActivity, so the host must be one.
        viewModelScope.getActivityScopeViewModel(
            activity as AppCompatActivity,
            CameraSelectViewModel::class.java
        )
    }

    /**
     * Stays null when the host does not implement Callback; results and empty notices are then
     * dropped without error.
     */
    private var callback: Callback? = null
    private var maxLimit: Int = 9
    private var previewSource: Int = 1

    /** Fragment 关联 Activity 时读取配置参数与回调。 */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 通过宿主 Activity 实现 Callback，完成业务侧逻辑注入
        callback = context as? Callback
        // Missing arguments fall back to 9 and 1, the same defaults as newInstance.
        maxLimit = arguments?.getInt(ARG_MAX_LIMIT, 9) ?: 9
        previewSource = arguments?.getInt(ARG_PREVIEW_SOURCE, 1) ?: 1
    }

    /** Fragment 视图销毁时释放回调引用。 */
    override fun onDestroyView() {
        super.onDestroyView()
        callback = null
    }

    /** Fragment 与宿主解绑时清理回调引用。 */
    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 视图重建时重新取得宿主回调
        callback = requireContext() as? Callback

        rvThumbs = view.findViewById(R.id.rv_thumbs)
        btnComplete = view.findViewById(R.id.btn_complete)

        adapter = ThumbAdapter(
            onRemove = { path -> viewModel.removePath(path) },
            onPreview = { position ->
                val paths = viewModel.getSelectedPathsLive().value.orEmpty()
                if (paths.isNotEmpty() && position in paths.indices) {
                    // The index is checked against the current selection, because the list may
                    // have changed since this thumbnail was bound.
                    ImageLoader.previewImages(requireContext(), paths, position)
                }
            }
        )
        // Applied here because setPreviewSource may have been called before the adapter existed
        // and only stored the value.
        adapter.setPreviewSource(previewSource)
        adapter.setMaxLimit(maxLimit)

        rvThumbs.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvThumbs.adapter = adapter

        btnComplete.setOnClickListener {
            // 点击“完成”后把当前所有选中的路径通过回调返回调用方
            val paths = ArrayList(viewModel.getSelectedPaths())
            callback?.onImagesSelected(paths)
        }

        // LiveData 回写 UI：每次数据变化刷新缩略图与完成按钮状态
        viewModel.getSelectedPathsLive().observe(viewLifecycleOwner) {
            refreshCompleteButton()
        }

        refreshCompleteButton()
    }

    fun setPreviewSource(source: Int) {
        previewSource = source
        // Before onViewCreated the adapter is not built yet, so the value is only kept and applied
        // there.
        if (::adapter.isInitialized) {
            adapter.setPreviewSource(source)
        }
    }

    /** 根据当前选择状态刷新完成按钮的可用性与文案。 */
    @SuppressLint("SetTextI18n")
    private fun refreshCompleteButton() {
        val paths = viewModel.getSelectedPathsLive().value.orEmpty()
        adapter.updateItems(paths)

        // A selection whose first entry is null or blank counts as empty whatever its size; for
        // ["", "a.jpg"] the button is disabled, shows 完成(0), and the host gets onSelectionEmpty.
        if (paths.firstOrNull().isNullOrBlank()) {
            btnComplete.isEnabled = false
            btnComplete.text = "完成(0)"
            callback?.onSelectionEmpty()
            return
        }

        val count = paths.size
        // Only reached with at least one entry, so three paths give an enabled button labelled
        // 完成(3).
        btnComplete.isEnabled = count > 0
        btnComplete.text = "完成($count)"
    }
}
