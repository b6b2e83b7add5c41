/*
 * Keeps one Baidu trace client and Trace in static fields; createTraceClient must run before
 * startTracing or stopTracing, and each call replaces both.
 */
package net.belmelor.kfwknight.utils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;

import net.belmelor.kfwknight.global.KfwApplication;

public class TraceUtils {

    private static LBSTraceClient traceClient;
    private static Trace trace;

    public static LBSTraceClient createTraceClient(long serviceId,String entityName){
        //服务Id
        trace = new Trace(serviceId,entityName,false);
        traceClient = new LBSTraceClient(KfwApplication.getApp());
        //设置定位和打包周期
        traceClient.setInterval(5,10);
        return traceClient;
    }

    public static void startTracing(){
        // No listener is passed, so no result callback is registered for start or stop.
        traceClient.startTrace(trace,null);
    }
    public static void stopTracing(){
        traceClient.stopGather(null);
        traceClient.stopTrace(trace,null);
    }


}
