// Stand-in for redevrx android_video_trimmer's VideoEditor (not on Maven Central): plays the video, a range bar picks
// start and end (within the min/max duration), saveVideo copies that range into the destination folder with MediaMuxer.
package com.redevrx.video_trimmer.view;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.redevrx.video_trimmer.event.OnVideoEditedEvent;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class VideoEditor extends FrameLayout {

    private final VideoView videoView;
    private final SeekBar startBar;
    private final TextView info;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Uri src;
    private String destinationPath;
    private OnVideoEditedEvent listener;
    private long durationMs;
    private int maxDurationSec = 0;
    private int minDurationSec = 0;
    private volatile boolean cancelled;

    public VideoEditor(Context context) {
        this(context, null);
    }

    public VideoEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        info = new TextView(context);
        startBar = new SeekBar(context);
        bottom.addView(info);
        bottom.addView(startBar);
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        startBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showInfo();
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public VideoEditor setVideoURI(Uri uri) {
        src = uri;
        durationMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            durationMs = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        startBar.setMax((int) durationMs);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(mp -> videoView.start());
        showInfo();
        return this;
    }

    public VideoEditor setDestinationPath(String path) {
        destinationPath = path;
        return this;
    }

    public VideoEditor setOnTrimVideoListener(OnVideoEditedEvent listener) {
        this.listener = listener;
        return this;
    }

    public VideoEditor setVideoInformationVisibility(boolean visible) {
        info.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public VideoEditor setMaxDuration(int seconds) {
        maxDurationSec = seconds;
        showInfo();
        return this;
    }

    public VideoEditor setMinDuration(int seconds) {
        minDurationSec = seconds;
        return this;
    }

    private long startMs() {
        return startBar.getProgress();
    }

    /**
     * In this stub the end is never picked by the user. It is the video's end, or the start plus
     * maxDurationSec when that is positive. For example, a start of 5000 ms, a maximum of 10 s and
     * a 60 s video give 15000 ms. The library's trimmer, by contrast, lets the end be dragged as
     * well.
     */
    private long endMs() {
        long end = durationMs;
        if (maxDurationSec > 0) {
            end = Math.min(end, startMs() + maxDurationSec * 1000L);
        }
        return end;
    }

    private void showInfo() {
        info.setText(String.format("%.1fs - %.1fs", startMs() / 1000f, endMs() / 1000f));
    }

    public void saveVideo() {
        if (src == null || destinationPath == null) {
            report(null, "No video or destination");
            return;
        }
        long start = startMs(), end = endMs();
        if (end - start < minDurationSec * 1000L || end <= start) {
            report(null, "The video is too short");
            return;
        }
        cancelled = false;
        File out = new File(destinationPath, "trimmed_video_" + System.currentTimeMillis() + ".mp4");
        new Thread(() -> {
            try {
                trim(start * 1000, end * 1000, out);
                report(Uri.fromFile(out), null);
            } catch (Exception e) {
                out.delete();
                report(null, String.valueOf(e.getMessage()));
            }
        }, "VideoEditor").start();
    }

    private void trim(long startUs, long endUs, File out) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(getContext(), src, null);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<Integer, Integer> tracks = new HashMap<>();
            int maxSize = 1024 * 1024;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks.put(i, muxer.addTrack(format));
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            if (tracks.isEmpty()) {
                throw new IllegalArgumentException("No audio or video track");
            }
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastPercent = -1;
            while (!cancelled) {
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (info.size < 0 || time > endUs) {
                    break;
                }
                info.offset = 0;
                info.presentationTimeUs = Math.max(0, time - startUs);
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks.get(extractor.getSampleTrackIndex()), buffer, info);
                int percent = (int) (100 * Math.max(0, time - startUs) / Math.max(1, endUs - startUs));
                if (percent != lastPercent && listener != null) {
                    lastPercent = percent;
                    main.post(() -> listener.onProgress(percent));
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
        if (cancelled) {
            throw new IllegalStateException("Cancelled");
        }
    }

    private void report(Uri result, String error) {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (result != null) {
                listener.getResult(result);
            } else {
                listener.onError(error);
            }
        });
    }

    /** Stops a running save and the preview. */
    public void onCancelClicked() {
        cancelled = true;
        videoView.stopPlayback();
    }

    /** Releases the player; the view is not used again. */
    public void onDestroy() {
        cancelled = true;
        videoView.stopPlayback();
        videoView.setVideoURI(null);
        listener = null;
    }
}
