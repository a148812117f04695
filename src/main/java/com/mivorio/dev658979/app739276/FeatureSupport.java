/*
 * Answers the wallpaper flow's questions about the device and opens the system wallpaper picker.
 * It reaches the package manager through MivorioApplication's instance.
 */
package com.mivorio.dev658979.app739276;

import android.app.Activity;
import android.content.Intent;

/**
 * What the set-as-wallpaper flow may use on this device.
 */
public final class FeatureSupport {

	private FeatureSupport() {}

	/**
	 * Releases before Gingerbread set the wallpaper straight from the asset, not through the
	 * "set as" chooser.
	 */
	public static boolean prefersSetAsChooser() {
		return false;
	}

	/**
	 * True when the system's wallpaper picker can be opened.
	 */
	public static boolean hasWallpaperFallback() {
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
	}

	public static void runWallpaperFallback(Activity activity) {
		// startActivity throws ActivityNotFoundException when nothing handles the action, so check
		// hasWallpaperFallback first.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
