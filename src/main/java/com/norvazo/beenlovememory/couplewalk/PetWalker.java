package com.norvazo.beenlovememory.couplewalk;

import java.util.Random;

/**
 * The companion pet: follows the couple along its platform and, when the couple
 * is on the other platform, vanishes in a poof and reappears next to them.
 */
public final class PetWalker {

    /**
     * Values are compared only as ints; each state needs a distinct value.
     */
    static final int IDLE = 0;
    static final int WALK = 1;
    static final int RUN = 2;
    static final int SIT = 3;
    static final int SLEEP = 4;
    static final int HOP = 5;
    static final int DIZZY = 6;
    static final int POOF = 7;

    // ---- Floor model (screen px y; smaller y = higher) -------------------

    float floorY;
    float topY;
    boolean onTop;

    // ---- Physics ---------------------------------------------------------

    float x;
    /** Height offset above its platform; negative while in the air (a hop or a tumble). */
    float lift;
    private float liftV;
    private static final float GRAVITY_DP = 1400f;

    // ---- State -----------------------------------------------------------

    int state = IDLE;
    float anim;
    /** Remaining timer for the current state, seconds; 0 for indefinite. */
    private float stateLeft;
    private float stillFor;
    boolean facingLeft;

    // ---- Teleport --------------------------------------------------------

    float poofScale = 1f;
    private float poofTime;
    private boolean poofSwitched;
    private boolean poofToTop;
    private float poofX;

    // ---- Timing ----------------------------------------------------------

    private static final float POOF_HALF_SECONDS = 0.25f;
    /** Seconds left of the happy look. */
    float happyLeft;

    final float w, h;
    private final float dp;
    private final Random random;

    public PetWalker(float w, float h, float dp, Random random) {
        this.w = w;
        this.h = h;
        this.dp = dp;
        this.random = random;
        // Random starting phase in [0, 10) seconds, so the animation clock does not begin at zero.
        this.anim = random.nextFloat() * 10f;
    }

    public float centerX() {
        return x + w / 2f;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** Horizontal limits of the pet's left edge. */
    float minX, maxX;

    /** Bounds from screen width and the floor levels; call on layout. */
    public void setBounds(int screenW, int screenH, int topLevelY, int walkMarginPx) {
        // The left edge may go 10% of the width past either screen side. Example: w=100,
        // screenW=1080 gives minX=-10 and maxX=990, so the right edge reaches 1090.
        minX = -w * 0.10f;
        maxX = screenW - w * 0.90f;
        this.topY = topLevelY;
        this.floorY = screenH - walkMarginPx - h;
        x = clamp(x, minX, maxX);
        updateY();
    }

    private void updateY() {
        y = onTop ? topY + lift : floorY + lift;
    }

    /** Screen y derived from the current platform and lift. */
    float y;

    // ---- States ----------------------------------------------------------

    private void enter(int newState, float duration) {
        state = newState;
        stateLeft = duration;
    }

    /** Side switch: vanish here, reappear over the other platform. */
    private void startPoof(boolean toTop, float over) {
        poofTime = 0f;
        poofSwitched = false;
        poofToTop = toTop;
        poofX = over;
        // Duration 0 because POOF is timed by poofTime, not stateLeft.
        enter(POOF, 0f);
    }

    private void stepPoof(float dt) {
        poofTime += dt;
        if (poofTime < POOF_HALF_SECONDS) {
            // Shrinks from 1 to 0 over the first half. Example: poofTime 0.1 gives a scale of 0.6.
            poofScale = 1f - poofTime / POOF_HALF_SECONDS;
            return;
        }
        // The platform switch happens once, at the midpoint, while the pet is invisible.
        if (!poofSwitched) {
            poofSwitched = true;
            placeAt(poofToTop, poofX);
        }
        // Grows back over the second half, so the whole poof takes 0.5 s. Example: poofTime 0.375
        // gives 0.5.
        poofScale = Math.min(1f, (poofTime - POOF_HALF_SECONDS) / POOF_HALF_SECONDS);
        if (poofScale >= 1f) {
            poofScale = 1f;
            happyLeft = 1.5f;
            enter(IDLE, 0f);
        }
    }

    /** A small jump in place; ignored while poofing or already airborne. */
    public void hop() {
        // Hops are not allowed while the pet is airborne, unlike tumble().
        if (state == POOF || lift < 0f) return;
        happyLeft = 2.0f;
        // With gravity at 1400 dp/s², this peaks after about 0.17 s at about 20.6 dp, so the hop
        // lasts about 0.34 s.
        liftV = -240f * dp;
        // A slightly negative lift makes the pet airborne at once, so a second hop() is rejected
        // before the next step.
        lift = -0.01f;
        enter(HOP, 0f);
    }

    /** Puts the pet on the given platform, centered on nearX within the bounds. */
    public void placeAt(boolean onCouplePlatform, float nearX) {
        onTop = onCouplePlatform;
        x = clamp(nearX - w / 2f, minX, maxX);
        lift = 0f;
        liftV = 0f;
        updateY();
    }

    // ---- Tick ------------------------------------------------------------

    public void step(float dt, CoupleWalker couple, float poofTargetX) {
        anim += dt;
        if (happyLeft > 0f) happyLeft -= dt;

        // During a poof nothing else runs, but anim and happyLeft keep counting.
        if (state == POOF) {
            stepPoof(dt);
            return;
        }

        // Gravity while airborne; landing ends a hop.
        if (lift < 0f || liftV != 0f) {
            liftV += GRAVITY_DP * dp * dt;
            lift += liftV * dt;
            if (lift >= 0f) {
                lift = 0f;
                liftV = 0f;
                if (state == HOP) enter(IDLE, 0f);
            }
            updateY();
            // While in the air nothing else runs, so a DIZZY countdown starts only after landing.
            if (lift < 0f) return;
        }

        // Dizzy: count down, nothing else.
        if (state == DIZZY) {
            stateLeft -= dt;
            if (stateLeft <= 0f) enter(IDLE, 0f);
            return;
        }

        // The couple is only followed while grounded and not in states 4 or 5.
        CoupleWalker c = couple;
        boolean coupleReachable = c.grounded()
                && c.state != 4 && c.state != 5;

        // Couple on the other platform: poof over to them.
        if (coupleReachable && c.onTop != onTop) {
            startPoof(c.onTop, poofTargetX);
            return;
        }

        float dx = poofTargetX - centerX();   // POSITIVE = the target is to our RIGHT
        float dist = Math.abs(dx);

        // Hysteresis: a small threshold while already following, a larger one
        // to start following.
        boolean following = state == WALK || state == RUN;
        float engage = following ? 2f : 12f;
        boolean catchingUp = coupleReachable && dist > engage * dp;

        if (catchingUp) {
            // Running starts beyond 0.9 of the couple's width and stops below 0.3 of it. Example:
            // c.w=100 starts a run past 90 px and drops to a walk under 30 px.
            boolean running = dist > c.w * 0.9f
                    || (state == RUN && dist > c.w * 0.3f);
            int newState = running ? RUN : WALK;
            if (state != newState) enter(newState, 0f);
            float speed = (running ? 170f : 55f) * dp;
            // Capping the step at dist keeps the pet from overshooting the target.
            x += Math.signum(dx) * Math.min(dist, speed * dt);
            x = clamp(x, minX, maxX);
            facingLeft = dx < 0f;
            stillFor = 0f;
            return;
        }

        // ---- Standing still -------------------------------------------------

        if (following) enter(IDLE, 0f);
        stillFor += dt;
        // A 2 dp dead zone stops the facing from flipping on tiny offsets. A sleeping pet keeps
        // its facing.
        if (state != SLEEP && Math.abs(c.centerX() - centerX()) > dp * 2f) {
            facingLeft = c.centerX() < centerX();
        }

        // Sit after a short idle, and eventually maybe fall asleep.
        if (state == IDLE && stillFor > 1.2f) {
            enter(SIT, 0f);
        } else if (state == SIT && stillFor > 14f && random.nextFloat() < dt * 0.10f) {
            enter(SLEEP, 0f);
        }
    }

    /** Bounces the pet up and leaves it dizzy for two seconds. */
    public void tumble() {
        if (state == POOF) return;
        liftV = -260f * dp;
        // min keeps a higher existing lift, so a tumble in mid-hop does not snap the pet down.
        lift = Math.min(lift, -0.01f);
        enter(DIZZY, 2f);
    }
}
