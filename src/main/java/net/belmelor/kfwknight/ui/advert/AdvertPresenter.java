/*
 * Drives the advert splash screen. start reads the stored advert image path; if the file exists it
 * shows the image and posts this Runnable to tick a once-per-second skip countdown, otherwise it
 * goes straight to the main screen. Clicking the image, when a click-to URL is stored, stops the
 * countdown and opens that page for a result, and result brings the user to main afterwards. Skip,
 * countdown end and web return all go through startMain, whose isMainStarted flag makes
 * skipToMainActivity run at most once per presenter.
 */
package net.belmelor.kfwknight.ui.advert;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

/**
 * 广告页面的接口实现类
 */

public class AdvertPresenter implements AdvertContract.Presenter,
        Runnable {
    private static final int REQUEST_CODE_ADVERT = 290; // 点击广告时跳转到的页面的requestCode

    private AdvertContract.IView mView;
    /**
     * Seconds left. Starting at 5, the ticks show 5 down to 1 one second apart, and the sixth
     * tick, about five seconds in, finds 0 and starts main.
     */
    private int countDownTime = 5;
    private Handler handler = AppState.getHandler();
    private boolean isMainStarted; // 是否已经启动在MainActivity，主界面

    public AdvertPresenter(AdvertContract.IView view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        String advert = PrefUtil.getString("advert");
        if (!TextUtils.isEmpty(advert) && new File(advert).exists()) { // 广告图片存在
            Logger.d("display advert : %s ,click to url = %s", advert, PrefUtil.getString("advert_click_to_url"));
            mView.displayAdvert("file://" + advert);
            // Posting without delay makes the first tick show the full count at once.
            handler.post(this);
        } else {
            startMain();
        }
    }

    @Override
    public void run() {
        if (countDownTime > 0) {
            mView.setSkipBtnText(String.format("跳过(%d)", countDownTime));
            countDownTime--;
            // Re-posting itself is what makes the countdown repeat; each tick schedules the next.
            handler.postDelayed(this, 1000);
        } else {
            if (!isMainStarted) {
                startMain();
            }
        }
    }

    private void startMain() {
        if (!isMainStarted) {
            isMainStarted = true;
            mView.skipToMainActivity();
        }
    }


    @Override
    public void dispatchClick(AdvertButton button) {
        switch (button) {
            case ADVERT_IMAGE:
                startWebIfNeed();
                break;
            case SKIP:
                startMain();
                break;
        }
    }

    private void startWebIfNeed() {
        String clickToUrl = PrefUtil.getString("advert_click_to_url");
        if (!TextUtils.isEmpty(clickToUrl)) {
            // Cancels the pending tick so the countdown cannot open main while the web page is
            // showing; main then starts from result.
            handler.removeCallbacks(this);
            mView.startWebPageForResult(clickToUrl, REQUEST_CODE_ADVERT);
        }
    }

    @Override
    public void result(int requestCode,
                       int resultCode) {
        if (requestCode == REQUEST_CODE_ADVERT){ // 广告页中的点击跳转到正常显示网页的返回结果
            startMain();
        }
    }
}
