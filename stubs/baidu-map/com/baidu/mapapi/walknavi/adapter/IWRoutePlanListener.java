// Stand-in for the Baidu Map SDK's walk navigation route-plan callback.
package com.baidu.mapapi.walknavi.adapter;

import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;

public interface IWRoutePlanListener {
    void onRoutePlanStart();

    void onRoutePlanSuccess();

    void onRoutePlanFail(WalkRoutePlanError error);
}
