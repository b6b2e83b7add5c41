/*
 * Wraps the platform resolver in OkHttp's Dns interface: lookup delegates to Dns.SYSTEM, logs the
 * elapsed milliseconds and, in debug builds, also logs each returned address.
 */
package api;

import config.DebugConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import net.belmelor.baselib.log.Logger;

import okhttp3.Dns;

/**
 * Logs each host lookup and the time it took.
 */
public class LoggingDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        long startTime = System.currentTimeMillis();
        // A failed lookup throws here, so the timing line is skipped and the UnknownHostException
        // reaches the caller unchanged.
        List<InetAddress> result = Dns.SYSTEM.lookup(hostname);

        Logger.i("lookup host: %s, cost time : %s",
                hostname, System.currentTimeMillis() - startTime);
        if (DebugConfig.isDebug() &&
                null != result && !result.isEmpty()) {
            for (InetAddress address : result) {
                Logger.log(address.toString());
            }
        }
        return result;
    }
}
