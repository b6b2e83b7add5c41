// Stand-in for the Baidu Navi SDK's image loader interface (no member is called here).
package com.baidu.navisdk.context.support.imageloader;

public interface ImageLoaderApi {
}
