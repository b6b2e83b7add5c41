// Stand-in for the Baidu Map SDK's bike navigation engine-init callback.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
