/*
 * Wraps an OkHttp request body so that every chunk it writes reports cumulative upload progress to
 * a ProgressListener. The wrapped body supplies the media type, length and bytes. writeTo sends
 * its output through a counting ForwardingSink built by sink, which calls onProgress after each
 * chunk has been passed on to the real sink.
 */
package com.galveza.organizationstructure.filepub;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadFileRequestBody extends RequestBody {

    private boolean mIsSecond = false;
    private RequestBody mRequestBody;
    private ProgressListener mProgressListener;
    private BufferedSink bufferedSink;

    public UploadFileRequestBody(File file, ProgressListener progressListener) {
        mRequestBody = RequestBody.create(MediaType.parse("*/*"), file);
        mProgressListener = progressListener;
    }

    public UploadFileRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        mRequestBody = requestBody;
        mProgressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    /**
     * Each call builds a fresh counting sink, so a body that is written again starts its counts
     * from zero.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bufferedSink = Okio.buffer(sink(sink));
        mRequestBody.writeTo(bufferedSink);
        //必须调用flush,否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            long contentLength = 0;
            long bytesWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length comes from the enclosing body's contentLength, because ForwardingSink
                // has no such method. A length of 0 is asked for again on every write. Example:
                // with length 1000 and chunks of 400 and 600, the listener gets (400, 1000, false)
                // and then (1000, 1000, true). With length -1 the done flag is never true.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                mProgressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        };
    }
}
