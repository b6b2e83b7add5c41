/*
 * Receives callback intents, lets WXCallbackActivity handle them, and then rebroadcasts each
 * request or response inside the app as a Bundle before closing.
 */
package net.belmelor.kfwknight.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.global.AppState;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        Logger.log("WXEntryActivity onCreate().");
        super.onCreate(bundle);
        // Runs after super.onCreate; passing this as the handler makes handleIntent dispatch to
        // onReq or onResp below.
        AppState.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq request) {
        super.onReq(request);
        Logger.log("WXEntryActivity onReq() :" + request);
        // Receivers register for this action and read the serialized request from
        // key_wx_result_bundle; finish() ends the activity once the broadcast has been sent.
        Intent intent = new Intent("net.belmelor.kfwknight.action.wx.req");
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        intent.putExtra("key_wx_result_bundle", bundle);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onResp(BaseResp response) {
        super.onResp(response);
        Logger.log("WXEntryActivity onResp() :" + response);
        // Same steps as onReq but with the resp action, so receivers can tell responses from
        // requests by the action alone.
        Intent intent = new Intent("net.belmelor.kfwknight.action.wx.resp");
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        intent.putExtra("key_wx_result_bundle", bundle);
        sendBroadcast(intent);
        finish();
    }
}
