/*
 * Embeds a CustomCameraView2 in the camera container and turns each captured photo into a selected
 * path in CameraSelectViewModel, notifying the host through CaptureCallback. On capture, the view
 * model's pending counter is incremented. The image is then watermarked on an IO dispatcher if the
 * host supplies watermark info. The result comes back on the main dispatcher, where the path is
 * added and the counter decremented. The camera config (output directory and mode extras) is
 * applied through post after the view is added. The view is released in onDestroyView.
 */
package net.belmelor.kfwknight.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import com.luck.lib.camerax.CustomCameraView2
import com.luck.lib.camerax.listener.CameraListener
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.app.AppPaths
import watermark.WatermarkProcessor

/**
 * 相机拍照 Fragment（基于 lib-camerax）。
 */
class CameraCaptureFragment : Fragment() {
    interface CaptureCallback {
        fun onPhotoCaptured(path: String)
        fun getMaxSize(): Int
        fun getSelectedCount(): Int
        fun onBackPressed()
    }

    /**
     * Null when the context does not implement CaptureCallback; the camera listener then uses its
     * fallback values.
     */
    private var listener: CaptureCallback? = null
    private lateinit var viewModel: CameraSelectViewModel
    private var cameraView: CustomCameraView2? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? CaptureCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = requireActivity() as? KfwCameraAlbumActivity
        // Shares the activity-scoped view model only when hosted by KfwCameraAlbumActivity;
        // otherwise it creates a standalone instance that no other fragment sees.
        viewModel = hostActivity?.let { ViewModelProvider(it).get(CameraSelectViewModel::class.java) }
            ?: CameraSelectViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_camera_capture, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<FrameLayout>(R.id.fl_camera_container)
        view.findViewById<View>(R.id.img_camera_close).setOnClickListener {
            listener?.onBackPressed()
        }

        val cameraViewInstance = CustomCameraView2(requireContext())
        cameraView = cameraViewInstance
        container.addView(
            cameraViewInstance,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )

        cameraViewInstance.setCameraListener(object : CameraListener {
            // 拍照完成：后台线程加水印，再回到主线程回传结果
            override fun onPictureSuccess(url: String) {
                // Incremented before the work is dispatched, so the pending count covers the whole
                // time the image is processed; deliverResult always balances it.
                viewModel.incrementPending()
                CoroutineLRZContext.Execute(Dispatcher.IO) {
                    processCapturedImage(this@CameraCaptureFragment, url)
                }
            }

            override fun onRecordSuccess(url: String) {
            }

            override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
            }

            // Without a listener, the limit defaults to 3.
            fun getMaxSize(): Int = listener?.getMaxSize() ?: 3

            fun m(): Int = listener?.getSelectedCount() ?: 0
        })

        // 输出目录
        val outputDir = AppPaths.cameraOutputPath()
        val config = Intent()
        config.putExtra("com.luck.lib.camerax.OutputPathDir", outputDir)
        config.putExtra("com.luck.lib.camerax.CameraMode", 1)
        config.putExtra("com.luck.lib.camerax.CameraAroundState", false)
        // The config is applied in a posted runnable, after the view has been added to the
        // container.
        cameraViewInstance.post {
            applyCameraConfig(cameraViewInstance, config)
        }
    }

    private fun applyCameraConfig(view: CustomCameraView2, intent: Intent) {
        view.setCameraConfig(intent)
    }

    private fun processCapturedImage(fragment: CameraCaptureFragment, rawPath: String) {
        // Any failure, including requireContext throwing after the fragment has detached during
        // the IO work, falls back to the raw path, as does a null output file, so a capture always
        // produces a result.
        val outputPath = try {
            val activity = fragment.activity
            val watermarkInfo = (activity as? KfwCameraAlbumActivity)?.getWatermarkInfo()
            if (watermarkInfo != null) {
                val context = fragment.requireContext()
                val out = WatermarkProcessor.addWatermark(context, rawPath, watermarkInfo)
                out?.absolutePath ?: rawPath
            } else {
                rawPath
            }
        } catch (_: Throwable) {
            rawPath
        }
        CoroutineLRZContext.Execute(Dispatcher.MAIN) {
            deliverResult(fragment, outputPath)
        }
    }

    /**
     * decrementPending is in finally, so the counter is restored even if addPath or the callback
     * throws, keeping increments and decrements paired.
     */
    private fun deliverResult(fragment: CameraCaptureFragment, path: String) {
        try {
            fragment.viewModel.addPath(path)
            fragment.listener?.onPhotoCaptured(path)
        } finally {
            fragment.viewModel.decrementPending()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception from o0 is swallowed so the teardown continues, and the reference is
        // cleared along with the destroyed view hierarchy.
        runCatching { cameraView?.onDestroy() }
        cameraView = null
    }

    companion object {
        fun newInstance(): CameraCaptureFragment = CameraCaptureFragment()
    }
}
