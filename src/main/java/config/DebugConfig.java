package config;

/**
 * Whether the app runs as a debug build (debuggable application).
 */
public final class DebugConfig {

    private DebugConfig() {
    }

    public static boolean isDebug() {
        return ApiConfig.isDebug();
    }
}
