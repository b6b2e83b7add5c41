/*
 * Runs cycling navigation through the Baidu bike navigation helper singleton. createView gets the
 * helper, builds its view, sends its voice prompts to the shared TtsManager and starts navigation.
 * onResume and onDestroy then resume and quit that same helper, and the other callbacks do
 * nothing.
 */
package com.selveno.map.navigation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.selveno.map.TtsManager;

public class BikeNavigationDelegate implements NavigationDelegate {

    Bundle savedState;
    /**
     * Null until createView runs, so calling onResume or onDestroy before it throws a
     * NullPointerException.
     */
    private BikeNavigateHelper bikeHelper;

    @Override
    public void restoreState(Bundle savedState) {
        this.savedState = savedState;
    }

    @Override
    public View createView(FragmentActivity activity) {
        // 获取导航控制类
        bikeHelper = BikeNavigateHelper.getInstance();
        View bikeView = bikeHelper.onCreate(activity);
        // 设置TTSPlayer回调
        bikeHelper.setTTsPlayer((text, useLocalTTS) -> speakText(text, useLocalTTS));
        // 开始导航
        bikeHelper.startBikeNavi(activity);
        return bikeView;
    }

    /**
     * Answers the SDK's speech callback without using the local-TTS flag: the text goes to
     * TtsManager with fixed empty strings and 0, and the SDK gets back whatever speak returns.
     */
    private static int speakText(String text, boolean useLocalTTS) {
        return TtsManager.instance.speak(text, "", 0, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onDestroy() {
        // 退出导航
        bikeHelper.quit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume() {
        // 恢复导航
        bikeHelper.resume();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
