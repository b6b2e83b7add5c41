/*
 * Captures a photo with a camera preview and returns the saved image's file path to the host
 * activity as a RESULT_OK extra. The host intent decides which overlay view goes into the
 * container and whether the facing toggle is shown. A shutter tap starts a capture, and the
 * library callback passes the JPEG bytes to a pool thread. That thread writes them to the cache
 * dir, mirroring them when isFacing() is true. Mirrored photos first go to FacingPhotoEditFragment
 * and the path it returns becomes the result, while other photos are returned at once.
 */
package net.belmelor.kfwknight.ui.profile.certificate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.view.fdview.HandIdCardFaceCameraView;
import net.belmelor.kfwknight.view.fdview.IdCardCameraView;
import net.belmelor.kfwknight.view.fdview.OverlayableCameraView;

public class CameraFragment extends BaseFragment {

    public static final String KEY_CAMERA = "camera";
    public static final String KEY_ALLOW_FRONT_CAMERA = "allow_front_camera";

    /**
     * Values for the KEY_CAMERA extra; any other value, including a missing extra, falls back to
     * the plain OverlayableCameraView.
     */
    public static final int CAMERA_OVERLAY_NONE = 0;
    public static final int CAMERA_OVERLAY_FACE_WITH_ID_CARD = 1;
    public static final int CAMERA_OVERLAY_ID_CARD = 2;

    /**
     * Request code that lets onActivityResult recognise the edit screen's answer.
     */
    private static final int REQUEST_CODE_EDIT_PHOTO = 0x100;

    private OverlayableCameraView cameraView;
    private TextView tvFlash;

    /**
     * Current flash mode; it starts at auto and is reapplied every time the camera opens.
     */
    @CameraView.Flash
    private int flashMode = CameraView.FLASH_AUTO;
    /**
     * Flash mode to label map, built lazily by initFlashModes; it stays sorted by key, and that
     * order sets the cycling order in changeFlashMode.
     */
    private SparseArray<String> flashModes;

    /**
     * Set on the UI thread when a capture starts and cleared on the pool thread after the save
     * attempt, whether or not a file was produced, so a failed save still lets the user shoot
     * again.
     */
    private boolean isPictureTaking;

    private int cameraOverlay;
    private boolean allowFrontCamera;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings come from the host activity's intent, not from fragment arguments; missing
        // extras mean no overlay and no facing toggle.
        Intent intent = getActivity().getIntent();
        cameraOverlay = intent.getIntExtra(KEY_CAMERA, CAMERA_OVERLAY_NONE);
        allowFrontCamera = intent.getBooleanExtra(KEY_ALLOW_FRONT_CAMERA, false);
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_camera_face_with_id_card;
    }

    @Override
    protected void onInitView(View rootView) {
        FrameLayout cameraViewContainer = (FrameLayout) rootView.findViewById(R.id.camera_view_container);
        cameraView = createCameraView();
        cameraViewContainer.addView(cameraView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tvFlash = (TextView) rootView.findViewById(R.id.tv_flash);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        ImageButton ibTakePicture = (ImageButton) rootView.findViewById(R.id.ib_take_picture);
        ImageView changeFacing = (ImageView) rootView.findViewById(R.id.iv_change_facing);
        // The facing toggle only gets a click listener when front camera use is allowed, so a
        // hidden toggle never switches cameras.
        if (allowFrontCamera) {
            changeFacing.setVisibility(View.VISIBLE);
            changeFacing.setOnClickListener(this);
        } else {
            changeFacing.setVisibility(View.GONE);
        }

        tvFlash.setOnClickListener(this);
        ibTakePicture.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private OverlayableCameraView createCameraView() {
        OverlayableCameraView cameraView;
        if (cameraOverlay == CAMERA_OVERLAY_FACE_WITH_ID_CARD) {
            cameraView = new HandIdCardFaceCameraView(getActivity());
        } else if (cameraOverlay == CAMERA_OVERLAY_ID_CARD) {
            cameraView = new IdCardCameraView(getActivity());
        } else {
            cameraView = new OverlayableCameraView(getActivity());
        }
        return cameraView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // cameraView must already exist here; without this callback no picture data or open events
        // would reach the fragment.
        cameraView.addCallback(cameraCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCamera();
    }

    @Override
    public void onPause() {
        // Screen wake is dropped and the camera released before the superclass pause, the reverse
        // of resumeCamera.
        stopCamera();
        super.onPause();
    }

    private void resumeCamera() {
        cameraView.resume();
        cameraView.setKeepScreenOn(true);
    }

    private void stopCamera() {
        cameraView.setKeepScreenOn(false);
        cameraView.stop();
    }

    private void processPhotoData(final byte[] data, final boolean facingPhoto) {
        // Decoding and writing the JPEG run off the UI thread, and only the navigation runs on the
        // main thread; when savePhoto yields null or an empty path nothing more happens and the
        // user stays on the camera.
        FdUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                final String image = savePhoto(data, facingPhoto);

                if (!Strings.isEmpty(image)) {
                    FdUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (facingPhoto) {
                                startEditFacingPhoto(image);
                            } else {
                                setResultOkAndFinish(image);
                            }
                        }
                    });
                }

                isPictureTaking = false;
            }
        });
    }

    private void startEditFacingPhoto(String imagePath) {
        // The activity can be gone by the time the pool thread posts back, in which case the edit
        // step is skipped.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        // NewPageActivity hosts the fragment named by this extra; the source path travels under
        // KEY_SRC_PATH and the edited path comes back under KEY_RESULT_PATH.
        intent.putExtra("fragmentName", FacingPhotoEditFragment.class.getName());
        intent.putExtra("intent_show_bar", false);
        intent.putExtra(FacingPhotoEditFragment.KEY_SRC_PATH, imagePath);
        startActivityForResult(intent, REQUEST_CODE_EDIT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit (the retake button) or an empty path leaves this screen open so another
        // picture can be taken.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EDIT_PHOTO && data != null) {
            String image = data.getStringExtra(FacingPhotoEditFragment.KEY_RESULT_PATH);
            Logger.d("edit image result path : " + image);
            if (!Strings.isEmpty(image)) {
                setResultOkAndFinish(image);
            }
        }
    }

    private void setResultOkAndFinish(String image) {
        if (image != null) {
            Intent intent = new Intent();
            // The extra carries the saved image's file path, not the image bytes.
            intent.putExtra("result_photo_data", image);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    private CameraView.Callback cameraCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Reapplying the stored mode on each open keeps the user's choice across pause and
            // resume and refreshes the flash label.
            setFlashMode(flashMode);
            Logger.d("camera opened.");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Logger.d("camera closed.");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Logger.d("data length = " + data.length);
            // The facing flag is read from the fragment's view when the picture arrives; true
            // routes the photo through mirroring and the edit screen.
            processPhotoData(data, CameraFragment.this.cameraView.isFacing());
        }

    };

    @Nullable
    private String savePhoto(byte[] data, boolean convertFacingPhoto) {
        FileOutputStream out = null;
        String photoPath = null;
        long nowTime = System.currentTimeMillis();
        // Both files share one timestamp; at 123 ms the temp file is 123_temp.jpg and the mirrored
        // one 123_converted.jpg, both in the app cache dir.
        File outFile = new File(AppEnvUtils.getCacheDir(), nowTime + "_temp.jpg");
        try {
            out = new FileOutputStream(outFile);
            // The bytes are decoded and re-encoded as JPEG at quality 80 rather than written as
            // received; a null decode result throws inside the try and yields a null path.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

            photoPath = outFile.getAbsolutePath();
            if (convertFacingPhoto) {
                File saveFile = new File(AppEnvUtils.getCacheDir(), nowTime + "_converted.jpg");
                FileOutputStream convertedPhotoOut = new FileOutputStream(saveFile);
                // convertPhoto turns an OutOfMemoryError into a RuntimeException, which the catch
                // below maps to a null result; on success the temp file is deleted and only the
                // converted path is returned.
                convertPhoto(photoPath, convertedPhotoOut);
                photoPath = saveFile.getAbsolutePath();
                if (!outFile.delete()) {
                    Logger.w("delete file failed : %s", outFile);
                }
            }

            Logger.d("save photo path is '%s'", photoPath);
        } catch (Exception e) {
            e.printStackTrace();
            photoPath = null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return photoPath;
    }

    // Mirrors the photo horizontally and writes it to the given stream, which is always closed.
    private void convertPhoto(String photoPath, FileOutputStream out) {
        try {
            Bitmap source = BitmapFactory.decodeFile(photoPath);
            Matrix matrix = new Matrix();
            // An x scale of -1 with a y scale of 1 swaps left and right; createBitmap applies it
            // with filtering.
            matrix.postScale(-1, 1);
            Bitmap convertBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            convertBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (OutOfMemoryError e) {
            throw new RuntimeException(e);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void makePicture() {
        // Taps are ignored while a capture is still being saved, so one shutter press yields at
        // most one result.
        if (!isPictureTaking) {
            isPictureTaking = true;
            cameraView.takePicture();
        }
    }

    private void changeFlashMode() {
        if (flashModes == null) {
            initFlashModes();
        }
        // Steps to the next key in sorted order and wraps from the last back to the first; with
        // three modes, index 2 goes to 0.
        int index = flashModes.indexOfKey(flashMode);
        if (index == flashModes.size() - 1) {
            index = 0;
        } else {
            index++;
        }

        setFlashMode(flashModes.keyAt(index));
    }

    private void setFlashMode(@CameraView.Flash int flashMode) {
        if (flashModes == null) {
            initFlashModes();
        }

        this.flashMode = flashMode;
        // The label comes from the same map, so the text view names the mode just sent to the
        // camera.
        String flashModeName = flashModes.get(flashMode);
        cameraView.setFlash(flashMode);
        tvFlash.setText(flashModeName);
    }

    private void initFlashModes() {
        flashModes = new SparseArray<>();
        // SparseArray keeps entries ordered by the library's constant values whatever the append
        // order; the strings are the texts shown in tvFlash.
        flashModes.append(CameraView.FLASH_OFF, "关闭");
        flashModes.append(CameraView.FLASH_ON, "打开");
        flashModes.append(CameraView.FLASH_AUTO, "自动");
    }

    private void changeFrontOrBackCamera() {
        // Toggles between the two facings and re-enables autofocus for the newly selected camera.
        cameraView.setFacing(!cameraView.isFacing());
        cameraView.setAutoFocus(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel finishes without setting a result.
                getActivity().finish();
                break;
            case R.id.tv_flash:
                changeFlashMode();
                break;
            case R.id.ib_take_picture:
                makePicture();
                break;
            case R.id.iv_change_facing:
                changeFrontOrBackCamera();
                break;
        }
    }

}
