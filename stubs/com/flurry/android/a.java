package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's SDK, which cannot be had here. It keeps whether a session
 * is active and the properties set, and writes each event to the log under the tag "Analytics".
 * Only the members that the app calls.
 */
public final class a {

	static final String TAG = "Analytics";

	private static boolean active;
	private static final Map<String, String> properties = new HashMap<String, String>();

	private a() {}

	/**
	 * Starts a session and tells the listener that it has started.
	 */
	public static void startSession(Context context, b listener) {
		active = true;
		Log.i(TAG, "session started for " + context.getPackageName());
		listener.a();
	}

	/**
	 * Whether a session is active.
	 */
	public static boolean a() {
		return active;
	}

	/**
	 * Ends the session.
	 */
	public static void b() {
		active = false;
		Log.i(TAG, "session ended");
	}

	/**
	 * Sets a property of the session.
	 */
	public static void a(String name, String value) {
		properties.put(name, value);
		Log.i(TAG, "property " + name + "=" + value);
	}

	/**
	 * Logs an event with its parameters, and the session's properties.
	 */
	public static void a(String event, Map<String, String> params) {
		Log.i(TAG, "event " + event + " " + params + " properties " + properties);
	}
}
