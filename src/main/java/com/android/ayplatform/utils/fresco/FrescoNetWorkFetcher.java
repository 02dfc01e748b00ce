/*
 * Fetches images for Fresco on a fixed pool of three worker threads, resolving redirects itself
 * inside one loop per request. fetch submits the download and hooks cancellation; createConnection
 * opens each hop, and isBaseHost decides whether that hop turns off automatic redirects and
 * carries the PHPSESSID cookie from CookieUtil. Redirects that change scheme, or any 3xx on such a
 * base-host connection, are followed by hand, while other responses go straight to Fresco's
 * callback. Each request ends in exactly one onResponse or onFailure call from the worker thread,
 * unless cancellation reports first.
 */
package com.android.ayplatform.utils.fresco;

import android.net.Uri;

import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.CookieUtil;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.HashSet;
import java.util.Set;

public class FrescoNetWorkFetcher extends BaseNetworkFetcher<FetchState> {

    /**
     * Maximum number of downloads that run at once; further fetches wait in the executor's queue.
     */
    private static final int NUM_NETWORK_THREADS = 3;

    private final ExecutorService mExecutorService;

    public FrescoNetWorkFetcher(){
        mExecutorService = Executors.newFixedThreadPool(NUM_NETWORK_THREADS);
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new FetchState(consumer,producerContext);
    }

    @Override
    public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {

        // All network work runs on the pool thread, so fetch itself returns at once and never
        // blocks the caller.
        final Future<?> future = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                String url = fetchState.getUri().toString();
                String scheme = fetchState.getUri().getScheme();
                InputStream is = null;
                HttpURLConnection urlConnection = null;
                // Tracks every URL already requested for this image; the loop uses it to stop
                // redirect cycles.
                Set<String> visited = new HashSet<String>();
                try {
                    // Loops once per redirect hop. There is no hop limit, but a redirect back to
                    // a URL already requested ends the fetch with a failure.
                    while (true) {
                        try {
                            // Set.add returns false for a URL seen before, e.g. a redirects to b
                            // and b back to a, so the second visit to a fails the fetch.
                            if (!visited.add(url)) {
                                throw new IOException("Redirect loop at " + url);
                            }

                            urlConnection = createConnection(url);
                            String location = urlConnection.getHeaderField("Location");
                            if (location != null) {
                                location = new URL(urlConnection.getURL(), location).toString();
                            }
                            String newScheme = (location == null) ? null : Uri.parse(location).getScheme();
                            // True only for base-host connections, whose automatic redirects are
                            // off, when the status is 3xx. getResponseCode is evaluated only if
                            // following is off.
                            boolean manualRedirect = !urlConnection.getInstanceFollowRedirects()
                                    && urlConnection.getResponseCode() / 100 == 3;
                            // follow redirects that switch scheme, or any redirect of a session request, manually
                            if (location != null && (!newScheme.equals(scheme) || manualRedirect)) {
                                if (urlConnection != null) {
                                    // Each hop disconnects its own connection here, because the
                                    // finally block only sees the last value of urlConnection.
                                    urlConnection.disconnect();
                                }
                                url = location;
                                scheme = newScheme;
                            } else {
                                is = urlConnection.getInputStream();
                                // A length of -1 tells Fresco the content length is unknown. The
                                // finally block disconnects once onResponse returns, so the stream
                                // must be read within that call.
                                callback.onResponse(is, -1);
                                return;

                            }

                        } catch (Exception e1) {
                            // Any exception ends the fetch with no retry, including a redirect
                            // loop, a malformed Location and an I/O error.
                            callback.onFailure(e1);
                            return;
                        }
                    }
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

            }
        });


        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks(){
            @Override
            public void onCancellationRequested() {
                // cancel(false) never interrupts a task that has started. onCancellation is
                // reported only when cancel returns true, meaning the task had not yet completed.
                if(future.cancel(false)){
                    callback.onCancellation();
                }
            }
        });

    }

    protected HttpURLConnection createConnection(String url) throws IOException {

        String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        URL target = new URL(encodedUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) target.openConnection();
        // Base-host requests turn off automatic redirects, so every hop comes back through the
        // loop and is sent with the session cookie again.
        if (isBaseHost(target)) {
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestProperty("Cookie", "PHPSESSID=" + CookieUtil.getPHPSessionId(BaseInfo.URL));
        }
        urlConnection.setRequestProperty("Connection", "keep-Alive");
        urlConnection.setRequestProperty("User-Agent", "jsgdMobile");


        return urlConnection;
    }

    private static boolean isBaseHost(URL target) {
        // The host comparison ignores case, scheme and port. If BaseInfo.URL is null it becomes
        // the text "null", which has no host, so the check returns false.
        String baseHost = Uri.parse(String.valueOf(BaseInfo.URL)).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
    }
}
