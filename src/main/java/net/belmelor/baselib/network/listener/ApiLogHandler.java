/*
 * Reports parse failures and slow responses; ApiHandler checks the matching should-method before
 * each send.
 */
package net.belmelor.baselib.network.listener;

import androidx.annotation.Nullable;

public interface ApiLogHandler {

    boolean shouldSendLog();

    void sendParseErrorLog(String api, String errorMsg, @Nullable String formatData);

    boolean shouldSendSlowLog(long costTime);

    void sendSlowLog(String api, String errorMsg, @Nullable String formatData);
}
