/*
 * Shows a front-camera photo for editing and returns the chosen image's path to the caller under
 * KEY_RESULT_PATH. On start it writes a mirrored copy of the source, picking one of two transforms
 * from a stored preference, and displays it. Each rotate tap adds 90 degrees on top of that
 * transform and rewrites the copy on a pool thread; the fourth tap returns to the starting image.
 * isRotating is shared between the UI and pool threads to block overlapping work and make submit
 * wait, while retake cancels so the camera stays open.
 */
package net.belmelor.kfwknight.ui.profile.certificate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.glider.GliderOption;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class FacingPhotoEditFragment extends BaseFragment {

    public static final String KEY_SRC_PATH = "key_src_photo";
    public static final String KEY_RESULT_PATH = "key_result_image";

    private String srcImage;
    /**
     * Path of the latest generated copy; each new copy deletes the previous one, and submit falls
     * back to srcImage when this is empty.
     */
    private String rotatedImage;

    private ImageView imageView;
    /**
     * Counts rotate taps; only its value modulo 4 affects the angle.
     */
    private int rotateCount;
    /**
     * Transform chosen in onActivityCreated, 1 or 2, reused by every rotate so turns stack on the
     * same base.
     */
    private int transformId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        srcImage = getActivity().getIntent().getStringExtra(KEY_SRC_PATH);
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_certificate_edit_photo;
    }

    @Override
    protected void onInitView(View rootView) {
        imageView = (ImageView) rootView.findViewById(R.id.image_view);
        rootView.findViewById(R.id.tv_retake).setOnClickListener(this);
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
        rootView.findViewById(R.id.tv_rotate).setOnClickListener(this);
    }

    private void showPhoto(String path) {
        Glider.load(new GliderOption.Builder(imageView, path).diskCache(false).create());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transform 1 is used when the stored preference equals a fixed value; anything else gives
        // transform 2.
        if(PrefUtil.getString("phone_tyb").equals("HUAWEI")){
            initPhoto(1);
            LogUtil.d("2222222222222222222222222");
        }else {
            initPhoto(2);
        }
    }

    // Mirrors the source photo horizontally and shows the result.
    private void initPhoto(final int id){
        transformId = id;
        // Set before the work is queued, so a submit or rotate tap in between is refused.
        isRotating = true;
        FdUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                Bitmap srcBitmap = BitmapFactory.decodeFile(srcImage);
                // An unreadable source returns early; the finally block still clears isRotating,
                // no copy is made, and submit returns the source path.
                if (srcBitmap == null) return;
                Matrix matrix = new Matrix();
                if (id == 1){
                    // These values form a horizontal mirror, an x scale of -1.
                    matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
                    matrix.postTranslate(0, 0);
                }else {
                    if (id == 2){
                        // The net transform after setValues is the mirror followed by a 180 degree
                        // turn, which amounts to a vertical flip.
                        matrix.postRotate(180);
                        matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
                        matrix.postTranslate(0, 0);
                        matrix.postRotate(180);
                    }
                }
                Bitmap outBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(),
                        matrix, true);

                    // Degrees 0 gives the name <source>_degrees_0.jpg beside the source file.
                    File outFile = getOutFile(0);
                    out = new FileOutputStream(outFile);
                    outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                    // The old copy is removed only after the new one is written, so an exception
                    // before this point keeps the previous image in place.
                    if (!Strings.isEmpty(rotatedImage)) {
                        new File(rotatedImage).delete();
                    }

                    rotatedImage = outFile.getAbsolutePath();
                    FdUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            showPhoto(rotatedImage);
                        }
                    });
                    srcBitmap.recycle();
                    outBitmap.recycle();
                } catch (OutOfMemoryError | FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    isRotating = false;
                }
            }
        });
    }

    private volatile boolean isRotating;
    private void rotate() {
        if (!isRotating) {
            isRotating = true;
            // Taps 1, 2, 3 and 4 give 90, 180, 270 and 0 degrees, and then the cycle repeats.
            final int degrees = (++rotateCount * 90) % 360;

            // At 0 degrees the generated copy is deleted and the initial transform is written
            // again.
            if (degrees == 0) {
                if (!Strings.isEmpty(rotatedImage)) {
                    new File(rotatedImage).delete();
                    rotatedImage = null;
                }
                initPhoto(transformId);
            } else {
                FdUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        FileOutputStream out = null;
                        try {
                        Bitmap srcBitmap = BitmapFactory.decodeFile(srcImage);
                        if (srcBitmap == null) return;
                        Matrix matrix = new Matrix();
                        // The base transform is rebuilt from the untouched source each time and
                        // the extra angle added on top, so turns do not pass through repeated JPEG
                        // re-encoding; for transform 2 at 90 degrees the total is the mirror plus
                        // 270.
                        if (transformId == 1 || transformId == 2) {
                            matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
                        }
                        if (transformId == 2) {
                            matrix.postRotate(180);
                        }
                        matrix.postRotate(degrees);

                        Bitmap outBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(),
                                matrix, true);
                            // Each angle writes its own name, e.g. photo.jpg at 180 becomes
                            // photo_degrees_180.jpg.
                            File outFile = getOutFile(degrees);
                            out = new FileOutputStream(outFile);
                            outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                            if (!Strings.isEmpty(rotatedImage)) {
                                new File(rotatedImage).delete();
                            }

                            rotatedImage = outFile.getAbsolutePath();
                            FdUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPhoto(rotatedImage);
                                }
                            });
                            srcBitmap.recycle();
                            outBitmap.recycle();
                        } catch (OutOfMemoryError | FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            isRotating = false;
                        }
                    }
                });
            }
        }
    }

    @NonNull
    private File getOutFile(int degrees) {
        File srcFile = new File(srcImage);
        String srcFileName = srcFile.getName();
        // Without a dot the whole name is kept, so raw at 90 gives raw_degrees_90.jpg; the copy
        // always gets a .jpg suffix.
        int pointIndex = srcFileName.lastIndexOf(".");
        if (pointIndex == -1) {
            pointIndex = srcFileName.length();
        }
        return new File(srcFile.getParentFile(), srcFileName.substring(0, pointIndex) + "_degrees_" + degrees + ".jpg");
    }

    private void submit() {
        // isRotating is volatile, so a flag cleared on the pool thread is seen here.
        if (isRotating) {
            Tips.tipShort("图片处理中，请稍后重试");
        } else {
            String image = Strings.isEmpty(rotatedImage) ? srcImage : rotatedImage;
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_PATH, image);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_retake:
                // A cancelled result tells CameraFragment to stay open for a new capture.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.tv_rotate:
                rotate();
                break;
        }
    }
}
