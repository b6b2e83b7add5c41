/*
 * Hosts a two-page pager, album at index 0 and camera at index 1, and returns the chosen photo
 * paths to the caller as an activity result. A capture or an album pick opens a
 * PreviewSelectFragment in fl_preview_container over the pager; while it shows, the tabs stop
 * switching pages and leaving asks for confirmation. The activity-scoped CameraSelectViewModel
 * supplies the limit and count answered through the fragment callback interfaces. The preview ends
 * either with onImagesSelected delivering the list or onSelectionEmpty hiding it and returning to
 * the camera page.
 */
package net.belmelor.kfwknight.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.global.KfwApplication
import net.belmelor.kfwknight.dialog.MessageDialog
import net.belmelor.kfwknight.util.ImageLoader
import net.belmelor.kfwknight.util.watermark.PhotoWatermarkInfo
import watermark.WatermarkCache

class KfwCameraAlbumActivity : BaseActivity(), CameraCaptureFragment.CaptureCallback, AlbumSelectFragment.SelectionCallback, PreviewSelectFragment.Callback {
    private val viewModel: CameraSelectViewModel by viewModels()
    private lateinit var vpPages: ViewPager
    private lateinit var tabAlbum: TextView
    private lateinit var tabCamera: TextView
    private lateinit var flPreviewContainer: View
    /**
     * Upper bound given to the album and preview fragments; the view model's limit is set
     * separately and may start lower via EXTRA_INITIAL_LIMIT.
     */
    private var maxSelect = 9
    /**
     * True while the preview overlay is visible; it gates tab clicks and the exit confirmation.
     */
    private var previewShown = false
    private var watermarkInfo: PhotoWatermarkInfo? = null

    companion object {
        const val EXTRA_MAX_SELECT = "extra_max_select"
        const val EXTRA_RESULT_SELECTED = "extra_result_selected"
        const val EXTRA_INITIAL_LIMIT = "extra_initial_limit"
        const val EXTRA_WATERMARK_INFO = "extra_watermark_info"
        const val PREVIEW_FROM_CAPTURE = 1
        const val PREVIEW_FROM_ALBUM = 2


        fun start(context: Context, maxSelect: Int, result: BaseActivity.ActivityResultListener?, watermarkInfo: PhotoWatermarkInfo? = null) {
            val intent = Intent(context, KfwCameraAlbumActivity::class.java)
            intent.putExtra(EXTRA_MAX_SELECT, maxSelect)
            watermarkInfo?.let { intent.putExtra(EXTRA_WATERMARK_INFO, it) }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            // Only a BaseActivity context starts the screen, registering result as the listener
            // for this launch.
            if (context is BaseActivity) {
                context.startActivityForResult(intent, result)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_album_pager)
        // Missing or non-positive extras are raised to 1; with no EXTRA_INITIAL_LIMIT the view
        // model limit equals maxSelect, for example 9 and 9.
        maxSelect = intent.getIntExtra(EXTRA_MAX_SELECT, 9).coerceAtLeast(1)
        val initialLimit = intent.getIntExtra(EXTRA_INITIAL_LIMIT, maxSelect).coerceAtLeast(1)
        // The safe cast yields null when the extra is absent or of another type.
        watermarkInfo = intent.getSerializableExtra(EXTRA_WATERMARK_INFO) as? PhotoWatermarkInfo
        viewModel.setMaxSelect(initialLimit)

        vpPages = findViewById(R.id.vp_pages)
        tabAlbum = findViewById(R.id.tv_tab_album)
        tabCamera = findViewById(R.id.tv_tab_camera)
        flPreviewContainer = findViewById(R.id.fl_preview_container)

        val cameraFragment = CameraCaptureFragment.newInstance()
        val albumFragment = AlbumSelectFragment.newInstance(maxSelect)
        vpPages.adapter = CameraAlbumPagerAdapter(supportFragmentManager, listOf(albumFragment, cameraFragment))
        // Starts on the camera page; the direct updateTabSelection call is needed because the page
        // listener is only added afterwards and so never hears this first selection.
        vpPages.currentItem = 1
        updateTabSelection(1)
        vpPages.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTabSelection(position)
            }
        })
        tabAlbum.setOnClickListener {
            // Pages stay fixed while the preview covers them.
            if (!previewShown) {
                vpPages.setCurrentItem(0, true)
            }
        }
        tabCamera.setOnClickListener {
            if (!previewShown) {
                vpPages.setCurrentItem(1, true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.black).autoDarkModeEnable(true,0.2f).init()
    }

    override fun onDestroy() {
        WatermarkCache.clear()
        super.onDestroy()
    }

    private fun updateTabSelection(position: Int) {
        tabAlbum.isSelected = position == 0
        tabCamera.isSelected = position == 1
        // The selected tab's text is opaque white, the other the same white with a 0x66 alpha.
        tabAlbum.setTextColor(if (position == 0) 0xFFFFFFFF.toInt() else 0x66FFFFFF)
        tabCamera.setTextColor(if (position == 1) 0xFFFFFFFF.toInt() else 0x66FFFFFF)
    }

    override fun onPhotoCaptured(pathOrUri: String) {
        // A failed media scan is only logged, so the preview still opens for the captured file.
        try {
            ImageLoader.scanFile(
                KfwApplication.getApp().applicationContext,
                File(pathOrUri)
            )
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        showPreview(PREVIEW_FROM_CAPTURE)
    }

    override fun getMaxSize() = viewModel.getMaxSelect()

    override fun getSelectedCount() = viewModel.getSelectedCount()

    override fun onSelectionEmpty() {
        previewShown = false
        flPreviewContainer.visibility = View.GONE
        // The page switch is posted to run after the current callback returns; resetPagerToCamera
        // drops it if the activity is finishing by then.
        vpPages.post { resetPagerToCamera() }
    }

    override fun onSelectionChanged(paths: List<String>) {
        showPreview(PREVIEW_FROM_ALBUM)
    }

    /**
     * Adds the preview fragment once under a fixed tag and afterwards only updates its source, so
     * repeated captures or picks reuse one instance; commitAllowingStateLoss lets the add proceed
     * even after state has been saved.
     */
    private fun showPreview(source: Int) {
        previewShown = true
        flPreviewContainer.visibility = View.VISIBLE
        val f = supportFragmentManager.findFragmentByTag("PreviewSelectFragment") as? PreviewSelectFragment
        if (f == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_preview_container, PreviewSelectFragment.newInstance(maxSelect, source), "PreviewSelectFragment")
                .commitAllowingStateLoss()
        } else {
            f.setPreviewSource(source)
        }
    }

    /**
     * A watermark held in WatermarkCache takes precedence over the one passed in the launch
     * intent.
     */
    fun getWatermarkInfo(): PhotoWatermarkInfo? = WatermarkCache.getCachedInfo() ?:  watermarkInfo

    /**
     * Finishes with RESULT_OK and the chosen paths under EXTRA_RESULT_SELECTED.
     */
    override fun onImagesSelected(selected: ArrayList<String>) {
        val data = Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTED, selected)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // With a preview showing, back opens a confirmation dialog; confirming resets the view
        // model's selection and pending count before finishing, while cancelling keeps the screen
        // as it is.
        if (previewShown) {
            MessageDialog.Builder(this)
                .setTitle("操作提示")
                .setMessage("继续退出即清除已拍摄的图片，是否继续退出？")
                .setCancel("我再想想")
                .setConfirm("继续退出")
                .setListener(object: MessageDialog.OnListener {
                    override fun onCancel(dialog: BaseDialog?) {
                    }

                    override fun onConfirm(dialog: BaseDialog?, confirm: Boolean) {
                        viewModel.reset()
                        finish()
                    }
                })
                .show()
            return
        }
        super.onBackPressed()
    }

    /**
     * Same confirmation as back, but without a preview it finishes directly instead of falling
     * through to the default back handling.
     */
    override fun onCancel() {
        if (previewShown) {
            MessageDialog.Builder(this)
                .setTitle("操作提示")
                .setMessage("继续退出即清除已选择的图片，是否继续退出？")
                .setCancel("我再想想")
                .setConfirm("继续退出")
                .setListener(object: MessageDialog.OnListener {
                    override fun onCancel(dialog: BaseDialog?) {
                    }

                    override fun onConfirm(dialog: BaseDialog?, confirm: Boolean) {
                        viewModel.reset()
                        finish()
                    }
                })
                .show()
            return
        }
        finish()
    }

    private fun resetPagerToCamera() {
        if (isFinishing) return
        vpPages.setCurrentItem(1, false)
    }
}
