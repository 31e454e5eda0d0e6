// Stand-in for the ad plugin's download task (not served): fetches a URL over HTTP into a file
// with the NetConfig's timeouts, one connection at a time.
package com.qq.e.comm.plugin.net.task;

import com.qq.e.comm.plugin.net.NetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {

    /**
     * The code of a failure below HTTP (no connection, a timeout, a broken read or write); an
     * HTTP failure reports its status code.
     */
    public static final int ERROR_NETWORK = 1;

    private final String url;
    private final File file;
    private final NetConfig config;
    private int errorCode;
    private String errorMessage;

    /**
     * @param threadCount connections to use; the stand-in always uses one.
     */
    public DownloadTask(String url, File file, int threadCount, NetConfig config) {
        this.url = url;
        this.file = file;
        this.config = config;
    }

    public boolean download() {
        boolean ok = downloadOnce();
        if (!ok && config.isRetryOnFail()) {
            ok = downloadOnce();
        }
        return ok;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    private boolean downloadOnce() {
        HttpURLConnection connection = null;
        // Written beside the target and renamed at the end, so a broken download leaves no file.
        File part = new File(file.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                errorCode = status;
                errorMessage = "HTTP " + status + " for " + url;
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Can't create " + dir);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("Can't move " + part + " to " + file);
            }
            return true;
        } catch (IOException e) {
            part.delete();
            errorCode = ERROR_NETWORK;
            errorMessage = e.toString();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
