// Stand-in for the ad plugin's image view (not served): an ImageView that also plays a Movie.
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

public class ImageCallbackView extends ImageView {

    private Movie movie;
    private long movieStart;

    public ImageCallbackView(Context context) {
        super(context);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        movieStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - movieStart) % duration) : 0);
        canvas.save();
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
