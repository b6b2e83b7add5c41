package net.belmelor.kfwknight.net.imagedownloader;

import android.graphics.Bitmap;

import app.annotation.Nullable;

public interface ImageCallback {
    void onBitmapLoaded(@Nullable Bitmap bitmap);
}
