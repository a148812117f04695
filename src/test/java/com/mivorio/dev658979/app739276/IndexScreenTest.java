/*
 * Robolectric tests of the index grid, Up navigation between the index and the viewer, and
 * ThumbnailTask's tag check. They also cover ImageLoader's misses, its worker restart and its
 * cache hits.
 */
package com.mivorio.dev658979.app739276;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

	/**
	 * Asset paths of two of the index's photos.
	 */
	private static final String PHOTO_1 = "Gallery126760/gallery_739276_658979_126760/photo_1.jpg";
	private static final String PHOTO_2 = "Gallery126760/gallery_739276_658979_126760/photo_2.jpg";

	@Test
	public void indexShowsOneSpacedThumbnailPerPhotoAndATapOpensTheViewer() throws Exception {
		// The static instance is the Application object Robolectric created, set during its
		// onCreate.
		assertSame(RuntimeEnvironment.getApplication(), MivorioApplication.getInstance());
		Gallery126760 index = TestScreens.start(Gallery126760.class, new Intent(Intent.ACTION_MAIN));
		assertEquals("Photo Gallery", index.getSupportActionBar().getTitle().toString());

		RecyclerView grid = index.findViewById(R.id.recycler);
		assertEquals(4, grid.getAdapter().getItemCount());
		// Waits until all four cells' thumbnails are set, since the loader fills them from its
		// worker thread.
		TestScreens.waitFor(() -> {
			for (int i = 0; i < 4; i++)
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null)
					return false;
			return true;
		});
		// The positive gap between neighbouring cells comes from the decoration's half spacing on
		// each side.
		assertTrue(grid.getChildAt(1).getLeft() > grid.getChildAt(0).getRight());

		// Tapping the third cell must ask for the viewer at position 2, with CLEAR_TOP so any
		// screens above an existing viewer are cleared.
		grid.getChildAt(2).performClick();
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery126760_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("index_position", -1));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void upShowsOnlyOnTheViewerAndReturnsToTheIndex() {
		Gallery126760 index = TestScreens.start(Gallery126760.class, new Intent(Intent.ACTION_MAIN));
		// The index has no reachable parent, so its bar shows no Up.
		assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

		Gallery126760_Content viewer = TestScreens.start(Gallery126760_Content.class, new Intent());
		assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// Up is consumed: it starts the index with CLEAR_TOP and finishes the viewer.
		assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		Intent started = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Gallery126760.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void thumbnailIsSetOnlyWhileTheCellStillShowsItsPath() {
		ImageView cell = new ImageView(RuntimeEnvironment.getApplication());
		BitmapDrawable photo = new BitmapDrawable();
		cell.setTag(PHOTO_2);
		// The cell was rebound to PHOTO_2, so the PHOTO_1 result is dropped and the tag is kept.
		new ThumbnailTask(cell, PHOTO_1).onLoaded(photo);
		assertNull(cell.getDrawable());
		assertEquals(PHOTO_2, cell.getTag());

		// A matching path sets the drawable and clears the tag.
		new ThumbnailTask(cell, PHOTO_2).onLoaded(photo);
		assertSame(photo, cell.getDrawable());
		assertNull(cell.getTag());
	}

	@Test
	public void imageLoaderSkipsFailedOpensRestartsItsWorkerAndServesCacheHits() throws Exception {
		ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
		List<String> loaded = new ArrayList<String>();
		// A missing asset returns null at once and never calls back, and the worker thread then
		// ends.
		assertNull(loader.loadImage("Gallery126760/missing.jpg", b -> loaded.add("missing")));
		TestScreens.waitFor(() -> workerState(loader) == Thread.State.TERMINATED);
		assertTrue(loaded.isEmpty());

		// PHOTO_1 is not cached yet, so the call returns null now and calls back later. The worker
		// must start again after having ended.
		assertNull(loader.loadImage(PHOTO_1, b -> loaded.add(PHOTO_1)));
		TestScreens.waitFor(() -> loaded.contains(PHOTO_1));
		// A cache hit returns the drawable directly without calling back, so loaded stays at one
		// entry.
		assertNotNull(loader.loadImage(PHOTO_1, b -> loaded.add("again")));
		assertEquals(1, loaded.size());
	}

	private static Thread.State workerState(ImageLoader loader) {
		try {
			// Reads the private workerThread field by name; renaming that field makes this throw
			// an AssertionError.
			Field worker = ImageLoader.class.getDeclaredField("workerThread");
			worker.setAccessible(true);
			return ((Thread) worker.get(loader)).getState();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
