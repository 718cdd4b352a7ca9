/*
 * Paints one animation frame of a pack sticker into a caller-supplied bitmap by walking its JSON
 * layers in order, so later layers cover earlier ones. Each layer's fractional position and size
 * are scaled by the output width and adjusted by its animation at the given phase. A prop-specific
 * helper then draws the layer, and all helpers share one Paint and one Matrix. render is
 * synchronized, which keeps two threads from interleaving that shared state. Decoded pack images
 * sit in a static map shared by every renderer, and fingerprint builds a short key from everything
 * that changes the drawn result.
 */
package com.norvazo.beenlovememory.stickers.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.CoupleSettings;
import unnamed.FaceRenderer;
import unnamed.LocaleText;
import unnamed.StickerPack;

/**
 * Draws one frame of a sticker. A sticker is a list of layers, each placed by its centre (x, y) and
 * size as fractions of the square, and moved by its "anim" over the phase 0..1:
 * "face" (who, expr: the couple's photo in a circle), "image" (src in the pack's folder),
 * "heart" (color) and "text" (text with {boy}/{girl}).
 */
public final class StickerRenderer {

    /** Draw the drawn face where the couple has no photo for the expression. */
    public volatile boolean drawnFaces;

    private final CoupleSettings faces;
    private final StickerCaptions captions;
    /**
     * Shared by the face, image and heart helpers; render sets its alpha per layer and drawFace
     * clears the shader it sets, so state does not leak between layers.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every heart and reset before each draw.
     */
    private final Path heart = new Path();
    private final Matrix matrix = new Matrix();
    /**
     * Keyed by file path and guarded by locking on the map itself, since it is shared across
     * instances.
     */
    private static final Map<String, Bitmap> IMAGES = new HashMap<>();

    public StickerRenderer(CoupleSettings faces) {
        this.faces = faces;
        this.captions = new StickerCaptions(faces);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public String caption(StickerPack pack, int index) {
        return captions.caption(pack, index);
    }

    /** Changes whenever the pack, the sticker, a face it shows or the names change. */
    public String fingerprint(StickerPack pack, int index) {
        JSONObject s = pack.sticker(index);
        StringBuilder b = new StringBuilder();
        // The full sticker JSON and drawnFaces are part of the key because either one changes what
        // is drawn.
        b.append(pack.id).append('/').append(pack.version).append('/').append(s.toString())
                .append('/').append(faces.boyName()).append('/').append(faces.girlName())
                .append('/').append(drawnFaces);
        JSONArray layers = s.optJSONArray("layers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject l = layers.optJSONObject(i);
            if (l != null && "face".equals(l.optString("prop"))) {
                // Both the requested expression's version and the smile version are added, because
                // face() can fall back to the smile photo.
                String who = l.optString("who", "boy"), expr = l.optString("expr", "smile");
                b.append('/').append(faces.faceVersion(who, expr)).append(',').append(faces.faceVersion(who, "smile"));
            }
        }
        // The key is the hex string hash followed by the hex length; a 40-character string whose
        // hash is 255 gives "ff28".
        return Integer.toHexString(b.toString().hashCode()) + Long.toHexString(b.length());
    }

    public void render(StickerPack pack, int index, float phase, Bitmap out, Bitmap scratch) {
        render(pack, index, phase, out, scratch, false);
    }

    /** fast skips bitmap filtering, for small previews. */
    public synchronized void render(StickerPack pack, int index, float phase, Bitmap out, Bitmap scratch, boolean fast) {
        // Clearing first means an invalid pack or index yields a fully transparent frame, not
        // leftover pixels.
        out.eraseColor(Color.TRANSPARENT);
        if (pack == null || index < 0 || index >= pack.count()) return;
        paint.setFilterBitmap(!fast);
        Canvas canvas = new Canvas(out);
        // Only the width is read, so fractions scale by it: at width 512, x 0.25 puts the centre
        // at 128.
        float size = out.getWidth();
        JSONObject s = pack.sticker(index);
        JSONArray layers = s.optJSONArray("layers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject l = layers.optJSONObject(i);
            if (l == null) continue;
            // One full sine cycle as phase runs 0 to 1, shifted by the layer's delay; with delay
            // 0, phase 0.25 gives 1 and phase 0.75 gives -1.
            float wave = (float) Math.sin(2 * Math.PI * (phase + l.optDouble("delay", 0)));
            float amp = (float) l.optDouble("amp", 0.06);
            float cx = (float) l.optDouble("x", 0.5) * size;
            float cy = (float) l.optDouble("y", 0.5) * size;
            float side = (float) l.optDouble("size", 0.5) * size;
            float angle = 0;
            int alpha = 255;
            switch (l.optString("anim", "")) {
                // With the default amp 0.06 at size 512, the layer moves at most about 30.7 px up
                // or down.
                case "bob": cy += wave * amp * size; break;
                case "pulse": side *= 1 + wave * amp; break;
                // The default amp gives a swing of up to 10.8 degrees each way.
                case "shake": angle = wave * amp * 180; break;
                case "float":
                    // This uses phase, not the wave, so the motion is one-way. At phase 1 the
                    // layer has risen 4 times amp times size, about 123 px at 512, and has faded
                    // fully.
                    cy -= phase * amp * size * 4;
                    alpha = (int) (255 * (1 - phase));
                    break;
                default: break;
            }
            // Save and restore keep one layer's rotation from affecting later layers.
            canvas.save();
            canvas.rotate(angle, cx, cy);
            paint.setAlpha(alpha);
            switch (l.optString("prop")) {
                case "face": drawFace(canvas, l.optString("who", "boy"), l.optString("expr", "smile"), cx, cy, side); break;
                case "image": drawImage(canvas, pack, l.optString("src"), cx, cy, side); break;
                case "heart": drawHeart(canvas, parse(l.optString("color"), 0xFFFF4D6D), alpha, cx, cy, side); break;
                case "text": drawText(canvas, captions.fill(LocaleText.text(l.opt("text"), "")), parse(l.optString("color"), 0xFFFFFFFF), cx, cy, side); break;
                default: break;
            }
            canvas.restore();
        }
        // Resetting leaves the shared paint opaque for the next call.
        paint.setAlpha(255);
    }

    /**
     * Order: exact photo for the expression; then, when drawnFaces is set, the drawn face;
     * otherwise the smile photo, and only after that the drawn face.
     */
    private Bitmap face(String who, String expr) {
        Bitmap photo = faces.exact(who, expr);
        if (photo != null) return photo;
        if (drawnFaces) return FaceRenderer.get("boy".equals(who), expr);
        photo = faces.exact(who, "smile");
        return photo != null ? photo : FaceRenderer.get("boy".equals(who), expr);
    }

    private void drawFace(Canvas canvas, String who, String expr, float cx, float cy, float side) {
        Bitmap face = face(who, expr);
        if (face == null) return;
        BitmapShader shader = new BitmapShader(face, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scaling by the shorter side makes the image cover the circle. A 400x300 photo with side
        // 150 scales by 0.5 to 200x150 and fills the 150-wide circle.
        float scale = side / Math.min(face.getWidth(), face.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - face.getWidth() * scale / 2, cy - face.getHeight() * scale / 2);
        shader.setLocalMatrix(matrix);
        // The circle clips the shader; it is cleared afterwards so later layers paint plain.
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, side / 2, paint);
        paint.setShader(null);
    }

    private void drawImage(Canvas canvas, StickerPack pack, String src, float cx, float cy, float side) {
        if (pack.dir == null || src.isEmpty()) return;
        File f = new File(pack.dir, src);
        Bitmap img;
        // Lookup and decode happen under one lock, so a file is decoded at most once while cached.
        // A failed decode is not stored and is tried again on the next frame.
        synchronized (IMAGES) {
            img = IMAGES.get(f.getPath());
            if (img == null && f.exists()) {
                img = BitmapFactory.decodeFile(f.getPath());
                if (img != null) IMAGES.put(f.getPath(), img);
            }
        }
        if (img == null) return;
        // Fitting by the longer side keeps the whole image inside the square, unlike faces, which
        // are cropped.
        float scale = side / Math.max(img.getWidth(), img.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - img.getWidth() * scale / 2, cy - img.getHeight() * scale / 2);
        canvas.drawBitmap(img, matrix, paint);
    }

    private void drawHeart(Canvas canvas, int color, int alpha, float cx, float cy, float side) {
        float r = side / 2;
        heart.reset();
        // The path starts at the bottom tip, and two mirrored cubics meet at the top notch, 0.45 r
        // above the centre.
        heart.moveTo(cx, cy + r * 0.9f);
        heart.cubicTo(cx - r * 1.3f, cy, cx - r * 0.6f, cy - r * 1.1f, cx, cy - r * 0.45f);
        heart.cubicTo(cx + r * 0.6f, cy - r * 1.1f, cx + r * 1.3f, cy, cx, cy + r * 0.9f);
        heart.close();
        int c = paint.getColor();
        paint.setColor(color);
        // setColor replaces the alpha, so the layer alpha is reapplied afterwards: layer alpha 128
        // with an opaque colour gives 128.
        paint.setAlpha(alpha * Color.alpha(color) / 255);
        canvas.drawPath(heart, paint);
        paint.setColor(c);
    }

    private void drawText(Canvas canvas, String s, int color, float cx, float cy, float side) {
        if (s.isEmpty()) return;
        text.setTextSize(side);
        // Long captions shrink to fit the width.
        float width = text.measureText(s);
        float max = canvas.getWidth() * 0.94f;
        // With a canvas width of 500 the limit is 470, so side 100 measuring 600 wide shrinks to
        // about 78.3.
        if (width > max) text.setTextSize(side * max / width);
        // Ascent is negative, so this places the text's vertical middle on cy.
        float base = cy - (text.descent() + text.ascent()) / 2;
        text.setStyle(Paint.Style.STROKE);
        // The dark outline is stroked first at a sixth of the text size, and the fill is drawn
        // over it.
        text.setStrokeWidth(text.getTextSize() / 6);
        text.setColor(0xFF6B2037);
        canvas.drawText(s, cx, base, text);
        text.setStyle(Paint.Style.FILL);
        text.setColor(color);
        canvas.drawText(s, cx, base, text);
    }

    private static int parse(String color, int fallback) {
        try {
            // Empty strings and malformed colours both return the fallback.
            return color.isEmpty() ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
