/*
 * Tests set-as-wallpaper and share from the index grid and from the viewer, and the app's file
 * asset provider. Wallpaper copies are checked through the inserts recorded on the content
 * resolver's shadow and the chooser wrapping ATTACH_DATA. The viewer's storage request is driven
 * by hand through onRequestPermissionsResult. Shares are checked as a chooser around a SEND intent
 * with the provider URI, and bytes are always compared against the asset read directly.
 */
package com.mivorio.dev658979.app739276;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

	private static final String PHOTO_1 = "Gallery126760/gallery_739276_658979_126760/photo_1.jpg";
	private static final String PHOTO_2 = "Gallery126760/gallery_739276_658979_126760/photo_2.jpg";
	/**
	 * The provider's URI prefix; appending an asset path gives that asset's content URI.
	 */
	private static final String PROVIDER = "content://com.mivorio.dev658979.app739276.provider.FileAssetProvider/";
	/**
	 * The single permission that wallpaper copies require.
	 */
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private final Application app = RuntimeEnvironment.getApplication();

	private static byte[] asset(String path) throws Exception {
		// Reference bytes come straight from the assets, so they can be compared with the copied
		// files and with the provider's stream.
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return in.readAllBytes();
		}
	}

	/** A long-press on the view, then a tap on the context menu's item at that place. */
	private static void longPressAndPick(Activity screen, View view, int item) {
		// The menu is filled exactly as a long-press would fill it; item 0 is set as wallpaper and
		// item 1 is share.
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		view.createContextMenu(menu);
		screen.onContextItemSelected(menu.getItem(item));
	}

	/** Checks the chooser that set-as-wallpaper started and returns the copy's file. */
	private File attachedCopy(Activity screen, int copy) {
		// Consumes the next started intent, which must be a chooser around ATTACH_DATA.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// Inserts accumulate over the test, so copy is 0 for the first wallpaper copy and 1 for
		// the second.
		ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(copy);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		// The attached URI starts with the MediaStore images URI, so it points at the row just
		// inserted.
		assertTrue(attach.getData().toString().startsWith(insert.getUri().toString()));
		// The DATA column of the insert holds the path of the file that was written.
		return new File(insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void setAsWallpaperFromTheIndexCopiesTheNumberedPhotoAndOffersTheChooser() throws Exception {
		// Granted before starting, so the index copies at once without asking.
		shadowOf(app).grantPermissions(STORAGE);
		Gallery126760 index = TestScreens.start(Gallery126760.class, new Intent(Intent.ACTION_MAIN));
		RecyclerView grid = index.findViewById(R.id.recycler);

		longPressAndPick(index, grid.getChildAt(0), 0);
		File first = attachedCopy(index, 0);
		assertEquals("wallpaper.jpg", first.getName());
		// The copy goes into a folder directly under the public Pictures directory, one level
		// below it.
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), first.getParentFile().getParentFile());
		assertArrayEquals(asset(PHOTO_1), Files.readAllBytes(first.toPath()));

		longPressAndPick(index, grid.getChildAt(1), 0);
		File second = attachedCopy(index, 1);
		// The second copy is named wallpaper1.jpg, so the first file is not overwritten.
		assertEquals("wallpaper1.jpg", second.getName());
		assertArrayEquals(asset(PHOTO_2), Files.readAllBytes(second.toPath()));
	}

	@Test
	public void setAsWallpaperFromTheViewerAsksForStorageFirst() throws Exception {
		Gallery126760_Content viewer = TestScreens.start(Gallery126760_Content.class, new Intent().putExtra("index_position", 1));
		MenuItem setAsWallpaper = new RoboMenuItem(R.id.set_as_wallpaper);

		// Without the permission and with no rationale flag, the viewer asks directly with request
		// code 2 and shows no dialog.
		viewer.onOptionsItemSelected(setAsWallpaper);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

		// Once a rationale is due, the dialog comes first, and only its positive button sends the
		// request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		viewer.onOptionsItemSelected(setAsWallpaper);
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rationale.isShowing());
		rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertArrayEquals(STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);

		// Cleared so that the null check below sees only intents started by the two results.
		shadowOf(viewer).clearNextStartedActivities();
		viewer.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		// A denial and an empty result, as when a request is cancelled, must both start nothing.
		viewer.onRequestPermissionsResult(2, STORAGE, new int[0]);
		assertNull(shadowOf(viewer).getNextStartedActivity());

		shadowOf(app).grantPermissions(STORAGE);
		viewer.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		// The viewer opened at position 1, so the copy holds photo_2.
		assertArrayEquals(asset(PHOTO_2), Files.readAllBytes(attachedCopy(viewer, 0).toPath()));
	}

	@Test
	public void withoutAChooserTheFallbackRunsOrThePhotoIsSetDirectlyWithOneToast() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		// With activity checking on and nothing registered, the chooser cannot start, and the
		// viewer sets the bitmap itself through WallpaperManager.
		shadowOf(app).checkActivities(true);
		Gallery126760_Content viewer = TestScreens.start(Gallery126760_Content.class, new Intent());

		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(viewer.getMainLooper()).idle();
		// Two change broadcasts still give a single success toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("system", "system.WallpaperPicker"));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		// Once an activity resolves SET_WALLPAPER, that intent is started in place of setting the
		// bitmap directly.
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
	}

	@Test
	public void shareFromEitherScreenSendsTheProviderUriOfThePhoto() {
		Gallery126760 index = TestScreens.start(Gallery126760.class, new Intent(Intent.ACTION_MAIN));
		// Grid child 1 with menu item 1 shares photo_2.
		longPressAndPick(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1), 1);
		assertSharedStream(index, PHOTO_2);

		Gallery126760_Content viewer = TestScreens.start(Gallery126760_Content.class, new Intent());
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		assertSharedStream(viewer, PHOTO_1);
		// The options menu and the long-press on the photo must share the same URI for photo_1.
		longPressAndPick(viewer, TestScreens.currentPage((ViewPager) viewer.findViewById(R.id.pager)).findViewById(R.id.photo), 1);
		assertSharedStream(viewer, PHOTO_1);
	}

	private static void assertSharedStream(Activity screen, String asset) {
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// EXTRA_STREAM is the provider prefix followed by the asset path.
		assertEquals(Uri.parse(PROVIDER + asset), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void providerDescribesAndServesTheAssetAndRefusesAMissingOne() throws Exception {
		ContentResolver resolver = app.getContentResolver();
		Uri photo = Uri.parse(PROVIDER + PHOTO_2);
		byte[] bytes = asset(PHOTO_2);
		// A query describes the asset in one row with its display name, byte size and JPEG type.
		try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
			assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex("_size")));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
		}
		assertEquals("image/jpeg", resolver.getType(photo));
		try (InputStream in = resolver.openInputStream(photo)) {
			assertArrayEquals(bytes, in.readAllBytes());
		}

		Uri missing = Uri.parse(PROVIDER + "Gallery126760/missing.jpg");
		try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
			// A missing asset still yields a cursor, but it has no _size column, so the index is
			// -1.
			assertEquals(-1, cursor.getColumnIndex("_size"));
		}
		try {
			resolver.openAssetFileDescriptor(missing, "r");
			fail();
		} catch (FileNotFoundException e) {
			// The message is the unable_to_open_file string formatted with the missing URI.
			assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
		}
	}
}
