/*
 * Test provider that answers for whatever authority it is registered under, serving files from the
 * static folder by the URI's last segment. query returns one row: every column holds the file
 * name, except _data, which holds the full path only for authority "media" and null otherwise.
 * openFile opens the named file read-only, and the remaining methods do nothing.
 */
package com.jalvono.androiddg;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/** The other app's side of a content:// hand-over: a file named by the URI's last segment; only media gives its path. */
public class Provider extends ContentProvider {
	/**
	 * Static, so every registered instance reads the same folder. It must be set before the first
	 * query or openFile.
	 */
	static File folder;

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// A null projection fails here or at projection.length.
		MatrixCursor cursor = new MatrixCursor(projection);
		File file = new File(folder, uri.getLastPathSegment());
		Object[] row = new Object[projection.length];
		for (int i = 0; i < row.length; i++) {
			row[i] = !projection[i].equals("_data") ? file.getName() : uri.getAuthority().equals("media") ? file.getPath() : null;
		}
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// A file missing from folder surfaces as FileNotFoundException from open.
		return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override public boolean onCreate() { return true; }
	@Override public String getType(Uri uri) { return null; }
	@Override public Uri insert(Uri uri, ContentValues values) { return null; }
	@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
	@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
