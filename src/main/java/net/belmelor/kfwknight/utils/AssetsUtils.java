/*
 * Lists the entry names under an asset directory.
 */
package net.belmelor.kfwknight.utils;

import android.content.Context;
import android.content.res.AssetManager;

import net.belmelor.baselib.log.Logger;

import java.io.IOException;

public class AssetsUtils {
    public static String[] listAssets(Context context, String rootDir) throws IOException {
        if (context == null) {
            Logger.warn("AssetsUtil", "context is null");
            return new String[0];
        }
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            // A null context gives an empty array, but a RuntimeException from the asset manager
            // is logged and gives null, so callers must handle both; an IOException passes through
            // to the caller.
            files = assetManager.list(rootDir);
        } catch (RuntimeException e) {
            Logger.error("AssetsUtil", "AssetManager has been destroyed", e);
        }
        return files;
    }
}
