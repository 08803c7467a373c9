/*
 * Tests open one in try-with-resources, register bodies with serve, then poll with await while the
 * code under test sends requests from background threads. close stops the server and restores
 * net.base.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

// Loopback HTTP server for the SDK tests: answers paths with the bodies given to serve(), records
// every POST as "path body", and points the "net.base" setting at itself while open.
final class LocalServer implements AutoCloseable {
    /**
     * Keyed by the exact request path without query. It is a concurrent map because the server
     * thread reads it while a test adds or clears entries.
     */
    final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so the test thread can stream over it while the server thread appends, for
     * example "/events {...}".
     */
    final List<String> posts = new CopyOnWriteArrayList<>();
    final String base;
    private final HttpServer server;
    /**
     * Read at construction, so close can put back the earlier value, or clear the property if
     * there was none.
     */
    private final String previousBase = System.getProperty("net.base");

    LocalServer() throws IOException {
        // Port 0 lets the system choose a free port. The chosen port is read back into base after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request body is read for every method before replying. A path with no body gets
            // 404 with -1, meaning no response body.
            byte[] in = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST")) posts.add(path + " " + new String(in, StandardCharsets.UTF_8));
            byte[] out = bodies.get(path);
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            if (out != null) ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("net.base", base);
    }

    LocalServer serve(String path, String body) {
        bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    long count(String prefix) {
        return posts.stream().filter(p -> p.startsWith(prefix)).count();
    }

    @Override
    public void close() {
        server.stop(0);
        if (previousBase == null) System.clearProperty("net.base");
        else System.setProperty("net.base", previousBase);
    }

    // Waits (up to 10 s) for cond, running what background work posts to the main thread.
    static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks that background threads posted to it, so their
            // results reach listeners between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails the test with this
        // message.
        assertTrue("condition not met in time", cond.getAsBoolean());
    }

    // Installs a package with a launcher activity.
    static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        // Besides the PackageInfo, a launcher activity is registered, so a MAIN/LAUNCHER intent
        // query for pkg also resolves.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }
}
