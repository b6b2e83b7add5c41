/*
 * Shrinks, rotates and optionally mirrors a photo file, then writes the result as a JPEG next to
 * the original. The sample factor comes from the larger EXIF dimension, the rotation is the EXIF
 * orientation turned into degrees by getImageRotate plus a caller-supplied angle, and the new
 * file's path is returned. Debug builds log sizes before and after.
 */
package net.belmelor.kfwknight.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.global.AppEnvUtils;
import config.ApiConfig;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 1. 先旋转并且转换成水平镜像
     * 2. 然后压缩
     *
     * @param fileImage
     * @param quality
     * @param rotation
     * @param isHorizontalMirrorImage
     * @return 新图片地址
     * @throws Exception
     */
    public static String compressAndSaveImage(String fileImage, int quality, int rotation, boolean isHorizontalMirrorImage) throws Exception {
        // Any quality outside 1..100, including 0, falls back to 100.
        if (quality <= 0 || quality > 100) { //[0-100]
            quality = 100;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(fileImage);
            int orientation = BitmapUtil.getImageRotate(exifInterface);

            final int ImageWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            final int ImageLength = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            // Missing EXIF size tags give 0, which selects a sample factor of 1, so such images
            // are decoded at full size.
            final int maxSize = Math.max(ImageWidth, ImageLength);

            BitmapFactory.Options options = setOptionsInSampleSize(new BitmapFactory.Options(), maxSize);
            // A file that cannot be decoded leaves bitmap null; its later use throws, and the
            // generic catch reports it as a corrupt or deleted file.
            Bitmap bitmap = BitmapFactory.decodeFile(fileImage, options); // note: bitmap 被自动缩放到指定的倍数

            File orignFile = new File(fileImage);
            // Every dot in the file name is replaced, e.g. "a.jpg" with factor 4 becomes
            // "a_fact_4.jpg"; a name with several dots gets the marker at each of them. An
            // existing file with that name is overwritten.
            File compressFile = new File(orignFile.getParent() + File.separator + orignFile.getName().replace(".", "_fact_" + options.inSampleSize + "."));

            if (ApiConfig.isDebug()) {
                Logger.i("Before compress : " + ImageWidth + " x " + ImageLength);
                Logger.i("Scale: " + maxSize / options.inSampleSize);
                Logger.i("Rotate: " + orientation);
                Logger.i("Size = " + orignFile.length());
            }

            // Example: EXIF 90 plus a caller rotation of 90 gives 180. The mirror is posted after
            // the rotation, so the flip is applied to the already-rotated image.
            int rotate = orientation + rotation;
            if (rotate != 0 || isHorizontalMirrorImage) {
                Matrix matrix = new Matrix(); //用于旋转和镜像
                if (rotate != 0)
                    matrix.postRotate(rotate);
                if (isHorizontalMirrorImage)
                    matrix.postScale(-1, 1); //产生水平镜像的图片
                // Filtering smooths the resampled pixels; createBitmap returns a new bitmap sized
                // to the transformed bounds.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            FileOutputStream outputStream = new FileOutputStream(compressFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

                if (ApiConfig.isDebug()) {
                    ExifInterface exifInterface2 = new ExifInterface(compressFile.getAbsolutePath());
                    final int finalWidth = exifInterface2.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    final int finalHeight = exifInterface2.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    Logger.i("After compress : " + finalWidth + " x " + finalHeight);
                    Logger.i("Size = " + compressFile.length());
                }


                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return compressFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // 图片损坏或已被删除时统一抛出此异常
            throw new Exception("Corrupt or deleted file???");
        }
    }

    private static BitmapFactory.Options setOptionsInSampleSize(BitmapFactory.Options opt, int maxSize) {
        // Factors: over 2000 px gives 6, 1281..2000 gives 4, 801..1280 gives 3, anything else 1;
        // for example a 1500 px long side selects 4.
        if (maxSize > 2000) {
            opt.inSampleSize = 6; // [参考原图尺寸的 1/6 大小被缩放]
        } else if (maxSize > 1280 && maxSize <= 2000) {
            opt.inSampleSize = 4;
        } else if (maxSize > 800 && maxSize <= 1280) {
            opt.inSampleSize = 3;
        } else {
            opt.inSampleSize = 1;
        }
        return opt;
    }

    /**
     * 获得图片的旋转角度
     *
     * @param exifInterface Exif信息
     * @return 旋转角度
     */
    public static int getImageRotate(ExifInterface exifInterface) {
        // Defaults to normal when the tag is absent. 270 maps to -90, the same turn in the other
        // direction; mirrored and transposed orientations fall through to 0.
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Logger.i("orientation : " + orientation);
        int rotate = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = -90;
                break;
        }
        return rotate;
    }

}
