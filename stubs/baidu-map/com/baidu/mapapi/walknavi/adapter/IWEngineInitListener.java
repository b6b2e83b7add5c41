// Stand-in for the Baidu Map SDK's walk navigation engine-init callback.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
