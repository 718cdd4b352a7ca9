/*
 * Builds an animated, endlessly looping GIF in memory. The static frame method quantizes one
 * bitmap to a fixed palette and LZW-compresses it; addFrame and addEncoded append such frame
 * bytes, in call order, to a shared buffer. finish then wraps that buffer in the header, a loop
 * extension and the trailer without clearing it, so a frame added afterwards is missing from that
 * output.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Animated GIF89a writer. Each frame carries its own colour table (a fixed 6x7x6 colour cube plus a
 * transparent entry) and LZW-compressed pixels, so frames can be encoded apart and joined in order.
 */
public final class GifEncoder {

    /**
     * Palette index for pixels with alpha below 128; the colour cube fills indices 0 to 251, so
     * 252 is the first free one.
     */
    private static final int TRANSPARENT = 252;

    private final int width;
    private final int height;
    /**
     * Frame delay in hundredths of a second, written into each frame that addFrame encodes.
     */
    private final int delayCs;
    private final ByteArrayOutputStream frames = new ByteArrayOutputStream();

    public GifEncoder(int width, int height, int delayCs) {
        this.width = width;
        this.height = height;
        this.delayCs = delayCs;
    }

    public void addFrame(Bitmap frame) {
        // Frames of another size are scaled with filtering; only that scaled copy is recycled,
        // never the caller's bitmap.
        Bitmap sized = frame.getWidth() == width && frame.getHeight() == height
                ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
        addEncoded(frame(sized, delayCs));
        if (sized != frame) sized.recycle();
    }

    /**
     * Takes bytes already produced by frame and appends them unchanged, so the order of calls is
     * the frame order.
     */
    public void addEncoded(byte[] frame) {
        frames.write(frame, 0, frame.length);
    }

    public byte[] finish() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(frames.size() + 64);
        writeAscii(out, "GIF89a");
        writeShort(out, width);
        writeShort(out, height);
        out.write(0);  // no global colour table
        out.write(0);  // background index
        out.write(0);  // square pixels
        // NETSCAPE2.0: loop forever
        out.write(0x21);
        out.write(0xFF);
        out.write(11);
        writeAscii(out, "NETSCAPE2.0");
        // Sub-block of 3 bytes: id 1, then a little-endian loop count of 0, then the block
        // terminator.
        out.write(3);
        out.write(1);
        writeShort(out, 0);
        out.write(0);
        byte[] body = frames.toByteArray();
        out.write(body, 0, body.length);
        out.write(0x3B);
        return out.toByteArray();
    }

    /** One frame (control extension, descriptor, local table, image data) of the whole bitmap. */
    public static byte[] frame(Bitmap bitmap, int delayCs) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] indices = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            // Alpha below 128 becomes the transparent index; every other pixel is treated as fully
            // opaque.
            if ((c >>> 24) < 128) {
                indices[i] = (byte) TRANSPARENT;
                continue;
            }
            int r = Math.round(((c >> 16) & 0xFF) * 5 / 255f);
            int g = Math.round(((c >> 8) & 0xFF) * 6 / 255f);
            int b = Math.round((c & 0xFF) * 5 / 255f);
            // Levels 0-5 red, 0-6 green and 0-5 blue map to r*42+g*6+b; mid grey 128 gives levels
            // 3,3,3 and index 147.
            indices[i] = (byte) (r * 42 + g * 6 + b);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(w * h / 2);
        // Graphic control: restore to background, transparent index set
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        // Disposal method 2 in bits 2-4 and the transparency flag in bit 0.
        out.write((2 << 2) | 1);
        writeShort(out, delayCs);
        out.write(TRANSPARENT);
        out.write(0);
        // Image descriptor with a 256-entry local colour table
        out.write(0x2C);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, w);
        writeShort(out, h);
        out.write(0x80 | 7);
        for (int i = 0; i < 256; i++) {
            if (i < 252) {
                // Inverts the index formula: 147/42 = 3, 147/6%7 = 3 and 147%6 = 3 give
                // 153,127,153; entries 252-255 are black.
                out.write(i / 42 * 255 / 5);
                out.write(i / 6 % 7 * 255 / 6);
                out.write(i % 6 * 255 / 5);
            } else {
                out.write(0);
                out.write(0);
                out.write(0);
            }
        }
        out.write(8);
        lzw(indices, out);
        out.write(0);
        return out.toByteArray();
    }

    /** LZW with 8-bit roots, codes up to 12 bits, written in 255-byte sub-blocks. */
    private static void lzw(byte[] data, ByteArrayOutputStream out) {
        final int clear = 256, eoi = 257;
        // Open-addressed hash of 5003 slots: table holds the key prefix<<8|byte, codes holds the
        // code assigned to it, and -1 marks an empty slot.
        int[] table = new int[5003 * 2];
        int[] codes = new int[5003];
        BlockWriter bits = new BlockWriter(out);
        int codeSize = 9;
        int next = 258;
        java.util.Arrays.fill(table, -1);
        bits.write(clear, codeSize);
        if (data.length == 0) {
            bits.write(eoi, codeSize);
            bits.flush();
            return;
        }
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int k = data[i] & 0xFF;
            int key = (prefix << 8) | k;
            int slot = (key * 31 + 7) % 5003;
            if (slot < 0) slot += 5003;
            int found = -1;
            while (table[slot * 2] != -1) {
                if (table[slot * 2] == key) {
                    found = codes[slot];
                    break;
                }
                slot = (slot + 1) % 5003;
            }
            if (found >= 0) {
                prefix = found;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next < 4096) {
                table[slot * 2] = key;
                codes[slot] = next;
                // The decoder widens its codes once the next free code needs more bits.
                if (next == (1 << codeSize) && codeSize < 12) codeSize++;
                next++;
            } else {
                // With all 4096 codes used, a clear code resets both sides to 9-bit codes and an
                // empty table.
                bits.write(clear, codeSize);
                java.util.Arrays.fill(table, -1);
                codeSize = 9;
                next = 258;
            }
            prefix = k;
        }
        bits.write(prefix, codeSize);
        bits.write(eoi, codeSize);
        bits.flush();
    }

    /**
     * Packs codes least-significant bit first into bytes and groups them into length-prefixed
     * sub-blocks of at most 255 bytes.
     */
    private static final class BlockWriter {
        private final ByteArrayOutputStream out;
        private final byte[] block = new byte[255];
        private int used;
        private int acc;
        private int count;

        BlockWriter(ByteArrayOutputStream out) {
            this.out = out;
        }

        void write(int code, int size) {
            // count stays below 8 between calls and codes are at most 12 bits, so acc never holds
            // more than 19 bits.
            acc |= code << count;
            count += size;
            while (count >= 8) {
                put(acc & 0xFF);
                acc >>>= 8;
                count -= 8;
            }
        }

        private void put(int b) {
            block[used++] = (byte) b;
            if (used == 255) {
                out.write(255);
                out.write(block, 0, 255);
                used = 0;
            }
        }

        void flush() {
            // Pads the last partial byte with zero bits and writes any shorter final sub-block.
            if (count > 0) put(acc & 0xFF);
            acc = 0;
            count = 0;
            if (used > 0) {
                out.write(used);
                out.write(block, 0, used);
                used = 0;
            }
        }
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) out.write(s.charAt(i));
    }
}
