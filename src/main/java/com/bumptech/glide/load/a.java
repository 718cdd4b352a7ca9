/*
 * Asks each ImageHeaderParser in a list, in list order, for an image's orientation or type, and
 * returns the first answer that is not the "unknown" value (-1 for orientation, ImageType.UNKNOWN
 * for type). The image can come from a ParcelFileDescriptorRewinder, an InputStream or a
 * ByteBuffer. Each entry point wraps one parser's read in a callback (g for orientation, h for
 * type) that puts the source back at its start afterwards. The loops d and h then call that
 * callback for each parser in turn, so each parser reads the same bytes.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ObjectPool;
import unnamed.BufferUtils;
import unnamed.RecyclableBufferedStream;

public abstract class a {

    /**
     * One parser's orientation read; an implementation must leave the source where it found it so
     * the next parser can read it too.
     */
    public interface g {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets a new FileInputStream over a freshly rewound descriptor, buffered through
     * the pool, so no parser sees bytes another one used up.
     */
    public static int a(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ObjectPool pool) throws IOException {
        return d(list,
                new g() {
                    public int a(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedStream bufferedStream = null;
                        try{
                            bufferedStream = new RecyclableBufferedStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);

                            return parser.getOrientation(bufferedStream, pool);
                        } finally {
                            if (bufferedStream != null) {
                                bufferedStream.release();
                            }
                            // Rewinding in finally, even when the parser throws, leaves the
                            // descriptor at its start for the next parser and for any later
                            // reader.
                            rewinder.rewindAndGet();
                        }
                    }
                }
        );
    }

    /**
     * A null stream returns -1 without asking any parser.
     */
    public static int b(List<ImageHeaderParser> list, final InputStream inputStream, ObjectPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Streams without mark support are wrapped so the mark and reset calls below have a
        // buffered stream to act on.
        final InputStream markedStream = !inputStream.markSupported() ? new RecyclableBufferedStream(inputStream, pool) : inputStream;
        // Each parser resets the stream back to this mark before the next one reads it.
        markedStream.mark(5242880);
        return d(list,
                new g() {
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(markedStream, pool);
                        } finally {
                            markedStream.reset();
                        }
                    }
                }
        );
    }

    /**
     * A null buffer returns -1; the pool is passed on to each parser.
     */
    public static int c(List<ImageHeaderParser> list, final ByteBuffer buffer, final ObjectPool pool) throws IOException {
        if (buffer == null) {
            return -1;
        }
        return d(list,
                new g() {
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(buffer, pool);
                        } finally {
                            // Restoring the buffer in finally means the next parser starts from
                            // the same position even if this one threw.
                            BufferUtils.rewind(buffer);
                        }
                    }
                }
        );
    }

    /**
     * Stops at the first parser whose result is not -1, so list order sets priority. For example,
     * parsers returning -1, 6 and 3 give 6, and the third is never called. An empty list, or every
     * parser returning -1, gives -1.
     */
    public static int d(List<ImageHeaderParser> list, g callback) throws IOException {
        for (int i = 0, size = list.size(); i < size; i++) {
            int orientation = callback.a(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Type counterpart of g; implementations must likewise leave the source readable for the next
     * parser.
     */
    public interface h {
        ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Same file-descriptor handling as a, but getType takes no pool, so the pool only backs the
     * buffered wrapper.
     */
    public static ImageType e(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ObjectPool pool) throws IOException {
        return h(list,
                new h() {
                    public ImageType a(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedStream bufferedStream = null;
                        try{
                            bufferedStream = new RecyclableBufferedStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);

                            return parser.getType(bufferedStream);
                        } finally {
                            if (bufferedStream != null) {
                                bufferedStream.release();
                            }
                            rewinder.rewindAndGet();
                        }
                    }
                }
        );
    }

    /**
     * A null stream gives UNKNOWN without asking any parser.
     */
    public static ImageType f(List<ImageHeaderParser> list, final InputStream inputStream, ObjectPool pool) throws IOException {
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        final InputStream markedStream = !inputStream.markSupported() ? new RecyclableBufferedStream(inputStream, pool) : inputStream;
        // Each parser resets the stream back to this mark before the next one reads it.
        markedStream.mark(5242880);
        return h(list,
                new h() {
                    public ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(markedStream);
                        } finally {
                            markedStream.reset();
                        }
                    }
                }
        );
    }

    /**
     * No pool is taken here because getType on a ByteBuffer needs none.
     */
    public static ImageType g(List<ImageHeaderParser> list, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageType.UNKNOWN;
        }
        return h(list,
                new h() {
                    public ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(buffer);
                        } finally {
                            BufferUtils.rewind(buffer);
                        }
                    }
                }
        );
    }

    /**
     * Shares its name with interface h, which Java keeps apart from methods. Returns the first
     * type that is not UNKNOWN. For example, UNKNOWN, PNG, JPEG gives PNG. An empty list gives
     * UNKNOWN.
     */
    public static ImageType h(List<ImageHeaderParser> list, h callback) throws IOException {
        for (int i = 0, size = list.size(); i < size; i++) {
            ImageType type = callback.a(list.get(i));
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }

}
