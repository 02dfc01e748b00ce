// Stand-in for the video compressor (com.iceteck:silicompressor, not served; it needs MediaCodec,
// which the JVM lacks). It compresses nothing: compressVideo hands back the source path, so the
// caller sends the original file. Not the vendor's code.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.net.URISyntaxException;

public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /** Returns the path of the video to send; the stand-in returns the source unchanged. */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        if (videoFilePath == null || !new File(videoFilePath).exists()) {
            throw new URISyntaxException(String.valueOf(videoFilePath), "no such video");
        }
        // destinationDir is ignored and nothing is written there.
        return videoFilePath;
    }
}
