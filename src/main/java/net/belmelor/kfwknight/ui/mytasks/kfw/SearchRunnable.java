/*
 * Delayed search job that, when run, asks the watcher's MyTasksAdapter to search the watcher's tab
 * with the key captured at posting time.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

class SearchRunnable implements Runnable {
    final SearchTextWatcher watcher;
    final String key;

    SearchRunnable(SearchTextWatcher watcher, String key) {
        this.watcher = watcher;
        this.key = key;
    }

    @Override
    public void run() {
        watcher.adapter.searchTab(key, watcher.taskAdapter);
    }
}
