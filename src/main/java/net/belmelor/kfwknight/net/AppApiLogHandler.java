/*
 * Plugs app reporting into the network library's log hooks. Nothing is sent in debug builds, and
 * parse-error and slow-call reports both go through LogSender with the same arguments.
 */
package net.belmelor.kfwknight.net;

import androidx.annotation.Nullable;

import net.belmelor.baselib.network.listener.ApiLogHandler;
import net.belmelor.kfwknight.global.AppEnvUtils;
import config.ApiConfig;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.log.LogSender;

public class AppApiLogHandler implements ApiLogHandler{

    @Override
    public boolean shouldSendLog() {
        return !ApiConfig.isDebug();
    }

    @Override
    public boolean shouldSendSlowLog(long costTime) {
        // The comparison is strictly greater, so a cost equal to the threshold is not slow, and a
        // debug build never reports.
        return shouldSendLog()&& costTime>OnlineConfig.getSlowConnTimeMillis();
    }

    @Override
    public void sendParseErrorLog(String api, String desc, @Nullable String otherInfoJson) {
        LogSender.sendLog(api,desc,otherInfoJson);
    }

    @Override
    public void sendSlowLog(String api, String desc, @Nullable String otherInfoJson) {
        LogSender.sendLog(api,desc,otherInfoJson);
    }
}
