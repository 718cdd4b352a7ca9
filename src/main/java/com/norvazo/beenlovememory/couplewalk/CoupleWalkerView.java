/*
 * Draws one walking figure on a fixed 100 x 130 grid, using the look in skin and the pose values
 * in walker. onDraw scales the canvas so every shape below uses grid units, then applies flips,
 * spin and lean from the walker. It works out leg swing and body bob from the walker's animation
 * clock and paints back to front: the prop behind, the back piece, legs, body, arms, head, then
 * the prop in front. All draw methods share one Paint, Path and RectF, so each sets the colour it
 * needs, and those that switch to STROKE switch back to FILL before they return.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One walking figure, drawn in a 100 x 130 frame from its look and the walker's state.
 */
public class CoupleWalkerView extends View {

    /**
     * Face colour for the chibi style only; other styles paint the face in the top colour.
     */
    private static final int SKIN_TONE = 0xFFFFDDC1;
    private static final int INK = 0xFF3B2A2A;

    /**
     * Read afresh on every frame for state, clock, facing, prop and mood; the view keeps no copy
     * of these.
     */
    final CoupleWalker walker;
    /**
     * While null, onDraw draws nothing.
     */
    CoupleSkin skin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();

    public CoupleWalkerView(Context context, CoupleWalker walker, CoupleSkin skin) {
        super(context);
        this.walker = walker;
        this.skin = skin;
    }

    public void setSkin(CoupleSkin skin) {
        this.skin = skin;
        invalidate();
    }

    /**
     * States whose legs swing and whose body bobs.
     */
    private static boolean moving(int state) {
        return state == CoupleWalker.WALK || state == CoupleWalker.MEET || state == CoupleWalker.STROLL
                || state == CoupleWalker.RUN || state == CoupleWalker.CLIMB;
    }

    /**
     * States drawn with bent legs in place of the two standing legs.
     */
    private static boolean seated(int state) {
        return state == CoupleWalker.SIT || state == CoupleWalker.BENCH || state == CoupleWalker.DOZE
                || state == CoupleWalker.DINE || state == CoupleWalker.RIDE || state == CoupleWalker.KNEEL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Also skips drawing before layout, where a width of 0 would scale the whole figure to
        // nothing.
        if (skin == null || getWidth() == 0) return;
        int state = walker.state;
        canvas.save();
        // Maps grid units to pixels: in a 200 x 260 view both factors are 2, so the grid centre
        // (50, 65) lands at (100, 130).
        canvas.scale(getWidth() / 100f, getHeight() / 130f);
        if (walker.upsideDown()) canvas.scale(1f, -1f, 50f, 65f);
        if (walker.facingLeft) canvas.scale(-1f, 1f, 50f, 65f);
        // spin counts whole turns: 0.25 gives cos(pi/2) = 0, an edge-on sliver, and 0.5 gives -1,
        // a mirrored figure.
        if (walker.spin != 0f) canvas.scale((float) Math.cos(walker.spin * Math.PI * 2), 1f, 50f, 65f);
        // Rotates about a point near the feet. The rotation is applied inside any mirroring above,
        // so a given lean tips the figure the same way relative to where it faces.
        if (walker.lean != 0f) canvas.rotate(walker.lean, 50f, 120f);

        boolean move = moving(state);
        // Swing runs between -7 and 7 grid units; RUN uses a faster rate (16 against 10). At anim
        // 0.157 walking, sin(1.57) is about 1, so swing is about 7.
        float swing = move ? (float) Math.sin(walker.anim * (state == CoupleWalker.RUN ? 16f : 10f)) * 7f : 0f;
        // Bob peaks at 1.75 units each time swing reaches either end, which is twice per stride.
        float bob = move ? Math.abs(swing) * 0.25f : 0f;
        // Sleep and doze replace it with a slow breathing rise and fall between -1 and 1, which
        // also covers the seated DOZE state.
        if (state == CoupleWalker.SLEEP || state == CoupleWalker.DOZE) bob = (float) Math.sin(walker.anim * 2f) * 1f;
        // Negative y is up, so the whole figure, prop included, is raised by bob.
        canvas.translate(0f, -bob);

        drawProp(canvas, true);
        // Cape, wings or tail behind the body.
        if (skin.back != CoupleSkin.BACK_NONE) {
            // Each back kind draws the same oval behind the body; only its colour differs.
            paint.setColor(skin.backColor);
            oval.set(26f, 62f, 74f, 112f);
            canvas.drawOval(oval, paint);
        }
        // Painter's order: each part covers the ones before it, so arms sit over the body and the
        // head over the arms.
        drawLegs(canvas, state, swing);
        drawBody(canvas);
        drawArms(canvas, state, swing);
        drawHead(canvas, state);
        drawProp(canvas, false);
        canvas.restore();
    }

    private void drawLegs(Canvas canvas, int state, float swing) {
        paint.setColor(skin.legColor);
        // Seated: a horizontal thigh and a shoe block at one end, drawn with no swing.
        if (seated(state)) {
            canvas.drawRect(38f, 100f, 66f, 110f, paint);
            paint.setColor(skin.shoeColor);
            canvas.drawRect(60f, 100f, 70f, 116f, paint);
            return;
        }
        // The legs move in opposite directions by half the swing: at swing 7 the left leg spans
        // 41.5 to 50.5 and the right 49.5 to 58.5. The shoes below use the same offsets.
        canvas.drawRect(38f + swing * 0.5f, 98f, 47f + swing * 0.5f, 122f, paint);
        canvas.drawRect(53f - swing * 0.5f, 98f, 62f - swing * 0.5f, 122f, paint);
        paint.setColor(skin.shoeColor);
        oval.set(35f + swing * 0.5f, 118f, 49f + swing * 0.5f, 127f);
        canvas.drawOval(oval, paint);
        oval.set(51f - swing * 0.5f, 118f, 65f - swing * 0.5f, 127f);
        canvas.drawOval(oval, paint);
    }

    private void drawBody(Canvas canvas) {
        // A jacket overrides the skin's top colour; drawArms does the same, so the sleeves match.
        paint.setColor(walker.jacket ? walker.jacketColor : skin.topColor);
        if (skin.style == CoupleSkin.STYLE_MOCHI || skin.style == CoupleSkin.STYLE_SNACK) {
            // Round body of the mochi and snack looks.
            oval.set(28f, 58f, 72f, 106f);
            canvas.drawOval(oval, paint);
            // pattern is a bit set, and the PAT_BELLY bit adds a lighter belly oval. Returning
            // here means outfit and print never apply to the round looks.
            if ((skin.pattern & CoupleSkin.PAT_BELLY) != 0) {
                paint.setColor(skin.detailColor);
                oval.set(38f, 72f, 62f, 102f);
                canvas.drawOval(oval, paint);
            }
            return;
        }
        boolean skirt = skin.outfit == CoupleSkin.OUTFIT_DRESS || skin.outfit == CoupleSkin.OUTFIT_GOWN
                || skin.outfit == CoupleSkin.OUTFIT_AODAI;
        path.reset();
        path.moveTo(36f, 62f);
        path.lineTo(64f, 62f);
        // The gown hem reaches 124, below the top of the shoes; other skirts end at 106 and
        // trousers at 100.
        float hem = skin.outfit == CoupleSkin.OUTFIT_GOWN ? 124f : skirt ? 106f : 100f;
        float flare = skirt ? 10f : 0f;
        // A skirt flares 10 units each side: the top spans 36 to 64 and the hem 26 to 74.
        path.lineTo(64f + flare, hem);
        path.lineTo(36f - flare, hem);
        path.close();
        canvas.drawPath(path, paint);
        // Vest, tie or trim down the front.
        paint.setColor(skin.detailColor);
        // The front strip is shorter over skirts (to 78) than over trousers (to 92).
        canvas.drawRect(47f, 62f, 53f, skirt ? 78f : 92f, paint);
        // The heart print is drawn only on non-skirt outfits.
        if (skin.print == CoupleSkin.PRINT_HEART && !skirt) {
            paint.setColor(0xFFFF4081);
            canvas.drawCircle(42f, 76f, 3f, paint);
        }
    }

    private void drawArms(Canvas canvas, int state, float swing) {
        paint.setColor(walker.jacket ? walker.jacketColor : skin.topColor);
        paint.setStrokeWidth(7f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Any of these states or held items puts both arms up, and up arms ignore swing.
        boolean raised = walker.armsReady || state == CoupleWalker.HANG || state == CoupleWalker.CLIMB
                || state == CoupleWalker.HUG || state == CoupleWalker.THROW || state == CoupleWalker.DANCE
                || walker.umbrella || walker.phone;
        // The right hand ends at 66/100, 92/130 when lowered.
        if (raised) {
            // Shoulders at (62, 66) and (38, 66) reach up and out to (74, 52) and (26, 52).
            canvas.drawLine(62f, 66f, 74f, 52f, paint);
            canvas.drawLine(38f, 66f, 26f, 52f, paint);
        } else {
            // Hands swing opposite to each other by 0.4 of the swing: at swing 7 the right hand
            // ends at x 68.8 and the left at 31.2.
            canvas.drawLine(62f, 66f, 66f + swing * 0.4f, 88f, paint);
            canvas.drawLine(38f, 66f, 34f - swing * 0.4f, 88f, paint);
        }
        // Resets the 7-unit stroke width so later lines do not pick it up.
        paint.setStrokeWidth(0f);
        if (walker.phone) {
            paint.setColor(INK);
            // The phone sits just above the raised right hand at (74, 52); holding a phone always
            // raises the arms.
            canvas.drawRect(72f, 42f, 78f, 52f, paint);
        }
    }

    private void drawHead(Canvas canvas, int state) {
        // Ears sit behind the head.
        if (skin.ears != CoupleSkin.EARS_NONE) {
            // Ears are drawn first so the head circle covers their inner halves.
            paint.setColor(skin.earColor);
            canvas.drawCircle(30f, 16f, 8f, paint);
            canvas.drawCircle(70f, 16f, 8f, paint);
        }
        boolean longHair = skin.hairStyle == CoupleSkin.HAIR_LONG || skin.hairStyle == CoupleSkin.HAIR_TWINTAILS;
        if (longHair) {
            paint.setColor(skin.hairColor);
            // Long hair is a block behind the head that falls to y 66, the shoulder line.
            canvas.drawRect(26f, 34f, 74f, 66f, paint);
        }
        // When selfie is set but no bitmap comes back, the drawn face below is used.
        Bitmap face = skin.selfie ? CoupleWalkManager.selfieFace(getContext(), skin.girl) : null;
        if (face != null) {
            canvas.save();
            path.reset();
            // Clips to the head circle so the square photo, scaled into the circle's 48 x 48
            // bounds, loses its corners; save and restore keep the clip to the photo.
            path.addCircle(50f, 36f, 24f, Path.Direction.CW);
            canvas.clipPath(path);
            canvas.drawBitmap(face, null, new Rect(26, 12, 74, 60), paint);
            canvas.restore();
        } else {
            paint.setColor(skin.style == CoupleSkin.STYLE_CHIBI ? SKIN_TONE : skin.topColor);
            canvas.drawCircle(50f, 36f, 24f, paint);
            // Hair across the top of the head.
            paint.setColor(skin.hairColor);
            oval.set(25f, 10f, 75f, 44f);
            // The sweep runs from 180 to 360 degrees with the centre included, so the hair fills
            // the top half of the oval, y 10 to 27.
            canvas.drawArc(oval, 180f, 180f, true, paint);
            drawFace(canvas, state);
        }
        // Each accessory kind draws the same triangle above the head; only its colour changes.
        if (skin.accessory != CoupleSkin.ACC_NONE) {
            paint.setColor(skin.accessoryColor);
            path.reset();
            path.moveTo(40f, 14f);
            path.lineTo(50f, 2f);
            path.lineTo(60f, 14f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private void drawFace(Canvas canvas, int state) {
        paint.setColor(INK);
        boolean asleep = state == CoupleWalker.SLEEP || state == CoupleWalker.DOZE;
        // Closed eyes are flat dashes while asleep, and hollow rings while dizzy.
        if (asleep) {
            canvas.drawRect(38f, 38f, 46f, 40f, paint);
            canvas.drawRect(54f, 38f, 62f, 40f, paint);
        } else if (state == CoupleWalker.DIZZY) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(42f, 38f, 3f, paint);
            canvas.drawCircle(58f, 38f, 3f, paint);
            paint.setStyle(Paint.Style.FILL);
        } else {
            canvas.drawCircle(42f, 38f, 2.6f, paint);
            canvas.drawCircle(58f, 38f, 2.6f, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.6f);
        // While happyLeft is above 0 the mouth is the lower arc of a small oval (20 to 160 degrees
        // clockwise from three o'clock); otherwise it is a straight line at y 48.
        if (walker.happyLeft > 0f) {
            oval.set(44f, 40f, 56f, 50f);
            canvas.drawArc(oval, 20f, 140f, false, paint);
        } else {
            canvas.drawLine(46f, 48f, 54f, 48f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        // Translucent blush comes from the PAT_CHEEKS bit or from being happy.
        if ((skin.pattern & CoupleSkin.PAT_CHEEKS) != 0 || walker.happyLeft > 0f) {
            paint.setColor(0x55FF6F91);
            canvas.drawCircle(36f, 45f, 3.5f, paint);
            canvas.drawCircle(64f, 45f, 3.5f, paint);
        }
    }

    /**
     * The bench or bike the walker shares with its partner; each figure draws its own part, and
     * the part on the partner's side reaches across half the gap.
     */
    private void drawProp(Canvas canvas, boolean behind) {
        // Called twice per frame but draws in one pass only: behind the figure when propFront is
        // false, in front when it is true.
        if (walker.prop == CoupleWalker.PROP_NONE || behind == walker.propFront) return;
        float scale = getWidth() / 100f;
        // Converts half the gap in pixels into grid units: a 200-pixel-wide view (scale 2) with a
        // 60-pixel gap gives a reach of 15.
        float reach = scale > 0f ? walker.propGapPx / 2f / scale : 0f;
        // The two tests differ exactly when mirroring does not hide the direction, so on screen
        // the left part always reaches right and the right part left. With a reach of 15, an
        // unmirrored left part spans 20 to 95.
        float left = walker.propLeftPart != walker.facingLeft ? 20f : 20f - reach;
        float right = walker.propLeftPart != walker.facingLeft ? 80f + reach : 80f;
        if (walker.prop == CoupleWalker.PROP_BENCH) {
            paint.setColor(0xFF8D6E63);
            canvas.drawRect(left, 104f, right, 112f, paint);
            canvas.drawRect(left + 4f, 112f, left + 10f, 128f, paint);
            canvas.drawRect(right - 10f, 112f, right - 4f, 128f, paint);
        } else {
            // roll stays between 0 and 20, so the spoke angle roll / 3 runs up to about 6.67
            // radians.
            float roll = walker.propTravel % 20f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            paint.setColor(0xFF455A64);
            // The wheel sits at the end away from the partner, opposite the side that reaches.
            float wheel = walker.propLeftPart != walker.facingLeft ? 24f : 76f;
            canvas.drawCircle(wheel, 116f, 11f, paint);
            canvas.drawLine(wheel, 116f, wheel + (float) Math.cos(roll / 3f) * 11f,
                    116f + (float) Math.sin(roll / 3f) * 11f, paint);
            canvas.drawLine(left, 108f, right, 108f, paint);
            paint.setStyle(Paint.Style.FILL);
            // Restores FILL and width 0 for the drawing that follows.
            paint.setStrokeWidth(0f);
        }
    }
}
