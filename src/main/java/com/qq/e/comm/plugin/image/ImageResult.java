/*
 * Package-private, immutable holder for a decoded image. Each public constructor sets at most one
 * of movie and bitmap, and isGif looks only at the movie.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

/**
 * A decoded image: a GIF as a Movie, a still image as a Bitmap, or neither for a placeholder.
 */
final class ImageResult {

    private final Movie movie;
    private final Bitmap bitmap;

    /**
     * Both fields null: isGif is false and getBitmap returns null.
     */
    ImageResult() {
        this(null, null);
    }

    ImageResult(Movie movie) {
        this(movie, null);
    }

    ImageResult(Bitmap bitmap) {
        this(null, bitmap);
    }

    private ImageResult(Movie movie, Bitmap bitmap) {
        this.movie = movie;
        this.bitmap = bitmap;
    }

    boolean isGif() {
        return movie != null;
    }

    Movie getMovie() {
        return movie;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
