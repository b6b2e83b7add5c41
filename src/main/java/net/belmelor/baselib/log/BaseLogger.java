package net.belmelor.baselib.log;

/**
 * A log sink registered through Logger.register; it receives each line it finds loggable.
 */
public abstract class BaseLogger extends Timber.Tree {

    @Override
    protected abstract boolean isLoggable(String tag, int level);

    protected abstract void write(int level, String tag, String formattedMsg, Throwable throwable);

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        write(priority, tag, message, t);
    }
}
