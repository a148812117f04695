/*
 * Serves the app's bundled assets as read-only content through the ContentProvider interface.
 * onCreate caches the AssetManager, and openAssetFile, openTypedAssetFile and query each treat the
 * URI path, minus its first character, as an asset name and open it with openFd. query reports
 * that asset in a one-row cursor, while insert, update and delete change nothing.
 */
package com.mivorio.dev658979.app739276;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate and read by every open and query method.
     */
    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG whatever the asset holds; query uses the same value for
        // mime_type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Dropping the leading slash turns a path such as /img/a.jpg into the asset name
        // img/a.jpg; mode is not consulted.
        String file = uri.getPath().substring(1);
        if (file == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
            return assetManager.openFd(file);
        } catch (IOException e) {
            // Any IOException from openFd, such as a missing asset, is rethrown as
            // FileNotFoundException with a localized message.
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String file = uri.getPath().substring(1);
        if (file == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
            return assetManager.openFd(file);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    /**
     * Returns a Cursor with a single row describing the asset named by the URI path.
     * The size column is left out when the asset's length is unknown or zero.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        String file = uri.getPath().substring(1);
        // Stays 0 if the asset cannot be opened, which also drops the _size column below.
        long length = 0;
        if (file != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(file);
                if (afd != null) {
                    length = afd.getLength();
                    // Only the length is needed, so the descriptor is closed at once.
                    afd.close();
                }
            } catch (IOException ignored) {
            }
        }

        String[] columns;
        if (length == 0) {
            columns = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        MatrixCursor cursor = new MatrixCursor(columns);

        if (length == 0) {
            // _display_name and _data both get the last path segment, so /img/a.jpg yields a.jpg.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    private static String getErrorMessage(Uri uri) {
        // Inserts the URI into the unable_to_open_file string resource.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
