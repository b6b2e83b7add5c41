/*
 * Stand-in for LeanCloud's AVException: a failed cloud call.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    private final int mCode;

    public AVException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
