/*
 * Keeps a process-wide map from any key object to a ResultCallback, reached through a lazily
 * created holder-class singleton. register replaces any callback already stored under an equal key
 * and returns the registry for chaining. get returns null for an unknown key.
 */
package net.belmelor.kfwknight.global.upgrde;

import java.util.HashMap;

public class DownloadCallbackRegistry {

    private static class Holder {
        private static final DownloadCallbackRegistry INSTANCE = new DownloadCallbackRegistry();
    }

    public static DownloadCallbackRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private static final HashMap<Object, ResultCallback> callbacks = new HashMap<>();

    public DownloadCallbackRegistry register(Object key, ResultCallback callback) {
        callbacks.put(key, callback);
        return this;
    }

    public ResultCallback get(Object key) {
        return callbacks.get(key);
    }

    public void clear() {
        callbacks.clear();
    }

    public void unregister(Object key) {
        callbacks.remove(key);
    }
}
