/*
 * Stand-in for the HPRT Bluetooth label printer SDK (HPRTPrinterHelper): a plain device stand-in.
 * A port opened on "Bluetooth,<address>" counts as connected; what is laid out between
 * printAreaSize and Print is kept as printed pages, so a test can read them.
 */
package HPRTAndroidSDK;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class HPRTPrinterHelper {

    private static boolean opened;
    private static List<Bitmap> page;
    private static final List<List<Bitmap>> printed = new ArrayList<>();

    public HPRTPrinterHelper(Context context, String printerModel) {
    }

    /** 0 when the port opens, -1 for a port description that is not "Bluetooth,<address>". */
    public static int PortOpen(String portSetting) {
        opened = portSetting != null && portSetting.startsWith("Bluetooth,") && portSetting.length() > 10;
        return opened ? 0 : -1;
    }

    public static boolean PortClose() {
        opened = false;
        return true;
    }

    public static boolean IsOpened() {
        return opened;
    }

    public static int printAreaSize(String offset, String horizontalDpi, String verticalDpi, String height, String quantity) {
        page = new ArrayList<>();
        return opened ? 1 : -1;
    }

    /** Lays an image on the current page; above 0 when it was taken. */
    public static int Expanded(String x, String y, Bitmap bitmap) {
        if (!opened || page == null || bitmap == null) {
            return -1;
        }
        page.add(bitmap);
        return 1;
    }

    public static int Form() {
        return opened ? 1 : -1;
    }

    public static int Print() {
        if (!opened || page == null) {
            return -1;
        }
        synchronized (printed) {
            printed.add(page);
        }
        page = null;
        return 1;
    }

    /** The pages printed so far, each the images laid on it. */
    public static List<List<Bitmap>> printedPages() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }
}
