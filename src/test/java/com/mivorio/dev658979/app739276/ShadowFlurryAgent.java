/*
 * Robolectric shadow of FlurryAgent that records each logged event and each session end in the
 * shared static calls list, then runs the real FlurryAgent method through Shadow.directlyOn so the
 * SDK still does its work. Nothing in this class clears the list, so whoever reads it must clear
 * it.
 */
package com.mivorio.dev658979.app739276;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Notes the app's events and session ends as "name {parameters}" and "end", then hands them to
 * the SDK.
 */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent {

	static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> params) {
		// The map is recorded through its toString, so an event with parameter a=1 reads "name
		// {a=1}", and a null map reads "name null".
		calls.add(event + " " + params);
		return Shadow.directlyOn(FlurryAgent.class, "logEvent", from(String.class, event), from(Map.class, params));
	}

	@Implementation
	protected static void onEndSession(Context context) {
		calls.add("end");
		Shadow.directlyOn(FlurryAgent.class, "onEndSession", from(Context.class, context));
	}
}
