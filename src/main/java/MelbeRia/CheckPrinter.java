/*
 * Loads one of several native libraries, picked by comparing a model string against a fixed chain
 * of values, then hands two byte arrays to a native routine from that library. The load has to
 * come before the native call, because a Java native method is bound only once its library is
 * loaded; calling it first raises UnsatisfiedLinkError.
 */
package MelbeRia;

import HPRTAndroidSDKA300.c_2;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public class CheckPrinter {
    /**
     * The branches differ only in the library name; a model that matches none of the values falls
     * back to the same library as the first branch.
     */
    public CheckPrinter(Context context, byte data[], byte checkData[], String model) {
        if (c_2.k0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterA300");
            MD5CheckPrinter(data, checkData);
        } else if (c_2.l0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterA310");
            MD5CheckPrinter(data, checkData);
        } else if (c_2.m0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterA330");
            MD5CheckPrinter(data, checkData);
        } else if (c_2.n0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterA350");
            MD5CheckPrinter(data, checkData);
        } else if (c_2.o0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterA388");
            MD5CheckPrinter(data, checkData);
        } else if (c_2.p0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterA390");
            MD5CheckPrinter(data, checkData);
        } else if (c_2.q0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterBMA3");
            MD5CheckPrinter(data, checkData);
        } else if (c_2.r0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterF35");
            MD5CheckPrinter(data, checkData);
        } else if (c_2.s0.equals(model)) {
            ReLinker.loadLibrary(context, "MD5CheckPrinterZ3");
            MD5CheckPrinter(data, checkData);
        } else {
            ReLinker.loadLibrary(context, "MD5CheckPrinterA300");
            MD5CheckPrinter(data, checkData);
        }
    }

    /**
     * Declared without a body; its code comes from whichever library the constructor loaded.
     */
    public native void MD5CheckPrinter(byte data[], byte checkData[]);
}
