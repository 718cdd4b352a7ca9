/*
 * Draws sixteen randomly placed particles that loop across the view for a set number of seconds,
 * with their look chosen by kind: petals and hearts are drawn from a Path and fall, while notes
 * are text glyphs and rise. The constructor fixes each particle's position, phase, speed, size and
 * colour once. From then on onDraw derives every frame from elapsed time alone and requests the
 * next frame until the overall fade reaches zero. isFinished reports whether the duration has
 * passed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.View;

import java.util.Random;

/** Overlay of falling petals or hearts, or rising notes, that fades in and out over a fixed duration. */
public final class FloatingPetalView extends View {
    private static final int COUNT = 16;
    private static final float FADE_SECONDS = 1.0F;
    private static final int[] PETAL_COLORS = {0xFFFFB7C5, 0xFFFFC9D6, 0xFFF8A5BD, 0xFFFFE0E8};
    private static final int[] HEART_COLORS = {0xFFFF4081, 0xFFFF80AB, 0xFFF06292, 0xFFE91E63};
    private static final int[] NOTE_COLORS = {0xFFFF4081, 0xFFBA68C8, 0xFF7986CB, 0xFFFF8A65};
    private static final String[] NOTE_GLYPHS = {"♪", "♫", "♩"};
    static final int PETALS = 0;
    static final int HEARTS = 1;
    static final int NOTES = 2;
    private final long startedAt = SystemClock.uptimeMillis();
    private final float seconds;
    private final int kind;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path petal = new Path();
    private final float[] startX = new float[COUNT];
    private final float[] offset = new float[COUNT];
    private final float[] speed = new float[COUNT];
    private final float[] sway = new float[COUNT];
    private final float[] size = new float[COUNT];
    private final int[] color = new int[COUNT];

    public FloatingPetalView(Context context, float seconds, int kind) {
        super(context);
        this.kind = kind;
        this.seconds = seconds;
        // Any kind other than HEARTS or NOTES falls back to the petal palette and shape.
        int[] palette = kind == HEARTS ? HEART_COLORS
                : kind == NOTES ? NOTE_COLORS : PETAL_COLORS;
        Random random = new Random();
        for (int index = 0; index < COUNT; index++) {
            startX[index] = random.nextFloat();
            offset[index] = random.nextFloat();
            // Speed is the fraction of the view height covered per second, from 0.12 to 0.22, so
            // one pass takes about 4.5 to 8.3 seconds.
            speed[index] = 0.12F + random.nextFloat() * 0.10F;
            sway[index] = random.nextFloat() * 6.28F;
            size[index] = 0.8F + random.nextFloat() * 0.5F;
            color[index] = palette[random.nextInt(palette.length)];
        }
        float density = context.getResources().getDisplayMetrics().density;
        fill.setTextAlign(Paint.Align.CENTER);
        fill.setTextSize(14.0F * density);
        fill.setFakeBoldText(true);
        if (kind == HEARTS) {
            // The outline is built around the origin because onDraw translates to each particle's
            // position before it rotates and scales.
            float h = 3.5F * density;
            petal.moveTo(0.0F, h);
            petal.cubicTo(-h * 2.2F, -h * 0.4F, -h * 0.8F, -h * 1.8F, 0.0F, -h * 0.6F);
            petal.cubicTo(h * 0.8F, -h * 1.8F, h * 2.2F, -h * 0.4F, 0.0F, h);
            petal.close();
        } else {
            // Rounded petal outline with a notch on its left edge.
            petal.moveTo(0.0F, -2.5F * density);
            petal.quadTo(3.5F * density, -2.5F * density, 3.5F * density, 0.0F);
            petal.quadTo(3.5F * density, 2.5F * density, 0.0F, 2.5F * density);
            petal.quadTo(-3.5F * density, 2.5F * density, -3.5F * density, 0.6F * density);
            petal.lineTo(-2.4F * density, 0.0F);
            petal.lineTo(-3.5F * density, -0.6F * density);
            petal.quadTo(-3.5F * density, -2.5F * density, 0.0F, -2.5F * density);
            petal.close();
        }
    }

    private float elapsed() {
        return (SystemClock.uptimeMillis() - startedAt) / 1000.0F;
    }

    /** Returns whether the configured duration has elapsed. */
    public boolean isFinished() {
        return elapsed() >= seconds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float time = elapsed();
        // The overall fade ramps up over the first second and down over the last one: with seconds
        // 4, time 0.5 gives 0.5, time 2 gives 1 and time 3.5 gives 0.5.
        float fade = Math.min(1.0F, Math.min(time / FADE_SECONDS,
                (seconds - time) / FADE_SECONDS));
        // Returning here also skips postInvalidateOnAnimation, so the view stops redrawing once
        // its time is up.
        if (fade <= 0.0F) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        for (int index = 0; index < COUNT; index++) {
            // Offset staggers the particles and the modulo wraps each one back to the start:
            // offset 0.9 and speed 0.2 at time 1 give progress 0.1.
            float progress = (offset[index] + speed[index] * time) % 1.0F;
            float y = kind == NOTES ? (1.0F - progress) * height : progress * height;
            float x = startX[index] * width
                    + (float) Math.sin(1.6F * time + sway[index]) * width * 0.06F;
            // Each particle fades in over the first sixth of its pass and out over the last fifth,
            // so progress 0.1 gives 0.6. That value is then multiplied by the overall fade and by
            // 235 for the paint alpha.
            float alpha = Math.min(1.0F, Math.min(progress * 6.0F,
                    (1.0F - progress) * 5.0F)) * fade;
            fill.setColor(color[index]);
            fill.setAlpha((int) (alpha * 235.0F));
            // Saving and restoring keeps one particle's translate, rotate and scale from carrying
            // over into the next.
            canvas.save();
            canvas.translate(x, y);
            if (kind == NOTES) {
                canvas.rotate((float) Math.sin(2.0F * time + sway[index]) * 15.0F);
                canvas.scale(size[index], size[index]);
                String note = NOTE_GLYPHS[index % NOTE_GLYPHS.length];
                canvas.drawText(note, 0.0F, 0.0F, fill);
            } else {
                // Spins at 90 degrees per second; multiplying the phase by 57 turns it from
                // roughly radians into degrees for a starting angle.
                canvas.rotate((90.0F * time + sway[index] * 57.0F) % 360.0F);
                // The vertical scale oscillates between 0.6 and 1.0 on top of the particle's own
                // size.
                float squish = 0.6F + 0.4F
                        * Math.abs((float) Math.cos(3.0F * time + sway[index]));
                canvas.scale(size[index], size[index] * squish);
                canvas.drawPath(petal, fill);
            }
            canvas.restore();
        }
        postInvalidateOnAnimation();
    }
}
