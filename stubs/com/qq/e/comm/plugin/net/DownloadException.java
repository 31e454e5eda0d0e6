// Stand-in for the ad plugin's download error (not served): a failed download's code and message.
package com.qq.e.comm.plugin.net;

public class DownloadException extends Exception {

    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
