// Stand-in for Matisse 0.5.x (not served): opens the system image picker (with a camera choice) and reads back its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context appContext;
    private static File pendingCapture;

    private final Activity activity;
    private Set<MimeType> mimeTypes;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> types) {
        mimeTypes = types;
        return this;
    }

    public Matisse capture(boolean enable) {
        capture = enable;
        return this;
    }

    public Matisse captureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
        return this;
    }

    /**
     * Only sets whether the system picker allows several picks; unlike Matisse, nothing caps how
     * many the user takes.
     */
    public Matisse maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    // Counting badges, orientation, thumbnail scale, theme and engine shape Matisse's own gallery screen,
    // which the system picker replaces.
    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse theme(int themeId) {
        return this;
    }

    public Matisse imageEngine(PicassoEngine engine) {
        return this;
    }

    /**
     * Opens the platform picker for images instead of Matisse's own gallery; with capture on, the
     * camera becomes an extra choice in a chooser rather than a tile in the grid.
     */
    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes != null) {
            String[] mimes = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType t : mimeTypes) mimes[i++] = t.mime;
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        Intent intent = pick;
        pendingCapture = null;
        if (capture && captureStrategy != null) {
            try {
                File dir = captureStrategy.isPublic
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                Uri uri = FileProvider.getUriForFile(activity, captureStrategy.authority, file);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                pendingCapture = file;
            } catch (RuntimeException e) {
                // No usable storage or provider path: offer the gallery alone.
            }
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && pendingCapture != null && pendingCapture.length() > 0) {
            uris.add(Uri.fromFile(pendingCapture));
        }
        return uris;
    }

    /** File paths of the picked images; content the picker only shares is copied into the cache first. */
    public static List<String> obtainPathResult(Intent data) {
        // Unlike Matisse, which returns paths in a result extra, paths come from the picker's
        // URIs: file URIs give their path, the pending camera photo its file, other content a
        // cache copy, and unreadable content is dropped.
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else if (pendingCapture != null && captureUriMatches(uri)) {
                paths.add(pendingCapture.getPath());
            } else {
                String path = copyToCache(uri);
                if (path != null) paths.add(path);
            }
        }
        return paths;
    }

    private static boolean captureUriMatches(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.equals(pendingCapture.getName());
    }

    private static String copyToCache(Uri uri) {
        if (appContext == null) return null;
        String type = appContext.getContentResolver().getType(uri);
        File out = new File(appContext.getCacheDir(), "picked_" + System.nanoTime()
                + ("image/png".equals(type) ? ".png" : ".jpg"));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
