/*
 * Connects InterstitialHelperBase to the ad service. The caller's action waits for the ad to
 * close, and no ad is shown on a finishing activity or while adsEnabled is false.
 */
package com.mivorio.dev658979.app739276;

import android.app.Activity;

import adservice.AdService;

/**
 * The app's interstitial helper over the ad service. The action runs when the ad is closed, or
 * at once when no ad is shown.
 */
final class AdServiceInterstitialHelper extends InterstitialHelperBase {

	@Override
	protected int getAdState() {
		return AdState.RUN_ON_CLOSE;
	}

	@Override
	protected boolean canShowOn(Activity activity) {
		return adsEnabled && !activity.isFinishing();
	}

	@Override
	protected boolean isReady() {
		return AdService.hasInterstitial();
	}

	@Override
	protected boolean showAd() {
		// The short-circuit means the service's show is called only when ads are on and an
		// interstitial is loaded.
		return adsEnabled && isReady() && AdService.showInterstitial();
	}

	@Override
	protected void load() {
		AdService.loadInterstitial();
	}
}
