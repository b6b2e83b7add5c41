/*
 * Implements StatHandler by sending both success and failure entries to
 * LogUploader.uploadExceptionLog, gating logging on privacy consent and judging slowness against
 * the remotely configured threshold.
 */
package net.belmelor.kfwknight.net;

import androidx.annotation.Nullable;
import app.request.StatHandler;

import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.log.LogUploader;

/**
 * @description:网络日志记录器
 */
public class NetLogHook implements StatHandler {
    @Override
    public void logSuccess(String tag, String module, @Nullable String msg) {
        LogUploader.uploadExceptionLog(tag, module, msg);
    }

    /**
     * 耗时过长的请求
     */
    @Override
    public boolean isSlowRequest(long costTime) {
        // With consent given and a threshold of 2000 ms, a cost of 2500 ms returns true; without
        // consent it is always false.
        return isLogEnabled() && costTime > OnlineConfig.getSlowConnTimeMillis();
    }

    @Override
    public void logFailure(String tag, String module, @Nullable String msg) {
        LogUploader.uploadExceptionLog(tag, module, msg);
    }

    @Override
    public boolean isLogEnabled() {
        return AppEnvUtils.isPrivacyAgreed();
    }
}
