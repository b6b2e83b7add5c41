/*
 * Shows a captured photo, first corrects it with a flip mode chosen from a stored phone-type
 * preference, and lets the user turn it clockwise in 90° steps before returning a path. Each edit
 * decodes the untouched source again on a background thread, builds a matrix from flipMode and the
 * current angle, and writes a JPEG beside the source. It then deletes the previous derived file
 * and posts the new one to the image view. The rotating flag keeps these jobs apart and holds back
 * submit until the last one has finished.
 */
package net.belmelor.kfwknight.ui.profile.certificate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import image.ImageLoader2;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class CertificateEditFragment extends BaseLayoutFragment {

    public static final String SRC_PHOTO_KEY = "key_src_photo";

    public static final String RESULT_IMAGE_KEY = "key_result_image";

    /**
     * This path is never changed, so every transform starts from the original image and edits
     * never compound or lose quality from repeated encoding.
     */
    private String srcPath;
    /**
     * The latest derived file, or null when none exists, in which case submitResult falls back to
     * srcPath.
     */
    private String editedPath;

    /**
     * Counts clockwise taps; only its value modulo 4 matters, through degrees = rotation * 90 %
     * 360.
     */
    private int rotation;
    /**
     * True while a background job runs. It blocks new rotations and submit; applyFlipCorrection
     * sets it but never checks it.
     */
    private boolean rotating;
    /**
     * Set by applyFlipCorrection, and rotateImageClockwise applies it again to every rotated
     * image.
     */
    private int flipMode;

    private ImageView imageView;

    /**
     * For example, a source "123_converted.jpg" and degree 90 give "123_converted_degrees_90.jpg"
     * in the same directory. A name without a dot keeps its whole name as the stem.
     */
    @NonNull private File getRotatedFile(int degree) {
        File file = new File(srcPath);
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex == -1) dotIndex = name.length();
        String fileName = name.substring(0, dotIndex) + "_degrees_" + degree +  ".jpg";
        return new File(file.getParentFile(), fileName);
    }

    private void applyFlipCorrection(final int flip) {
        flipMode = flip;
        rotating = true;
        AppUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
                // The early return still passes through the finally below, so rotating is reset.
                if (bitmap == null) return;
                Matrix matrix = new Matrix();
                // mode 1 mirrors the image horizontally; in mode 2 setValues replaces the first
                // turn, so the mirror is turned 180°, which flips the image vertically
                if (flip == 1) {
                    float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1};
                    matrix.setValues(mirrorY);
                    matrix.postTranslate(0, 0);
                } else if (flip == 2) {
                    matrix.postRotate(180);
                    float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1};
                    matrix.setValues(mirrorY);
                    matrix.postTranslate(0, 0);
                    matrix.postRotate(180);
                }
                // createBitmap moves the mirrored bounds back to the origin, so the
                // postTranslate(0, 0) calls above have no effect.
                Bitmap returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                    // The flip result always gets the "_degrees_0" name. rotateImageClockwise
                    // clears editedPath before calling here at 0°, so the delete below cannot
                    // remove the file just written.
                    File file = getRotatedFile(0);
                    out = new FileOutputStream(file);
                    returnBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    if (!StringUtils.isEmpty(editedPath)) {
                        new File(editedPath).delete();
                    }
                    editedPath = file.getAbsolutePath();
                    // The view must be updated on the UI thread. The posted task reads editedPath
                    // when it runs, not when it is posted.
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResultImage(editedPath);
                        }
                    });
                    // The bitmaps can be recycled right away because the image view loads from the
                    // file path, not from these objects.
                    bitmap.recycle();
                    returnBitmap.recycle();
                } catch (OutOfMemoryError | FileNotFoundException error) {
                    // On failure editedPath keeps its previous value, so submit returns the last
                    // good image.
                    error.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    rotating = false;
                }
            }
        });
    }

    private void rotateImageClockwise() {
        if (rotating) return;
        rotating = true;
        // Multiplication comes before %, so rotation going from 2 to 3 gives 270, and from 3 to 4
        // gives 0.
        final int degrees = ++rotation * 90 % 360;
        // At 0° the derived file is removed and the flip correction is written again.
        if (degrees == 0) {
            if (!StringUtils.isEmpty(editedPath)) {
                new File(editedPath).delete();
                editedPath = null;
            }
            // applyFlipCorrection sets rotating again and clears it in its own finally, so the
            // flag set above is released there.
            applyFlipCorrection(flipMode);
            return;
        }

        AppUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
                if (bitmap == null) return;
                Matrix matrix = new Matrix();
                // The flip is applied before the turn, so the result is the flip-corrected image
                // rotated. For example, mode 2 at 90° means mirror, then 180°, then 90°.
                if (flipMode == 1 || flipMode == 2) {
                    matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
                }
                if (flipMode == 2) {
                    matrix.postRotate(180);
                }
                matrix.postRotate(degrees);
                Bitmap returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                    // Each angle has its own file name, so the previous derived file can be
                    // deleted after the new one is written without a clash.
                    File file = getRotatedFile(degrees);
                    out = new FileOutputStream(file);
                    returnBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    if (!StringUtils.isEmpty(editedPath)) {
                        new File(editedPath).delete();
                    }
                    editedPath = file.getAbsolutePath();
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResultImage(editedPath);
                        }
                    });
                    bitmap.recycle();
                    returnBitmap.recycle();
                } catch (OutOfMemoryError | FileNotFoundException error) {
                    error.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    rotating = false;
                }
            }
        });
    }

    private void showResultImage(String path) {
        ImageLoader2.load(imageView, path);
    }

    private void submitResult() {
        // Returning while a job is still writing could hand back a stale or half-written path, so
        // the user gets a toast and must try again.
        if (rotating) {
            ToastHelper.showDefault("图片处理中，请稍后重试");
            return;
        }

        // An empty editedPath means no derived file exists, and the source photo is returned as it
        // is.
        String finalPath = StringUtils.isEmpty(editedPath) ? srcPath : editedPath;
        Intent intent = new Intent();
        intent.putExtra(RESULT_IMAGE_KEY, finalPath);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_certificate_edit_photo;
    }

    @Override
    protected void bindViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.image_view);
        View retake = view.findViewById(R.id.tv_retake);
        View submit = view.findViewById(R.id.tv_submit);
        View rotateRight = view.findViewById(R.id.tv_rotate);

        retake.setOnClickListener(this);
        submit.setOnClickListener(this);
        rotateRight.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One stored value selects flip mode 1; every other value selects mode 2, so a correction
        // is always applied when the screen opens.
        String phoneType = SharedPrefsUtils.getString("phone_tyb");
        if (phoneType.equals("HUAWEI")) {
            applyFlipCorrection(1);
            LogUtils.log("2222222222222222222222222");
        } else {
            applyFlipCorrection(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retake:
                // The camera fragment ignores a cancelled result and stays open for another shot.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;

            case R.id.tv_rotate:
                rotateImageClockwise();
                break;

            case R.id.tv_submit:
                submitResult();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // openEditor puts the photo path into the activity's intent, which is why it is read from
        // there and not from fragment arguments.
        srcPath = getActivity().getIntent().getStringExtra(SRC_PHOTO_KEY);
    }
}
