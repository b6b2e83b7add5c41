/*
 * Registers one logger with Logger that appends entries to a file in the app's files directory,
 * and isLoggable limits it to levels above Log.ERROR. install guards registration so repeated
 * calls add only one instance. Each write reopens the file in append mode, writes the entry and
 * closes the file.
 */
package net.belmelor.kfwknight.utils.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.belmelor.baselib.log.BaseLogger;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.kfwknight.global.AppEnvUtils;

public class FileLogger extends BaseLogger {
  private static final String logFileName = "k.log";

  private FileLogger() {

  }

  private static boolean initialized = false;

  public static void install() {
    // This unsynchronized fast path skips the lock once installed, and the check is repeated
    // inside the lock so two racing callers still register only once.
    if (initialized) return;
    synchronized (FileLogger.class) {
      if(!initialized) {
        Logger.register(new FileLogger());
        initialized = true;
      }
    }
  }

  static File getLogFile() {
    String dirPath = AppEnvUtils.getFilesDirPath();
    return new File(dirPath, logFileName);
  }

  private void writeToFile(File logFile, String log) {
    if (logFile == null || StringUtils.isEmpty(log))
      return;

    FileWriter writer = null;
    try {
      writer = new FileWriter(logFile, true);
      writer.write(log);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  protected boolean isLoggable(String tag, int level) {
    // Android's Log.ERROR is 6, so only higher levels such as Log.ASSERT (7) reach write.
    return level > Log.ERROR;
  }

  @Override
  protected void write(int level, String tag, String formattedMsg, Throwable throwable) {
    writeToFile(getLogFile(), tag + "\n" + formattedMsg + "\n\n");
  }
}
