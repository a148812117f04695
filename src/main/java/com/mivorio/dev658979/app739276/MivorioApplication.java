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
		// The analytics SDK calls AnalyticsTracker$1 when a session starts, which logs app_launch.
		new FlurryAgent.Builder().withListener(new AnalyticsTracker$1()).build(this, getString(R.string.flurry_api_key));
	}
}
