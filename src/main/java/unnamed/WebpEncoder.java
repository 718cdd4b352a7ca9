package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Animated WebP: each frame is compressed by the platform (Bitmap.compress) and its image chunks
 * are wrapped in ANMF chunks of one VP8X/ANIM container. The quality steps down until the file fits.
 */
public final class WebpEncoder {

    private static final int[] QUALITIES = {80, 65, 50, 35, 20, 10};

    private WebpEncoder() {}

    public static byte[] encode(List<Bitmap> frames, int frameMs, int maxBytes) throws IOException {
        if (frames.isEmpty()) throw new IOException("No frames");
        for (int quality : QUALITIES) {
            byte[] file = encodeAt(frames, frameMs, quality);
            if (file.length <= maxBytes) return file;
        }
        throw new IOException("Sticker too large for WebP");
    }

    @SuppressWarnings("deprecation")
    private static byte[] encodeAt(List<Bitmap> frames, int frameMs, int quality) throws IOException {
        int w = frames.get(0).getWidth(), h = frames.get(0).getHeight();
        Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= 30
                ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // VP8X: animation and alpha
        ByteArrayOutputStream vp8x = new ByteArrayOutputStream();
        vp8x.write(0x02 | 0x10);
        vp8x.write(0);
        vp8x.write(0);
        vp8x.write(0);
        write24(vp8x, w - 1);
        write24(vp8x, h - 1);
        chunk(body, "VP8X", vp8x.toByteArray());
        ByteArrayOutputStream anim = new ByteArrayOutputStream();
        write32(anim, 0);      // transparent background
        anim.write(0);         // loop forever
        anim.write(0);
        chunk(body, "ANIM", anim.toByteArray());
        for (Bitmap frame : frames) {
            ByteArrayOutputStream still = new ByteArrayOutputStream();
            if (!frame.compress(format, quality, still)) throw new IOException("WebP compress failed");
            ByteArrayOutputStream anmf = new ByteArrayOutputStream();
            write24(anmf, 0);
            write24(anmf, 0);
            write24(anmf, frame.getWidth() - 1);
            write24(anmf, frame.getHeight() - 1);
            write24(anmf, frameMs);
            anmf.write(0x02 | 0x01); // no blending, dispose to background
            for (byte[] c : imageChunks(still.toByteArray())) anmf.write(c, 0, c.length);
            chunk(body, "ANMF", anmf.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.size() + 12);
        ascii(out, "RIFF");
        write32(out, body.size() + 4);
        ascii(out, "WEBP");
        body.writeTo(out);
        return out.toByteArray();
    }

    /** The ALPH, VP8 and VP8L chunks of a still WebP file, with their headers and padding. */
    private static List<byte[]> imageChunks(byte[] webp) throws IOException {
        if (webp.length < 20 || webp[0] != 'R' || webp[8] != 'W') throw new IOException("Not a WebP image");
        List<byte[]> chunks = new ArrayList<>();
        int pos = 12;
        while (pos + 8 <= webp.length) {
            String fourcc = new String(webp, pos, 4, java.nio.charset.StandardCharsets.US_ASCII);
            int size = (webp[pos + 4] & 0xFF) | (webp[pos + 5] & 0xFF) << 8
                    | (webp[pos + 6] & 0xFF) << 16 | (webp[pos + 7] & 0xFF) << 24;
            int total = 8 + size + (size & 1);
            if (size < 0 || pos + 8 + size > webp.length) throw new IOException("Broken WebP chunk");
            if (fourcc.equals("ALPH") || fourcc.equals("VP8 ") || fourcc.equals("VP8L")) {
                byte[] c = new byte[total];
                System.arraycopy(webp, pos, c, 0, Math.min(total, webp.length - pos));
                chunks.add(c);
            }
            pos += total;
        }
        if (chunks.isEmpty()) throw new IOException("WebP image without data");
        return chunks;
    }

    private static void chunk(ByteArrayOutputStream out, String fourcc, byte[] data) {
        ascii(out, fourcc);
        write32(out, data.length);
        out.write(data, 0, data.length);
        if ((data.length & 1) == 1) out.write(0);
    }

    private static void ascii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) out.write(s.charAt(i));
    }

    private static void write24(ByteArrayOutputStream out, int v) {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
        out.write((v >> 16) & 0xFF);
    }

    private static void write32(ByteArrayOutputStream out, int v) {
        write24(out, v);
        out.write((v >>> 24) & 0xFF);
    }
}
