package com.mivorio.dev658979.app739276;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.flurry.android.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdsTest {

	/** The analytics events logged so far, each as "name {parameters}". */
	private static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			if (item.msg.startsWith("event "))
				events.add(item.msg.substring(6, item.msg.indexOf(" properties")));
		return events;
	}

	@Test
	public void launchAndEachScreenAreLoggedAndLeavingTheIndexEndsTheSession() {
		ActivityController<Gallery126760> index = Robolectric.buildActivity(Gallery126760.class, new Intent(Intent.ACTION_MAIN)).setup();
		TestScreens.start(Gallery126760_Content.class, new Intent());
		List<String> events = events();
		assertEquals("app_launch {package_name=com.mivorio.dev658979.app739276}", events.get(0));
		assertTrue(events.get(1).startsWith("page_view") && events.get(1).contains("activity_type=Photo Index"));
		assertTrue(events.contains("banner_ad {package_name=com.mivorio.dev658979.app739276}"));
		assertTrue(events.stream().anyMatch(e -> e.matches("page_view \\{.*activity_type=Photo[,}].*")));

		assertTrue(a.a());
		index.get().onBackPressed();
		index.pause().stop().destroy();
		assertFalse(a.a());
	}

	@Test
	public void bothScreensShowTheBannerPlaceholder() {
		for (Activity screen : new Activity[] {
				TestScreens.start(Gallery126760.class, new Intent(Intent.ACTION_MAIN)),
				TestScreens.start(Gallery126760_Content.class, new Intent()) }) {
			LinearLayout adLayout = screen.findViewById(R.id.contentAdLayout);
			assertEquals(1, adLayout.getChildCount());
			assertTrue(adLayout.getChildAt(0).isShown());
			assertTrue(adLayout.getChildAt(0).getHeight() > 0);
		}
		assertEquals(2, events().stream().filter(e -> e.startsWith("banner_ad")).count());
	}

	@Test
	public void pageViewLeavesOutAnEmptyName() {
		AnalyticsTracker.logPageView("");
		AnalyticsTracker.logPageView(null);
		List<String> events = events();
		assertEquals("page_view {package_name=com.mivorio.dev658979.app739276}", events.get(events.size() - 1));
		assertEquals(events.get(events.size() - 1), events.get(events.size() - 2));
	}

	/** An interstitial whose ad state and showing the test sets; it records the order of things. */
	private static final class RecordingInterstitial extends InterstitialHelperBase {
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
		assertEquals(List.of("ad", "action", "shown", "closed"), new RecordingInterstitial(AdState.RUN_ON_COMPLETE, false).run());
		assertEquals(List.of("action", "ad", "shown", "closed"), new RecordingInterstitial(AdState.RUN_BEFORE_AD, false).run());

		RecordingInterstitial completing = new RecordingInterstitial(AdState.RUN_ON_COMPLETE, true);
		completing.show(() -> completing.order.add("action"));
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
			assertEquals(1, ShadowLog.getLogsForTag("AdService").size());
		}
	}

	@Test
	public void audioReceiverClearsTheWaitOnlyForAPausedBroadcast() {
		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		AudioItem kept = new AudioItem();
		InterstitialHelperBase.currentAudio = kept;
		InterstitialHelperBase.audioWasPlaying = true;
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
		assertTrue(InterstitialHelperBase.audioWasPlaying);
		assertSame(kept, InterstitialHelperBase.currentAudio);

		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
		assertFalse(InterstitialHelperBase.audioWasPlaying);
	}
}
