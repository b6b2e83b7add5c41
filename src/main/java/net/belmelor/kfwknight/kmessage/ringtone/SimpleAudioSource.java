/*
 * Holds either a URI or a path, whichever constructor was used; the other stays null.
 */
package net.belmelor.kfwknight.kmessage.ringtone;

import android.net.Uri;

public class SimpleAudioSource implements AudioSource {

    private Uri uri;

    private String path;

    public SimpleAudioSource(String path) {
        this.path = path;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getKey() {
        // Decimal hashCode of this object; hashCode is not overridden here, so two sources with
        // the same path get different keys.
        return "" + hashCode();
    }

    @Override
    public String getPath() {
        return path;
    }

    public SimpleAudioSource(Uri uri) {
        this.uri = uri;
    }
}
