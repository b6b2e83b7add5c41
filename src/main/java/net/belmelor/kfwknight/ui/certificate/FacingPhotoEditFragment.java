/*
 * Shows a captured face photo, lets the user rotate it in 90-degree steps, and returns the chosen
 * image path to the calling activity. The source path comes from the host activity's intent in
 * onCreate and is displayed once the activity exists. Each rotate press advances rotationCount and
 * either restores the source or writes a rotated JPEG copy on an IO coroutine, which then posts
 * the display back to the main dispatcher. The processing flag blocks further rotations and
 * submission while a copy is being written. resultPath names the current rotated copy, if any, and
 * older copies are deleted when they are replaced.
 */
package net.belmelor.kfwknight.ui.certificate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.CoroutineLRZContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.util.ImageLoader;

/**
 * 人脸照片编辑
 */

public class FacingPhotoEditFragment extends BaseAppFragment {

    private ImageView imageView;

    private String sourcePath;

    /**
     * Absolute path of the current rotated copy, or null when the unrotated source is shown.
     */
    private String resultPath;

    /**
     * Number of rotate presses; the displayed angle is this value times 90, modulo 360.
     */
    private int rotationCount;

    /**
     * Set while a rotated copy is being produced; cleared in saveRotatedBitmap's finally block, or
     * directly when the angle returns to 0.
     */
    private boolean processing;

    public FacingPhotoEditFragment() { }

    @NonNull
    private File buildRotatedFile(int degrees) {
        File file = new File(sourcePath);

        String name = file.getName();
        int sufIndex = name.lastIndexOf(".");
        if (sufIndex == -1) {
            sufIndex = name.length();
        }
        return new File(file.getParentFile(), name.substring(0, sufIndex) + "_degrees_" + degrees + ".jpg");
    }

    private void showResultImage() {
        loadImage(resultPath);
    }

    /**
     * Runs on the IO dispatcher and decodes the original source, not the previous copy, so each
     * angle is absolute rather than added to the last one.
     */
    private void saveRotatedBitmap(int degrees) {
        FileOutputStream fos = null;

        try {
            Bitmap image = BitmapFactory.decodeFile(sourcePath);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);

            File file = buildRotatedFile(degrees);
            fos = new FileOutputStream(file);
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // The old copy is deleted only after the new one is written; consecutive angles
            // differ, so the new file never overwrites the one being deleted.
            if (!TextUtils.isEmpty(resultPath)) {
                new File(resultPath).delete();
            }
            this.resultPath = file.getAbsolutePath();
            // Loading into the ImageView touches the view, so it is posted to the main dispatcher.
            CoroutineLRZContext.Execute(Dispatcher.MAIN, ()->{
                showResultImage();
            });

            image.recycle();
            rotated.recycle();

        } catch (OutOfMemoryError | FileNotFoundException e) {
            e.printStackTrace();
            // The displayed angle did not change, so the press is undone.
            rotationCount--;
            CoroutineLRZContext.Execute(Dispatcher.MAIN, ()->{
                Toaster.showLong("图片旋转失败，请重试");
            });
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared after success and after caught failures alike, so rotate and submit work
            // again.
            processing = false;
        }
    }

    private void rotateImage() {
        if (processing) {
            return;
        }
        processing = true;
        rotationCount++;
        // Example: the fifth press gives 5*90 % 360 = 90; every fourth press gives 0, which drops
        // the copy and shows the source again.
        int angle = (rotationCount * 90) % 360;
        if (angle == 0) {
            if (!TextUtils.isEmpty(resultPath)) {
                new File(resultPath).delete();
                resultPath = null;
            }
            loadImage(sourcePath);
            // This branch does no background work, so the flag is released at once.
            processing = false;
        } else {
            CoroutineLRZContext.Execute(Dispatcher.IO,()->{
                saveRotatedBitmap(angle);
            });
        }

    }

    private void loadImage(String path) {
        ImageLoader.load(path, imageView);
    }

    private void submitResult() {
        // Refuses to submit while a copy is being written, because resultPath may still point at
        // the previous angle.
        if (processing) {
            Toaster.showLong("图片处理中，请稍后重试");
            return;
        }

        // Falls back to the unrotated source when no rotated copy exists.
        String finalPath = TextUtils.isEmpty(resultPath) ? sourcePath : resultPath;
        Intent intent = new Intent();
        intent.putExtra(RESULT_IMAGE_KEY, finalPath);

        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certificate_edit_photo;
    }

    @Override
    protected void initView(View view) {
        imageView = view.findViewById(R.id.image_view);

        view.findViewById(R.id.tv_retake).setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tv_rotate).setOnClickListener(this);

        ImmersionBar.with(this)
                .titleBar(R.id.top_view)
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
        // sourcePath was read in onCreate, which runs before this callback.
        loadImage(sourcePath);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retake:
                if (getActivity() != null) {
                    // Retake finishes the activity with RESULT_CANCELED and no data.
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
                break;
            case R.id.tv_rotate:
                rotateImage();
                break;
            case R.id.tv_submit:
                submitResult();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The photo path is read from the host activity's intent, not from fragment arguments.
            sourcePath = getActivity().getIntent().getStringExtra(SRC_PHOTO_KEY);
        }
    }

    public static final String SRC_PHOTO_KEY = "key_src_photo";

    public static final String RESULT_IMAGE_KEY = "key_result_image";

}
