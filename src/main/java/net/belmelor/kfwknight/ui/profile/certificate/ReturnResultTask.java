/*
 * Runs on the UI thread with a saved photo path: flipped captures go to the edit screen, all
 * others go straight back as the activity result.
 */
package net.belmelor.kfwknight.ui.profile.certificate;

class ReturnResultTask implements Runnable {
    final SavePhotoTask savePhotoTask;
    final String path;

    ReturnResultTask(SavePhotoTask savePhotoTask, String path) {
        this.savePhotoTask = savePhotoTask;
        this.path = path;
    }

    @Override
    public void run() {
        if (savePhotoTask.flipped) {
            savePhotoTask.fragment.openEditor(path);
        } else {
            savePhotoTask.fragment.returnResult(path);
        }
    }
}
