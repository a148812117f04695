package com.mivorio.dev658979.app739276;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsTracker$1 implements b {
	@Override
	public final void a() {
		// The package name is set first, then sent again as an app_launch parameter.
		a.a("package_name", "com.mivorio.dev658979.app739276");
		Map<String, String> params = new HashMap<String, String>();
		params.put("package_name", "com.mivorio.dev658979.app739276");
		a.a("app_launch", params);
	}
}
