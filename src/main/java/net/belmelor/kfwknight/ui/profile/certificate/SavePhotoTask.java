/*
 * Background job for one capture: it saves the bytes through the fragment's savePhoto, posts a
 * ReturnResultTask to the UI thread only when a non-empty path comes back, and then clears the
 * fragment's capturing flag.
 */
package net.belmelor.kfwknight.ui.profile.certificate;

import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.kfwknight.utils.AppUtils;

class SavePhotoTask implements Runnable {
    final CertificateCameraFragment fragment;
    final byte[] data;
    final boolean flipped;

    SavePhotoTask(CertificateCameraFragment fragment, byte[] data, boolean flipped) {
        this.fragment = fragment;
        this.data = data;
        this.flipped = flipped;
    }

    @Override
    public void run() {
        String path = fragment.savePhoto(data, flipped);
        if (!StringUtils.isEmpty(path)) {
            AppUtils.runOnUiThread(new ReturnResultTask(this, path));
        }
        // The flag is also cleared when no path came back, so a failed save lets the user take
        // another picture.
        fragment.capturing = false;
    }

}
