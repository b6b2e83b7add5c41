/*
 * Runs walking navigation through the Baidu walk navigation helper singleton. createView gets the
 * helper, builds its view, sends voice prompts to the shared TtsManager and starts navigation.
 * onPause, onResume and onDestroy then pause, resume and quit that helper. restoreState keeps
 * nothing, and the remaining callbacks do nothing.
 */
package com.selveno.map.navigation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.selveno.map.TtsManager;

public class WalkNavigationDelegate implements NavigationDelegate {

    /**
     * Set only by createView, so pausing, resuming or destroying before it throws a
     * NullPointerException.
     */
    private WalkNavigateHelper walkHelper;

    @Override
    public void restoreState(Bundle savedState) {

    }

    @Override
    public View createView(FragmentActivity activity) {
        // 获取导航控制类
        walkHelper = WalkNavigateHelper.getInstance();
        View view = walkHelper.onCreate(activity);
        // 设置TTSPlayer回调
        walkHelper.setTTsPlayer((text, useLocalTTS) -> speakText(text, useLocalTTS));
        // 开始导航
        walkHelper.startWalkNavi(activity);
        return view;
    }

    /**
     * The local-TTS flag is not used; the text goes to TtsManager with fixed empty strings and 0,
     * and its result is returned to the SDK.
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
        walkHelper.quit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        // 暂停导航
        walkHelper.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume() {
        // 恢复导航
        walkHelper.resume();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
