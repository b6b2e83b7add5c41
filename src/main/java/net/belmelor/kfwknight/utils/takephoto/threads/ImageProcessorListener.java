/*
 * Callback for the image processing step, which delivers either the processed image or an error
 * reason.
 */
package net.belmelor.kfwknight.utils.takephoto.threads;

import net.belmelor.kfwknight.utils.takephoto.api.ChosenImage;

public interface ImageProcessorListener {

    void onProcessedImage(ChosenImage image);

    void onError(String reason);
}
