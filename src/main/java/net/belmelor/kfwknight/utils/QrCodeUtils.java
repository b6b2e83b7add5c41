/*
 * Turns text into QR code bitmaps with ZXing, either plain or with a logo, and can also write a
 * code with a logo to a PNG file. Each builder encodes the content as UTF-8 into a BitMatrix and
 * paints set modules black and the rest white into an ARGB_8888 bitmap, row by row. On failure a
 * builder returns null, and saveQrCode returns false. The logo builders ask for error correction
 * level H. saveQrCode draws its logo through overlayLogo, while createQrCodeWithLogo pastes a
 * resized logo straight into the pixel array.
 */
package net.belmelor.kfwknight.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 合成二维码和 logo
     *
     * @param qrBitmap 二维码
     * @param logo     logo bitmap
     * @return 合成的bitmap
     */
    private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logo) {
        // A null or zero-sized code gives null, and a null or zero-sized logo returns the code
        // bitmap unchanged.
        if (qrBitmap == null) {
            return null;
        }

        if (logo == null) {
            return qrBitmap;
        }

        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }

        //logo大小为二维码整体大小的1/5
        float scaleRate = (qrBitmap.getWidth() * 1.0F / 5) / logoWidth;

        //最终合成图
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            //draw qr
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            //draw logo
            canvas.scale(scaleRate, scaleRate, qrWidth / 2, qrHeight / 2);
            // The canvas is scaled about the code's center, so a logo drawn centered in unscaled
            // coordinates stays centered. For a 500 px code and a 200 px logo the rate is 0.5: the
            // logo spans 150 to 350 before scaling and 200 to 300 after, which is 100 px, one
            // fifth of the width. Height uses the same rate, so the aspect ratio holds.
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure makes the method return null instead of a partly drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    public static Bitmap createQrCode(String content) {
        return createQrCode(content, 500);
    }

    @SuppressWarnings("WeakerAccess")
    public static Bitmap createQrCode(String content, int qrCodeSize) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 图像数据转换，使用了矩阵转换
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Only the character set hint is given, so ZXing uses its default error correction
            // level here.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    qrCodeSize, qrCodeSize, hints);
            // The array is row-major, indexed as y * size + x, to match the stride that setPixels
            // receives below.
            int[] pixels = new int[qrCodeSize * qrCodeSize];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < qrCodeSize; y++) {
                for (int x = 0; x < qrCodeSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrCodeSize + x] = Color.BLACK;
                    } else {
                        pixels[y * qrCodeSize + x] = Color.WHITE;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize,   qrCodeSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQrCodeWithLogo(String content, Bitmap logoBitmap) {
        // With the default 500 px code, the logo square is 100 px wide.
        return createQrCodeWithLogo(content, 500, logoBitmap);
    }
    @SuppressWarnings("WeakerAccess")
    public static Bitmap createQrCodeWithLogo(String content, int qrCodeSize, Bitmap logoBitmap) {
        try {
            // This is half the side of the centered logo square: one tenth of the code size, so
            // the square is one fifth as wide as the code.
            int logoRadius = qrCodeSize / 10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 图像数据转换，使用了矩阵转换
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Level H error correction is requested so the code can still decode when its center
            // is replaced by the logo.
            BitMatrix bitMatrix = new QRCodeWriter().encode(
                    content, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints);
            int qrcodeWidth = bitMatrix.getWidth();
            int qrcodeHeight = bitMatrix.getHeight();
            int halfW = qrcodeWidth / 2;
            int halfH = qrcodeHeight / 2;

            Matrix mapMatrix = new Matrix();
            // 生成合适的logo
            float scaleSize = (logoRadius * 2.0f) / 1.0f;
            // Width and height are scaled separately to exactly 2 * logoRadius pixels, so a
            // non-square logo is stretched into a square. A null logo throws here, and the generic
            // catch then returns null.
            mapMatrix.setScale(scaleSize / logoBitmap.getWidth(), scaleSize / logoBitmap.getHeight());
            Bitmap newMap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), mapMatrix, false);

            int[] pixels = new int[qrCodeSize * qrCodeSize];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < qrCodeSize; y++) {
                for (int x = 0; x < qrCodeSize; x++) {
                    // Pixels strictly inside the logo square take the logo pixel at the matching
                    // offset. With a 500 px code the bounds are 200 < x < 300, and x = 201 reads
                    // logo column 1.
                    if (x > halfW - logoRadius && x < halfW + logoRadius && y > halfH - logoRadius && y < halfH + logoRadius) {
                        pixels[y * qrcodeWidth + x] = newMap.getPixel(x - halfW + logoRadius, y - halfH + logoRadius);
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * qrCodeSize + x] = Color.BLACK;
                        } else {
                            pixels[y * qrCodeSize + x] = Color.WHITE;
                        }
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize,   qrCodeSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes a code of the given width and height to savePath as a PNG and returns true only when
     * compress reports success. Empty content returns false before any encoding.
     */
    public static boolean saveQrCode(String content, int qrCodeW, int qrCodeH, Bitmap logo, String savePath) {      //生成二维码带logo.png图片
        try {
            if (TextUtils.isEmpty(content)) return false;

            BitMatrix matrix;
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错率
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            try {
                matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrCodeW, qrCodeH, hints);

                int[] pixels = new int[qrCodeW * qrCodeH];
                for (int y = 0; y < qrCodeH; y++) {
                    for (int x = 0; x < qrCodeW; x++) {
                        if (matrix.get(x, y)) {
                            // These are explicit opaque black and white ARGB values, matching the
                            // Color constants the other builders use.
                            pixels[ y * qrCodeW + x] = 0xff000000;
                        } else {
                            pixels[y * qrCodeW + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(qrCodeW, qrCodeH, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, qrCodeW, 0, 0, qrCodeW, qrCodeH);
                if (logo != null) {
                    // overlayLogo can return null for a zero-sized code bitmap, and the next check
                    // turns that into false.
                    bitmap = overlayLogo(bitmap, logo);
                }

                if (bitmap == null) return false;
                // The stream is closed in finally whether or not compress succeeds. A failure to
                // open or close the file is an IOException and returns false.
                FileOutputStream out = new FileOutputStream(savePath);
                try {
                    return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (WriterException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
