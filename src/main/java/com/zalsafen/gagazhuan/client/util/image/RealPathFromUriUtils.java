/*
 * Turns a file or content URI into a file-system path, reading the media data column for content
 * URIs.
 */
package com.zalsafen.gagazhuan.client.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class RealPathFromUriUtils {
    /**
     * The file behind a file or content URI; null when the content provider names none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // A file URI already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The try-with-resources closes the cursor, and a null cursor simply falls through to
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read, and getColumnIndexOrThrow throws when the provider
                // has no such column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
