/*
 * Stand-in for Umeng Share's ShareAction: open shows the share board as a list dialog and reports
 * the pick; share reports the start and then an error, as no WeChat client is present here.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = SHARE_MEDIA.values();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;
    private Object mMedia;
    private String mText;
    private String mSubject;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withFile(File file) {
        mMedia = file;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        mSubject = subject;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].getShowWord();
        }
        // Umeng shows its own share board panel; this stub shows a plain list dialog with each
        // platform's show word.
        new AlertDialog.Builder(mActivity)
                .setItems(names, (dialog, which) -> {
                    if (mBoardListener != null) {
                        mBoardListener.onclick(new SnsPlatform(mDisplayList[which]), mDisplayList[which]);
                    }
                })
                .show();
    }

    public void share() {
        if (mCallback == null) {
            return;
        }
        // Nothing is sent: the media, text and subject set earlier are never read, and onResult
        // and onCancel are never called, whereas Umeng hands the content to the platform's client.
        mCallback.onStart(mPlatform);
        mCallback.onError(mPlatform, new Throwable("没有安装应用"));
    }
}
