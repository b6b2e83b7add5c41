// Stand-in for the Baidu Navi SDK's IBNCruiserManager.
package com.baidu.navisdk.adapter;

public interface IBNCruiserManager {
    boolean isCruiserStarted();

    void stopCruise();
}
