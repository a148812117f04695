/*
 * Reads the application's manifest theme resource id, which is 0 when the manifest sets none.
 */
package com.mivorio.dev658979.app739276;

import android.content.Context;

public final class ThemeResolver {

	private ThemeResolver() {}

	/**
	 * Returns the theme resource that the manifest gives the application.
	 */
	public static int getThemeId(Context context) {
		return context.getApplicationInfo().theme;
	}
}
