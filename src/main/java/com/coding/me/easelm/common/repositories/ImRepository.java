package com.coding.me.easelm.common.repositories;

import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Logs the courier into the chat client with the user id and the password (or token) the server
 * gave for it.
 */
public class ImRepository {

    public void login(String userName, String pwd, boolean isTokenFlag) {
        EMCallBack callBack = new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.dTag("HX_Message", "login success " + userName);
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.dTag("HX_Message", "login failed " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        if (isTokenFlag) {
            EMClient.getInstance().loginWithToken(userName, pwd, callBack);
        } else {
            EMClient.getInstance().login(userName, pwd, callBack);
        }
    }
}
