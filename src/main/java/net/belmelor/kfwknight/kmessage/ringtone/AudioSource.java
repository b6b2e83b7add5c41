/*
 * Describes one playable sound by URI, file path, or a string key.
 */
package net.belmelor.kfwknight.kmessage.ringtone;

import android.net.Uri;

public interface AudioSource {

    Uri getUri();

    String getKey();

    String getPath();
}
