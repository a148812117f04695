/*
 * Keeps the one Application object in a static field for code that has no Context, and starts the
 * analytics SDK with the session listener. getInstance returns null until onCreate runs.
 */
package com.mivorio.dev658979.app739276;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The analytics SDK calls AnalyticsSessionListener when a session starts, which logs app_launch.
		new FlurryAgent.Builder().withListener(new AnalyticsSessionListener()).build(this, getString(R.string.flurry_api_key));
	}
}
