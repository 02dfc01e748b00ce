package com.altano.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * App files: text caches in the private files dir (by name), the app's own folder and its
 * download folder, images saved to the pictures folder.
 */
public class FileUtil {

    /**
     * Throws when no context can be found, because the overload below dereferences it.
     */
    public static String getAppPath() {
        return getAppPath(ContextUtil.getContext());
    }

    /** The app's external files dir, or its private files dir when there is no external one. */
    public static String getAppPath(Context context) {
        // Returns null when shared storage is not available.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    public static String getDownloadDir() {
        // Only builds the path; the folder is not created.
        return getAppPath() + File.separator + "download";
    }

    public static String getSD() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        // True when the folder already exists; a plain file with that name makes it false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The file dir + name, created (with its folder) if absent; null when it cannot be. */
    public static File createFile(String dir, String name) {
        // The result is ignored; if mkdirs fails, createNewFile throws below and null is returned.
        createDir(dir);
        File file = new File(dir, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes depth first because a folder is only deleted when empty; failed deletes are ignored.
     */
    public static void deleteDirWithFiles(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles is null for a plain file or an unreadable folder, and then only the delete
        // below is tried.
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirWithFiles(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /** Writes text to the private file name, replacing it. */
    public static boolean save(Context context, String text, String name) {
        // MODE_PRIVATE replaces any existing content rather than appending.
        try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The private file's text, or null when it is absent. */
    public static String get(Context context, String name) {
        // Any read error gives null too, not only a missing file.
        try (InputStream in = context.openFileInput(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isFileExists(Context context, String name) {
        // Looks in the same private files folder that save and get use.
        return context.getFileStreamPath(name).exists();
    }

    public static boolean deleteFile(Context context, String name) {
        // Also false when the file did not exist.
        return context.deleteFile(name);
    }

    public static String getFromAssets(Context context, String name) {
        return AssetUtil.readAssetFile(context, name);
    }

    private static File picturesDir(Context context) {
        // The folder is made on every call; mkdirs on an existing folder just returns false.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    public static Uri saveImageReturnUri(Bitmap bitmap) {
        return saveImageReturnUri(ContextUtil.getContext(), bitmap);
    }

    /** Saves the bitmap as a JPEG in the pictures folder; null when there is no bitmap or it fails. */
    public static Uri saveImageReturnUri(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(picturesDir(context), System.currentTimeMillis() + ".jpg");
        return BitmapUtils.saveImage(bitmap, file.getPath()) ? Uri.fromFile(file) : null;
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        Uri uri = saveImageReturnUri(context, bitmap);
        if (uri != null) {
            // Asks the media scanner to index the new file so galleries can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        return uri != null;
    }

    /** Copies the file into the pictures folder under fileName. */
    public static boolean copyToPictures(Context context, File source, String fileName) {
        if (source == null || !source.exists()) {
            return false;
        }
        File target = new File(picturesDir(context), fileName);
        // An existing target is overwritten, and readAll holds the whole source in memory.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            out.write(readAll(in));
        } catch (Exception e) {
            return false;
        }
        // Only reached after a successful copy.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return true;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at the end and never 0 for a non-empty buffer.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
