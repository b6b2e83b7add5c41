/*
 * Shows a camera preview and lets the user set flash, switch facing when the intent allows it, and
 * take one picture at a time. The captured bytes go from the camera callback to a SavePhotoTask on
 * a background thread. That task calls savePhoto to write a JPEG into the cache directory,
 * mirrored when the facing flag was set. A ReturnResultTask on the UI thread then either opens the
 * edit screen or returns the path as this activity's result. The camera resumes in onResume and
 * stops in onPause, and the edit screen's reply comes back through onActivityResult.
 */
package net.belmelor.kfwknight.ui.profile.certificate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.cameraview.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.view.fdview.HandIdCardFaceCameraView;
import net.belmelor.kfwknight.view.fdview.IdCardCameraView;
import net.belmelor.kfwknight.view.fdview.OverlayableCameraView;

/** 拍摄证件的图片 */
public class CertificateCameraFragment extends BaseLayoutFragment {

    /**
     * onCreate reads one of these from CAMERA_EXTRA, and createCameraView maps it to a camera view
     * subclass; any other value gets the plain OverlayableCameraView.
     */
    public static final int TYPE_DEFAULT   = 0;
    public static final int TYPE_HAND_ID_CARD = 1;
    public static final int TYPE_ID_CARD = 2;
    /**
     * These keys are read from the hosting activity's intent in onCreate, not from fragment
     * arguments.
     */
    public static final String CAMERA_EXTRA = "camera";
    public static final String ALLOW_FRONT_CAMERA_EXTRA = "allow_front_camera";

    /**
     * onActivityResult matches this code to recognise the edit screen's reply.
     */
    private static final int REQUEST_EDIT_PHOTO = 0x100;

    /**
     * Built lazily by initFlashLabels. SparseArray keeps its keys in ascending numeric order, so
     * the cycle order of cycleFlashMode follows the values of the FLASH constants, not the order
     * they were appended in.
     */
    private SparseArray<String> flashModes;
    /**
     * Created in bindViews, and it must exist before onActivityCreated, onResume or any flash
     * change touch it.
     */
    private OverlayableCameraView cameraView;
    private TextView flashLabel;
    /**
     * Starts at FLASH_AUTO, which initFlashLabels labels "自动". It reaches the camera only in
     * onCameraOpened.
     */
    private @CameraView.Flash int flashMode = CameraView.FLASH_AUTO;
    private int cameraType;
    private boolean allowFrontCamera;

    /**
     * Blocks a second capture while one is in progress. It is set on the UI thread in takePhoto
     * and cleared by SavePhotoTask on the background thread, which is why it is package-private.
     */
    boolean capturing;

    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Applies the stored flash mode again after every open, for example after onResume
            // restarts the camera, so the user's choice is kept.
            setFlashMode(flashMode);
            Logger.debug("camera opened.");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Logger.debug("camera closed.");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            Logger.debug("data length = " + data.length);
            // The outer field is reached through CertificateCameraFragment.this because the
            // parameter shadows it. Its facing flag becomes "flipped", which makes savePhoto write
            // a mirrored copy and makes ReturnResultTask open the editor.
            savePhotoInBackground(data, CertificateCameraFragment.this.cameraView.isFacing());
        }
    };

    /**
     * flashMode only ever holds one of the three keys, so indexOfKey always finds it.
     */
    private void cycleFlashMode() {
        if (flashModes == null) {
            initFlashLabels();
        }
        int index = flashModes.indexOfKey(flashMode);
        // The index wraps at the end: with three keys and the current one at index 2, the next
        // index is 0, otherwise it is the current index plus 1.
        index = index == flashModes.size() - 1 ? 0 : index + 1;
        setFlashMode(flashModes.keyAt(index));
    }

    private void toggleFacing() {
        // Inverts the boolean facing state and then turns autofocus on again for the newly
        // selected camera.
        cameraView.setFacing(!cameraView.isFacing());
        cameraView.setAutoFocus(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Finishes without calling setResult, so the caller gets the activity's default
                // result.
                getActivity().finish();
                break;

            case R.id.tv_flash:
                cycleFlashMode();
                break;

            case R.id.ib_take_picture:
                takePhoto();
                break;

            case R.id.iv_change_facing:
                toggleFacing();
                break;
        }
    }

    /**
     * Decodes the JPEG at sourcePath, mirrors it horizontally and writes it at quality 100 into
     * the stream, which this method always closes. An OutOfMemoryError is wrapped in a
     * RuntimeException, so savePhoto's catch turns it into a null result.
     */
    private void saveMirroredJpeg(String sourcePath, FileOutputStream fileOutputStream) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
            Matrix matrix = new Matrix();
            matrix.postScale(-1.0f, 1.0f);
            // Bitmap.createBitmap shifts the transformed bounds back to the origin, so the
            // negative x coordinates from postScale(-1, 1) need no translation.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (OutOfMemoryError error) {
            throw new RuntimeException(error);
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private OverlayableCameraView createCameraView() {
        if (cameraType == TYPE_HAND_ID_CARD) {
            // Each case uses its own overlay view; all three are placed the same way in bindViews.
            return new HandIdCardFaceCameraView(getActivity());
        } else if (cameraType == TYPE_ID_CARD) {
            return new IdCardCameraView(getActivity());
        }
        return new OverlayableCameraView(getActivity());
    }

    private void initFlashLabels() {
        flashModes = new SparseArray<>();
        flashModes.append(CameraView.FLASH_OFF, "关闭");
        flashModes.append(CameraView.FLASH_ON, "打开");
        flashModes.append(CameraView.FLASH_AUTO, "自动");
    }

    private void takePhoto() {
        // Taps are ignored until SavePhotoTask clears the flag. The picture arrives later and
        // asynchronously in onPictureTaken.
        if (capturing) return;
        capturing = true;
        cameraView.takePicture();
    }

    private void savePhotoInBackground(final byte[] data, final boolean flipped) {
        // Decoding and encoding the full-size image is kept off the UI thread.
        AppUtils.runInBackground(new SavePhotoTask(this, data, flipped));
    }

    private void resumeCamera() {
        // Paired with stopCamera: the screen stays on only while the preview runs.
        cameraView.resume();
        cameraView.setKeepScreenOn(true);
    }

    @Nullable
    final String savePhoto(byte[] imageData, boolean flipped) {
        FileOutputStream outputStream = null;
        long currentTimeMillis = System.currentTimeMillis();
        File outputFile = new File(AppEnvUtils.getCacheDir(), currentTimeMillis + "_temp.jpg");
        try {
            outputStream = new FileOutputStream(outputFile);
            // A failed decode gives null, and the resulting NullPointerException is caught below,
            // so the method returns null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            String result = outputFile.getAbsolutePath();
            if (flipped) {
                // mirror the image and drop the unmirrored temp file
                File convertedFile = new File(AppEnvUtils.getCacheDir(), currentTimeMillis + "_converted.jpg");
                // saveMirroredJpeg closes the stream for convertedFile itself. The temp file is
                // deleted afterwards, so only the mirrored copy is left.
                saveMirroredJpeg(result, new FileOutputStream(convertedFile));
                result = convertedFile.getAbsolutePath();
                if (!outputFile.delete()) {
                    Logger.warn("delete file failed : %s", outputFile);
                }
            }
            Logger.debug("save photo path is '%s'", result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after the return above, so the temp file's stream is
            // always closed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void setFlashMode(@CameraView.Flash int mode) {
        // The map is built lazily because onCameraOpened may call this before cycleFlashMode ever
        // has. cameraView and flashLabel must already be bound.
        if (flashModes == null) {
            initFlashLabels();
        }
        flashMode = mode;
        String label = flashModes.get(mode);
        cameraView.setFlash(mode);
        flashLabel.setText(label);
    }

    final void returnResult(String resultPath) {
        // A null path does nothing. If the fragment is already detached, getActivity() is null and
        // the result is dropped.
        if (resultPath != null) {
            Intent result = new Intent();
            result.putExtra("result_photo_data", resultPath);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
        }
    }

    final void openEditor(String path) {
        // NewPageActivity hosts CertificateEditFragment, named by the "fragmentName" extra, with
        // its bar hidden. The edited path comes back through onActivityResult under
        // REQUEST_EDIT_PHOTO.
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("fragmentName", CertificateEditFragment.class.getName());
        intent.putExtra("intent_show_bar", false);
        intent.putExtra(CertificateEditFragment.SRC_PHOTO_KEY, path);
        startActivityForResult(intent, REQUEST_EDIT_PHOTO);
    }

    private void stopCamera() {
        cameraView.setKeepScreenOn(false);
        cameraView.stop();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_camera_face_with_id_card;
    }

    @Override
    protected void bindViews(View view) {
        FrameLayout cameraViewContainer = (FrameLayout) view.findViewById(R.id.camera_view_container);
        // The camera view is created in code to fill the container, because its class depends on
        // cameraType.
        cameraView = createCameraView();
        cameraViewContainer.addView(this.cameraView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flashLabel = (TextView) view.findViewById(R.id.tv_flash);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        ImageButton takePicture = (ImageButton) view.findViewById(R.id.ib_take_picture);
        ImageView changeFacingView = (ImageView) view.findViewById(R.id.iv_change_facing);

        // Without the extra, the facing switch is hidden and gets no listener, so the camera keeps
        // its default facing.
        if (allowFrontCamera) {
            changeFacingView.setVisibility(View.VISIBLE);
            changeFacingView.setOnClickListener(this);
        } else {
            changeFacingView.setVisibility(View.GONE);
        }

        flashLabel.setOnClickListener(this);
        takePicture.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is added here, after bindViews has created cameraView, so the callbacks
        // above fire for this fragment.
        cameraView.addCallback(cameraCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit (retake) is ignored and leaves the camera screen open for another shot;
        // an empty result path is ignored as well.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_PHOTO) {
            if (data != null) {
                String editResultPath = data.getStringExtra(CertificateEditFragment.RESULT_IMAGE_KEY);
                Logger.debug("edit image result path : " + editResultPath);
                if (!StringUtils.isEmpty(editResultPath)) {
                    returnResult(editResultPath);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options come from the activity's intent, which is where openers of this screen put
        // CAMERA_EXTRA and ALLOW_FRONT_CAMERA_EXTRA.
        Intent intent = getActivity().getIntent();
        cameraType = intent.getIntExtra(CAMERA_EXTRA, TYPE_DEFAULT);
        allowFrontCamera = intent.getBooleanExtra(ALLOW_FRONT_CAMERA_EXTRA, false);
    }

    @Override
    public void onPause() {
        // The camera is stopped before super.onPause, the reverse of onResume.
        stopCamera();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCamera();
    }

}
