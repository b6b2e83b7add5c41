// Stand-in for the Baidu Navi SDK's image loader.
package com.baidu.navisdk.context.support.imageloader;

import android.content.Context;

public class ImageLoader2 implements ImageLoaderApi {
    public ImageLoader2(Context context) {
    }
}
