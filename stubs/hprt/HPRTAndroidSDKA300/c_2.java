/*
 * Stand-in for the HPRT printer SDK's printer-model names (the class MelbeRia/CheckPrinter reads).
 */
package HPRTAndroidSDKA300;

public class c_2 {
    public static final String k0 = "HM-A300";
    public static final String l0 = "HM-A310";
    public static final String m0 = "HM-A330";
    public static final String n0 = "HM-A350";
    public static final String o0 = "HM-A388";
    public static final String p0 = "HM-A390";
    public static final String q0 = "BM-A3";
    public static final String r0 = "HM-F35";
    public static final String s0 = "HM-Z3";
}
