/*
 * Decodes, rotates, mirrors, recompresses and renders images as JPEG files or Bitmaps.
 * compressImage reads the EXIF size and orientation, picks a decode sample size through
 * calculateSampleSize, turns the picture by getRotationDegrees plus the caller's extra angle and
 * writes a new file beside the source. compressToSize instead lowers JPEG quality in steps until
 * the output fits a size in kilobytes. The two view methods draw a View into a Bitmap, one through
 * the view's drawing cache and one onto a new white canvas.
 */
package net.belmelor.kfwknight.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.global.AppEnvUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 相关工具类
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 压缩图片
     * @param filepath  文件路径
     * @param quality  1-100，表示压缩后的图片质量，数值越大质量越高；
     *  超出该范围的数值按 100 处理
     * @param angleAddition 让图片旋转的角度
     * @param mirror 是否水平镜像
     * @return 返回压缩后的图片路径
     * @throws IOException
     */
    public static String compressImage(String filepath,
                                       int quality,
                                       int angleAddition,
                                       boolean mirror) throws Exception {
        Bitmap bitmap;
        int nextAngle;
        int maxSide;
        int oriMaxSide;
        ExifInterface exif;
        BitmapFactory.Options options;
        try {
            // Quality outside 1..100, such as 0 or 150, becomes 100 before compressing.
            if (quality <= 0 || quality > 100) quality = 100;
            exif = new ExifInterface(filepath);

            nextAngle = getRotationDegrees(exif);

            // The EXIF dimensions choose the sample size; when the tags are missing both read as
            // 0, the longer side is 0 and the image is decoded at full size.
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            oriMaxSide = Math.max(width,height);
            options = calculateSampleSize(new BitmapFactory.Options(),oriMaxSide);
            // A null result from an undecodable file fails at the first use of bitmap, and the
            // generic catch below turns that into the fixed-message exception.
            bitmap = BitmapFactory.decodeFile(filepath,options);

            File ori = new File(filepath);
            // The sample size is written into the output name, e.g. photo.jpg decoded at
            // inSampleSize 4 becomes photo_fact_4.jpg in the same folder; String.replace inserts
            // the marker at every dot in the name.
            String dstPath = ori.getParent()
                    + File.separator
                    + ori.getName().replace(".","_fact_"+options.inSampleSize+".");
            File dst = new File(dstPath);

            // Sizes and angles are logged only once AppEnvUtils reports the privacy agreement as
            // accepted.
            if (AppEnvUtils.isPrivacyAgreed()) {
                Logger.info("Before compress : " + width + " x " + height);
                Logger.info("Scale: "+oriMaxSide/options.inSampleSize);
                Logger.info("Rotate: " + nextAngle);
                Logger.info("Size = " + ori.length());
            }

            // The caller's angle is added to the EXIF angle, e.g. ROTATE_90 (90) plus 90 gives
            // 180; when the sum is 0 and no mirror is asked for, the decoded bitmap is written
            // without a new copy.
            nextAngle += angleAddition;
            if (nextAngle != 0 || mirror) {
                Matrix m = new Matrix();
                if (nextAngle != 0) {
                    // Rotation is applied before the horizontal flip, since postScale appends to
                    // the matrix after postRotate.
                    m.postRotate(nextAngle);
                }
                if (mirror) {
                    m.postScale(-1, 1);  //镜像水平翻转
                }
                // filter true smooths the resampled pixels; the new bitmap takes the rotated
                // bounds, so width and height swap for 90 or -90.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }

            FileOutputStream fos = new FileOutputStream(dst);
            boolean written = false;
            try {
                // The JPEG goes straight to the destination file; the EXIF read of that file right
                // after serves only the log.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                if (AppEnvUtils.isPrivacyAgreed()) {
                    ExifInterface exifNew = new ExifInterface(dst.getAbsolutePath());
                    width = exifNew.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    height = exifNew.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    Logger.info("After compress : " + width + " x " + height);
                    Logger.info("Size = " + dst.length());
                }
                fos.flush();
                written = true;
            } finally {
                // The stream is always closed; if compress or the logging threw before written was
                // set, the partial file is deleted and the exception moves on to the catch blocks.
                fos.close();
                if (!written) dst.delete();
            }
            return dst.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e){
            e.printStackTrace();
            throw new Exception("Corrupt or deleted file???");
        }
    }


    /**
     * 压缩图片到指定大小，注意返回的File对象或文件名与原来的相比是不一样的
     * @param desSize 目标图片大小，单位 kb;
     */
    public static File compressToSize(String imagePath,int desSize) throws IOException {
        // Decodes at full size, with no sample size, and starts at quality 100.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //循环判断压缩后图片是否大于目标大小,大于继续压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is compared in whole kilobytes by integer division, so 1023 bytes count as 0 KB;
        // e.g. desSize 200 with 350 KB at quality 100 retries at 90, 80 and so on until it fits.
        // The last try is quality 0: when options drops to -10 the loop stops and the quality-0
        // output is kept even if it is still too large.
        while (baos.toByteArray().length / 1024 > desSize) {
            options -= 10;
            //每次都减少10
            if (options < 0) break;
            //重置baos即清空baos
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        //将bitmap保存到本地
        baos.close();
        // The output sits beside the input with everything from the last dot on replaced, e.g.
        // /a/pic.png becomes /a/pic_compressed.jpg; a path without a dot makes substring throw.
        File dst = new File(imagePath.substring(0,imagePath.lastIndexOf("."))+"_compressed.jpg");
        FileOutputStream fos = new FileOutputStream(dst);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
        return dst;
    }
    /**
     * 调整图片尺寸，不要过大或过小，特别是过大容易内存溢出
     */
    private static BitmapFactory.Options calculateSampleSize(BitmapFactory.Options ops,int maxSide) {
        // Chooses the decode divisor from the longer side: 3000 gives 6, 1500 gives 4, 1000 gives
        // 3, and 800 or less, including 0, gives 1.
        if (maxSide > 2000) {
            ops.inSampleSize = 6; // 宽或高大于2000, 则显示为1/6
        } else if (maxSide > 1280 && maxSide <= 2000) {
            ops.inSampleSize = 4;  // 缩小为原来的1/4
        } else if (maxSide > 800 && maxSide <= 1280) {
            ops.inSampleSize = 3;
        } else {
            ops.inSampleSize = 1;
        }
        return ops;
    }
    /**
     * 测量并布局给定的视图，返回其绘制缓存
     *
     * @param view 给定用于测量和布局的View
     */
    public static Bitmap captureViewCache(View view) {
        // UNSPECIFIED specs let the view take the size it asks for, so the capture has its natural
        // size instead of any parent's bounds.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // 给定int left, int top, int right, int bottom
        view.layout(0, 0, width, height);
        // The cache is built after layout so it reflects the bounds just set.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * 将View绘制为Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Relies on an earlier measure pass: a view never measured gives 0 x 0, and
        // Bitmap.createBitmap throws for a zero width or height.
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        Log.d("bitmap_test", "convertViewToBitmap2: measuredWidth*measuredHeight = " + w + "*" + h);
        view.layout(0, 0, w, h);
        // After layout(0, 0, w, h) getWidth and getHeight equal the measured sizes; RGB_565 has no
        // alpha channel, which is why the canvas is filled with white before the view draws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.RGB_565);
        Log.d("bitmap_test", "bitmap = " + bitmap);
        Canvas c = new Canvas(bitmap);
        //白色背景
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bitmap;
    }
    /**
     * 读取Exif中的方向信息，返回图片需要旋转的角度
     * @param exif exif.
     * @return int 角度值
     */
    public static int getRotationDegrees(ExifInterface exif) {
        // Only the three pure rotations map to angles; 270 is returned as -90, the same turn
        // counterclockwise, and flips, transposes, normal and a missing tag all give 0.
        int nextAngle = 0;
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        Logger.info("orientation : " + orientation);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                nextAngle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                nextAngle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                nextAngle = -90;
                break;
        }
        return nextAngle;
    }
}
