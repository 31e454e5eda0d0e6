/*
 * Runs ImageLoadTask against the HTTP server from ImageLoaderExample, with a fresh server on a
 * free port and a zeroed download counter for each test. A first load downloads the 40x40 logo; a
 * second load of the same URL comes from the cache with the same Bitmap and no new download. A
 * cached file that won't decode is replaced by a download, and a 404 reaches onFailed with that
 * code.
 */
package com.qq.e.comm.plugin.image;

import static com.qq.e.comm.plugin.image.ImageLoaderExample.downloads;
import static com.qq.e.comm.plugin.image.ImageLoaderExample.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.qq.e.comm.plugin.util.CacheDirs;
import com.qq.e.comm.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadTaskTest {

    private HttpServer server;
    private String base;
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

    @Before
    public void serve() throws Exception {
        server = ImageLoaderExample.serve();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The counter is static and shared with the example, so it is reset before each test.
        downloads.set(0);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadsIntoTheViewThenLoadsFromMemory() throws Exception {
        String url = base + "/logo.png";
        assertEquals(url + " -> loaded 40x40 by download", load(url, view));
        BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
        assertNotNull(shown.getBitmap());

        assertEquals(url + " -> loaded 40x40 from cache", load(url, view));
        assertSame(shown.getBitmap(), ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertEquals(1, downloads.get());
    }

    @Test
    public void cacheFileThatWontDecodeIsDeletedAndDownloadedAgain() throws Exception {
        // The query makes this URL differ from plain /logo.png, while the server matches on the
        // path alone and still sends the logo.
        String url = base + "/logo.png?broken";
        File cached = new File(CacheDirs.getCacheDir(), FileUtil.getFileName(url));
        // Three bytes that are no image are written where the loader looks for this URL's cached
        // file.
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        assertEquals(url + " -> loaded 40x40 by download", load(url, view));
        assertEquals(1, downloads.get());
    }

    @Test
    public void failedDownloadReachesOnFailedWithItsCode() throws Exception {
        assertEquals(base + "/missing.png -> failed 404", load(base + "/missing.png", view));
    }
}
