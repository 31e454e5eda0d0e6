/*
 * Provides the local HTTP server and the load helper that ImageLoadTaskTest reuses, and a test
 * that prints three outcomes. serve answers only /logo.png with the bytes of the app's ball logo
 * drawable and counts each send. load runs ImageLoadTask on its own thread and waits for it. It
 * then idles the main looper, where the listener writes the outcome string that load returns.
 */
package com.qq.e.comm.plugin.image;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evrimex.base.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The README's example: serves a PNG on 127.0.0.1, loads it into an ImageView, loads it again
 * (from memory), then loads a missing URL. Run it with: mvn -q test -Dtest=ImageLoaderExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderExample {

    /** How many times the server has sent the PNG. */
    static final AtomicInteger downloads = new AtomicInteger();

    @Test
    public void example() throws Exception {
        HttpServer server = serve();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            System.out.println(load(base + "/logo.png", view));
            System.out.println(load(base + "/logo.png", view));
            System.out.println(load(base + "/missing.png", view));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Serves the app's ball logo at /logo.png and 404 for any other path.
     */
    static HttpServer serve() throws IOException {
        byte[] png;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.zy_ball_logo)) {
            png = in.readAllBytes();
        }
        // Port 0 lets the system pick a free port, read back through getAddress; a backlog of 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/logo.png");
            // For 404 the length -1 means no body is sent; for 200 the exact PNG length is
            // declared before writing.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                downloads.incrementAndGet();
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            }
            // Closing the exchange ends the response in both cases, including the 404 that has no
            // body.
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Runs one load on a worker thread, as the loader's callers do, then lets the main thread
     * deliver the outcome.
     */
    static String load(String url, ImageView view) throws InterruptedException {
        StringBuilder outcome = new StringBuilder(url).append(" -> ");
        Thread worker = new Thread(new ImageLoadTask(url, view, new ImageListener() {
            @Override
            public void onComplete(String url, ImageView imageView, LoadResult result) {
                Bitmap bitmap = result.getBitmap();
                // Builds "loaded WxH" then "from cache" or "by download" from isFromCache; the
                // logo gives "loaded 40x40 by download".
                outcome.append("loaded ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight())
                        .append(result.isFromCache() ? " from cache" : " by download");
            }

            @Override
            public void onFailed(String url, int errorCode, Exception exception) {
                outcome.append("failed ").append(errorCode);
            }
        }, false, null));
        worker.start();
        // join waits for the worker to finish, then the idle runs, on the test thread, whatever
        // the worker posted to the main looper, which is where the outcome is written.
        worker.join();
        shadowOf(getMainLooper()).idle();
        return outcome.toString();
    }
}
