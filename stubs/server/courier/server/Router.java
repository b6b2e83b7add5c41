/*
 * Part of the courier server stand-in: maps request paths to routes. A path is matched exactly
 * (after folding repeated slashes), else by the longest registered prefix.
 */
package courier.server;

import java.util.HashMap;
import java.util.Map;

public final class Router {

    public interface Route {
        void handle(Call call);
    }

    /** One handler file per part of the app registers its paths here. */
    public interface Part {
        void register(Router router);
    }

    private final Map<String, Route> exact = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();

    /** Serves each of the paths with the route. */
    public Router on(Route route, String... paths) {
        for (String path : paths) {
            if (exact.put(normalize(path), route) != null) {
                System.err.println("courier server: " + path + " is registered twice; the later handler serves it");
            }
        }
        return this;
    }

    /** Serves every path starting with prefix (unless a longer prefix or an exact path wins). */
    public Router prefix(String prefix, Route route) {
        prefixes.put(prefix.replaceAll("/{2,}", "/"), route);
        return this;
    }

    Route find(String path) {
        Route route = exact.get(path);
        if (route != null) {
            return route;
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }
}
