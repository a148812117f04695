/*
 * Runs when the analytics SDK starts a session, which MivorioApplication sets up at start-up. It
 * tags the session with the package name and logs one app_launch event that carries it.
 */
package com.mivorio.dev658979.app739276;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsSessionListener implements FlurryAgentListener {
	@Override
	public final void onSessionStarted() {
		// The package name is set first, then sent again as an app_launch parameter.
		FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev658979.app739276");
		Map<String, String> params = new HashMap<String, String>();
		params.put("package_name", "com.mivorio.dev658979.app739276");
		FlurryAgent.logEvent("app_launch", params);
	}
}
