package com.torrano.unity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

import org.robolectric.Robolectric;

/**
 * The gallery and MediaStore of the host: content://picked.files/PATH serves the file PATH, typed by
 * its extension. As MediaStore it answers the call that turns the camera's file:// EXTRA_OUTPUT into
 * content:// (targetSdk below 30) with the file URI itself.
 */
public class PickedFiles extends ContentProvider {
	public static final String AUTHORITY = "picked.files";

	public static void register() {
		Robolectric.setupContentProvider(PickedFiles.class, AUTHORITY);
		Robolectric.setupContentProvider(PickedFiles.class, MediaStore.AUTHORITY);
	}

	public static Uri uri(String path) {
		return new Uri.Builder().scheme("content").authority(AUTHORITY).path(new File(path).getAbsolutePath()).build();
	}

	public boolean onCreate() { return true; }
	public String getType(Uri uri) { return URLConnection.guessContentTypeFromName(uri.getPath()); }
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}
	public Bundle call(String method, String path, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		return out;
	}
	public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
	public Uri insert(Uri uri, ContentValues values) { return null; }
	public int delete(Uri uri, String s, String[] a) { return 0; }
	public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
