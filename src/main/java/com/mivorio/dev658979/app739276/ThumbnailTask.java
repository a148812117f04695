/*
 * Callback for one image load. The view is held weakly so that a pending load does not keep a
 * discarded view alive. The tag is cleared after setting, so a second delivery for the same path
 * is ignored.
 */
package com.mivorio.dev658979.app739276;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Sets a loaded bitmap on its ImageView only while the view's tag is still the path it was
 * loaded for; a view rebound to another path keeps that newer image.
 */
final class ThumbnailTask implements ImageLoader.LoadCallback {

	private final WeakReference<ImageView> viewRef;
	private final String path;

	public ThumbnailTask(ImageView view, String path) {
		this.viewRef = new WeakReference<ImageView>(view);
		this.path = path;
	}

	@Override
	public final void onLoaded(BitmapDrawable b) {
		ImageView v = viewRef.get();
		if (v != null && path.equals(v.getTag())) {
			v.setImageDrawable(b);
			v.setTag(null);
		}
	}
}
