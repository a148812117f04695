/*
 * Tests the photo viewer Gallery126760_Content, opened at the position given in the
 * "index_position" extra. Photos 0 to 2 read Red, Green and Blue, and there are four in all. The
 * tests check titles and captions on the visible page, swiping by setCurrentItem, the caption
 * toggle across pages and recreation, the menus, and the private getPhotoPath reached by
 * reflection. Images load off the main thread, so tests that need a drawable wait with
 * TestScreens.waitFor.
 */
package com.mivorio.dev658979.app739276;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ViewerScreenTest {

	private static Intent at(int index) {
		// For example, at(1) opens the second photo, Green; an intent without the extra opens
		// photo 0, Red.
		return new Intent().putExtra("index_position", index);
	}

	private static View page(Gallery126760_Content viewer) {
		// Always the page on screen, not a neighbour that the pager keeps built.
		return TestScreens.currentPage((ViewPager) viewer.findViewById(R.id.pager));
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int captionPanel(View page) {
		return page.findViewById(R.id.caption_panel).getVisibility();
	}

	@Test
	public void viewerShowsTheChosenPhotoWithItsTitleAndCaptionAndSwipes() throws Exception {
		Gallery126760_Content viewer = TestScreens.start(Gallery126760_Content.class, at(1));
		View page = page(viewer);
		assertEquals("Green", text(page, R.id.photo_title));
		assertEquals("A green placeholder, 480 by 640.", text(page, R.id.photo_caption));
		// The title and caption are set at once, but the bitmap arrives later from the loader's
		// thread.
		TestScreens.waitFor(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

		viewer.photoPager.setCurrentItem(2, false);
		// Idling runs the pending layout, so page() sees the new scroll position.
		shadowOf(viewer.getMainLooper()).idle();
		assertEquals("Blue", text(page(viewer), R.id.photo_title));

		assertEquals("Red", text(page(TestScreens.start(Gallery126760_Content.class, new Intent())), R.id.photo_title));
	}

	@Test
	public void captionsToggleOnLivePagesAndSurviveRecreation() throws Exception {
		// The controller is kept so that recreate can be called later in the test.
		ActivityController<Gallery126760_Content> controller = Robolectric.buildActivity(Gallery126760_Content.class, at(1)).setup();
		Gallery126760_Content viewer = controller.get();
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		// The current page fades its panel; the others change at once.
		View panel = page(viewer).findViewById(R.id.caption_panel);
		boolean faded = false;
		// Tasks run one at a time, at most five, so the test can catch the fade while its
		// animation is still attached to the panel, before the looper is drained.
		for (int i = 0; i < 5 && !faded; i++) {
			shadowOf(viewer.getMainLooper()).runOneTask();
			faded = panel.getAnimation() != null;
		}
		assertTrue(faded);
		shadowOf(viewer.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, panel.getVisibility());
		ViewPager pager = viewer.photoPager;
		// Every built page, including the off-screen ones, must now have its panel hidden.
		for (int i = 0; i < pager.getChildCount(); i++)
			assertEquals(View.INVISIBLE, captionPanel(pager.getChildAt(i)));

		// After recreation the viewer must reopen on photo 1 with captions still hidden.
		viewer = controller.recreate().get();
		View page = page(viewer);
		assertEquals("Green", text(page, R.id.photo_title));
		assertEquals(View.INVISIBLE, captionPanel(page));
		TestScreens.waitFor(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

		// Photo 3 was not built before, so this checks that newly created pages also start with
		// hidden captions.
		viewer.photoPager.setCurrentItem(3, false);
		shadowOf(viewer.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, captionPanel(page(viewer)));

		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		// Checked without running the looper, so showing the panel again takes effect at once.
		assertEquals(View.VISIBLE, captionPanel(page(viewer)));
	}

	@Test
	public void menusOfferShareCaptionsAndWallpaperAndALongPressOnThePhotoOffersTheContextMenu() {
		Gallery126760_Content viewer = TestScreens.start(Gallery126760_Content.class, at(0));
		Menu options = shadowOf(viewer).getOptionsMenu();
		assertNotNull(options.findItem(R.id.share));
		assertNotNull(options.findItem(R.id.captions));
		assertNotNull(options.findItem(R.id.set_as_wallpaper));

		View photo = page(viewer).findViewById(R.id.photo);
		assertTrue(photo.isLongClickable());
		// The order checked below, wallpaper at 0 and share at 1, is the one WallpaperShareTest
		// picks by index.
		ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
		photo.createContextMenu(menu);
		assertEquals(2, menu.size());
		assertEquals(viewer.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
		assertEquals(viewer.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle().toString());
	}

	@Test
	public void captionsOutsideThePagesAreIgnoredAndPhotoPathsOutOfRangeAreEmpty() throws Exception {
		Gallery126760_Content viewer = TestScreens.start(Gallery126760_Content.class, at(3));
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		// Position 3 is the last of the four photos and -1 lies before the first; neither call may
		// throw or show the hidden panel.
		viewer.onPageScrolled(3, 0f, 0);
		viewer.onPageScrolled(-1, 0f, 0);
		assertEquals(View.INVISIBLE, captionPanel(page(viewer)));

		Method photoPath = Gallery126760_Content.class.getDeclaredMethod("getPhotoPath", int.class);
		photoPath.setAccessible(true);
		// Paths use 1-based file names, so index 3 maps to photo_4. Index 4 is past the end and -1
		// is below zero, and both give an empty string.
		assertEquals("Gallery126760/gallery_739276_658979_126760/photo_4.jpg", photoPath.invoke(viewer, 3));
		assertEquals("", photoPath.invoke(viewer, 4));
		assertEquals("", photoPath.invoke(viewer, -1));
	}
}
