/*
 * Stand-in for CameraView's AspectRatio: a width:height ratio.
 */
package com.google.android.cameraview;

public final class AspectRatio {

    private final int mX;
    private final int mY;

    private AspectRatio(int x, int y) {
        mX = x;
        mY = y;
    }

    /**
     * Here of(8, 6) stays 8:6, while the library reduces it to 4:3.
     */
    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).mX * mY == ((AspectRatio) o).mY * mX;
    }

    @Override
    public int hashCode() {
        return Float.hashCode((float) mX / mY);
    }

    @Override
    public String toString() {
        return mX + ":" + mY;
    }
}
