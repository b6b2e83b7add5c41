/*
 * Renders text as a square QR code bitmap with ZXing. It can also paint a scaled logo over the
 * centre. Each method encodes the string into a BitMatrix of the requested size, then copies each
 * module into an ARGB pixel array as opaque black or white. The array is set into a new bitmap of
 * the same size. The logo variant overwrites the static logoSize on every call, so that value is
 * shared state. An encoding failure returns null.
 */
package net.belmelor.kfwknight.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码生成工具类
 */
public class QrCodeUtil {
    /**
     * Half the side of the logo square. It is overwritten with size / 10 on each logo call; the
     * initial 50 matches the default size of 500.
     */
    private static int logoSize = 50;

    public static Bitmap createQrCode(String str) {
        // Uses a default side of 500 pixels.
        return createQrCodeWithSize(str, 500);
    }

    public static Bitmap createQrCodeWithSize(String str, int size) {
        try {

            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // UTF-8 is set so non-ASCII text is encoded correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");


            BitMatrix bitMatrix = new QRCodeWriter().encode(str,
                    BarcodeFormat.QR_CODE, size, size, hints);

            // The array is row-major, so pixel (x, y) is at index y * size + x.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQrCodeWithLogo(String str, int size, Bitmap logo) {
        try {
            logoSize = size / 10;

            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest error correction, so the code can still be read with its
            // centre covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix bitMatrix = new QRCodeWriter().encode(str,
                    BarcodeFormat.QR_CODE, size, size, hints);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();

            int logoLeft = width/2;
            int logoTop = height/2;

            Matrix matrix = new Matrix();
            // Scales the logo to a square of side 2 * logoSize. For size 500, logoSize is 50 and
            // the logo becomes 100 by 100.
            matrix.setScale(1f * logoSize *2 / logo.getWidth(), 1f * logoSize *2 / logo.getHeight());
            Bitmap newLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, false);

            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Uses strict bounds around the centre. For size 500 the centre is 250, so x
                    // runs from 201 to 299 and samples logo column x - 200, which is 1 to 99.
                    if (x > logoLeft - logoSize && x < logoLeft + logoSize
                            && y > logoTop - logoSize && y < logoTop + logoSize) {
                        pixels[y * width + x] =
                                newLogo.getPixel(x - logoLeft + logoSize, y - logoTop + logoSize);
                    } else if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createDefaultQrCodeWithLogo(String str, Bitmap logo) {
        return createQrCodeWithLogo(str, 500, logo);
    }

}
