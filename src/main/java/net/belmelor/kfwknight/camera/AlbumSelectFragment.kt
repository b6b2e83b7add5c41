/*
 * Hosts a PictureSelector gallery inside fragment_container and mirrors each pick into the
 * activity-scoped CameraSelectViewModel, reporting the full selected list to the host after every
 * change. The gallery is launched once, on the first onResume, and each select or unselect event
 * arrives at onMediaSelected. When the host has no watermark info, the resolved source path is
 * added or removed directly. When it does, selecting runs watermarking on the IO dispatcher and
 * stores the output path instead, caching source-to-output pairs so a reselect skips the work. All
 * coroutines share one SupervisorJob, which onDestroy cancels.
 */
package net.belmelor.kfwknight.camera

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.Toaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import f2.i_2
import i2.c0_2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m2.c_2
import m2.f
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.util.imgengine.ImageEngines
import watermark.WatermarkProcessor

/**
 * 相册选择 Fragment（包装 PictureSelector）。
 */
class AlbumSelectFragment : Fragment() {
    interface SelectionCallback {
        fun onSelectionChanged(paths: List<String>)
        fun onCancel()
    }

    /**
     * Set only when the attaching context implements SelectionCallback; otherwise every
     * notification is dropped by the safe calls.
     */
    private var listener: SelectionCallback? = null
    private var maxSelect: Int = 9
    /**
     * Keeps the gallery from being reopened on every resume for the lifetime of this fragment
     * instance.
     */
    private var galleryStarted = false
    private lateinit var viewModel: CameraSelectViewModel

    /**
     * Maps a source image path to its watermarked output path, so a later unselect of that source
     * can remove the output path from the view model.
     */
    private val processedPaths = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val job = SupervisorJob()
    private val scope = kotlinx.coroutines.CoroutineScope(job + kotlinx.coroutines.Dispatchers.Main.immediate)
    /**
     * Watermark jobs in flight, keyed by source path; an entry blocks a duplicate launch and lets
     * an unselect cancel the work.
     */
    private val pendingJobs = java.util.concurrent.ConcurrentHashMap<String, kotlinx.coroutines.Job>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SelectionCallback
    }

    /**
     * Tries C() first, then A(), and returns the first non-blank value; a null media or two blank
     * values give null, and onMediaSelected then ignores the event.
     */
    private fun resolveMediaPath(media: LocalMedia?): String? {
        if (media == null) return null
        val path = media.C()
        if (!path.isNullOrBlank()) return path
        val androidPath = media.A()
        if (!androidPath.isNullOrBlank()) return androidPath
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(CameraSelectViewModel::class.java)
        // Falls back to 9 if the argument is absent; newInstance always sets it.
        maxSelect = requireArguments().getInt(ARG_MAX_SELECT, 9)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_album_select, container, false)
    }

    override fun onDestroy() {
        // Cancelling the shared job stops in-flight watermark coroutines; their finally blocks
        // still run and remove their own pendingJobs entries.
        job.cancel()
        processedPaths.clear()
        pendingJobs.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!galleryStarted) {
            galleryStarted = true
            startGallery()
        }
    }

    private fun startGallery() {
        val selectorStyle = c_2()
        val imgCropStyle = f()
        imgCropStyle.A(true)
        imgCropStyle.z(false)
        selectorStyle.i(imgCropStyle)

        // maxSelect is raised to at least 1, so newInstance(0) still gives a limit of 1; each
        // per-item change is forwarded to onMediaSelected.
        PictureSelector.create(this)
            .i(i_2.c())
            .i1(selectorStyle)
            .M(false)
            .y0(maxSelect.coerceAtLeast(1))
            .o(false)
            .u(true)
            .m(true)
            .s0(ImageEngines.engine())
            .b1 { media, num, selectResult ->
                onMediaSelected(media, num, selectResult)
            }
            .c(R.id.fragment_container, object : c0_2<LocalMedia?> {
                override fun a(result: ArrayList<LocalMedia?>?) {
                    // The final result list is only logged, because selection state is built up
                    // incrementally in onMediaSelected.
                    LogUtils.dTag("Album", result)
                }

                override fun onCancel() {
                    LogUtils.dTag("Album", "cancel select img")
                    listener?.onCancel()
                }
            })
    }

    companion object {
        private const val ARG_MAX_SELECT = "arg_max_select"

        fun newInstance(maxSelect: Int): AlbumSelectFragment {
            return AlbumSelectFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MAX_SELECT, maxSelect)
                }
            }
        }
    }

    private fun onMediaSelected(media: LocalMedia?, selectedCount: Int, selectResult: Boolean) {
        val path = resolveMediaPath(media) ?: return

        // Watermark info is read on every event, so the branch taken follows the host's current
        // value.
        val watermarkInfo = (activity as? KfwCameraAlbumActivity)?.getWatermarkInfo()
        if (watermarkInfo == null) {
            if (selectResult) {
                viewModel.addPath(path)
            } else {
                viewModel.removePath(path)
            }
            listener?.onSelectionChanged(viewModel.getSelectedPaths())
            return
        }

        // 有水印时：按原图路径缓存加水印后的图片，处理中的任务不重复启动
        if (selectResult) {
            val cached = processedPaths[path]
            if (cached != null) {
                viewModel.addPath(cached)
                listener?.onSelectionChanged(viewModel.getSelectedPaths())
                return
            }
            // A repeated select of the same source while its job is running is ignored; the
            // running job will add the output path.
            if (pendingJobs.containsKey(path)) return
            val job = scope.launch {
                try {
                    val output = withContext(kotlinx.coroutines.Dispatchers.IO) {
                        val file = WatermarkProcessor.addWatermark(requireContext(), path, watermarkInfo)
                        file?.absolutePath
                    }
                    // Skips all state updates if the scope was cancelled while the IO work ran.
                    if (!isActive) return@launch
                    if (output.isNullOrBlank()) {
                        Toaster.show("图片处理失败")
                        return@launch
                    }
                    processedPaths[path] = output
                    viewModel.addPath(output)
                    listener?.onSelectionChanged(viewModel.getSelectedPaths())
                } finally {
                    if (pendingJobs[path] === coroutineContext[kotlinx.coroutines.Job]) {
                        pendingJobs.remove(path)
                    }
                }
            }
            pendingJobs[path] = job
        } else {
            // Unselecting cancels any pending job and drops the cached output, so selecting the
            // image again reprocesses it; the listener is notified even when nothing was removed.
            pendingJobs.remove(path)?.cancel()
            val processed = processedPaths.remove(path)
            if (processed != null) {
                viewModel.removePath(processed)
            }
            listener?.onSelectionChanged(viewModel.getSelectedPaths())
        }
    }
}
