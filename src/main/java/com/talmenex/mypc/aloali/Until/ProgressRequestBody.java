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
    private UploadCallback listenner;
    private static final int DEFAULF_BUFFER_SIZE = 4096;


    public ProgressRequestBody(File file, UploadCallback listenner) {
        this.file = file;
        this.listenner = listenner;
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
        long fileleng = file.length();
        byte[] buffer = new byte[DEFAULF_BUFFER_SIZE];
        FileInputStream inputStream = new FileInputStream(file);
        long uploaded = 0;
        try {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());
            while ((read =inputStream.read(buffer))!= -1){
                //update progress on UI thread
                handler.post(new ProgressUpdate(uploaded,fileleng));
                uploaded += read;
                sink.write(buffer,0,read);
            }
        }finally {
            inputStream.close();
        }
    }

    private class ProgressUpdate implements Runnable {
        private long uploaded,fileleng;

        public ProgressUpdate(long uploaded, long fileleng) {
            this.uploaded = uploaded;
            this.fileleng = fileleng;
        }

        @Override
        public void run() {
            listenner.onProgressUpdate((int)(uploaded * 100 / fileleng));
        }
    }
}
