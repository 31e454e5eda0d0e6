/*
 * Loads one image URL into an optional ImageView on a worker thread, trying three sources in turn:
 * a small in-memory bitmap cache keyed by URL and view size, a cache file named after the URL, and
 * finally a download into that file. Tasks for the same URL coordinate through a shared lock map,
 * so a second task waits up to five seconds for a download in progress before checking the caches
 * itself. Results and errors are posted to the main thread, where the view is updated only if its
 * tag still holds this URL, and the listener is then told the outcome.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.widget.ImageCallbackView;
import com.qq.e.comm.plugin.net.DownloadException;
import com.qq.e.comm.plugin.net.NetConfig;
import com.qq.e.comm.plugin.net.task.DownloadTask;
import com.qq.e.comm.plugin.util.BitmapDecoder;
import com.qq.e.comm.plugin.util.CacheDirs;
import com.qq.e.comm.plugin.util.MainThreadPoster;
import com.qq.e.comm.util.FileUtil;
import com.unity3d.player.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

final class ImageLoadTask implements Runnable {
	// 下载相关
	private final ImageListener listener;
	/**
	 * Held weakly so that a pending task does not keep the view alive; it may be null by the time
	 * a result is posted, and applyResult checks for that.
	 */
	private final WeakReference<ImageView> imageViewRef;
	private final File cacheFile;
	private final String url;
	// 图片加载相关
	private final boolean placeholderOnly;

	/**
	 * Maps a URL to the lock object of the download currently running for it; the entry is removed
	 * in the finally block of run.
	 */
	private static final ConcurrentHashMap<String, Object> loadingLocks = new ConcurrentHashMap<String, Object>();
	/**
	 * Downloads get no retry and 10-second connect and read timeouts.
	 */
	private static final NetConfig netConfig = new NetConfig.NetConfigBuilder().setRetryOnFail(false).setConnectTimeout(10000).setReadTimeout(10000).build();
	/**
	 * Holds at most 5 entries, since LruCache counts each entry as 1 by default; the soft
	 * references also let the collector reclaim bitmaps under memory pressure.
	 */
	private static final LruCache<String, SoftReference<Bitmap>> memoryCache = new LruCache<String, SoftReference<Bitmap>>(5);

	public ImageLoadTask(String url, ImageView imageView, ImageListener listener, boolean placeholderOnly, Bitmap loadingImage) {
		this.url = url;
		// The placeholder is applied at once, on the constructing thread, and the view is tagged
		// with this URL so later results can check that it was not reused.
		applyBitmap(imageView, loadingImage);
		this.imageViewRef = new WeakReference<ImageView>(imageView);

		this.listener = listener;
		cacheFile = new File(CacheDirs.getCacheDir(), FileUtil.getFileName(url));
		this.placeholderOnly = placeholderOnly;
	}

	// 解码缓存文件
	private ImageResult decodeFile() throws OutOfMemoryError {
		ImageResult imageResult = null;
		// An animated Movie is tried first, and only plain bitmaps go into the memory cache.
		Movie movie = BitmapDecoder.decodeMovie(cacheFile);
		if (movie != null) {
			imageResult = new ImageResult(movie);
		} else {
			Bitmap bitmap = BitmapDecoder.decodeBitmap(cacheFile, imageViewRef.get());
			if (bitmap != null) {
				memoryCache.put(buildCacheKey(), new SoftReference<Bitmap>(bitmap));
				imageResult = new ImageResult(bitmap);
			}
		}
		return imageResult;
	}

	// 分发错误
	private void reportError(final int errorCode, final Exception exception) {
		// Listener callbacks always run on the main thread.
		MainThreadPoster.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFailed(url, errorCode, exception);
				}
			}
		});
	}

	// 为ImageView设置图片
	private void applyBitmap(ImageView imageView, Bitmap bitmap) {
		if (imageView != null) {
			Object object = imageView.getTag(R.style.AppLovinExoMediaButton);
			// For example, a view already tagged with this URL keeps its current image instead of
			// being reset to the placeholder.
			if (object == null || !object.equals(url)) {
				imageView.setImageBitmap(bitmap);
				imageView.setTag(R.style.AppLovinExoMediaButton, url);
			}
		}
	}

	// 为ImageView设置结果
	private void applyResult(ImageView imageView, ImageResult imageResult) {
		if (imageView != null) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The GIF branch sets the movie without the URL tag check that the bitmap branch
			// applies.
			if (imageResult.isGif() && imageView instanceof ImageCallbackView) {
				// GIF动画
				((ImageCallbackView) imageView).setMovie(imageResult.getMovie());
			} else if (imageResult.getBitmap() != null) {
				// 图片
				Object object = imageView.getTag(R.style.AppLovinExoMediaButton);
				// Skips the bitmap if the view was re-tagged with another URL while this task ran.
				if (object != null && object.equals(url)) {
					imageView.setImageBitmap(imageResult.getBitmap());
				}
			}
		}
	}

	// 分发结果
	private void postResult(final ImageResult imageResult, final boolean inCache) {
		MainThreadPoster.post(new Runnable() {
			@Override
			public void run() {
				ImageView imageView = imageViewRef.get();
				applyResult(imageView, imageResult);
				if (listener != null) {
					LoadResult.LoadResultBuilder builder = new LoadResult.LoadResultBuilder().setMovie(imageResult.getMovie()).setBitmap(imageResult.getBitmap()).setFromCache(inCache).setFile(cacheFile);
					listener.onComplete(url, imageView, builder.build());
				}
			}
		});
	}

	/**
	 * Returns false only when reading from the cache and decoding yielded nothing, after deleting
	 * the file so that run downloads it again. Every other outcome, including reported errors,
	 * returns true.
	 */
	private boolean loadFromCache(boolean inCache) {
		if (placeholderOnly) {
			postResult(new ImageResult(), inCache);
		} else {
			try {
				ImageResult imageResult = decodeFile();
				if (imageResult != null) {
					postResult(imageResult, inCache);
				} else if (inCache) {
					cacheFile.delete();
					return false;
				} else {
					reportError(102, new Exception("DecodeFailed"));
				}
			} catch (OutOfMemoryError e) {
				// Error code 101 marks out-of-memory and 102 marks decode failure.
				reportError(101, new Exception(e));
			} catch (Exception e) {
				reportError(102, new Exception("DecodeFailed"));
			}
		}
		return true;
	}

	private void downloadFile() throws DownloadException {
		DownloadTask downloadTask = new DownloadTask(url, cacheFile, 1, netConfig);
		ReportManager.reportEvent(1402201, null);
		// A failed download is reported with its error code and URL, then thrown so that run
		// passes it to the listener.
		if (!downloadTask.download()) {
			ReportParams reportParams = new ReportParams();
			reportParams.put("rs", url);
			ReportManager.reportEventWithCode(1402202, null, downloadTask.getErrorCode(), reportParams);
			throw new DownloadException(downloadTask.getErrorCode(), downloadTask.getErrorMessage());
		}
	}

	private String buildCacheKey() {
		BitmapDecoder.ViewSize viewSize = BitmapDecoder.getViewSize(imageViewRef.get(), 0, 0);
		// For example, url "u" and a 200x100 view give "u_200_100", so the same URL shown at
		// different sizes is cached separately.
		return url + "_" + viewSize.getWidth() + "_" + viewSize.getHeight();
	}

	private Bitmap getMemoryBitmap() {
		String cacheKey = buildCacheKey();
		Bitmap cachedBitmap = null;
		SoftReference<Bitmap> bitmapRef = memoryCache.get(cacheKey);
		if (bitmapRef != null) {
			cachedBitmap = bitmapRef.get();
		}
		// Entries cleared by the collector or holding a recycled bitmap are evicted.
		if (cachedBitmap == null || cachedBitmap.isRecycled()) {
			cachedBitmap = null;
			memoryCache.remove(cacheKey);
		}
		return cachedBitmap;
	}

	// 等待同一URL正在进行的下载结束（最多5秒）
	private void waitForLock() {
		Object objLock = loadingLocks.get(url);
		if (objLock != null) {
			synchronized (objLock) {
				// Checks again while holding the monitor: the downloader removes the entry before
				// calling notifyAll under the same monitor, so a download that has already
				// finished causes no wait.
				objLock = loadingLocks.get(url);
				if (objLock != null) {
					try {
						// Waits at most 5000 ms, and interruption is ignored, so the task always
						// goes on to check the caches afterward.
						objLock.wait(5000);
					} catch (InterruptedException ignore) {
					}
				}
			}
		}
	}

	@Override
	public void run() {
		waitForLock();

		// In placeholder-only mode the memory cache is skipped, because no bitmap is needed.
		if (!placeholderOnly) {
			Bitmap cacheBitmap = getMemoryBitmap();
			if (cacheBitmap != null) {
				postResult(new ImageResult(cacheBitmap), true);
				return;
			}
		}

		// Downloads when the cache file is missing, or when decoding it failed and loadFromCache
		// deleted it.
		if (!cacheFile.exists() || !loadFromCache(true)) {
			// putIfAbsent returns the lock already held for this URL, if any, so concurrent tasks
			// for this URL share one lock object.
			Object objLock = new Object();
			Object heldLock = loadingLocks.putIfAbsent(url, objLock);
			if (heldLock != null) {
				objLock = heldLock;
			}
			synchronized (objLock) {
				try {
					downloadFile();
					// Passes inCache false, so a file that fails to decode after download is
					// reported as an error instead of being downloaded again.
					loadFromCache(false);
				} catch (DownloadException e) {
					reportError(e.getErrorCode(), e);
				} finally {
					// Removing the entry before notifyAll means woken waiters and later tasks find
					// no lock and read the new cache file directly.
					loadingLocks.remove(url);
					objLock.notifyAll();
				}
			}
		}
	}
}
