/*
 * Helpers for screen tests. start builds an activity with the intent and runs it through setup, so
 * it is created, started, resumed and visible. currentPage finds the ViewPager child whose left
 * edge equals the scroll offset. waitFor sleeps and drains the main looper until a condition
 * holds, which lets results from the image loader's worker thread reach the views.
 */
package com.mivorio.dev658979.app739276;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts screens as the system does and waits for the image loader's worker thread.
 */
final class TestScreens {

	private TestScreens() {}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The page that the pager shows: the one that starts where the pager has scrolled to. */
	static View currentPage(ViewPager pager) {
		// A pager also keeps its neighbouring pages as children, so the match on scroll offset
		// picks the one on screen.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		throw new AssertionError("no page shown");
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds of 10 ms give the ten seconds; idling each round delivers whatever the
		// worker thread posted to the main looper.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked again after the loop, so a condition that first holds on the last round still
		// passes.
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
