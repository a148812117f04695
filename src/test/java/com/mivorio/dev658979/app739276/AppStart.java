/*
 * Drives the app the way the launcher would. It asks the package manager for this app's
 * MAIN/LAUNCHER activity and waits for the index grid's thumbnails. It then taps the first cell
 * and starts whatever screen the tap asked for. Native graphics mode makes the saved PNGs contain
 * real pixels.
 */
package com.mivorio.dev658979.app739276;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the launcher's part, prints what the index and viewer screens show and saves
 * both as PNGs under target/. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void startFromLauncher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Takes the first match; an empty result throws IndexOutOfBoundsException.
		ActivityInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
		launcher.setClassName(info.packageName, info.name);
		Activity index = TestScreens.start(Class.forName(info.name).asSubclass(Activity.class), launcher);

		RecyclerView grid = index.findViewById(R.id.recycler);
		// Counts only laid-out children, so this waits until every adapter item has a child
		// showing its thumbnail.
		TestScreens.waitFor(() -> shownThumbnails(grid) == grid.getAdapter().getItemCount());
		System.out.println("Index screen: title \"" + index.getTitle() + "\", " + shownThumbnails(grid) + " thumbnails shown");
		save(index, "index.png");

		grid.getChildAt(0).performClick();
		// Robolectric records the started intent instead of starting it, so the test starts the
		// viewer itself from the intent's component.
		Intent tapped = shadowOf(index).getNextStartedActivity();
		assertNotNull(tapped);
		Activity viewer = TestScreens.start(Class.forName(tapped.getComponent().getClassName()).asSubclass(Activity.class), tapped);
		ViewPager pager = viewer.findViewById(R.id.pager);
		View page = TestScreens.currentPage(pager);
		ImageView photo = page.findViewById(R.id.photo);
		// The photo arrives through the image loader's callback, so the test waits for it.
		TestScreens.waitFor(() -> photo.getDrawable() != null);
		System.out.println("Viewer screen: title \"" + viewer.getTitle() + "\", photo \""
				+ ((TextView) page.findViewById(R.id.photo_title)).getText() + "\": "
				+ ((TextView) page.findViewById(R.id.photo_caption)).getText());
		save(viewer, "viewer.png");
	}

	private static int shownThumbnails(RecyclerView grid) {
		int shown = 0;
		for (int i = 0; i < grid.getChildCount(); i++)
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null)
				shown++;
		return shown;
	}

	private static void save(Activity screen, String name) throws Exception {
		View root = screen.getWindow().getDecorView();
		// Sized to the decor view, which must already be laid out, because createBitmap throws on
		// a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist. The stream is closed even when compress fails,
		// and PNG ignores the quality value of 100.
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved target/" + name);
	}
}
