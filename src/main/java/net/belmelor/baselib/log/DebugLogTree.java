/*
 * Extends Timber.DebugTree to build tags from a fixed prefix, the current time, the thread name,
 * the simple class name, the method and the source line, and logs only while BaseConfig reports
 * debug mode.
 */
package net.belmelor.baselib.log;

import java.util.Date;

import net.belmelor.baselib.BaseConfig;
import net.belmelor.baselib.utils.DateFormatUtils;

public class DebugLogTree extends Timber.DebugTree {


    @Override protected String createStackElementTag(StackTraceElement element) {
        return "[KK]"
                + "["
                + DateFormatUtils.formatTime(new Date())
                + "]"
                + "[Thread:" + Thread.currentThread().getName() + "] "
                + element.getClassName()
                .substring(element.getClassName().lastIndexOf(".") + 1, element.getClassName().length())
                + "."
                + element.getMethodName()
                + "["
                + element.getLineNumber()
                + "]";
    }

    /**
     * Tag and priority are ignored, so in debug mode every level is logged and otherwise none is.
     */
    @Override protected boolean isLoggable(String tag, int priority) {
        return BaseConfig.isDebug();
    }
}
