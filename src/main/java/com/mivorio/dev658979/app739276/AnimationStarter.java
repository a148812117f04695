/*
 * Starts a stored animation on a view when run, holding the view weakly so a pending runnable does
 * not keep it alive.
 */
package com.mivorio.dev658979.app739276;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

	private final WeakReference<View> viewRef;
	private final Animation animation;
	
	public AnimationStarter(View view, Animation animation) {
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}
	
	@Override
	public final void run() {
		View v = viewRef.get();
		// Skips the start if the view was collected, no animation was given, or the view is GONE.
		if (v != null && animation != null && v.getVisibility() != View.GONE)
			v.startAnimation(animation);
	}

}
