/*
 * Adds the ad service's banner to a screen's ad layout and logs one banner view for each banner
 * added. It also owns the single interstitial helper, which IntentLauncher shows around screen
 * starts and which loads the next ad after each interstitial.
 */
package com.mivorio.dev658979.app739276;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev658979.app739276.ads.AdConfig;

import adservice.AdService;

/**
 * Puts the ad service's banner into a screen's ad layout and holds the app's interstitial helper.
 */
public final class AdManager {

	/**
	 * Static, so one helper is shared by every caller for the life of the process.
	 */
	static final InterstitialHelperBase interstitialHelper = new AdServiceInterstitialHelper();

	private AdManager() {}

	public static void setupAds(Activity activity, LinearLayout adLayout) {
		loadAd(activity, adLayout, AdConfig.CONTENT);
	}

	public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig config) {
		// Each call adds one more banner, so a screen should call this only once. The service
		// receives the placement's enum name.
		adLayout.addView(AdService.createBanner(activity, config.name()));
		AnalyticsTracker.logBannerView();
	}

	/**
	 * Asks for the next interstitial once one has run its course.
	 */
	public static void onInterstitialFinished() {
		interstitialHelper.load();
	}
}
