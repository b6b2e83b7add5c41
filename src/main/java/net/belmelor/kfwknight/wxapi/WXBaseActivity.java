/*
 * Base activity that also implements IWXAPIEventHandler with empty request, response and click
 * handlers, so subclasses override only the callbacks they need.
 */
package net.belmelor.kfwknight.wxapi;

import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import net.belmelor.kfwknight.ui.base.BaseActivity;

public class WXBaseActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {}

    @Override
    public void onClick(View v) {}
}
