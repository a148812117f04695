/*
 * Sends Flurry analytics events for page views and banner ads, each tagged with the app's package
 * name. Every method first checks that a Flurry session is active, so without one the calls do
 * nothing.
 */
package com.mivorio.dev658979.app739276;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

	public static boolean isEnabled() {
		return FlurryAgent.isSessionActive();
	}
	
	public static void endSession() {
		if (FlurryAgent.isSessionActive())
			FlurryAgent.onEndSession(MivorioApplication.getInstance());
	}
	
	public static void logPageView(String name) {
		if (FlurryAgent.isSessionActive()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("package_name", "com.mivorio.dev658979.app739276");
			// activity_type is added only for a non-null, non-empty name; otherwise the event
			// carries just the package name.
			if (name != null && !name.equals(""))
				params.put("activity_type", name);
			FlurryAgent.logEvent("page_view", params);
		}
	}

	public static void logBannerView() {
		if (FlurryAgent.isSessionActive()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("package_name", "com.mivorio.dev658979.app739276");
			FlurryAgent.logEvent("banner_ad", params);
		}
	}

}
