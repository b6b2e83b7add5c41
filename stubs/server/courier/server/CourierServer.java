/*
 * Stand-in for the courier server the app talks to: a small HTTP server (Wire) on 127.0.0.1 whose
 * in-memory State is seeded from stubs/server/seed.json (path relative to the project root, or the
 * file named by -Dcourier.server.seed). Each part of the app registers its paths in its own handler
 * file (see parts()); a route reads the request through Call and answers from the state, in the
 * app's envelope {"respcd","respmsg","resperr","data"}. Every answer is computed from the state.
 * Tests: net.belmelor.kfwknight.testing.CourierServerRule. Command line (from the project root):
 *   javac -d target/courier-server -cp $HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/server/courier/server/*.java
 *   java -cp target/courier-server:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar courier.server.CourierServer 8080
 */
package courier.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class CourierServer {

    public static final String SEED_PROPERTY = "courier.server.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final Wire http;
    private final Router router = new Router();
    private final State state;
    /** Paths asked for that no handler serves, for whoever extends the handlers. */
    private final Set<String> unserved = new TreeSet<>();
    /** How many answers were sent per path since the last reset. */
    private final Map<String, Integer> answered = new HashMap<>();

    /** The handler files, one per part of the app. */
    static List<Router.Part> parts() {
        return List.of(new AccountHandler(), new OrderHandler(), new WalletHandler(), new HomeHandler(),
                new MessageHandler(), new SameDayHandler(), new HelmetHandler(), new MapHandler(),
                new TeamHandler(), new PageHandler(), new PlaceHandler(), new UploadHandler());
    }

    public CourierServer(int port, Path seed) throws IOException {
        state = new State(seed);
        for (Router.Part part : parts()) {
            part.register(router);
        }
        http = new Wire(port, this::serve);
    }

    /** port 0 takes a free port. */
    public CourierServer(int port) throws IOException {
        this(port, seedPath());
    }

    public static Path seedPath() {
        return Path.of(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
    }

    public CourierServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop();
    }

    public int port() {
        return http.port();
    }

    /** The base url with a trailing slash, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public State state() {
        return state;
    }

    /** Back to the seed: all sessions, codes and changes are dropped. */
    public void reset() {
        state.reset();
        synchronized (unserved) {
            unserved.clear();
        }
        synchronized (answered) {
            answered.clear();
        }
    }

    /** Answers sent on path (as the app wrote it, repeated slashes folded) since the last reset. */
    public int answered(String path) {
        synchronized (answered) {
            return answered.getOrDefault(Router.normalize(path), 0);
        }
    }

    /** Waits until path has been answered at least count times; false on timeout. (Counts waits, not
     * clock time: under Robolectric System.currentTimeMillis is the paused test clock.) */
    public boolean awaitAnswered(String path, int count, long timeoutMillis) throws InterruptedException {
        synchronized (answered) {
            for (long waited = 0; answered.getOrDefault(Router.normalize(path), 0) < count; waited += 20) {
                if (waited >= timeoutMillis) {
                    return false;
                }
                answered.wait(20);
            }
            return true;
        }
    }

    public Set<String> unserved() {
        synchronized (unserved) {
            return new TreeSet<>(unserved);
        }
    }

    private Wire.Response serve(Wire.Request request) {
        Call call = new Call(request, state);
        Router.Route route = router.find(call.path);
        if (route == null) {
            synchronized (unserved) {
                unserved.add(call.path);
            }
            System.err.println("courier server: no handler for " + call.method + " " + call.path);
            call.notFound();
        } else {
            synchronized (state) {
                try {
                    route.handle(call);
                } catch (Call.Refused refused) {
                    call.fail(refused.code, refused.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    call.serverError(e);
                }
            }
        }
        synchronized (answered) {
            answered.merge(call.path, 1, Integer::sum);
            answered.notifyAll();
        }
        return call.response();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = args.length > 1 ? Path.of(args[1]) : seedPath();
        CourierServer server = new CourierServer(port, seed).start();
        System.out.println("courier server on " + server.url() + " (seed " + seed.toAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}
