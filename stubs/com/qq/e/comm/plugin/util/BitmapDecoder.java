// Stand-in for the ad plugin's image decoder (not served): a GIF as a Movie, anything else as a
// Bitmap sampled down to the view's size.
package com.qq.e.comm.plugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * @return the Movie of a GIF file, or null for any other file.
     */
    public static Movie decodeMovie(File file) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != head.length || !"GIF8".equals(new String(head, "US-ASCII"))) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return Movie.decodeFile(file.getPath());
    }

    /**
     * @return the image, halved while it stays at least as large as the view; null when the file
     * is no image.
     */
    public static Bitmap decodeBitmap(File file, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        ViewSize size = getViewSize(imageView, 0, 0);
        int sample = 1;
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            while (options.outWidth / (sample * 2) >= size.getWidth()
                    && options.outHeight / (sample * 2) >= size.getHeight()) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * The view's laid-out size, else its layout size, else the defaults.
     */
    public static ViewSize getViewSize(ImageView imageView, int defaultWidth, int defaultHeight) {
        int width = defaultWidth;
        int height = defaultHeight;
        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (imageView.getWidth() > 0) {
                width = imageView.getWidth();
            } else if (params != null && params.width > 0) {
                width = params.width;
            }
            if (imageView.getHeight() > 0) {
                height = imageView.getHeight();
            } else if (params != null && params.height > 0) {
                height = params.height;
            }
        }
        return new ViewSize(width, height);
    }

    public static final class ViewSize {
        private final int width;
        private final int height;

        ViewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
