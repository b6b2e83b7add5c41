/*
 * Decides whether the stored advert is shown, runs its skip countdown and moves on to the main
 * page. start either finishes at once or shows the image and posts this object to the handler. run
 * then reposts itself every second while it counts down. Every way out of the advert goes through
 * finishAdvert, which acts only once.
 */
package net.belmelor.kfwknight.ui.advert;

import android.text.TextUtils;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * 广告展示控制者
 */
public class AdvertPresenterImpl implements AdvertContract.AdvertPresenter, Runnable {
    private static final int AD_REQUEST_CODE = 290;//广告的requestCode
    private AdvertContract.AdvertView view;
    private int countdown = 5;
    private boolean finished;
    private android.os.Handler handler;


    public AdvertPresenterImpl(AdvertContract.AdvertView view) {
        this.view = view;
        this.handler = AppState.getHandler();
        this.view.onResult(this);
    }

    private void finishAdvert() {
        // The finished flag turns repeat calls into no-ops. Removing the posted tick stops the
        // countdown once the advert is left.
        if (!finished) {
            finished = true;
            handler.removeCallbacks(this);
            view.openMainPage();
        }
    }
  
    //广告连接返回地址
    private void openAdvertUrl() {
        String advertUrl = SharedPrefsUtils.getString("advert_click_to_url");
        // With no stored click URL the tap is ignored and the countdown keeps going. Otherwise the
        // countdown stops, so the main page does not open while the web page is showing.
        if (!TextUtils.isEmpty(advertUrl)) {
            handler.removeCallbacks(this);
            view.openWebPageForResult(advertUrl, AD_REQUEST_CODE);
        }
    }

    //广告的点击事件
    @Override
    public void onActionSelected(AdvertAction action) {
        switch (action) {
            case SKIP:
                finishAdvert();
                break;
            case ADVERT_IMAGE:
                openAdvertUrl();
                break;
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode) {
        // The advert ends whatever resultCode the web page returns with.
        if (requestCode == AD_REQUEST_CODE) {
            finishAdvert();


        }
    }



    @Override
    public void run() {
        // Example: start posts the first run at once. Runs one second apart show the skip text
        // counting 5 down to 1, and the sixth run, about five seconds in, finds countdown at 0 and
        // finishes.
        if (countdown > 0) {
            view.setSkipText(String.format("跳过(%d)", countdown));
            countdown--;
            handler.postDelayed(this, 1000);
        } else {
            if (!finished) {
                finishAdvert();
            }
        }
    }


    @Override
    public void start() {
        String advertPath = SharedPrefsUtils.getString("advert");
        if (TextUtils.isEmpty(advertPath) || !new File(advertPath).exists()) {
            finishAdvert();
        } else {
            String clickUrl = SharedPrefsUtils.getString("advert_click_to_url");
            Logger.log("display advert : %s ,click to url = %s", advertPath, clickUrl);
            view.showImage("file://"+advertPath);
            handler.post(this);
        }
    }
}
