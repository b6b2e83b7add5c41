/*
 * Carries one base64 image string from the liveness screen; the string is null when the SDK
 * returned no images.
 */
package net.belmelor.kfwknight.ui.home.face;

public class FaceImageEvent {
    private String base64;

    public FaceImageEvent(String base64) {
        this.base64 = base64;
    }

    public String getBase64() {
        return base64;
    }
}
