package unnamed;

import com.downloader.DownloadRequest;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;

/**
 * A download request that reports progress in percent and starts once its listener is set. Hands
 * on to PRDownloader.
 */
public class Downloader {

    public static Builder newRequest(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public interface ProgressListener {
        void onProgress(Progress progress);
    }

    public static class Progress {
        public int percent;

        Progress(int percent) {
            this.percent = percent;
        }
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Request build() {
            return new Request(PRDownloader.download(url, dirPath, fileName).build());
        }
    }

    public static class Request {
        private final DownloadRequest request;

        Request(DownloadRequest request) {
            this.request = request;
        }

        public Request onStartOrResume(OnStartOrResumeListener listener) {
            request.setOnStartOrResumeListener(listener);
            return this;
        }

        public Request onPause(OnPauseListener listener) {
            request.setOnPauseListener(listener);
            return this;
        }

        public Request onCancel(OnCancelListener listener) {
            request.setOnCancelListener(listener);
            return this;
        }

        public Request onProgress(final ProgressListener listener) {
            request.setOnProgressListener(progress -> listener.onProgress(new Progress(
                    progress.totalBytes > 0 ? (int) (progress.currentBytes * 100 / progress.totalBytes) : 0)));
            return this;
        }

        public int setDownloadListener(OnDownloadListener listener) {
            return request.start(listener);
        }
    }
}
