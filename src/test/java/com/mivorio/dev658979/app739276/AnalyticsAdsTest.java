/*
 * Robolectric tests for the analytics events both screens produce, their banners, the points where
 * InterstitialHelperBase runs a caller's action, and the audio receiver's reset.
 * ShadowFlurryAgent.calls is read as a list of strings such as "event {params}" and "end".
 */
package com.mivorio.dev658979.app739276;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdsTest {

	/**
	 * The only test with this shadow, so its sandbox's app is the first that the SDK starts
	 * with: the SDK keeps one session per process, and starts it only once.
	 */
	@Test
	@Config(shadows = ShadowFlurryAgent.class)
	public void launchAndEachScreenAreLoggedAndLeavingTheIndexEndsTheSession() throws InterruptedException {
		// setup() creates, starts and resumes the index, which logs its page view before anything
		// else.
		ActivityController<Gallery126760> index = Robolectric.buildActivity(Gallery126760.class, new Intent(Intent.ACTION_MAIN)).setup();
		TestScreens.start(Gallery126760_Content.class, new Intent());
		String launch = "app_launch {package_name=com.mivorio.dev658979.app739276}";
		// The SDK reports the session's start from its own thread, through the main looper.
		for (int i = 0; i < 100 && !ShadowFlurryAgent.calls.contains(launch); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		List<String> events = ShadowFlurryAgent.calls;
		assertTrue(events.contains(launch));
		// The index's page view comes first. app_launch arrives later from the SDK's thread, so
		// its position is not checked.
		assertTrue(events.get(0).startsWith("page_view") && events.get(0).contains("activity_type=Photo Index"));
		// Expects one banner for each of the two started screens.
		assertEquals(2, events.stream().filter(e -> e.equals("banner_ad {package_name=com.mivorio.dev658979.app739276}")).count());
		// Matches the viewer's type "Photo" followed by a comma or brace, so "Photo Index", with
		// its space, does not match.
		assertTrue(events.stream().anyMatch(e -> e.matches("page_view \\{.*activity_type=Photo[,}].*")));

		AnalyticsTracker.logPageView("");
		AnalyticsTracker.logPageView(null);
		// An empty type and a null type both give the event with only the package name, so the
		// last two calls are identical.
		assertEquals("page_view {package_name=com.mivorio.dev658979.app739276}", events.get(events.size() - 1));
		assertEquals(events.get(events.size() - 1), events.get(events.size() - 2));

		assertFalse(events.contains("end"));
		// onBackPressed finishes the index, which has no reachable parent, so destroying it ends
		// the session and "end" becomes the last call.
		index.get().onBackPressed();
		index.pause().stop().destroy();
		assertEquals("end", events.get(events.size() - 1));
	}

	@Test
	public void bothScreensShowTheBannerPlaceholder() {
		for (Activity screen : new Activity[] {
				TestScreens.start(Gallery126760.class, new Intent(Intent.ACTION_MAIN)),
				TestScreens.start(Gallery126760_Content.class, new Intent()) }) {
			LinearLayout adLayout = screen.findViewById(R.id.contentAdLayout);
			// Exactly one child per screen, because a second loadAd would add another banner.
			assertEquals(1, adLayout.getChildCount());
			assertTrue(adLayout.getChildAt(0).isShown());
			assertTrue(adLayout.getChildAt(0).getHeight() > 0);
		}
	}

	/** An interstitial whose ad state and showing the test sets; it records the order of things. */
	private static final class RecordingInterstitial extends InterstitialHelperBase {
		/**
		 * Markers in call order: "ad" comes from showAd, "action" from the caller's Runnable, and
		 * "shown" and "closed" are added by run.
		 */
		final List<String> order = new ArrayList<String>();
		final int adState;
		final boolean shows;

		RecordingInterstitial(int adState, boolean shows) {
			this.adState = adState;
			this.shows = shows;
		}

		@Override protected int getAdState() { return adState; }
		@Override protected boolean canShowOn(Activity activity) { return true; }
		@Override protected boolean isReady() { return shows; }
		@Override protected boolean showAd() { order.add("ad"); return shows; }
		@Override protected void load() {}

		/**
		 * Replays a whole interstitial: show, then dismissal, then completion, with markers in
		 * between so the action's position shows.
		 */
		List<String> run() {
			show(() -> order.add("action"));
			order.add("shown");
			onDismissed();
			order.add("closed");
			onCompleted();
			return order;
		}
	}

	@Test
	public void interstitialRunsTheActionOnceAtThePointItsAdStateSelects() {
		assertEquals(List.of("action", "ad", "shown", "closed"), new RecordingInterstitial(AdState.RUN_BEFORE_AD, true).run());
		assertEquals(List.of("ad", "action", "shown", "closed"), new RecordingInterstitial(AdState.RUN_ON_SHOW, true).run());
		assertEquals(List.of("ad", "shown", "action", "closed"), new RecordingInterstitial(AdState.RUN_ON_CLOSE, true).run());
		// With no ad, RUN_ON_COMPLETE runs the action straight after the failed showAd instead of
		// waiting for the callbacks.
		assertEquals(List.of("ad", "action", "shown", "closed"), new RecordingInterstitial(AdState.RUN_ON_COMPLETE, false).run());
		assertEquals(List.of("action", "ad", "shown", "closed"), new RecordingInterstitial(AdState.RUN_BEFORE_AD, false).run());

		RecordingInterstitial completing = new RecordingInterstitial(AdState.RUN_ON_COMPLETE, true);
		completing.show(() -> completing.order.add("action"));
		// Completion comes before dismissal here: the action runs at completion, and the later
		// dismissal adds nothing.
		completing.onCompleted();
		completing.onDismissed();
		assertEquals(List.of("ad", "action"), completing.order);
	}

	@Test
	public void anInterstitialRunBeforeTheAdFinishesOnce() {
		for (boolean shows : new boolean[] { true, false }) {
			ShadowLog.clear();
			RecordingInterstitial interstitial = new RecordingInterstitial(AdState.RUN_BEFORE_AD, shows);
			interstitial.show(() -> {});
			if (shows)
				interstitial.onDismissed();
			// Exactly one AdService log per run, whether or not the ad showed and was dismissed.
			assertEquals(1, ShadowLog.getLogsForTag("AdService").size());
		}
	}

	@Test
	public void audioReceiverClearsTheWaitOnlyForAPausedBroadcast() {
		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		AudioItem kept = new AudioItem();
		InterstitialHelperBase.currentAudio = kept;
		InterstitialHelperBase.audioWasPlaying = true;
		// A Playing broadcast, or a Paused one with another action, leaves both the flag and the
		// kept item alone.
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
		assertTrue(InterstitialHelperBase.audioWasPlaying);
		assertSame(kept, InterstitialHelperBase.currentAudio);

		// Only the receiver's own action carrying Paused clears the flag.
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
		assertFalse(InterstitialHelperBase.audioWasPlaying);
	}
}
