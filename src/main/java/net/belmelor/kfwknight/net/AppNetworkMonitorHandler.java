/*
 * Lets the network library drive this app's connection checks. It enables them only outside debug
 * builds and forwards monitor registration, monitor removal and host checks to NetworkChecker's
 * static methods.
 */
package net.belmelor.kfwknight.net;

import net.belmelor.baselib.network.listener.NetworkMonitorHandler;
import net.belmelor.kfwknight.global.AppEnvUtils;
import config.ApiConfig;

public class AppNetworkMonitorHandler implements NetworkMonitorHandler {
    @Override
    public boolean shouldCheckNetwork() {
        // 线上环境才检测
        return !ApiConfig.isDebug();
    }

    @Override
    public void addMonitor(Object monitor, String api) {
        NetworkChecker.addSlowNetworkMonitor(monitor,api);
    }

    @Override
    public void removeMonitor(Object monitor) {
        NetworkChecker.removeSlowNetworkMonitor(monitor);
    }

    @Override
    public void onCheckHost() {
        NetworkChecker.checkHost();
    }
}
