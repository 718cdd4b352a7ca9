/*
 * Draws cartoon face bitmaps on a 256-unit square and caches them by gender and emotion. The
 * static get builds a missing bitmap by creating a fresh renderer and calling draw, which paints
 * skin, then hair (plus a bow for girls), then the features picked by the emotion name. All
 * helpers share one fill Paint, one stroke Paint, one Path and one RectF, so each sets its own
 * color, width or shader and resets the path before building a new shape. SVG strings for hair,
 * bow and heart are parsed once into Paths kept in a static map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.HashMap;
import java.util.Map;

/**
 * Vẽ các biểu cảm của nhân vật bằng Canvas.
 *
 * <p>Mọi toạ độ dùng hệ lưới 256.</p>
 */
public final class FaceRenderer {

    /**
     * Side of both the bitmap and the background rectangle; the feature coordinates are hard-coded
     * for this grid and do not scale with it.
     */
    private static final int SIZE = 256;

    /* ---------- bảng màu ---------- */
    private static final int SKIN       = 0xFFFFE3CF;
    private static final int SKIN_EDGE  = 0xFFFBCDB0;
    private static final int INK        = 0xFF3B2420;
    private static final int TEAR       = 0xFF8FD3F7;
    private static final int TONGUE     = 0xFFFF7A99;

    /** Đường SVG của tóc, nơ và trái tim. */
    private static final String BOY_HAIR =
            "M0,0 H256 V160 C252,136 246,116 236,104 Q232,122 222,128 Q216,108 204,96" +
            " Q196,116 182,122 Q178,100 164,88 Q154,110 136,116 Q134,96 120,86" +
            " Q108,108 88,112 Q90,94 82,84 Q68,100 50,104 Q56,92 54,84" +
            " C38,94 26,110 18,130 L12,160 L0,164 Z";
    private static final String BOY_SHINE =
            "M62,52 C80,34 106,24 134,24 C132,32 126,36 118,37" +
            " C100,39 84,46 72,58 C66,58 62,56 62,52 Z";
    private static final String GIRL_HAIR =
            "M0,0 H256 V256 H222 C232,214 234,168 226,126" +
            " C222,112 214,102 204,96 C188,84 172,74 160,64 C150,86 126,104 96,110" +
            " C78,113 60,112 46,108 C40,114 34,122 32,132 C24,170 26,214 36,256 H0 Z";
    private static final String GIRL_SHINE =
            "M56,58 C72,38 98,26 126,24 C124,32 118,36 110,37" +
            " C92,40 78,48 66,62 C60,63 56,61 56,58 Z";
    private static final String BOW_LEFT =
            "M0,0 C-10,-18 -34,-22 -36,-4 C-38,12 -14,14 0,0 Z";
    private static final String BOW_RIGHT =
            "M0,0 C10,-18 34,-22 36,-4 C38,12 14,14 0,0 Z";
    private static final String HEART =
            "M0,5 C-7,0 -9,-5 -5,-8 C-2,-10 0,-8 0,-6" +
            " C0,-8 2,-10 5,-8 C9,-5 7,0 0,5 Z";

    /** Toạ độ tâm hai mắt. */
    private static final float EYE_L = 90f;
    /**
     * The two eye centres sit 38 units either side of the middle line x=128, which keeps the face
     * symmetric.
     */
    private static final float EYE_R = 166f;
    private static final float EYE_Y = 148f;

    /**
     * Shared fill paint; a helper that sets a shader on it must clear it afterwards, or every
     * later fill keeps the gradient.
     */
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared stroke paint with round caps and joins, so mouths, brows and lashes end in rounded
     * tips.
     */
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch path reused by every helper; each one resets it before adding segments.
     */
    private final Path path = new Path();
    private final RectF oval = new RectF();

    private FaceRenderer() {
        fill.setStyle(Paint.Style.FILL);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Bitmaps keyed as "boy_" or "girl_" plus the emotion; nothing removes entries, so the map
     * gains one bitmap per distinct key.
     */
    private static final Map<String, Bitmap> cache = new HashMap<>();

    /** Ảnh biểu cảm đã cache theo giới tính + tên cảm xúc. */
    public static synchronized Bitmap get(boolean boy, String emotion) {
        // A null emotion gives the key "boy_null" or "girl_null", a separate entry from
        // "boy_smile" even though both draw the smile.
        String key = (boy ? "boy" : "girl") + "_" + emotion;
        Bitmap bmp = cache.get(key);
        if (bmp == null) {
            bmp = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            // A new renderer per bitmap gives each drawing its own paints and scratch path.
            new FaceRenderer().draw(new Canvas(bmp), boy,
                    emotion == null ? "smile" : emotion);
            cache.put(key, bmp);
        }
        return bmp;
    }

    /* ==================== vẽ ==================== */

    private void draw(Canvas c, boolean boy, String emotion) {
        // nền da: gradient tròn phủ cả ô vuông
        fill.setShader(new RadialGradient(SIZE / 2f, SIZE * 0.55f, SIZE * 0.6f,
                new int[]{SKIN, SKIN, SKIN_EDGE},
                new float[]{0f, 0.7f, 1f}, Shader.TileMode.CLAMP));
        // The radial gradient is centred at (128, 140.8) with radius 153.6: solid skin out to 70%
        // (about 107.5 units), then fading to the edge tone. Corners lie about 190 units away,
        // beyond the radius, so CLAMP paints them in the edge tone.
        c.drawRect(0, 0, SIZE, SIZE, fill);
        // Clearing the shader here lets the later flat-color fills use their set colors.
        fill.setShader(null);

        // kiểu tóc; bé gái có thêm nơ
        if (boy) {
            // Hair is drawn after the skin so it covers the top and sides; the semi-transparent
            // shine path then lightens part of it.
            shape(c, BOY_HAIR, 0xFF4A2E25);
            shape(c, BOY_SHINE, 0xCC7A5141);
        } else {
            shape(c, GIRL_HAIR, 0xFF7A452B);
            shape(c, GIRL_SHINE, 0xCCB0724B);
            // Bow centre at (200, 60), on the girl's hair at the upper right.
            bow(c, 200, 60);
        }

        boolean girl = !boy;
        // Any name not matched here falls to default and draws the smile.
        switch (emotion) {
            case "sulk":
                angryBrows(c);
                eye(c, EYE_L, 150, girl, false, false);
                // Eyes are lowered to y=150, two units below the usual line.
                eye(c, EYE_R, 150, girl, false, true);
                blush(c, 1.2f);
                nose(c);
                quad(c, 114, 200, 128, 192, 142, 200, 5.5f);   // mím miệng chu môi
                break;
            case "surprise":
                // A negative offset moves the brows up, since y grows downward; crying uses +4 to
                // drop them.
                brows(c, -8);
                eye(c, EYE_L, EYE_Y, girl, true, false);
                eye(c, EYE_R, EYE_Y, girl, true, true);
                blush(c, 1);
                nose(c);
                fill.setColor(INK);
                ellipse(c, 128, 200, 11, 14);                  // há miệng tròn to
                fill.setColor(TONGUE);
                // The tongue oval is drawn after the dark mouth oval, so it shows in the lower
                // part of the open mouth.
                ellipse(c, 128, 206, 7, 5);
                break;
            case "cry":
                brows(c, 4);
                closedDown(c, EYE_L, EYE_Y);
                closedDown(c, EYE_R, EYE_Y);
                blush(c, 1);
                nose(c);
                // Tears hang at x=88 and x=172, just under each closed eye.
                tear(c, EYE_L - 2);
                tear(c, EYE_R + 6);
                line.setColor(INK);
                line.setStrokeWidth(5.5f);
                path.reset();
                path.moveTo(108, 206);
                // Two quadratic curves meeting at (128, 198) form a wavy, downturned mouth that is
                // stroked, not filled.
                path.quadTo(118, 190, 128, 198);
                path.quadTo(138, 190, 148, 206);
                c.drawPath(path, line);
                break;
            case "kiss":
                brows(c, 0);
                closedUp(c, EYE_L, EYE_Y);
                closedUp(c, EYE_R, EYE_Y);
                blush(c, 1);
                nose(c);
                line.setColor(INK);
                line.setStrokeWidth(5);
                path.reset();
                path.moveTo(128, 184);                          // chu môi
                path.cubicTo(140, 184, 142, 194, 132, 196);
                // Two cubic bumps to the right of x=128 make the puckered lips.
                path.cubicTo(142, 198, 140, 210, 128, 208);
                c.drawPath(path, line);
                // Save and restore keep the heart's translate and scale from moving anything drawn
                // later.
                c.save();
                c.translate(164, 196);                          // trái tim bay cạnh má
                c.scale(1.3f, 1.3f);
                shape(c, HEART, 0xFFFF4081);
                c.restore();
                break;
            case "wink":
                brows(c, 0);
                eye(c, EYE_L, EYE_Y, girl, false, false);
                // The closed right eye sits at y=150, two units below the open left eye.
                closedUp(c, EYE_R, 150);                       // mắt phải nhắm
                blush(c, 1);
                nose(c);
                path.reset();
                path.moveTo(108, 186);
                path.quadTo(128, 212, 148, 186);
                // Closing the path adds a straight top edge, giving a filled half-moon mouth.
                path.close();
                fillPath(c, INK);
                path.reset();
                path.moveTo(118, 198);
                path.quadTo(128, 206, 138, 198);
                path.quadTo(128, 193, 118, 198);
                path.close();
                fillPath(c, TONGUE);
                // The upper-lip stroke is drawn last so it lies over the straight top edge of the
                // mouth.
                quad(c, 108, 186, 128, 189, 148, 186, 4);     // môi trên
                break;
            default:                                           // smile — gương mặt mặc định
                brows(c, 0);
                eye(c, EYE_L, EYE_Y, girl, false, false);
                eye(c, EYE_R, EYE_Y, girl, false, true);
                blush(c, 1);
                nose(c);
                path.reset();                                  // nụ cười há nhẹ
                path.moveTo(110, 186);
                path.quadTo(128, 208, 146, 186);
                // The return curve bends only to y=192, so the filled area is a thin crescent
                // rather than a half-moon.
                path.quadTo(128, 192, 110, 186);
                path.close();
                fillPath(c, INK);
                path.reset();
                path.moveTo(119, 197);
                path.quadTo(128, 203, 137, 197);
                path.quadTo(128, 194, 119, 197);
                path.close();
                fillPath(c, TONGUE);
                break;
        }
    }

    /** Mắt: tròng gradient + điểm sáng; có lông mi ở bé gái. */
    private void eye(Canvas c, float cx, float cy, boolean lashes, boolean surprised, boolean right) {
        // A surprised eye is larger: 30 by 38 units instead of 26 by 32.
        float rx = surprised ? 15 : 13;
        float ry = surprised ? 19 : 16;
        // The vertical gradient runs from dark at the top of the eye to lighter brown at the
        // bottom.
        fill.setShader(new LinearGradient(0, cy - ry, 0, cy + ry,
                0xFF2A1712, 0xFF7A4A35, Shader.TileMode.CLAMP));
        ellipse(c, cx, cy, rx, ry);
        fill.setShader(null);
        fill.setColor(Color.WHITE);
        // A large highlight at the upper right and a small one at the lower left of each eye.
        c.drawCircle(cx + 4, cy - 6, surprised ? 6 : 5.5f, fill);
        c.drawCircle(cx - 5, cy + 6, 2.6f, fill);
        if (lashes) {
            // Lashes point outward: left for the left eye and right for the right eye. For the
            // left eye (cx=90, rx=13, ry=16), the first lash runs from (80.25, 137.6) to (71,
            // 131).
            float dir = right ? 1 : -1;
            straight(c, cx + dir * rx * .75f, cy - ry * .65f,
                    cx + dir * (rx + 6), cy - ry - 1, 4);
            straight(c, cx + dir * rx * .95f, cy - ry * .25f,
                    cx + dir * (rx + 8), cy - ry * .5f, 4);
        }
    }

    /** Mắt ^^ cười (đóng tròn). */
    private void closedUp(Canvas c, float cx, float cy) {
        // The control point 12 units above the centre, with both ends 4 below it, bows the stroke
        // upward into a ^ shape.
        quad(c, cx - 13, cy + 4, cx, cy - 12, cx + 13, cy + 4, 6);
    }

    /** Mắt buồn nhắm nghiêng xuống. */
    private void closedDown(Canvas c, float cx, float cy) {
        // The control point sits below the ends, so the stroke sags into a downturned closed eye.
        quad(c, cx - 13, cy - 3, cx, cy + 9, cx + 13, cy - 3, 6);
    }

    /** Má hồng kèm các nét gạch. */
    private void blush(Canvas c, float scale) {
        // Two cheeks at x=58 and x=198, mirrored about the middle line.
        for (int i = 0; i < 2; i++) {
            float cx = i == 0 ? 58 : 198;
            fill.setColor(0x80FF7E9C);
            // At scale 1 each cheek is 40 by 22 units; the sulk face's 1.2 makes it 48 by 26.4.
            ellipse(c, cx, 176, 20 * scale, 11 * scale);
            line.setColor(0xB3FF5C86);
            line.setStrokeWidth(2.6f);
            // Three short slanted dashes spaced 8 units apart, each rising 10 units to the right.
            for (int k = -1; k <= 1; k++) {
                float dx = cx + k * 8;
                c.drawLine(dx - 2, 181, dx + 3, 171, line);
            }
        }
    }

    /** Lông mày: hai nét nhẹ phía trên mắt. */
    private void brows(Canvas c, float shy) {
        // The offset moves both brows by the same amount, keeping their arch shape.
        quad(c, 76, 118 + shy, 90, 110 + shy, 104, 116 + shy, 4.5f);
        quad(c, 152, 116 + shy, 166, 110 + shy, 180, 118 + shy, 4.5f);
    }

    /** Lông mày giận: hai nét chéo sát mắt. */
    private void angryBrows(Canvas c) {
        // The inner ends sit lower, at y=126, so both brows slope down toward the nose.
        straight(c, 70, 116, 104, 126, 6);
        straight(c, 186, 116, 152, 126, 6);
    }

    /** Mũi nhỏ. */
    private void nose(Canvas c) {
        line.setColor(0xFFE9A487);
        line.setStrokeWidth(3.5f);
        path.reset();
        path.moveTo(126, 170);
        path.quadTo(128, 172, 130, 170);
        c.drawPath(path, line);
    }

    /** Chiếc nơ hồng đỏ. */
    private void bow(Canvas c, float x, float y) {
        c.save();
        c.translate(x, y);
        // The bow paths are defined around the origin; a translation followed by an 18-degree
        // clockwise rotation tilts the whole bow at its spot.
        c.rotate(18);
        shape(c, BOW_LEFT, 0xFFFF4F8B);
        shape(c, BOW_RIGHT, 0xFFFF4F8B);
        line.setColor(0xFFFF8FB3);
        line.setStrokeWidth(4);
        path.reset();
        // A lighter stroke traced inside the left loop acts as a highlight.
        path.moveTo(-6, -2);
        path.cubicTo(-14, -10, -26, -12, -28, -4);
        c.drawPath(path, line);
        fill.setColor(0xFFE8336F);
        c.drawCircle(0, 0, 8, fill);
        fill.setColor(0xFFFF9FC0);
        c.drawCircle(-2, -3, 3, fill);
        // Restoring undoes the translation and rotation before the face features are drawn.
        c.restore();
    }

    /** Giọt lệ. */
    private void tear(Canvas c, float x) {
        path.reset();
        path.moveTo(x - 4, 156);
        // Two cubics meet at (x, 202), forming a drop whose rounded lower end hangs 46 units below
        // its tip.
        path.cubicTo(x - 10, 178, x - 10, 194, x, 202);
        path.cubicTo(x + 8, 194, x + 6, 178, x, 156);
        path.close();
        fillPath(c, TEAR);
    }

    /* ==================== tiện ích ==================== */

    private void ellipse(Canvas c, float cx, float cy, float rx, float ry) {
        // The ellipse is centred on (cx, cy) with half-widths rx and ry.
        oval.set(cx - rx, cy - ry, cx + rx, cy + ry);
        c.drawOval(oval, fill);
    }

    /**
     * Fills whatever the shared path currently holds, so the caller must build the path first.
     */
    private void fillPath(Canvas c, int color) {
        fill.setColor(color);
        c.drawPath(path, fill);
    }

    private void shape(Canvas c, String svg, int color) {
        fill.setColor(color);
        c.drawPath(svg(svg), fill);
    }

    /** SVG path đã parse được cache lại — mỗi chuỗi chỉ parse một lần. */
    private static final java.util.Map<String, Path> parsed = new java.util.HashMap<>();

    /**
     * Each distinct string is parsed once; every later call returns the same Path instance, which
     * get's synchronization covers when reached through draw.
     */
    private static Path svg(String d) {
        Path cached = parsed.get(d);
        if (cached == null) {
            cached = androidx.core.graphics.PathParser.createPathFromPathData(d);
            parsed.put(d, cached);
        }
        return cached;
    }

    /**
     * Strokes always use the ink color; only the width varies by caller.
     */
    private void quad(Canvas c, float x1, float y1, float cx, float cy, float x2, float y2, float w) {
        line.setColor(INK);
        line.setStrokeWidth(w);
        path.reset();
        path.moveTo(x1, y1);
        path.quadTo(cx, cy, x2, y2);
        c.drawPath(path, line);
    }

    /**
     * Straight ink stroke, used for lashes and angry brows.
     */
    private void straight(Canvas c, float x1, float y1, float x2, float y2, float w) {
        line.setColor(INK);
        line.setStrokeWidth(w);
        c.drawLine(x1, y1, x2, y2, line);
    }
}
