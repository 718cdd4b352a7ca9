/*
 * Draws the pet on a fixed 60 x 46 grid, using the look in skin and the pose values in walker.
 * onDraw scales to the view, applies the poof shrink and the flips, and then paints back to front:
 * tail, legs, body, marks, ears, head, muzzle, eyes and nose. The walker's clock drives leg steps
 * and tail wag. Sitting and sleeping lower the body and head and hide the legs.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The pet, drawn in a 60 x 46 frame from its type and the pet walker's state.
 */
public class PetView extends View {

    private static final int INK = 0xFF2E2424;

    /**
     * Read on every frame for state, clock, facing, poof scale and mood.
     */
    private final PetWalker walker;
    PetType skin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PetView(Context context, PetWalker walker, PetType skin) {
        super(context);
        this.walker = walker;
        this.skin = skin;
    }

    public void setSkin(PetType skin) {
        this.skin = skin;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a skin or before layout.
        if (skin == null || getWidth() == 0) return;
        int state = walker.state;
        canvas.save();
        canvas.scale(getWidth() / 60f, getHeight() / 46f);
        // Shrinks to nothing and back while it poofs across.
        canvas.scale(walker.poofScale, walker.poofScale, 30f, 46f);
        if (walker.onTop) canvas.scale(1f, -1f, 30f, 23f);
        if (walker.facingLeft) canvas.scale(-1f, 1f, 30f, 23f);
        boolean moving = state == PetWalker.WALK || state == PetWalker.RUN;
        // Steps run between -3 and 3 grid units, faster when running (18 against 11); the two legs
        // move in opposite directions.
        float step = moving ? (float) Math.sin(walker.anim * (state == PetWalker.RUN ? 18f : 11f)) * 3f : 0f;
        boolean lying = state == PetWalker.SIT || state == PetWalker.SLEEP;

        // Tail behind the body; a wag follows the animation clock.
        paint.setColor(skin.fur);
        // Wags between -4 and 4 units when the tail type wags or while happyLeft is above 0;
        // otherwise the tail stays still.
        float wag = skin.tail == PetType.TAIL_WAG || walker.happyLeft > 0f
                ? (float) Math.sin(walker.anim * 14f) * 4f : 0f;
        float tailLen = skin.tail == PetType.TAIL_STUB ? 3f : skin.tail == PetType.TAIL_LONG ? 10f : 6f;
        // The tail's left edge is 6 minus its length: a long tail spans x -4 to 12.
        oval.set(6f - tailLen, 18f + wag, 12f, 24f + wag);
        canvas.drawOval(oval, paint);

        // Legs, then body.
        if (!lying) {
            canvas.drawRect(14f + step, 32f, 19f + step, 44f, paint);
            canvas.drawRect(34f - step, 32f, 39f - step, 44f, paint);
        }
        // Lying lowers the body oval by 8 units, from 16 to 36 down to 24 to 44.
        oval.set(8f, lying ? 24f : 16f, 44f, lying ? 44f : 36f);
        canvas.drawOval(oval, paint);
        if (skin.marks != PetType.MARKS_NONE) {
            paint.setColor(skin.detail);
            oval.set(18f, lying ? 32f : 26f, 38f, lying ? 42f : 35f);
            canvas.drawOval(oval, paint);
        }

        // Head and ears.
        float headY = lying ? 26f : 16f;
        paint.setColor(skin.fur);
        if (skin.ears == PetType.EARS_LONG) {
            // Long ears rise from 20 to 4 units above the head centre.
            oval.set(40f, headY - 20f, 46f, headY - 4f);
            canvas.drawOval(oval, paint);
            oval.set(48f, headY - 20f, 54f, headY - 4f);
            canvas.drawOval(oval, paint);
        } else if (skin.ears == PetType.EARS_FLOPPY) {
            oval.set(36f, headY - 6f, 42f, headY + 8f);
            canvas.drawOval(oval, paint);
            oval.set(54f, headY - 6f, 60f, headY + 8f);
            canvas.drawOval(oval, paint);
        } else {
            canvas.drawCircle(40f, headY - 8f, 4f, paint);
            canvas.drawCircle(54f, headY - 8f, 4f, paint);
        }
        canvas.drawCircle(47f, headY, 11f, paint);
        // Only these two mark types add the muzzle patch.
        if (skin.marks == PetType.MARKS_PANDA || skin.marks == PetType.MARKS_SHIBA) {
            paint.setColor(skin.detail);
            canvas.drawCircle(50f, headY + 4f, 5f, paint);
        }

        // Eyes: closed while asleep, crossed while dizzy.
        paint.setColor(INK);
        // Eyes are flat dashes while asleep, hollow rings while dizzy, and dots otherwise.
        if (state == PetWalker.SLEEP) {
            canvas.drawRect(42f, headY - 1f, 46f, headY, paint);
            canvas.drawRect(50f, headY - 1f, 54f, headY, paint);
        } else if (state == PetWalker.DIZZY) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(44f, headY - 1f, 2f, paint);
            canvas.drawCircle(52f, headY - 1f, 2f, paint);
            paint.setStyle(Paint.Style.FILL);
        } else {
            canvas.drawCircle(44f, headY - 1f, 1.6f, paint);
            canvas.drawCircle(52f, headY - 1f, 1.6f, paint);
        }
        // The nose is drawn in every state.
        canvas.drawCircle(48f, headY + 4f, 1.4f, paint);
        canvas.restore();
    }
}
