/*
 * Tests how Market213434 and LinkUtils.openUri build and open store links. SettingsApplication
 * swaps the store name and sublink strings for each test, and setUp clears those overrides first
 * so none carry over. onlyTheWebOpens makes only http and https VIEW intents resolvable, which
 * forces the web fallback addresses. Each test then reads the started intent, or the toast, from
 * the shadow of a bare Activity.
 */
package com.mivorio.dev658979.app739276;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = StoreLinkTest.SettingsApplication.class)
public class StoreLinkTest {

	private static final String APP = "details?id=com.mivorio.dev658979.app739276";

	/** The app with some of its string settings replaced, as another build would ship them. */
	public static class SettingsApplication extends MivorioApplication {
		/**
		 * Resource ids mapped to replacement strings. The map is static so the anonymous Resources
		 * below can read it, which is why setUp must clear it.
		 */
		static final Map<Integer, String> settings = new HashMap<Integer, String>();
		private Resources resources;

		@Override
		public Resources getResources() {
			// The wrapper is built lazily, once per application, from the base assets, metrics and
			// configuration, so ids with no override still resolve as before.
			if (resources == null) {
				Resources base = super.getResources();
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						// An id in the map gives its replacement; any other id falls through to
						// the normal resource lookup.
						return settings.containsKey(id) ? settings.get(id) : super.getString(id);
					}
				};
			}
			return resources;
		}
	}

	private Activity screen;

	@Before
	public void setUp() {
		SettingsApplication.settings.clear();
		// Market213434 and openUri start their intents from this activity, and opened() reads them
		// back from its shadow.
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Lets only web addresses open, as on a device without a store app. */
	private static void onlyTheWebOpens() {
		ComponentName browser = new ComponentName("web", "web.Browser");
		// A fake activity must exist before an intent filter can be attached to it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
		// With activity checking on, starting an intent that nothing resolves throws instead of
		// being recorded, so store schemes fail and only web addresses open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	private String opened() {
		// Consumes the oldest recorded start; if nothing was started this gives null and the call
		// throws.
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}

	private String openedFor(String store, String subLink) {
		SettingsApplication.settings.put(R.string.app_store, store);
		SettingsApplication.settings.put(R.string.Market213434_sublink, subLink);
		// Both overrides are stored before runIntent, so the store and sublink it reads are the
		// ones set here.
		new Market213434().runIntent(screen);
		return opened();
	}

	@Test
	public void indexMenuOpensThisAppInThePlayStore() {
		Gallery126760 index = TestScreens.start(Gallery126760.class, new Intent(Intent.ACTION_MAIN));
		index.onOptionsItemSelected(new RoboMenuItem(R.id.store_link));
		Intent view = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Activity checking is off in this test, so the market URI is recorded even though no
		// store app exists.
		assertEquals("market://" + APP, view.getDataString());
		assertEquals(index.getString(R.string.options_menu_store),
				shadowOf(index).getOptionsMenu().findItem(R.id.store_link).getTitle().toString());
	}

	@Test
	public void playFallsBackToItsWebAddressInEachForm() {
		onlyTheWebOpens();
		// Worked forms: details and developer sublinks get the http store/apps prefix, dev gets
		// https, and search goes under store rather than store/apps.
		assertEquals("http://play.google.com/store/apps/" + APP, openedFor("play", APP));
		assertEquals("http://play.google.com/store/apps/developer?id=Mivorio", openedFor("play", "developer?id=Mivorio"));
		assertEquals("https://play.google.com/store/apps/dev?id=123", openedFor("play", "dev?id=123"));
		assertEquals("http://play.google.com/store/search?q=photos", openedFor("play", "search?q=photos"));
	}

	@Test
	public void amazonOpensTheAssetOrOnlySaysThatItCannot() {
		// The amazon store turns details?id=pkg into its own scheme with p=pkg; under
		// onlyTheWebOpens the same id moves to the web form.
		assertEquals("amzn://apps/android?p=com.mivorio.dev658979.app739276", openedFor("amazon", APP));
		onlyTheWebOpens();
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.mivorio.dev658979.app739276", openedFor("amazon", APP));

		// The store is still amazon from the line above. A dev sublink has no amazon form, so
		// nothing starts and only the toast appears.
		SettingsApplication.settings.put(R.string.Market213434_sublink, "dev?id=123");
		new Market213434().runIntent(screen);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(screen.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alternateStoreOpensItsUri() {
		assertEquals("appmarket://" + APP, openedFor("alternate", APP));
	}

	@Test
	public void openUriSaysSoWhenNeitherAddressOpens() {
		// No browser is registered here, so both the market URI and the web address fail and
		// openUri falls back to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		LinkUtils.openUri(screen, "market://" + APP, "http://play.google.com/store/apps/" + APP);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(screen.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
	}
}
