/*
 * Routes a screen start through the shared interstitial helper, which runs the start action once,
 * at the point its ad state picks.
 */
package com.mivorio.dev658979.app739276;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {

	private IntentLauncher() {}

	/**
	 * Starts the intent around an interstitial, at the point that the ad state selects.
	 */
	public static void launch(final Activity activity, final Intent intent) {
		AdManager.interstitialHelper.show(new Runnable() {
			@Override
			public final void run() {
				activity.startActivity(intent);
			}
		});
	}
}
