/*
 * Immutable result assembled through LoadResultBuilder. The setters chain and may be called in any
 * order or skipped; fields that are never set stay null or false.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

/**
 * What a load handed to its ImageListener: the image, its cache file, and whether it came from a
 * cache rather than a download.
 */
public final class LoadResult {

    private final Movie movie;
    private final Bitmap bitmap;
    private final boolean fromCache;
    private final File file;

    /**
     * Copies the builder's current values, so later builder calls do not change a result already
     * built.
     */
    private LoadResult(LoadResultBuilder builder) {
        movie = builder.movie;
        bitmap = builder.bitmap;
        fromCache = builder.fromCache;
        file = builder.file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public static final class LoadResultBuilder {
        private Movie movie;
        private Bitmap bitmap;
        private boolean fromCache;
        private File file;

        public LoadResultBuilder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public LoadResultBuilder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public LoadResultBuilder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public LoadResultBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        /**
         * Each call makes a new LoadResult from the builder's values at that moment, so one
         * builder can produce several results.
         */
        public LoadResult build() {
            return new LoadResult(this);
        }
    }
}
