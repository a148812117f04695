/*
 * Shows the activity's bundled asset photos as a grid of square thumbnails. A tap opens a detail
 * activity at that position. A long press offers a context menu to share the photo or set it as
 * wallpaper. Sharing sends a content URI for the asset through a chooser. Setting a wallpaper
 * first needs storage permission. It then copies the asset into a Pictures subfolder, finds or
 * creates its MediaStore row, and offers a "Set as" chooser; other paths stream the asset straight
 * into WallpaperManager. A receiver registered in onCreate and removed in onDestroy shows a
 * success toast only while wallpaperPending is set.
 */
package com.mivorio.dev658979.app739276;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery126760  extends MivorioActivity {

    /**
     * Resolved from ThemeResolver in onCreate only while it still holds the -1 default.
     */
    int themeId = -1;	
	
    private int selectedIndex = -1;
    /**
     * Read once when the activity is constructed; it gates both the wallpaper menu entry and every
     * branch of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !LinkUtils.isWallpaperDisabled();
    private boolean shareEnabled = true;
    
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on failure or
     * once the receiver has shown its toast. Wallpaper changes made through the chooser never set
     * it, so they get no toast from this activity.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both are computed in onCreate before the adapter is attached, so every PhotoViewHolder reads
     * the final square size.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    
    /**
     * These carry the chosen item and request code across the asynchronous permission request to
     * onRequestPermissionsResult.
     */
    int pendingRequestCode;
    private int pendingItemId;
    
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    /**
     * 1 gives a grid with columnCount columns; 0 and any other value give a vertical list.
     */
    private int layoutMode = 1;
    
	/**
	 * Fires on every system wallpaper change, but reacts only while a change started here is
	 * pending.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        if (wallpaperPending) {
		            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
		            wallpaperPending = false;
		        }
		    }
	}

	private static final MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();	

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(wallpaperReceiver, filter);
		if (themeId == -1)
			themeId = ThemeResolver.getThemeId(this);

        setToolbarTitle(R.string.Gallery126760_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
	        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();


			// Fit the thumbnails into a whole number of columns across the screen width
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// With a 1920 by 1080 display: the size is min(640, 360) = 360, 1920 / 360 gives 5
			// columns, and 5.33 > 5 rounds this up to 6. The width then becomes 1920 / 6 = 320, so
			// the columns fill the width exactly.
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double)display.getWidth() / thumbnailSize)) {
				columnCount++;
			}
			thumbnailSize = (int) ((double)display.getWidth() / columnCount);

            // The item count comes from a fixed resource array, so the view size does not depend
            // on the adapter contents.
            recyclerView.setHasFixedSize(true);


            switch (layoutMode) {
            case 0:
		        layoutManager = new LinearLayoutManager(this);
            	break;
			case 1: {
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			}
			default:
		        layoutManager = new LinearLayoutManager(this);
			}
            recyclerView.setLayoutManager(layoutManager);
	        photoAdapter = new PhotoAdapter(this);

	        if (layoutMode == 1)
	        {
	            // Spacing is added only in grid mode.
	            recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
	        }
	        recyclerView.setAdapter(photoAdapter);
        }

		AdManager.setupAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

	@Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
	protected boolean getHandleCustomWindowColor() {
    	return false;
    }
    
	@Override
	public void onDestroy(){
	    super.onDestroy();
		unregisterReceiver(wallpaperReceiver);        
	}
	
	private Uri copyPhotoToPictures(int photoPosition, boolean isWallpaper) {
		String filePath = getAssetPath(photoPosition);
		if (filePath != "") {		
			Uri fileUri = Uri.parse(filePath);
			if (fileUri != null) {
				File fileUriPathFile = null;
				Uri outputFileUri = null;
				String fileName = fileUri.getLastPathSegment();
				// The extension keeps its dot, so "a.png" gives ".png".
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));
				if (isWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					} else {
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} 
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExtension = ".jpg";
					}
				}
					
				File picturesFolder = null;
				// Froyo added getExternalStoragePublicDirectory; older releases build the same
				// Pictures path by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separatorChar + "Diabolik Lovers Wallpaper");
				} else {
					picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separatorChar + "Diabolik Lovers Wallpaper");  
				}
				if (!picturesFolder.exists()) {
					picturesFolder.mkdirs();
				}
				
				String folderPath = picturesFolder.getAbsolutePath();
				if (folderPath != null) {
					String uniquePath = uniqueFilePath(folderPath, fileName, fileExtension);
					outputFileUri = Uri.parse(uniquePath);
					
					if (outputFileUri != null) {
						fileUriPathFile = new File(outputFileUri.getPath());
					}
				}
				
				if (fileUriPathFile != null) {
					try {
						// AssetManager.openFd works only for assets stored uncompressed in the
						// package; otherwise it throws IOException, which lands in the catch
						// below.
						AssetFileDescriptor descriptor = getResources().getAssets().openFd(filePath);
						copyAssetToFile(descriptor, fileUriPathFile);
						// The scan runs asynchronously, so setAsWallpaper may query MediaStore
						// before the row exists. That is why it falls back to inserting a row
						// itself.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy leaves no file to be indexed and offered, and says so.
						fileUriPathFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				
				return outputFileUri;
			}
		}
		
		return null;
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// Handled in onOptionsItemSelected, which runs the Market213434 intent.
    	menu.add(Menu.NONE, R.id.store_link, Menu.NONE, R.string.options_menu_store);
    	return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.store_link) {
			new Market213434().runIntent(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The item count and thumbnails come from the photo_index_files array. getAssetPath reads full
	 * images from photo_files at the same position, so the two arrays must list the same photos in
	 * the same order.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private Context context;

        /**
         * Initialised when the adapter is constructed, using the enclosing activity's resources.
         */
        String[] fileNames = getResources().getStringArray(R.array.Gallery126760_photo_index_files);

        @Override
        public int getItemCount() {
          return fileNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        	
            PhotoViewHolder vh = (PhotoViewHolder)viewHolder;
            if (vh != null && vh.thumbnail != null) {
	            // When loadImage returns a drawable, it is shown at once and the tag is cleared.
	            // Otherwise the view keeps the file name as its tag, next to the task built for
	            // it.
	            String fileName = "Gallery126760/gallery_739276_658979_126760/" + fileNames[position];
	        	ThumbnailTask task = new ThumbnailTask(vh.thumbnail, fileName);
				vh.thumbnail.setTag(fileName);
				BitmapDrawable drawable = imageLoader.loadImage(fileName, task);
				if (drawable != null)
				{
					vh.thumbnail.setImageDrawable(drawable);
					vh.thumbnail.setTag(null);
				}
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(itemView);
        }
		
    	/**
    	 * Creates a new PhotoAdapter instance.
    	 * @param context the Context to be used to load image resources.
    	 */
    	public PhotoAdapter(Context context) {
    		this.context = context;
			inflater = LayoutInflater.from(context);
    		imageLoader = ImageLoader.create(context);
    	}
    	
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is enabled.
                if (wallpaperEnabled || shareEnabled) {
                	itemView.setOnCreateContextMenuListener(this);
			    }
                thumbnail = itemView.findViewById(R.id.thumbnail);
    			if (thumbnail != null) {
    				// Every cell is forced to the square thumbnailSize computed in onCreate.
    				thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
    			}
            }
        	@Override
        	public void onClick(View v) {
        		// The adapter position goes to the detail activity as "index_position". The class
        		// is looked up by name, and a ClassNotFoundException makes the click do nothing.
        		int itemId = getAdapterPosition();
        		try {
        			String targetActivityName = "com.mivorio.dev658979.app739276.Gallery126760_Content";
        			Class<?> activityClass = Class.forName(targetActivityName);
        			Intent i = new Intent(Gallery126760.this, activityClass);
        		    // CLEAR_TOP reuses an existing detail activity in the task instead of stacking
        		    // another one.
        		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			i.putExtra("index_position", itemId);
        			IntentLauncher.launch(Gallery126760.this, i);
        		} catch (ClassNotFoundException e1) {
        		}        		
        	}

    		@Override
    		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        		// The item id carries the adapter position, and the group id carries the action: 1
        		// for wallpaper, 3 for share. onContextItemSelected switches on the group.
        		int itemId = getAdapterPosition();
    			menu.setHeaderTitle(R.string.photo_context_menu_title);
    			if (wallpaperEnabled) {
    				menu.add(1, itemId, Menu.NONE, R.string.photo_context_menu_wallpaper);
    			}
    			if (shareEnabled) {
					menu.add(3, itemId, Menu.NONE, R.string.photo_context_menu_share);
				}
    		}
        }
    }
    	
	/**
	 * Returns the path of an asset identified by its index position.
	 * @param position The index position of the asset.
	 * @return The asset path.
	 */
	private String getAssetPath(int position) {
		// Returns the asset path under the gallery folder. It returns the empty literal when the
		// array entry is that same empty literal, and every caller checks for this empty result.
		String assetPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery126760_photo_files);
		if (photoFiles[position] != "") {
			assetPath =  "Gallery126760/gallery_739276_658979_126760/" + photoFiles[position]; 
		}
		return assetPath;
	}
        
	/**
	 * Generates a unique filename to an existing file path.
	 */
	private static String uniqueFilePath(String outputPath, String fileName, String extension)
	{
		// If "wallpaper.jpg" exists, this tries "wallpaper1.jpg", then "wallpaper2.jpg", and so
		// on, stopping at the first name not on disk.
		File file = new File(outputPath, fileName + extension);
		if (file.exists())
		{
			int number = 0;
			while (file.exists()) {
				number++;
				file = new File(outputPath, fileName + number + extension);
			}
		}
		return "file://" + outputPath + File.separator + file.getName();
	}

    /**
     * Streams the asset into output in 8 KB chunks and closes both streams in finally. It rethrows
     * any IOException, so the caller can delete the partial file and report the failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File output) throws IOException {
    	BufferedInputStream bis = null;     	
    	BufferedOutputStream bos = null;


    	try {
    		byte[] buf = new byte[8192];
    		bis = new BufferedInputStream(descriptor.createInputStream());
    		bos = new BufferedOutputStream(new FileOutputStream(output));
    		int len = 0;
    		while ((len = bis.read(buf)) != -1) {
    			bos.write(buf, 0, len);
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    		throw e;
    	} finally {
    		try {
    			if (bis != null)
    				bis.close();
    			if (bos != null)
    				bos.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    			throw e;
        	}
		}
	}
    
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		final String[] PERMISSIONS_STORAGE = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		// getAdapterPosition yields NO_POSITION when the holder had no position at menu creation, so
		// such items go to the superclass.
		if (itemId == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		
    	// Group 1 is the wallpaper action and group 3 is share. Group 2 adds no item here and is
    	// consumed with true.
    	switch (item.getGroupId()) {
    		case 1: {
    			if (wallpaperEnabled) {
					// Request code 2 is the case onRequestPermissionsResult handles. The position
					// is stored so that handler can finish the job after the user grants
					// permission.
					pendingRequestCode = 2;
					pendingItemId = itemId;

					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// If the user declined before, an explanation dialog is shown first. OK
						// then requests the permission, and Cancel drops the action.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery126760.this, PERMISSIONS_STORAGE, pendingRequestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};
							String str = getString(R.string.file_save_permission_request);
							new android.support.v7.app.AlertDialog.Builder(this).setMessage(str).setPositiveButton(android.R.string.ok, permissionListener).setNegativeButton(android.R.string.cancel, permissionListener).create().show();
						} else {
							ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
						}
					} else {
						// With permission already granted, the wallpaper flow runs at once.
						setAsWallpaper(pendingItemId);
					}
				}

    			return true;
    		}
    		case 2: {
    			break;
    		}
			case 3: {
				if (shareEnabled) {
					// shareFile returns null when the asset path is empty, and then nothing is
					// started.
					Intent shareIntent = shareFile(itemId, shareEnabled);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			}
    		default: {
    			return super.onContextItemSelected(item);
    		}
    	}
		return true;
    }

	/**
	 * Builds an image/jpeg ACTION_SEND whose stream is a content URI: the provider authority
	 * followed by the asset path. The intent is wrapped in a chooser. Returns null when allowed is
	 * false or getAssetPath gives its empty default.
	 */
	private Intent shareFile(int position, boolean allowed) 
    {
		Intent shareIntent = null;
		if (allowed) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String filePath = getAssetPath(position);
			if (filePath != "")
			{
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev658979.app739276.provider.FileAssetProvider/" + filePath));
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
			else
			{
				shareIntent = null;
			}
		}
        return shareIntent;
    }
	
    /**
     * Below Gingerbread, unless a chooser is preferred, the asset stream goes straight to
     * WallpaperManager. Otherwise the asset is copied to storage and offered through a "Set as"
     * chooser. If no activity can handle the chooser, either the wallpaper fallback runs or the
     * stream goes straight to WallpaperManager.
     */
    private void setAsWallpaper(int position) {
    	if (!wallpaperEnabled)
    		return;
		// Below API 9, unless prefersSetAsChooser() is true, the asset stream goes straight to
		// WallpaperManager with no copy to storage and no chooser.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FeatureSupport.prefersSetAsChooser()) {
			String filePath = getAssetPath(position);
			if (filePath != "")	{
				try {
					wallpaperPending = true;
					InputStream is = this.getResources().getAssets().open(filePath);
					try {
						WallpaperManager.getInstance(this).setStream(is);
					} finally {
						is.close();
					}
					getActivityTitleForAnalytics();          
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}			
			return;
    		
    	}

		if (!wallpaperEnabled) return;
    	
		Uri photoUri = null;
		
		String filePath = getAssetPath(position);
		if (filePath == "")
		{
			return;
		}
		
		// The copy is named "wallpaper" plus the asset's extension, made unique by uniqueFilePath.
		photoUri = copyPhotoToPictures(position, wallpaperEnabled);

		String photoImagePath = null;
		File file = new File(photoUri.getPath());
		photoImagePath = file.getAbsolutePath();
		// Looks up an existing MediaStore row by its file path. When no row is found yet but the
		// file exists, it inserts one with just the DATA column, so the chooser always receives a
		// content URI.
		Cursor cursor = this.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {
						MediaStore.Images.Media._ID
				},
				MediaStore.Images.Media.DATA + "=? ",
				new String[] {
					photoImagePath
				},
				null);

		Uri imageUri = null;
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, photoImagePath);
			imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null)
			cursor.close();

		if (imageUri != null) {
			// ATTACH_DATA asks other apps to use the image, for example as wallpaper or a contact
			// photo. The grant flags let the chosen app read the MediaStore URI.
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			// The chooser is started as a new task.
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivityTitleForAnalytics();   
			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException e) {
				// With no activity for the chooser, this opens wallpaper settings when
				// hasWallpaperFallback() allows it. Otherwise it sets the wallpaper directly from the
				// asset.
				if (FeatureSupport.hasWallpaperFallback())
				{
					FeatureSupport.runWallpaperFallback(this);
				}
				else
				{
					try {
						if (filePath != "")	{
							wallpaperPending = true;
							InputStream is = this.getResources().getAssets().open(filePath);
							try {
								WallpaperManager.getInstance(this).setStream(is);
							} finally {
								is.close();
							}
							getActivityTitleForAnalytics();          
						}			
					} catch (IOException e1) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					} catch (NullPointerException e1) {
						
					}
				}
			}
		}

    }

	/**
	 * Code 2 retries setAsWallpaper for the stored item only when the first result is granted. A
	 * denial or an empty result does nothing; other codes go to the superclass.
	 */
	@Override
	  public void onRequestPermissionsResult(int requestCode,
	    @NonNull  String permissions[],@NonNull int[] grantResults) {
	            switch (requestCode) {
	            case 2:
  				if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		                setAsWallpaper(pendingItemId);
					}
					break;
			default:
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					break;
			}
		}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery126760_activity_title);
	}

    @Override
    protected boolean isToolbarEnabled()
    {
        // The toolbar must be enabled for the setToolbarTitle call in onCreate to show.
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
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
    protected boolean isDetailActivity()
    {
        return false;
    }

	@Override
	protected boolean isParentReachable()
	{
		// The check goes through the shared static helper with the "material" argument.
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		// The parent class names come from a resource array, not from this code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

}
