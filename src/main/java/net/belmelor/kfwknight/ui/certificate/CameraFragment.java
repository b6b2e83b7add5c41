/*
 * Camera screen that takes one photo and returns its file path to the calling activity. Extras on
 * the host intent, read in onCreate, choose an overlay camera view and decide whether the facing
 * toggle appears. The preview runs between onResume and onPause. A shutter tap, guarded by the
 * capturing flag, calls takePicture, and the picture bytes arrive in cameraCallback. They are then
 * decoded, optionally rotated, and written as JPEG on the IO dispatcher, with front-camera shots
 * also mirrored. Back-camera paths are returned at once under "result_photo_data"; front-camera
 * paths first pass through FacingPhotoEditFragment, and its edited path is returned.
 */
package net.belmelor.kfwknight.ui.certificate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.cameraview.CameraView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.CoroutineLRZContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.app.AppPaths;
import net.belmelor.kfwknight.base.NewPageActivity;

public class CameraFragment extends BaseAppFragment {
    public static final String EXTRA_ALLOW_FRONT_CAMERA = "allow_front_camera";
    public static final String EXTRA_CAMERA = "camera";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HAND_ID_FACE = 1;
    public static final int TYPE_ID_CARD = 2;
    /**
     * Links the editor launch in openPhotoEditor to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT = 0x100;
    private int cameraType;
    /**
     * Starts at auto. Every change goes through setFlashMode so that the label and the camera stay
     * in step.
     */
    @CameraView.Flash
    private int flashMode = CameraView.FLASH_AUTO;
    private OverlayableCameraView cameraView;
    private TextView flashText;
    private SparseArray<String> flashLabels;
    /**
     * True from a shutter tap until processPhoto finishes on the IO thread, so taps in between are
     * ignored.
     */
    private boolean capturing;
    private boolean allowFrontCamera;
    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onCameraClosed(CameraView cameraView) {
            LogUtils.d("camera closed.");
        }

        @Override
        public void onCameraOpened(CameraView cameraView) {
            // The flash is reapplied each time the camera opens, so the chosen mode and its label
            // hold after a pause and resume.
            setFlashMode(flashMode);
            LogUtils.d("camera opened.");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            LogUtils.d("data length = " + data.length);
            // The facing is read when the picture arrives, and the decode and write run off the
            // main thread.
            savePhotoAsync(data, CameraFragment.this.cameraView.isFacingFront());
        }
    };

    /**
     * Cycles through the labelled modes in the SparseArray's ascending key order, wrapping from
     * the last key back to the first.
     */
    private void switchFlash() {
        if (flashLabels == null) {
            initFlashLabels();
        }
        int index = flashLabels.indexOfKey(flashMode);
        if (index == flashLabels.size() - 1) {
            index = 0;
        } else {
            index += 1;
        }
        setFlashMode(flashLabels.keyAt(index));
    }

    private void toggleFacing() {
        // Flips between front and back and turns autofocus on again for the new camera.
        cameraView.setFacing(!cameraView.isFacingFront());
        cameraView.setAutoFocus(true);
    }

    /**
     * Decodes the saved file and writes a copy flipped left to right at full JPEG quality into
     * fos. fos is closed whether or not this succeeds. An OutOfMemoryError is logged and rethrown as
     * an IllegalStateException.
     */
    private void saveMirroredJpeg(String path, FileOutputStream fos) {
        try {
            Bitmap srcBmp = BitmapFactory.decodeFile(path);
            Matrix matrix = new Matrix();

            matrix.postScale(-1f, 1f);

            Bitmap mirroredBmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
            mirroredBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hand-ID-with-face and ID-card types get their own overlay views; any other cameraType gets
     * the plain overlayable view.
     */
    private OverlayableCameraView createCameraView() {

        if (cameraType == TYPE_HAND_ID_FACE) {
            return new HandIdCardFaceCameraView(getActivity());
        }
        if (cameraType == TYPE_ID_CARD) {
            return new IdCardCameraView(getActivity());
        }
        return new OverlayableCameraView(getActivity());
    }

    /**
     * Builds a sibling name ending in "_degrees.jpg". For example, "/p/1_temp.jpg" becomes
     * "/p/1_temp_degrees.jpg", and a name without a dot keeps all of it, so "/p/raw" becomes
     * "/p/raw_degrees.jpg".
     */
    @NonNull
    private File getDegreesFile(String path) {
        File rawFile = new File(path);
        String rawName = rawFile.getName();
        int lastDotIndex = rawName.lastIndexOf(".");
        lastDotIndex = lastDotIndex > -1 ? lastDotIndex : rawName.length();
        String targetName = rawName.substring(0, lastDotIndex) + "_degrees.jpg";
        return new File(rawFile.getParentFile(), targetName);
    }

    private void initFlashLabels() {
        flashLabels = new SparseArray<>();
        flashLabels.append(CameraView.FLASH_OFF, "关闭");
        flashLabels.append(CameraView.FLASH_ON, "打开");
        flashLabels.append(CameraView.FLASH_AUTO, "自动");
    }

    private void dispatchPhoto(boolean isFacingFront, String path) {
        if (isFacingFront) {
            openPhotoEditor(path);
        } else {
            returnPhoto(path);
        }
    }

    /**
     * Runs on the IO dispatcher. Only a successful save is dispatched, on the main thread, because
     * dispatching starts activities and sets results. capturing is cleared in both cases, so a
     * failed save still allows the next shot.
     */
    private void processPhoto(byte[] data, boolean isFacingFront) {
        final String path = savePhoto(data, isFacingFront);
        if (!TextUtils.isEmpty(path)) {
            CoroutineLRZContext.Execute(Dispatcher.MAIN, () -> dispatchPhoto(isFacingFront, path));
        }
        capturing = false;
    }

    private void takePicture() {
        if (capturing) {
            return;
        }
        capturing = true;
        cameraView.takePicture();
    }

    private void savePhotoAsync(final byte[] data, final boolean isFacingFront) {
        CoroutineLRZContext.Execute(Dispatcher.IO, () -> {
            processPhoto(data, isFacingFront);
        });
    }

    private void startPreview() {
        cameraView.startCamera();
        cameraView.setKeepScreenOn(true);
    }

    @Nullable
    private String savePhoto(byte[] data, boolean isFacingFront) {
        // One timestamp names both the temp file and the mirrored file; for example, now = 1000
        // gives "1000_temp.jpg" and "1000_converted.jpg" in the photo directory.
        final long now = System.currentTimeMillis();
        File output = new File(AppPaths.getPhotoDir(), now + "_temp.jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(output);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Only the hand-ID-with-face type rotates the decoded bitmap: by -90 degrees for the
            // front camera and 90 for the back. Other types are written as decoded.
            if (cameraType == TYPE_HAND_ID_FACE) {
                ImageUtils.rotate(bitmap, isFacingFront ? -90 : 90, 0.5f, 0.5f).compress(Bitmap.CompressFormat.JPEG, 100, os);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
            String outputPath = output.getAbsolutePath();
            // For the front camera, the mirrored copy becomes the result and the unmirrored temp
            // file is deleted; a failed delete is only logged.
            if (isFacingFront) {
                File converted = new File(AppPaths.getPhotoDir(), now + "_converted.jpg");
                saveMirroredJpeg(outputPath, new FileOutputStream(converted));
                outputPath = converted.getAbsolutePath();
                if (!output.delete()) {
                    LogUtils.w("delete file failed : %s", output);
                }
            }
            LogUtils.d("save photo path is '%s'", outputPath);
            return outputPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Stores the mode, passes it to the camera and shows its label.
     */
    private void setFlashMode(@CameraView.Flash int flash) {
        if (flashLabels == null) {
            initFlashLabels();
        }

        this.flashMode = flash;
        String label = flashLabels.get(flashMode);
        cameraView.setFlash(flash);
        flashText.setText(label);
    }

    private void returnPhoto(String path) {
        // A result is set only while the fragment still has an activity; the host is then finished
        // with RESULT_OK.
        if (path != null) {
            Intent intent = new Intent();
            intent.putExtra("result_photo_data", path);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    private void openPhotoEditor(String path) {
        // Opens FacingPhotoEditFragment inside NewPageActivity with its bar hidden, passing the
        // source path. The edited path comes back in onActivityResult. The fragment may be
        // detached when the background save finishes.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("fragmentName", FacingPhotoEditFragment.class.getName());
        intent.putExtra("intent_show_bar", false);
        intent.putExtra("key_src_photo", path);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    private void stopPreview() {
        cameraView.setKeepScreenOn(false);
        cameraView.stopCamera();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_face_with_id_card;
    }

    @Override
    protected void initView(View rootView) {
        // The camera view is built in code because its class depends on cameraType, which onCreate
        // has already read.
        FrameLayout container = rootView.findViewById(R.id.camera_view_container);
        cameraView = createCameraView();
        container.addView(cameraView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flashText = rootView.findViewById(R.id.tv_flash);
        TextView cancel = rootView.findViewById(R.id.tv_cancel);
        ImageButton takePicture = rootView.findViewById(R.id.ib_take_picture);
        ImageView facingImg = rootView.findViewById(R.id.iv_change_facing);
        // The facing toggle is shown and clickable only when the host allowed the front camera.
        if (allowFrontCamera) {
            facingImg.setVisibility(View.VISIBLE);
            facingImg.setOnClickListener(this);
        } else {
            facingImg.setVisibility(View.GONE);
        }
        flashText.setOnClickListener(this);
        takePicture.setOnClickListener(this);
        cancel.setOnClickListener(this);

        ImmersionBar.with(this)
                .titleBar(R.id.fl_camera_top)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(R.color.black222)
                .init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is added here, after initView has created the camera view.
        cameraView.addCallback(cameraCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful editor result with a non-empty "key_result_image" path is returned. A
        // cancelled edit leaves the camera screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EDIT) {
            if (data != null) {
                String editedPhoto = data.getStringExtra("key_result_image");
                if (!TextUtils.isEmpty(editedPhoto)) {
                    returnPhoto(editedPhoto);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_flash: {
                switchFlash();
            }
            break;
            case R.id.tv_cancel: {
                getActivity().finish();
            }
            break;
            case R.id.ib_take_picture: {
                takePicture();
            }
            break;
            case R.id.iv_change_facing: {
                toggleFacing();
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the options from the host activity's intent, not from fragment arguments. This
        // runs before onCreateView, so initView sees them.
        Intent intent = getActivity().getIntent();
        this.cameraType = intent.getIntExtra(EXTRA_CAMERA, TYPE_DEFAULT);
        this.allowFrontCamera = intent.getBooleanExtra(EXTRA_ALLOW_FRONT_CAMERA, false);
    }

    @Override
    public void onPause() {
        // Stops the preview before the base pause runs and lets the screen turn off again;
        // onResume restarts it.
        stopPreview();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPreview();
    }
}
