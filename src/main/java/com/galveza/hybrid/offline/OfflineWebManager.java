/*
 * Serves web pages from H5 packages kept on the device. checkPackage compares a package's version
 * with the one stored in SharedPreferences. When they differ, it downloads the zip on the
 * executor, unpacks it under files/offline/<name>, and records the new version and baseUrl.
 * findFile and getResource later match a requested url against each stored baseUrl. They hand the
 * web view a stream of the unpacked file, or null so the request goes to the network. The prefs
 * file is the state both paths share: a package is matched only once its baseUrl is written, which
 * happens after a successful unpack.
 */
package com.galveza.hybrid.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.altano.appresource.AppManager;
import com.galveza.hybrid.interf.Downloader;
import com.galveza.hybrid.offline.info.OfflineResourceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline H5 packages: each package the server lists is downloaded as a zip and unpacked under the
 * app's files (offline/&lt;name&gt;/) when its version differs from the one stored; the web views
 * then take the pages under the package's baseUrl from those files instead of the network.
 */
public class OfflineWebManager {

    private static final String PREFS = "offline_web";
    /**
     * Created lazily by getInstance. init needs to run only once, with any Context, since only the
     * application context is kept.
     */
    private static OfflineWebManager instance;

    private Context context;
    /**
     * By default a single thread runs the downloads one at a time, in the order checkPackage
     * submits them.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private Downloader downloader = new HttpDownloader();

    private OfflineWebManager() {
    }

    public static synchronized OfflineWebManager getInstance() {
        if (instance == null) {
            instance = new OfflineWebManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Where the downloads run (a test may run them in place). */
    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    private Context context() {
        // Falls back to the app-wide context from AppManager when init was never called. Callers
        // still check for null before touching files or prefs.
        return context != null ? context : AppManager.getAppManager().getGlobalContext();
    }

    private File root() {
        // Holds both the downloaded zips (<name>.zip) and the unpacked package directories
        // (<name>/) side by side.
        return new File(context().getFilesDir(), "offline");
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The version of the package kept on the device, or null. */
    public String getLocalVersion(String name) {
        // Stored under the key "<name>.version". It is written only after a package has unpacked
        // without error.
        return context() == null ? null : prefs().getString(name + ".version", null);
    }

    /**
     * Fetches and unpacks the package when the device has another version (or none).
     */
    public void checkPackage(final OfflineResourceInfo info) {
        if (info == null || TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getUrl()) || context() == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a package with no version and nothing
        // stored is skipped. Version "3" against a stored "2", or against nothing stored, goes on
        // to download.
        if (TextUtils.equals(info.getVersion(), getLocalVersion(info.getName()))) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File zip = new File(root(), info.getName() + ".zip");
                // The offline directory may not exist yet on the first download.
                zip.getParentFile().mkdirs();
                downloader.download(info.getUrl(), zip.getAbsolutePath(), new Downloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String url, String filePath) {
                        File dir = new File(root(), info.getName());
                        try {
                            // The old files are removed first, so files dropped from the new
                            // package don't stay reachable through findFile.
                            deleteDir(dir);
                            unzip(new File(filePath), dir);
                            // Version and baseUrl are recorded only after the unzip completed, and
                            // apply writes them asynchronously.
                            prefs().edit()
                                    .putString(info.getName() + ".version", info.getVersion())
                                    .putString(info.getName() + ".baseUrl", info.getBaseUrl())
                                    .apply();
                        } catch (IOException e) {
                            // The partly unpacked directory is removed. The stored version, if
                            // any, still differs from info's, so the next checkPackage tries
                            // again.
                            deleteDir(dir);
                        } finally {
                            // The zip is only a temporary copy and is removed whether or not
                            // unpacking worked.
                            new File(filePath).delete();
                        }
                    }

                    @Override
                    public void onFailure(String url, String message) {
                        zip.delete();
                    }
                });
            }
        });
    }

    /**
     * The unpacked file that stands for the url, or null when no package covers it.
     */
    public File findFile(String url) {
        if (TextUtils.isEmpty(url) || context() == null) {
            return null;
        }
        // The query and fragment are cut off, so a versioned url such as a.css?v=2 maps to the
        // same file as a.css.
        String clean = url.split("[?#]")[0];
        File[] packages = root().listFiles();
        if (packages == null) {
            return null;
        }
        for (File dir : packages) {
            // The zips sit in the same directory as the packages, so they are skipped here.
            if (!dir.isDirectory()) {
                continue;
            }
            // Packages are tried in listFiles order, which File does not guarantee. The first
            // package whose baseUrl prefixes the url and that has the file wins.
            String baseUrl = prefs().getString(dir.getName() + ".baseUrl", null);
            if (TextUtils.isEmpty(baseUrl) || !clean.startsWith(baseUrl)) {
                continue;
            }
            // Example: with baseUrl B, the url B/css/a.css?v=2 gives the path css/a.css, and the
            // url B alone gives index.html.
            String path = clean.substring(baseUrl.length());
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.isEmpty()) {
                path = "index.html";
            }
            File file = new File(dir, path);
            try {
                // The canonical-path check refuses a path such as ../x that resolves outside the
                // package directory. The trailing separator keeps a sibling like app2 from passing
                // for app.
                if (file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    return file;
                }
            } catch (IOException e) {
                // the path cannot be resolved; try the next package
            }
        }
        return null;
    }

    /**
     * A web response served from the package that covers the url, or null to go to the network.
     */
    public WebResourceResponse getResource(String url) {
        File file = findFile(url);
        if (file == null) {
            return null;
        }
        try {
            // The MIME type comes from the file's extension. The fallback covers extensions the
            // platform map does not know, defaulting to text/html.
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime == null) {
                mime = file.getName().endsWith(".js") ? "application/javascript"
                        : file.getName().endsWith(".css") ? "text/css" : "text/html";
            }
            // The open stream goes to the web view with the response. A file that can't be opened
            // turns into null, which sends the request to the network.
            return new WebResourceResponse(mime, "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Throws on the first entry that would land outside dir, leaving whatever was already written
     * for the caller to delete.
     */
    private static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        // Ends with a separator, so the prefix match can't accept a sibling directory whose name
        // starts the same way.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // entries may not leave the package's directory
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry.
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /**
     * Deletes the children first, since File.delete fails on a non-empty directory. listFiles is
     * null for a plain file or a missing path, so both are handled.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /** Fetches the zip over HTTP with OkHttp. */
    static class HttpDownloader implements Downloader {
        private final OkHttpClient client = new OkHttpClient();

        @Override
        public void download(String url, String tempPath, DownloadCallback callback) {
            Request request = new Request.Builder().url(url).build();
            // The call is synchronous and blocks the calling thread, which in checkPackage is the
            // executor's thread. Try-with-resources closes the response.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // A non-2xx answer or a missing body reports the status code and writes
                    // nothing.
                    callback.onFailure(url, "HTTP " + response.code());
                    return;
                }
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(tempPath)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                callback.onSuccess(url, tempPath);
            } catch (Exception e) {
                // Any failure, including a write error midway, goes to onFailure, where
                // checkPackage deletes the partial zip.
                callback.onFailure(url, e.getMessage());
            }
        }
    }
}
