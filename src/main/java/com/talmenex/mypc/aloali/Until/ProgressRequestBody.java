/*
 * Streams a file as an OkHttp request body and reports upload progress. writeTo copies the file to
 * the sink in 4096-byte chunks and, for each chunk, posts a ProgressUpdate to the main looper,
 * which passes the cumulative percentage to UploadCallback.onProgressUpdate. Each writeTo call
 * opens a fresh stream and counts from zero.
 */
package com.talmenex.mypc.aloali.Until;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private File file;
    private UploadCallback listener;
    private static final int DEFAULT_BUFFER_SIZE = 4096;


    public ProgressRequestBody(File file, UploadCallback listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream inputStream = new FileInputStream(file);
        long uploaded = 0;
        try {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());
            while ((read =inputStream.read(buffer))!= -1){
                //update progress on UI thread
                uploaded += read;
                // The update is posted before its chunk is written. For a 10,000-byte file the
                // posts carry 40, 81 and 100.
                handler.post(new ProgressUpdate(uploaded,fileLength));
                sink.write(buffer,0,read);
            }
        }finally {
            // Closing in finally releases the file even when a sink write throws.
            inputStream.close();
        }
    }

    private class ProgressUpdate implements Runnable {
        private long uploaded,fileLength;

        public ProgressUpdate(long uploaded, long fileLength) {
            this.uploaded = uploaded;
            this.fileLength = fileLength;
        }

        @Override
        public void run() {
            listener.onProgressUpdate((int)(uploaded * 100 / fileLength));
        }
    }
}
