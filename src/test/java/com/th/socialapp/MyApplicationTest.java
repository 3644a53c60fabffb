/*
 * Checks, under Robolectric, that the app's Application sets RxHttp up well enough for a form post
 * to reach a real local HTTP server, with the result delivered on the main thread. The server
 * handler records the path, the Accept and Content-Type headers and the body into the seen map.
 * The test points Url.baseUrl at the server and restores it in finally. The subscriber's result
 * and error cross threads through volatile fields, which a polling loop reads while pumping the
 * main looper.
 */
package com.th.socialapp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Looper;

import com.rxjava.rxlife.RxLife;
import com.sun.net.httpserver.HttpServer;
import com.th.socialapp.networking.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's Application sets RxHttp up: a form post reaches the server with its headers and comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * Filled by the server's handler thread and read only after the polling loop has seen a
     * result.
     */
    private final Map<String, String> seen = new HashMap<>();
    /**
     * Volatile because the subscriber sets these on another thread while the test thread polls
     * them.
     */
    private volatile String result;
    private volatile Throwable error;
    private Thread resultThread;

    @Test
    public void formPostGoesThroughRxHttpAndComesBackOnMain() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Port 0 makes the system choose a free port; the backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("accept", exchange.getRequestHeaders().getFirst("accept"));
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            seen.put("body", read(exchange.getRequestBody()));
            // The response body is a fixed string, which the asserts below expect back unchanged.
            byte[] answer = "{\"code\":200}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The base URL is a static field shared with the rest of the suite, so it is saved here
        // and restored in finally even when the request fails.
        String oldBaseUrl = Url.baseUrl;
        Url.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // The owner provider returns null, since only the registry's state is needed. Marking
            // it RESUMED keeps RxLife from disposing the subscription before the result arrives.
            LifecycleRegistry lifecycle = new LifecycleRegistry(() -> null);
            lifecycle.markState(Lifecycle.State.RESUMED);
            RxHttp.postForm("/api/auth/login")
                    .add("phone", "01234567890")
                    .add("password", "pw1")
                    .asObject(String.class)
                    .as(RxLife.asOnMain(() -> lifecycle))
                    .subscribe(s -> {
                        result = s;
                        resultThread = Thread.currentThread();
                    }, e -> error = e);
            // Robolectric runs main-looper callbacks only when the looper is idled, so the loop
            // pumps it every 10 ms. It stops on a result, an error or after 10 seconds.
            for (long end = System.currentTimeMillis() + 10000; result == null && error == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            Url.baseUrl = oldBaseUrl;
            server.stop(0);
        }
        assertNull(error);
        assertEquals("{\"code\":200}", result);
        // Compares against the main looper's thread to prove asOnMain moved delivery off the
        // network thread.
        assertSame(Looper.getMainLooper().getThread(), resultThread);
        assertEquals("/api/auth/login", seen.get("path"));
        assertEquals("*/*", seen.get("accept"));
        assertTrue(seen.get("type"), seen.get("type").startsWith("application/x-www-form-urlencoded"));
        // The expected body is form-encoded, in the order the fields were added.
        assertEquals("phone=01234567890&password=pw1", seen.get("body"));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 (or 0), appending only the bytes each call returned, then
        // decodes the whole body as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
