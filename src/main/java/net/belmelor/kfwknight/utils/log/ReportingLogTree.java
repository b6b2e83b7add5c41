/*
 * Appends log records to k.log in the app files directory by adding a tree to Logger. addToLogger
 * registers a single instance per process, and isLoggable admits only priorities above Log.ERROR,
 * that is Log.ASSERT. Each admitted record is written as the tag, the message and a blank line.
 */
package net.belmelor.kfwknight.utils.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.belmelor.baselib.log.DebugLogTree;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.global.AppEnvUtils;

public class ReportingLogTree extends DebugLogTree {

    private static final String LOG_FILE_NAME = "k.log";

    /**
     * Checked both before and inside the class lock, so concurrent callers add only one tree.
     */
    private static boolean added = false;

    private ReportingLogTree() {
    }

    public static void addToLogger() {
        if (!added) {
            synchronized (ReportingLogTree.class) {
                if (!added) {
                    Logger.addLogTree(new ReportingLogTree());
                    added = true;
                }
            }
        }
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority > Log.ERROR;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        String data = tag + "\n" + message + "\n\n";
        writeLog(getLogFile(), data);
    }

    /**
     * LogSender.uploadExistLogFile reads the same path.
     */
    static File getLogFile() {
        String parent = AppEnvUtils.getFilesDirPath();
        return new File(parent, LOG_FILE_NAME);
    }

    private void writeLog(File file, String data) {
        if (file != null && !Strings.isEmpty(data)) {
            FileWriter fw = null;
            try {
                // Append mode keeps earlier records. The writer is reopened and closed for each
                // record, and IOExceptions are printed and dropped so logging does not throw.
                fw = new FileWriter(file, true);
                fw.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
