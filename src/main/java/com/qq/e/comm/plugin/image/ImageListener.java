/*
 * Callback pair for an image load: success with the target view and a LoadResult, or failure with
 * an error code and exception.
 */
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/**
 * Receives the outcome of one load, on the main thread.
 */
public interface ImageListener {

    void onComplete(String url, ImageView imageView, LoadResult result);

    void onFailed(String url, int errorCode, Exception exception);
}
