package support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Before Android 10 a picked document is read from its file: the path of a file: address, or the
 * data column of a content: address (null when the provider has none).
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        }
        return null;
    }

    /** The picture stored at this path, or null when it can't be read as one. */
    public static android.graphics.Bitmap decodeBitmap(String path) {
        return android.graphics.BitmapFactory.decodeFile(path);
    }
}
