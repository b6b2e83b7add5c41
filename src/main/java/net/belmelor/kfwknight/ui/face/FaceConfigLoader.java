/*
 * Reads the face check's JSON settings (assets/face_config.json: a list of quality levels, each
 * with its thresholds) and keeps the level that load asked for. getConfig gives null when the
 * file can't be read or parsed, or has no such level.
 */
package net.belmelor.kfwknight.ui.face;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FaceConfigLoader {
    private static final String TAG = "FaceConfigLoader";
    private static final String CONFIG_FILE = "face_config.json";
    private static final FaceConfigLoader INSTANCE = new FaceConfigLoader();

    private FaceConfigValues config;

    public static FaceConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, int qualityLevel) {
        config = null;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONObject level = new JSONArray(out.toString(StandardCharsets.UTF_8.name())).optJSONObject(qualityLevel);
            if (level != null) {
                config = new FaceConfigValues(level);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "face settings unreadable", e);
        }
    }

    public FaceConfigValues getConfig() {
        return config;
    }
}
