// Stand-in for PRDownloader's DownloadRequest (not on Maven Central): downloads over HttpURLConnection on a worker thread
// and reports start, progress, completion or error on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private static int nextId = 1;
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * The pause and cancel listeners are stored but never called, because this stub has no pause
     * or cancel. PRDownloader calls them when a download is paused or cancelled.
     */
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        int id;
        synchronized (DownloadRequest.class) {
            id = nextId++;
        }
        if (onStartOrResumeListener != null) {
            onStartOrResumeListener.onStartOrResume();
        }
        new Thread(() -> run(listener), "PRDownloader-" + id).start();
        return id;
    }

    private void run(OnDownloadListener listener) {
        File dir = new File(dirPath);
        File out = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            // The URL goes through the app's ServerConfig.rewrite before the connection opens.
            // PRDownloader itself connects to the URL exactly as given.
            connection = (HttpURLConnection) new URL(unnamed.ServerConfig.rewrite(url)).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Error error = new Error();
                error.setServerError(true);
                error.setResponseCode(code);
                error.setServerErrorMessage(connection.getResponseMessage());
                main.post(() -> listener.onError(error));
                return;
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    done += n;
                    Progress progress = new Progress(done, total);
                    if (onProgressListener != null) {
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (out.exists() && !out.delete() || !temp.renameTo(out)) {
                throw new IOException("Cannot write " + out);
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            temp.delete();
            Error error = new Error();
            error.setConnectionError(true);
            error.setServerErrorMessage(e.toString());
            main.post(() -> listener.onError(error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
