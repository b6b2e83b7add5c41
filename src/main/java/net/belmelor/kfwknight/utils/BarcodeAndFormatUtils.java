/*
 * Mixes three jobs: rendering a CODE_128 barcode bitmap, optionally with its text drawn below it;
 * turning numeric strings into fixed-decimal, percent or four-character-grouped text; and reading
 * comma-separated option lists from a properties asset. createCode128Bitmap chains encodeBarcode,
 * createTextBitmap and combineBitmaps, and a null from the encoder reaches the caller through
 * combineBitmaps. The formatting helpers catch parse errors and return an empty string instead of
 * throwing. The option getters all delegate to loadConfigList, each with its own property key.
 */
package net.belmelor.kfwknight.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public class BarcodeAndFormatUtils {

    /**
     * h is both the barcode height and the y offset of the text, so the label sits directly under
     * the bars; the text bitmap is requested 40 px wider than w. When encoding fails the result is
     * null, because combineBitmaps returns null for any null input.
     */
    public static Bitmap createCode128Bitmap(Context context, String str, int w, int h, boolean printCode) {
        Bitmap bitmapCode = encodeBarcode(str, BarcodeFormat.CODE_128, w, h);
        if (printCode) {
            Bitmap bitmapText = createTextBitmap(str, w + 40, h, context);
            PointF pointF = new PointF(0, h);
            bitmapCode = combineBitmaps(bitmapCode, bitmapText, pointF);
        }
        return bitmapCode;
    }

    /**
     * Renders str through an off-screen TextView and returns its drawing cache; measure and layout
     * must run before buildDrawingCache, otherwise the view has no size to draw into.
     */
    protected static Bitmap createTextBitmap(String str, int w, int h, Context context) {
        // 分配布局标签参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView View_text = new TextView(context);
        View_text.setLayoutParams(layoutParams);
        View_text.setText(str);
        View_text.setHeight(h);
        View_text.setGravity(Gravity.CENTER_HORIZONTAL);
        View_text.setWidth(w);
        View_text.setDrawingCacheEnabled(true);
        //根据自己的颜色拟定
        View_text.setTextColor(Color.BLACK);
        //整个View的大小 参数是左上角 和右下角粗的xy坐标
        View_text.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View_text.layout(0, 0, View_text.getMeasuredWidth(), View_text.getMeasuredHeight());
        View_text.buildDrawingCache();
        //然后获取上面的收拾好后的bitmap
        Bitmap bitmap = View_text.getDrawingCache();

        return bitmap;
    }

    // 生成条形码
    protected static Bitmap encodeBarcode(String url, BarcodeFormat bt, int imgWith, int imgHeight) {
        BitMatrix bm = null;
        Bitmap bitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // A WriterException is printed and makes the method return null, which the caller has
            // to handle.
            bm = multiFormatWriter.encode(url, bt, imgWith, imgHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Copies the matrix row by row into an ARGB array indexed y * w + x, set modules black and
        // the rest white; setPixels then reads it with stride w.
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                int color = bm.get(x, y) ? Color.BLACK : Color.WHITE;
                pixels[offset + x] = color;
            }
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Parses both times as HH:mm on the same base day and returns end minus start in whole
     * minutes: endTime "09:30" and startTime "08:00" give 90, and an end earlier than the start
     * gives a negative count. Null input returns 0, and a parse failure is printed and also yields
     * 0.
     */
    public static int minutesBetween(String endTime, String startTime) {
        int res = 0;
        if (endTime == null || startTime == null) {
            return 0;
        }
        try {
            SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
            Date d1 = sd.parse(startTime);
            Date d2 = sd.parse(endTime);

            res=(int) ((d2.getTime() - d1.getTime()) / 1000 / 60);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Converts the double to a string and formats it with two decimals, so 2.5 becomes "2.50".
     */
    public static String formatDecimalDouble(double count) {
        return formatDecimal(count + "", 2);
    }

    public static String formatDecimalString(String count) {
        return formatDecimal(count, 2);
    }

    /**
     * Builds the pattern "0." followed by n zeros, so n = 2 gives "0.00" and "3.14159" formats as
     * "3.14"; n = 0 uses "##", which rounds to a whole number. Null, empty or non-numeric input
     * returns an empty string.
     */
    public static String formatDecimal(String str, int n) {
        if (str == null || str.length() < 1) {
            return "";
        }

        try {
            NumberFormat nf = null;
            if (n == 0) {
                nf = new DecimalFormat("##");
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("0.");
                for (int i = 0; i < n; i++) {
                    sb.append("0");
                }
                nf = new DecimalFormat(sb.toString());
            }
            return nf.format(Double.parseDouble(str));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatPercentDouble(double count) {
        return formatPercent(count + "", 2);
    }

    public static String formatPercentString(String count) {
        return formatPercent(count, 2);
    }

    /**
     * Same pattern as formatDecimal with a trailing %, which makes DecimalFormat multiply by 100:
     * "0.1234" with n = 2 gives "12.34%". With n = 0 the pattern is plain "##", so the value is
     * neither scaled nor given a percent sign.
     */
    public static String formatPercent(String str, int n) {
        if (str == null || str.length() < 1) {
            return "";
        }

        try {
            NumberFormat nf = null;
            if (n == 0) {
                nf = new DecimalFormat("##");
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("0.");
                for (int i = 0; i < n; i++) {
                    sb.append("0");
                }
                nf = new DecimalFormat(sb.append("%").toString());
            }
            return nf.format(Double.parseDouble(str));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits the trimmed string into space-separated groups of four; a remainder of one or two
     * characters widens the first group, and a remainder of three becomes a tail group. Traces: 16
     * chars give 4 4 4 4, 18 chars (r = 2) give 6 then 4 4 4, 19 chars (r = 3) give 4 4 4 4 then
     * 3, and 5 chars stay as one group of 5. Null or empty gives "", and under four characters the
     * trimmed string comes back as it is.
     */
    public static String formatGroupedDigits(String str) {
        if (str == null || "".equals(str)) {
            return "";
        }
        str = str.trim();
        int len = str.length();
        if (len < 4) {
            return str;
        }

        int r = len % 4;
        StringBuffer sbf = new StringBuffer();
        if (r == 0) {
            sbf = appendGroupedDigits(sbf, len, str);
        } else if (r == 1 || r == 2) {
            sbf = sbf.append(str.substring(0, 4 + r)).append(" ");
            sbf = appendGroupedDigits(sbf, len - (4 + r), str.substring(4 + r));
        } else {
            // With r = 3, len - r equals len - 3, so every group of four comes from the head and
            // the last three characters follow after the final group's space.
            sbf = appendGroupedDigits(sbf, len - r, str.substring(0, len - 3));
            sbf.append(str.substring(len - 3));
        }
        // trim drops the space that appendGroupedDigits leaves after its last group.
        return sbf.toString().trim();
    }

    /**
     * Appends length / 4 groups taken from the start of str, each followed by a space; characters
     * past the last full group are ignored.
     */
    private static StringBuffer appendGroupedDigits(StringBuffer sbf, int length, String str) {
        for (int i = 0; i < length / 4; i++) {
            sbf.append(str.substring(4 * i, 4 * i + 4));
            sbf.append(" ");
        }
        return sbf;
    }

    public static boolean isNotEmpty(String str) {

        return !TextUtils.isEmpty(str);
    }

    /**
     * String.split treats delim as a regular expression, so delimiters such as "." or "|" must be
     * escaped.
     */
    public static String[] splitByDelimiter(String str, String delim) {
        return str.split(delim);
    }

    /**
     * Null or empty input gives null; otherwise the result is a fixed-size list backed by the
     * split array, so add and remove throw.
     */
    public static List<String> splitToList(String str) {
        if (TextUtils.isEmpty(str))
            return null;
        try {
            return Arrays.asList(str.split(","));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Replaces each \n and then each \r with one space, so a "\r\n" line end becomes two spaces;
     * null yields an empty string.
     */
    public static String replaceLineBreaks(String old) {

        if (old != null) {
            Pattern p = Pattern.compile("\n");
            Pattern p2 = Pattern.compile("\r");
            return p2.matcher(p.matcher(old).replaceAll(" ")).replaceAll(" ");
        } else {
            return "";
        }

    }

    /**
     * setRawInputType only changes the content type given to the soft keyboard and leaves the rest
     * of the EditText state as it was.
     */
    public static void setNumericInputType(EditText editText) {
        if (editText == null)
            return;

        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);

    }

    /**
     * The canvas is the sum of both widths plus 20 wide and the sum of both heights tall; bitmap1
     * is drawn 20 px from the left at the top and bitmap2 at position. A null for any argument
     * gives a null result.
     */
    protected static Bitmap combineBitmaps(Bitmap bitmap1, Bitmap bitmap2, PointF position) {
        Bitmap bitmap = null;
        if (null != bitmap1 && null != bitmap2 && null != position) {
            bitmap = Bitmap.createBitmap(bitmap1.getWidth() + bitmap2.getWidth() + 20, bitmap1.getHeight() + bitmap2.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap1, 20, 0, null);
            canvas.drawBitmap(bitmap2, position.x, position.y, null);
            canvas.save();
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Asset read by the option getters below; each key holds a comma-separated list of options.
     */
    private final static String configFileName = "ApplyStepThreeConfig.properties";

    public static String[] getHouseholdOptions(Context context) {
        return loadConfigList(context, "houseHold");
    }

    public static String[] getProfessionOptions(Context context) {
        return loadConfigList(context, "profession");
    }

    public static String[] getEmergencyContactOptions(Context context) {
        return loadConfigList(context, "emergencyContact");
    }

    public static String[] getEducationOptions(Context context) {
        return loadConfigList(context, "education");
    }

    public static String[] getMaritalStatusOptions(Context context) {
        return loadConfigList(context, "maritalStatus");
    }

    /**
     * Opens the asset anew on every call and splits the named property on commas; an IOException,
     * such as a missing asset, is printed and the method returns null.
     */
    public static String[] loadConfigList(Context context, String name) {
        try (InputStream is = context.getAssets().open(configFileName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(is))) {
            Properties prop = new Properties();
            prop.load(bf);
            prop.load(is);
            String[] array = prop.getProperty(name).split(",");
            is.close();
            bf.close();
            return array;
        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;

    }
}
