package com.mivorio.dev658979.app739276;

import android.app.Application;

import com.flurry.android.a;

public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The session calls AnalyticsTracker$1 when it starts, which logs app_launch.
		a.startSession(this, new AnalyticsTracker$1());
	}
}
