// Stand-in for com.google.android.exoplayer2.upstream.DefaultDataSourceFactory (ExoPlayer 2, not
// served on Maven Central): opens the media a URI names, over http(s) with the given user agent, or
// from the app's resources (android.resource://package/raw/name), a file or a content URI, and tells
// its length.
package com.google.android.exoplayer2.upstream;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultDataSourceFactory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    /** Reads the whole media and returns its size in bytes. */
    public long open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
                }
                return count(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme) && uri.getPathSegments().size() == 2) {
            int id = context.getResources().getIdentifier(uri.getPathSegments().get(1), uri.getPathSegments().get(0),
                    uri.getAuthority());
            if (id == 0) throw new IOException("No resource " + uri);
            return count(context.getResources().openRawResource(id));
        }
        if (uri.toString().isEmpty()) throw new IOException("Empty media URI");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return count(in);
    }

    private static long count(InputStream in) throws IOException {
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int n; (n = stream.read(buffer)) != -1; ) total += n;
            return total;
        }
    }
}
