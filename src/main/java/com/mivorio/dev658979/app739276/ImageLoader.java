/*
 * Loads bitmaps from the app's asset files by path and caches them through soft references.
 * loadImage returns a drawable at once on a cache hit; otherwise it queues the request, makes sure
 * a worker thread is draining the queue, and returns null. The worker takes requests one at a
 * time, decodes misses, stores them in the cache and posts each callback through a Handler, so
 * callbacks run on the thread that created the loader. The queue and the workerRunning flag are
 * shared by both sides and are only touched while holding the loader's lock.
 */
package com.mivorio.dev658979.app739276;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
	
	final BitmapCache cache;
	private final ArrayList<LoadRequest> queue;
	/**
	 * Bound to the constructing thread's Looper, so that thread must have one and receives every
	 * callback.
	 */
	private final Handler handler = new Handler();
	private final LoaderWorker worker = new LoaderWorker();
	private WeakReference<Context> contextRef = null;
	/**
	 * Replaced by a new Thread each time the worker has stopped, because a finished Thread cannot
	 * be started again.
	 */
	private Thread workerThread = new Thread(worker);
	// Guarded by this loader: true from a queued request until the worker finds the queue empty.
	private boolean workerRunning = false;
	
	private static final String TAG = ImageLoader.class.getName();
	
	public static ImageLoader create(Context context) {
		return new ImageLoader(new SoftBitmapCache(), context);
	}
	
	private ImageLoader(BitmapCache cache, Context context) {
		this.cache = cache;
		queue = new ArrayList<LoadRequest>();
		this.contextRef = new WeakReference<Context>(context);
	}
	
	private final class LoaderWorker implements Runnable {
		@Override
		public final void run() {
			// Locks the shared worker object, so if a fresh thread starts while the previous one
			// is still leaving this loop, the two never process requests at once.
			synchronized (this) {
				while (true) {
					LoadRequest request;
					// Taking a request, or stopping on an empty queue, shares loadImage's lock.
					synchronized (ImageLoader.this) {
						request = queue.isEmpty() ? null : queue.remove(0);
						workerRunning = request != null;
					}
					if (request != null) {
						// contains alone is not enough: a soft reference may have been cleared,
						// and then the asset is decoded again.
						if (cache.contains(request.url) && cache.get(request.url) != null) {
							handler.post(new Runnable() {
								@Override
								public final void run() {
									if (request.callback != null) {
										Bitmap b = cache.get(request.url);
										if (b != null)
											request.callback.onLoaded(new BitmapDrawable(b));
									}
								}
							});
						}
						else {
							Context context = null;
							if (contextRef != null)
								context = contextRef.get();
							if (context != null) {
								try {
									InputStream is = context.getResources().getAssets().open(request.url);
									try {
										Bitmap b = BitmapDecoder.decode(is);
										if (b != null) {
											// The cache entry is written before the callback is
											// posted, so a later loadImage for the same path can
											// return at once.
											cache.put(request.url, b);

											final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), b); 

											handler.post(new Runnable() {
												@Override
												public final void run() {
													if (request.callback != null)
														request.callback.onLoaded(drawable);
												}
											});
										}
									}
									finally {
										is.close();
									}
								}
								catch (IOException ioe) {}
							}
						}
					}
					else {
						break;
					}
				}						
			}
		}
	}
	
	public final synchronized BitmapDrawable loadImage(String url, LoadCallback callback) {
		
		if (cache.contains(url)) {
			Bitmap b = cache.get(url);
			if (b != null)
				return new BitmapDrawable(b);
		}
		
		LoadRequest request = new LoadRequest(url, callback);
		queue.add(request);

		// Example: the first call finds the thread NEW and starts it. Once the worker has emptied
		// the queue and cleared workerRunning, the next call starts a new thread. While the worker
		// runs, requests only join the queue.
		if (workerThread.getState() == Thread.State.NEW)
			workerThread.start();
		else if (!workerRunning) {
			workerThread = new Thread(worker);
			workerThread.start();
		}
		// Set here as well, so a burst of calls made before the new worker reaches its lock starts
		// only one thread.
		workerRunning = true;
		
		return null;
	}
	
	protected interface BitmapCache {
		Bitmap get(String url);
		void put(String url, Bitmap b);
		boolean contains(String url);
	}
	
	protected static final class SoftBitmapCache implements BitmapCache {
		
		private final HashMap<String, SoftReference<Bitmap>> map;
		
		public SoftBitmapCache() {
			map = new HashMap<String, SoftReference<Bitmap>>();
		}
		
		@Override
		public final synchronized Bitmap get(String key) {
			// The key must be present, as callers check contains first. The result is null once
			// the soft reference has been cleared.
			return map.get(key).get();
		}
		
		@Override
		public final synchronized void put(String key, Bitmap b) {
			map.put(key, new SoftReference<Bitmap>(b));
		}
		
		@Override
		public final synchronized boolean contains(String key) {
			return map.containsKey(key);
		}
	}
	
	public interface LoadCallback {
		void onLoaded(BitmapDrawable b);
	}
	
	final class LoadRequest {
		final String url;
		final LoadCallback callback;
		
		public LoadRequest(String url, LoadCallback callback) {
			this.url = url;
			this.callback = callback;
		}
	}
	
}
