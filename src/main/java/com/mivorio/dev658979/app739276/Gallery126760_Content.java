/*
 * Shows the bundled photo assets in a swipeable pager, with captions that can be toggled and
 * options to share the current photo or set it as wallpaper. A resource string array of photo
 * files drives both the page count and getPhotoPath, which puts the gallery's asset folder in
 * front of each entry. Setting a wallpaper goes through checkPermissionThenSetWallpaper, which
 * asks for storage write access if needed and resumes in onRequestPermissionsResult.
 * setAsWallpaper then either streams the asset into WallpaperManager or copies it to Pictures and
 * offers a set-as chooser. captionsVisible is shared state, pushed to live fragments and saved
 * across recreation under CaptionState.
 */
package com.mivorio.dev658979.app739276;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery126760_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Shared by every instance of this activity and used only to decide whether the parent screen
	 * is reachable.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();

	/**
	 * Set to 2 before each request; onRequestPermissionsResult matches that same value to resume
	 * setting the wallpaper.
	 */
	private int permissionRequestCode;
	
	int selectedPosition = -1;
	/**
	 * Never cleared here, so onCreate always opens the pager at the intent's index_position extra
	 * when one is given.
	 */
	private boolean restoreIndexFromIntent = true;

	/**
	 * Both are built in onCreate; every other method that touches them assumes onCreate has
	 * already run.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager photoPager;
	
	//copy the photo asset into the public Pictures folder and return the file:// URI of the copy
	private Uri copyPhotoToPictures(int index, boolean forWallpaper)
	{
		//copy the file to the pictures folder
		Uri uri = null;
		File newFile = null;
		// getPhotoPath returns the empty literal for a bad index, and the method then returns null
		// without touching storage.
		String assetPath = getPhotoPath(index);
		if (assetPath != "")
		{
			uri = Uri.parse(assetPath);
			if (uri != null)
			{
				// The asset path's last segment supplies the extension; for a wallpaper copy the
				// base name is replaced, so 'folder/pic.png' becomes base 'wallpaper' with
				// extension '.png'.
				String fileName = uri.getLastPathSegment();
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));
				if (forWallpaper)
				{
					if (fileName == null || "".equals(fileName))
					{
						fileExtension = ".jpg";
						fileName = "wallpaper";
					}
					else
					{
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}
				else
				{
					if (fileName == null || "".equals(fileName))
					{
						fileExtension = ".jpg";
						fileName = "image";
					}
				}
				//get the target folder
				File targetPath;
				// From API 8 the platform's public Pictures directory is used; older versions
				// build the same Pictures path by hand under the external storage root, each with
				// a fixed subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					//get the phone's "Pictures" directory
					targetPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Diabolik Lovers Wallpaper");
				}
				else
				{
					targetPath = new File(Environment.getExternalStorageDirectory() + 
						File.separator + "Pictures" +
						File.separator + "Diabolik Lovers Wallpaper");
				}
				// Missing folders, parents included, are created before a unique name is picked
				// inside them.
				if (!targetPath.exists())
					targetPath.mkdirs();

				String attachPath = targetPath.getAbsolutePath();
				if (attachPath != null)
					attachPath = uniqueFilePath(attachPath, fileName, fileExtension);

				if(attachPath != null)
				{
					uri = Uri.parse(attachPath);
					if (uri != null)
						newFile = new File(uri.getPath()); //make new uri for attach data
				}
				else
					uri = null;

				// The media scan broadcast makes the copied file visible to gallery apps and lets
				// setAsWallpaper find it in MediaStore.
				if (newFile != null)
				{
					//copy the asset to the target file
					try
					{
						//copy asset
						copyAssetToFile(this.getResources().getAssets().openFd(assetPath), newFile);
						//make ourselves visible to the gallery
						Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(scanFileIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// a failed copy leaves no file to be indexed and offered, and says so
						newFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return uri;
	}

	private static String uniqueFilePath(String targetDir, String nameWithoutExtension, String extension)
	{
		String newName = nameWithoutExtension + extension;
		File newFile = new File(targetDir, newName);
		int count = 0;
		while (newFile.exists())
		{
			count++;
			newName = nameWithoutExtension + count + extension;
			newFile = new File(targetDir, newName);
		}
		return "file://" + targetDir + File.separator + newName;
	}

	/**
	 * Sets the wallpaper at once when write access to external storage is already held. Otherwise
	 * it asks for that access, first showing an explanation dialog when the platform says one is
	 * due, and the answer arrives in onRequestPermissionsResult. Cancelling the dialog ends the
	 * flow without a request.
	 */
	private void checkPermissionThenSetWallpaper()
	{
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
			PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				String permissionPrompt = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery126760_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									permissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
					}
				};
				new AlertDialog.Builder(Gallery126760_Content.this).setMessage(permissionPrompt).setPositiveButton(android.R.string.ok, permissionListener).setNegativeButton(android.R.string.cancel, permissionListener)
					.create().show();
			}
			else
			{
				ActivityCompat.requestPermissions(Gallery126760_Content.this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					permissionRequestCode);
			}
		}
		else
		{
			setAsWallpaper(photoPager.getCurrentItem());
		}
	}

	/**
	 * instantiateItem returns the fragment the manager already holds for that page or creates one,
	 * so the index is range-checked first; on the last page onPageScrolled passes position + 1,
	 * which equals getCount and is skipped.
	 */
	private void setFragmentCaptions(int index, boolean visible, boolean withAnimation)
	{
		if (index >= 0 && index < pagerAdapter.getCount())
		{
			Object fragment = pagerAdapter.instantiateItem(photoPager, index);
			if (fragment != null)
				((PhotoViewerFragment)fragment).setCaptionsVisible(visible, withAnimation);
		}
	}

	/**
	 * Streams the asset into targetFile through an 8 KB buffer, creating or overwriting it. Errors
	 * are logged and rethrown to the caller, and both streams are closed in the finally block.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File targetFile) throws IOException
	{
		InputStream is = null;
		OutputStream os = null;
		try
		{
			byte[] buffer = new byte[8192];  // 8 KB

			is = new BufferedInputStream(assetFd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(targetFile));

			int length;
			// read returns -1 at end of stream; each write uses only the bytes actually read,
			// because the last chunk is usually shorter than the buffer.
			while ((length = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, length);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (is != null)
				{
					is.close();
				}
				if (os != null)
				{
					os.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Builds an ACTION_SEND chooser whose stream is a content URI made of the FileAssetProvider
	 * authority followed by the asset path, so no copy to storage is made here. Returns null when
	 * sharing is off or the index has no path.
	 */
	private Intent createShareIntent(final int index)
	{
		//build a local URI for this file
		Intent shareIntent = null;
		Uri uri = null;
		if (shareEnabled)
		{
			shareIntent = new Intent(Intent.ACTION_SEND);
			// The MIME type is fixed at image/jpeg for every photo, whatever its extension.
			shareIntent.setType("image/jpeg");
			String assetPath = getPhotoPath(index);

			if (shareEnabled && assetPath != "")
			{
				uri = Uri.parse("content://com.mivorio.dev658979.app739276.provider.FileAssetProvider/" + assetPath);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			}
			else
				shareIntent = null;
		}
		if (shareIntent != null)
			shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));

		return shareIntent;
	}
	
	/**
	 * Maps a pager index to an asset path: entry 'x.jpg' gives
	 * 'Gallery126760/gallery_739276_658979_126760/x.jpg'. An out-of-range index returns the empty
	 * literal, which callers test for; getItem builds the same prefix on its own, so the two must
	 * stay in step.
	 */
	private String getPhotoPath(final int index)
	{
		Resources resources = getResources();

		final String[] photoPaths = resources.getStringArray(R.array.Gallery126760_photo_files);

		String photoPath = "";

		if ((index >= 0 && index < photoPaths.length) && (photoPaths[index] != ""))
			photoPath = "Gallery126760" + '/' + "gallery_739276_658979_126760" + '/' + photoPaths[index];
		return photoPath;
	}

	/**
	 * Fixed when the activity is created; it decides whether the wallpaper menu entries appear and
	 * whether setAsWallpaper does anything.
	 */
	private boolean wallpaperEnabled = !LinkUtils.isWallpaperDisabled();
	/**
	 * Neither flag is changed anywhere here; captionsEnabledByDefault also decides whether the
	 * captions menu item is kept.
	 */
	private boolean shareEnabled = true;
	private boolean captionsEnabledByDefault = true;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
	 * exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Set just before a direct WallpaperManager call so that the next wallpaper-changed broadcast
	 * shows one success toast; cleared by that broadcast or by a failed stream.
	 */
	private boolean wallpaperPending = false;
	private boolean captionsVisible = captionsEnabledByDefault;
	/**
	 * Created in onCreate and handed to every fragment the adapter creates.
	 */
	private ImageLoader imageLoader = null;

	/**
	 * Receives every wallpaper change but shows a toast only when wallpaperPending is set, so
	 * changes made through the chooser or by other apps stay silent.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Below API 9, unless prefersSetAsChooser, the asset is streamed straight into
	 * WallpaperManager. Otherwise the photo is copied to Pictures, resolved to a MediaStore
	 * content URI and sent in an ATTACH_DATA chooser so the user picks the app that applies it. If
	 * no activity takes the chooser, a feature-specific fallback runs, or else the direct stream
	 * path is used.
	 */
	private void setAsWallpaper(int index)
	{
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FeatureSupport.prefersSetAsChooser())
			{
				if (wallpaperEnabled)
				{
					String assetPath = getPhotoPath(index);
					if (assetPath != "")
					{
						//get the wallpaper and set it
						try
						{
							wallpaperPending = true;
							InputStream is = this.getResources().getAssets().open(assetPath);
							try
							{
								// setStream reads the whole stream; the finally block closes it
								// whether or not the call fails.
								WallpaperManager.getInstance(Gallery126760_Content.this).setStream(is);
							}
							finally
							{
								is.close();
							}
							getActivityTitleForAnalytics();
						}
						catch (IOException e)
						{
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			else if (wallpaperEnabled)
			{
				// First, determine the path to the file they tapped on
				String assetPath = getPhotoPath(index);

				if (assetPath != "")
				{
					// wallpaperEnabled is true on this path, so the copy is always named
					// 'wallpaper' plus a counter.
					Uri uri = copyPhotoToPictures(index, wallpaperEnabled);

					File file = new File(uri.getPath());
					String filePath = file.getAbsolutePath();

					// Then use a content URI instead of the file:// URI for the image:
					// the MediaStore id if the file is already indexed, else insert it if the file exists
					Uri mediaStoreURI = null;
					String[] projection = {
						Media._ID
					};
					ContentResolver contentResolver = getContentResolver();

					// Looks for an indexed row whose DATA column equals the copy's absolute path;
					// a match with id 42 gives the images EXTERNAL_CONTENT_URI with '/42'
					// appended.
					Cursor cursor =
						contentResolver.query(Media.EXTERNAL_CONTENT_URI, projection, Media.DATA + "=? ", new String[] { filePath }, null);

					if (cursor != null && cursor.moveToFirst())
					{
						int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
						mediaStoreURI = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (file.exists())
					{
						ContentValues values = new ContentValues();
						values.put(Media.DATA, filePath);
						mediaStoreURI = contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null)
						cursor.close();

					if (mediaStoreURI != null)
					{
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(mediaStoreURI, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The grant flags let the chosen app open the content URI without holding
						// storage access itself.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// The chooser is started as a new task.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try
						{
							startActivity(chooser);
						}
						catch (ActivityNotFoundException e)
						{
							// no activity handles ATTACH_DATA
							if (FeatureSupport.hasWallpaperFallback())
							{
								FeatureSupport.runWallpaperFallback(this);
							}
							else
							{
								try
								{
									if (assetPath != "")
									{
										//get the wallpaper and set it
										try
										{
											wallpaperPending = true;
											InputStream is = this.getResources().getAssets().open(assetPath);
											try
											{
												WallpaperManager.getInstance(Gallery126760_Content.this).setStream(is);
											}
											finally
											{
												is.close();
											}
											getActivityTitleForAnalytics();
										}
										catch (IOException e2)
										{
											wallpaperPending = false;
											Toast.makeText(Gallery126760_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException f)
								{
								}
							}
						}
					}

				}
			}
		}

	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	/**
	 * During a drag both the left page and the one coming in from the right are on screen, so both
	 * get the current caption state without animation.
	 */
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels)
	{
		setFragmentCaptions(position, captionsVisible, false);
		setFragmentCaptions(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position)
	{
		photoPager.e = null;
		// The newly settled page gets the caption state without animation, in case it was created
		// before the last toggle.
		setFragmentCaptions(position, captionsVisible, false);
	}
	
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery126760_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}
	
	/**
	 * Swaps each of the two unpinned styles the base class may return for its pinned counterpart;
	 * any other style passes through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId()
	{
		int overrideResId = super.getDetailOverridesResId();
		if (overrideResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			overrideResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (overrideResId == R.style.DetailOverrides_UnpinnedNoImage)
			overrideResId = R.style.DetailOverrides_PinnedNoImage;
		return overrideResId;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		return navigationHelper.isParentReachable(Gallery126760_Content.this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Dispatches on the group id that onCreateContextMenu gave each entry: 1 is wallpaper and 3 is
	 * share. Group 2 is consumed with no action, and any other group goes to the base class. Both
	 * actions use the pager's current page.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean result = false;

		int index = photoPager.getCurrentItem();

		if (index != -1)
		{
			switch (item.getGroupId())
			{
				case 3: // share
					if (shareEnabled)
					{
						Intent shareIntent = createShareIntent(index);
						if (shareIntent != null)
							startActivity(shareIntent);
					}
					result = true;
					break;
				case 2:
					result = true;
					break;
				case 1: // wallpaper
					if (wallpaperEnabled)
					{
						checkPermissionThenSetWallpaper();
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		}
		else
		{
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		setToolbarTitle(R.string.Gallery126760_activity_title);

		// A saved bundle restores the caption toggle, defaulting to visible; a fresh start uses
		// the default flag.
		if (bundle != null)
			captionsVisible = bundle.getBoolean("CaptionState", true);
		else
			captionsVisible = captionsEnabledByDefault;

		// The loader has to exist before the adapter creates fragments, since getItem passes it to
		// each one.
		imageLoader = ImageLoader.create(this);

		//listen for wallpaper changes
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
	    //get viewpager
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		photoPager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the screen density, for example 32 px at density 2.0 (16 ×
		// 2).
		int marginPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		photoPager.setPageMargin(marginPixels);
		photoPager.setAdapter(pagerAdapter);
		//make sure we keep track of page changes so we can show captions
		photoPager.setOnPageChangeListener(this);
		
		if (restoreIndexFromIntent)
		{
			int index = -1;
			Bundle intentParams = this.getIntent().getExtras();
			if (intentParams != null)
				index = intentParams.getInt("index_position", -1);

			// -1 means no index was supplied and the pager stays on page 0; passing false jumps
			// without animation.
			if (index != -1)
				photoPager.setCurrentItem(index, false);
		}


		// Locate the ad layout on this screen
		final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);

		// Load an ad into this view
		AdManager.loadAd(Gallery126760_Content.this, contentAdLayout,
			com.mivorio.dev658979.app739276.ads.AdConfig.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// The group ids set here are the ones onContextItemSelected switches on.
		if (wallpaperEnabled)
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		MenuItem menuItem  = null;
				
		if (menu != null)
		{
			if (!captionsEnabledByDefault)
				menu.removeItem(R.id.captions);

			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
		
		// The share item is added in code with the R.id.share id that onOptionsItemSelected
		// handles, and it always shows as an action.
		if (shareEnabled)
		{
			menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (menuItem != null)
			{
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.share:
				startActivity(createShareIntent(photoPager.getCurrentItem()));
				return true;
			// Flips the shared flag, animates the change on the visible page, and applies it
			// without animation to every other page whose fragment is still reachable through its
			// weak reference. Pages created later read captionsVisible in getItem.
			case R.id.captions:
				captionsVisible = !captionsVisible;
				//set for the current fragment
				int index = photoPager.getCurrentItem();
				setFragmentCaptions(index, captionsVisible, true);
				//now for the others
				for (int i = 0; i < pagerAdapter.getCount(); i++)
				{
					Object fragment = null;

					//get the fragment, if it exists
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(Integer.valueOf(i));
					if (fragmentRef != null)
						fragment =  fragmentRef.get();

					//set the captions, if the fragment is needed
					if (i != index)
					{
						if (fragment != null)
							((PhotoViewerFragment)fragment).setCaptionsVisible(captionsVisible, false);
					}
				}
				return true;
			case R.id.set_as_wallpaper:
				checkPermissionThenSetWallpaper();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			// Matches permissionRequestCode; only a granted first result continues, and it uses
			// whichever page is current when the answer arrives.
			case 2:
				{
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
						setAsWallpaper(photoPager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Runs after onCreate on recreation and reads the same CaptionState key, defaulting to
		// visible.
		if (savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved under the key that onCreate and onRestoreInstanceState read back.
		if (outState != null)
			outState.putBoolean("CaptionState", captionsVisible);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void setContentView()
	{
		// Supplies the layout holding the pager and ad views that onCreate looks up by id.
		setContentView(R.layout.photo_main);
	}

	/**
	 * Creates a PhotoViewerFragment for each photo on demand and tracks the live ones in
	 * fragmentRefs. The weak references let the caption toggle reach pages without keeping them in
	 * memory after the state adapter drops them.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		//create a map to keep references to instantiated fragments
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			//let the SUPER class do its' thing
			super.destroyItem(container, position, object);

			//garbage collect the weak reference to this fragment
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null)
				fragmentRef.clear();
		}

		@Override
		public final int getCount()
		{
			// The array is read again on each call, so the page count always matches the photo
			// file list.
			return getResources().getStringArray(R.array.Gallery126760_photo_files).length;
		}

		/**
		 * The path, title and caption arrays are read at the same index, so they must be the same
		 * length. The fragment gets the full asset path, the title, the caption, the current
		 * caption state and the shared loader.
		 */
		@Override
		public final Fragment getItem(int index)
		{
			PhotoViewerFragment fragment = null;
			Resources resources = getResources();
			if (resources != null)
			{
				String folderPath = "Gallery126760" + '/' + "gallery_739276_658979_126760";
				final String[] photoPaths = resources.getStringArray(R.array.Gallery126760_photo_files);
				final String[] photoNames = resources.getStringArray(R.array.Gallery126760_photo_titles);
				final String[] photoDescriptions = resources.getStringArray(R.array.Gallery126760_photo_captions);
				if (photoPaths != null && photoNames != null && photoDescriptions != null)
					fragment = PhotoViewerFragment.newInstance((folderPath + '/') + photoPaths[index], photoNames[index], photoDescriptions[index], captionsVisible, imageLoader);
			}

			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			Object fragment = super.instantiateItem(container, position);
			if (fragment != null)
			{
				PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
				//garbage collect the weak reference to this fragment
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if (fragmentRef != null)
					fragmentRef.clear();

				//add a weak reference to this fragment
				fragmentRefs.put(Integer.valueOf(position), new WeakReference<Fragment>(photoFragment));
			}
			return fragment;
		}
	}

}
