/*
 * Reads which store and wallpaper settings this build carries, builds store links from a sub-link
 * such as "details?id=x", and opens them with a fallback. The setting readers need
 * MivorioApplication's instance, so they work only after the application's onCreate has run.
 */
package com.mivorio.dev658979.app739276;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The build's settings for store links and wallpaper, shipped in res/values/settings.xml, and
 * the opening of store links.
 */
public final class LinkUtils {

	private LinkUtils() {}

	public static boolean isWallpaperDisabled() {
		return MivorioApplication.getInstance().getResources().getBoolean(R.bool.wallpaper_disabled);
	}

	public static boolean isAmazonAppstore() {
		return "amazon".equals(MivorioApplication.getInstance().getString(R.string.app_store));
	}

	public static boolean isAlternateAppstore() {
		return "alternate".equals(MivorioApplication.getInstance().getString(R.string.app_store));
	}

	/**
	 * "details?id=<package>" gives "android?p=<package>", the form that Amazon's links take; any
	 * other sub-link gives "".
	 */
	public static String getAmazonAssetId(String subLink) {
		String id = Uri.parse(subLink).getQueryParameter("id");
		// Both conditions must hold: "details?q=x" and "search?id=x" both give "".
		return subLink.startsWith("details?") && id != null ? "android?p=" + id : "";
	}

	public static String getAlternateStoreUri(Context context, String subLink) {
		// Plain concatenation, so the prefix resource must already end with whatever separator the
		// sub-link needs.
		return context.getString(R.string.alternate_store_uri_prefix) + subLink;
	}

	/**
	 * Views the URI, else the fallback; when neither opens, says so.
	 */
	public static void openUri(Context context, String uri, String fallbackUri) {
		try {
			// Only ActivityNotFoundException moves on to the fallback; any other exception
			// propagates to the caller.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri)));
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
