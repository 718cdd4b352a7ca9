/*
 * Simulates one on-screen character as a state machine: the engine calls behaviour methods such as
 * meetAt, hug, ride or release to put it into a state, then calls step(dt) once per frame to move
 * it or run down its timer. Walking states move x toward targetX and hand off to arrive(), FALL
 * applies gravity and wall bounces until the floor or top is reached, and timed states fall back
 * to pickNext() for a random new activity. The remaining states are held with no motion until the
 * engine calls another behaviour. setBounds must be called before stepping, because the bounds
 * start at zero and every move is clamped to them. y grows downward, so topY is the smaller value
 * and floorY the larger.
 */
package com.norvazo.beenlovememory.couplewalk;

import java.util.Random;

/**
 * One walking character: its state machine and physics. Geometry is passed
 * in as plain numbers; all motion is in seconds.
 */
public final class CoupleWalker {

    // States
    static final int IDLE = 0, WALK = 1, SIT = 2, SLEEP = 3, CLIMB = 4, HANG = 5,
        DRAG = 6, FALL = 7, LAND = 8, MEET = 9, WAIT = 10, HUG = 11, STROLL = 12,
        RUN = 13, THROW = 14, DIZZY = 15, RIDE = 16, BENCH = 17, SHELTER = 18,
        KNEEL = 19, SURPRISE = 20, HUDDLE = 21, SULK = 22, PLEAD = 23,
        OFFER = 24, BLOW = 25, DANCE = 26, POSE = 27, DOZE = 28, DINE = 29,
        WISH = 30, CARRY = 32, BACKRIDE = 33, GUITAR = 35, SWAY = 36;

    // Props used while riding / sitting
    static final int PROP_NONE = 0, PROP_BIKE = 1, PROP_BENCH = 2;

    /**
     * Physics constants are in dp and are multiplied by dp at use, so gravity is 1600 dp/s² and a
     * throw is capped at 2500 dp/s on each axis.
     */
    private static final float GRAVITY_DP = 1600f;
    private static final float MAX_THROW_DP = 2500f;
    /**
     * A release within this distance below topY sticks to the top; with dp = 2 that is 44 px.
     */
    private static final float SNAP_TOP_DP = 22f;

    final boolean girl;
    float x, y, vx, vy;
    /**
     * Starting in FALL makes the first frames drop the walker onto the floor once bounds are set.
     */
    int state = FALL;
    float anim;
    boolean facingLeft;
    boolean onTop;
    /**
     * Set only by release, so only a thrown fall that reaches topY sticks there; other falls just
     * stop at the ceiling.
     */
    private boolean thrown;

    boolean armsReady;
    /**
     * Seconds of happy look left; step counts it down, and the engine-held scenes set 60 so it
     * lasts the whole scene.
     */
    float happyLeft;
    boolean jacket;
    int jacketColor;
    float lean;
    boolean moving, umbrella;
    boolean partnerOnRight;
    boolean phone;
    int prop = PROP_NONE;
    boolean propFront;
    int propGapPx;
    boolean propLeftPart;
    float propTravel;
    float spin;
    /**
     * Factor applied by pickNext to every idle, sit and sleep duration.
     */
    float restScale = 1f;

    final float w, h;
    private final float dp;
    private final Random random;
    private float targetX;
    /**
     * Countdown used only by states in step's default branch; the held states enter with 0 and
     * never read it.
     */
    private float stateLeft;
    private float runSpeed;                 // px/s for the current RUN
    /**
     * NaN means the hug ends with pickNext instead of a stroll.
     */
    private float strollTargetX = Float.NaN; // hugging: where to stroll afterwards
    /**
     * Set by tumble and consumed on the next floor landing, which then becomes DIZZY instead of
     * LAND.
     */
    private boolean dizzyOnLand;
    private boolean wantsClimb;
    private float climbTargetY;

    /**
     * w/h are the figure's size in px; dp is the screen density scale.
     */
    public CoupleWalker(boolean girl, float w, float h, float dp, Random rng) {
        this.girl = girl;
        this.w = w;
        this.h = h;
        this.dp = dp;
        this.random = rng;
        // The random start phase keeps two walkers built from the same Random from animating in
        // lockstep.
        this.anim = rng.nextFloat() * 10f;
    }

    // --- bounds ---

    float minX, maxX, floorY, topY;

    // --- helpers ---

    private void enter(int newState, float duration) {
        // Every state change passes through here, so flags belonging to other states are cleared,
        // and callers that need armsReady, umbrella or phone set them after this call.
        state = newState;
        stateLeft = duration;
        armsReady = false;
        // each state-specific flag is cleared when leaving the states that use it
        if (newState != RIDE && newState != BENCH && newState != DOZE) {
            prop = PROP_NONE;
        }
        if (newState != BENCH && newState != DOZE) {
            jacket = false;
        }
        if (newState != DINE) {
            lean = 0f;
        }
        if (newState != SHELTER) {
            umbrella = false;
            moving = false;
        }
        if (newState != DANCE) {
            spin = 0f;
        }
        if (newState != POSE) {
            phone = false;
        }
    }

    /**
     * Called by step when the walker reaches targetX; the state it arrives in picks what follows.
     */
    private void arrive() {
        switch (state) {
            case MEET:
            case RUN:
                // reached the partner: wait there
                enter(WAIT, 0f);
                break;
            case STROLL:
                cheer();
                break;
            default:
                if (wantsClimb) {
                    wantsClimb = false;
                    // face the wall being climbed, aim for somewhere on it
                    facingLeft = x <= minX;
                    // Aims within the upper 60% of the wall's height; with topY 100 and floorY 600
                    // the target lies between 100 and 400, reached by CLIMB decreasing y.
                    climbTargetY = topY + random.nextFloat() * (floorY - topY) * 0.6f;
                    enter(CLIMB, 0f);
                } else {
                    enter(IDLE, 0.5f + random.nextFloat() * 1.5f);
                }
        }
    }

    /**
     * Ends any throw or climb plan, pins the walker to topY with zero velocity, and idles for 0.8
     * to 1.8 s with a short happy beat.
     */
    private void stickToTop() {
        onTop = true;
        thrown = false;
        wantsClimb = false;
        vx = vy = 0f;
        y = topY;
        happyLeft = 1.5f;
        enter(IDLE, 0.8f + random.nextFloat());
    }

    private void walkTo(float target, boolean climb) {
        // wantsClimb is read by arrive, so a walk to a wall with climb set turns into CLIMB on
        // arrival.
        targetX = clamp(target, minX, maxX);
        wantsClimb = climb;
        enter(WALK, 0f);
    }

    private static float clamp(float v, float lo, float hi) {
        // If lo exceeds hi the result is lo.
        return Math.max(lo, Math.min(hi, v));
    }

    // --- behaviours, driven by the engine ---

    public void blow(boolean partnerRight) {
        // Like the other scene methods, this enters a state that step leaves alone, so the walker
        // stays there until the engine calls another behaviour.
        wantsClimb = false;
        partnerOnRight = partnerRight;
        facingLeft = !partnerRight;
        enter(BLOW, 0f);
    }

    public void carry(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 60f;
        enter(CARRY, 0f);
    }

    public float centerX() {
        return x + w / 2f;
    }

    public void cheer() {
        happyLeft = 2.5f;
        enter(IDLE, random.nextFloat() + 1.2f);
    }

    /**
     * Leaves the top with zero velocity; because thrown is cleared, the fall from topY goes down
     * to the floor instead of sticking again.
     */
    public void comeDown() {
        onTop = false;
        wantsClimb = false;
        thrown = false;
        vx = vy = 0f;
        enter(FALL, 0f);
    }

    public void doze() {
        wantsClimb = false;
        enter(DOZE, 0f);
    }

    public void dragTo(float px, float py) {
        // While in DRAG, step does not move the walker, so these clamped values are its whole
        // position.
        x = clamp(px, minX, maxX);
        y = clamp(py, topY, floorY);
    }

    public boolean grounded() {
        // Allows 1 px of slack against the surface the walker belongs to.
        return state != DRAG && state != FALL
            && (onTop ? y <= topY + 1f : y >= floorY - 1f);
    }

    public void hold(boolean facingLeft, boolean armsReady) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        enter(WAIT, 0f);
        // Set after enter, which would otherwise clear it.
        this.armsReady = armsReady;
    }

    /**
     * A small happy jump; walkers that are busy or up top only get the
     * happy beat.
     */
    public void hop() {
        // Only free or walking states jump: IDLE, WALK, SIT, SLEEP, FALL, LAND, MEET, WAIT, HUG,
        // STROLL, RUN, THROW and DIZZY; any of them, including one already falling, gets a fresh
        // upward velocity.
        if (!onTop && state != DRAG && state != CLIMB && state != HANG
            && state != RIDE && state != BENCH && state != SHELTER && state != KNEEL
            && state != SURPRISE && state != HUDDLE && state != SULK && state != PLEAD
            && state != OFFER && state != BLOW && state != DANCE && state != POSE
            && state != DOZE && state != DINE && state != WISH && state != CARRY
            && state != BACKRIDE && state != GUITAR && state != SWAY) {
            wantsClimb = false;
            vx = 0f;
            // Negative vy is upward; against 1600 dp/s² this rises about 380²/3200 ≈ 45 dp and
            // lands after about 0.48 s, then LAND runs for 0.3 s.
            vy = dp * -380f;
            happyLeft = 2f;
            enter(FALL, 0f);
            return;
        }
        // Keeps a longer happy timer from an ongoing scene rather than shortening it.
        happyLeft = Math.max(happyLeft, 2f);
    }

    public void huddle() {
        wantsClimb = false;
        happyLeft = 0f;
        enter(HUDDLE, 0f);
    }

    public void hug(boolean facingLeft) {
        hug(facingLeft, Float.NaN);
    }

    /**
     * Hug for a moment, then stroll to [strollTargetX] if it is set.
     */
    public void hug(boolean facingLeft, float strollTargetX) {
        this.facingLeft = facingLeft;
        happyLeft = 6f;
        this.strollTargetX = strollTargetX;
        // HUG is timed in step's default branch, so after 3.5 s it either strolls or picks a new
        // activity.
        enter(HUG, 3.5f);
    }

    public boolean isFree() {
        if (onTop) {
            // Up top, only IDLE or WALK at topY counts as free.
            return (state == IDLE || state == WALK) && y <= topY;
        }
        // && binds tighter than ||, so a WALK only counts when it is not heading for a wall climb.
        return (state == IDLE || state == SIT || state == WALK && !wantsClimb) && y >= floorY;
    }

    public void kneel(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 60f;
        enter(KNEEL, 0f);
    }

    public void land() {
        happyLeft = 2f;
        if (onTop) {
            y = topY;
            enter(IDLE, 1.0f);
        } else {
            // drop back down to the floor
            vx = vy = 0f;
            enter(FALL, 0f);
        }
    }

    /**
     * MEET moves at 60 dp/s and turns into WAIT on arrival.
     */
    public void meetAt(float target) {
        wantsClimb = false;
        targetX = clamp(target, minX, maxX);
        enter(MEET, 0f);
    }

    public void offerFlowers(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 60f;
        enter(OFFER, 0f);
    }

    public void pickNext() {
        // Up top r gives 55% walk, 30% idle for 1 to 3 s and 15% sleep for 5 to 10 s; on the floor
        // it gives 45% walk, 12% walk to a wall to climb, 18% idle, 17% sit for 3 to 7 s and 8%
        // sleep for 6 to 12 s. With restScale 2 a sit lasts 6 to 14 s.
        float r = random.nextFloat();
        // restScale stretches or shortens every rest
        float s = restScale;
        if (onTop) {
            if (r < 0.55f) {
                walkTo(minX + random.nextFloat() * (maxX - minX), false);
            } else if (r < 0.85f) {
                enter(IDLE, (1f + random.nextFloat() * 2f) * s);
            } else {
                enter(SLEEP, (5f + random.nextFloat() * 5f) * s);
            }
            return;
        }
        if (r < 0.45f) {
            walkTo(minX + random.nextFloat() * (maxX - minX), false);
        } else if (r < 0.57f) {
            // Picks one side wall at random as the climb target.
            walkTo(random.nextBoolean() ? minX : maxX, true);
        } else if (r < 0.75f) {
            enter(IDLE, (1f + random.nextFloat() * 2f) * s);
        } else if (r < 0.92f) {
            enter(SIT, (3f + random.nextFloat() * 4f) * s);
        } else {
            enter(SLEEP, (6f + random.nextFloat() * 6f) * s);
        }
    }

    /**
     * Put the walker up top at a random x and pick the next behaviour.
     */
    public void placeOnTop() {
        onTop = true;
        y = topY;
        x = minX + random.nextFloat() * (maxX - minX);
        pickNext();
    }

    public void playGuitar(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 60f;
        enter(GUITAR, 0f);
    }

    public void plead(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 0f;
        enter(PLEAD, 0f);
    }

    public void pose(boolean partnerRight, boolean needsStick) {
        wantsClimb = false;
        partnerOnRight = partnerRight;
        facingLeft = !partnerRight;
        happyLeft = 60f;
        enter(POSE, 0f);
        // Set after enter so the flag survives it.
        phone = needsStick;
    }

    public void dine(boolean partnerRight) {
        wantsClimb = false;
        partnerOnRight = partnerRight;
        facingLeft = !partnerRight;
        happyLeft = 60f;
        enter(DINE, 0f);
    }

    /**
     * Let go after a drag: close enough to the top sticks there, otherwise
     * the walker is thrown with the given velocity.
     */
    public void release(float velX, float velY) {
        // With dp 2 and topY 100, a release at y ≤ 144 sticks to the top.
        if (y <= topY + SNAP_TOP_DP * dp) {
            stickToTop();
            return;
        }
        // Each axis is clamped separately; with dp 2 the cap is 5000 px/s, so a fling of 8000 px/s
        // leaves at 5000.
        float cap = MAX_THROW_DP * dp;
        vx = clamp(velX, -cap, cap);
        vy = clamp(velY, -cap, cap);
        thrown = true;
        enter(FALL, 0f);
    }

    public void dance(boolean partnerRight) {
        wantsClimb = false;
        partnerOnRight = partnerRight;
        facingLeft = !partnerRight;
        happyLeft = 60f;
        enter(DANCE, 0f);
    }

    public void wish() {
        wantsClimb = false;
        enter(WISH, 0f);
    }

    public void ride(boolean facingLeft, boolean propFront, boolean propLeftPart, int gap) {
        wantsClimb = false;
        // Drops any stroll still pending from a hug.
        strollTargetX = Float.NaN;
        this.facingLeft = facingLeft;
        enter(RIDE, 0f);
        prop = PROP_BIKE;
        this.propFront = propFront;
        this.propLeftPart = propLeftPart;
        propGapPx = gap;
        happyLeft = 60f;
    }

    public void rideBack(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 60f;
        enter(BACKRIDE, 0f);
    }

    public void run(float target, float speedDp) {
        wantsClimb = false;
        // speedDp is in dp/s and is converted to px/s here.
        runSpeed = speedDp * dp;
        targetX = clamp(target, minX, maxX);
        enter(RUN, 0f);
    }

    /**
     * Only retargets; the current state and speed stay as they are, so a RUN can be redirected
     * mid-way.
     */
    public void runTo(float target) {
        targetX = clamp(target, minX, maxX);
    }

    /**
     * @param horizonPx px kept free at the bottom below the floor
     */
    public void setBounds(int widthPx, int heightPx, int topPx, int horizonPx) {
        // The figure may overhang each side edge by 18% of its width; with widthPx 1080 and w 100,
        // x runs from -18 to 998.
        minX = -w * 0.18f;
        maxX = widthPx - w * 0.82f;
        topY = topPx;
        // floorY is the figure's top edge when its feet sit horizonPx above the bottom; heightPx
        // 1920, horizonPx 200 and h 150 give 1570.
        floorY = heightPx - horizonPx - h;
        // keep the walker on its surface and inside the new bounds
        if (onTop) y = topY;
        else if (state != DRAG && state != FALL && state != CLIMB && state != HANG) {
            y = floorY;
        }
        x = clamp(x, minX, maxX);
        targetX = clamp(targetX, minX, maxX);
        y = clamp(y, topY, floorY);
        if (onTop) y = topY;
    }

    public void shelter(boolean rightSide, boolean needsUmbrella) {
        wantsClimb = false;
        strollTargetX = Float.NaN;
        partnerOnRight = rightSide;
        facingLeft = !rightSide;
        enter(SHELTER, 0f);
        umbrella = needsUmbrella;
        moving = false;
        happyLeft = 60f;
    }

    public void sitOnBench(boolean partnerRight, int gap) {
        wantsClimb = false;
        strollTargetX = Float.NaN;
        partnerOnRight = partnerRight;
        facingLeft = !partnerRight;
        enter(BENCH, 0f);
        prop = PROP_BENCH;
        propLeftPart = partnerRight;
        propGapPx = gap;
        happyLeft = 60f;
    }

    public void startDrag() {
        wantsClimb = false;
        thrown = false;
        enter(DRAG, 0f);
    }

    public void sulk(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 0f;
        enter(SULK, 0f);
    }

    public void surprise(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 60f;
        enter(SURPRISE, 0f);
    }

    public void sway(boolean facingLeft) {
        wantsClimb = false;
        this.facingLeft = facingLeft;
        happyLeft = 60f;
        enter(SWAY, 0f);
    }

    /**
     * THROW lasts 0.35 s, then step switches it to WAIT.
     */
    public void throwBall() {
        enter(THROW, 0.35f);
    }

    /**
     * Knock the walker over: up top it just gets dizzy, otherwise it falls
     * and is dizzy after landing.
     */
    public void tumble() {
        // A walker that is being dragged or is already falling ignores the knock.
        if (state == DRAG || state == FALL) return;
        wantsClimb = false;
        strollTargetX = Float.NaN;
        if (onTop) {
            enter(DIZZY, 2.2f);
            return;
        }
        // Climbing or hanging walkers drop away from their wall at 60 dp/s with no upward kick.
        if (state == CLIMB || state == HANG) {
            // drop away from the wall
            vx = (x <= minX ? 60f : -60f) * dp;
            vy = 0f;
        } else {
            // Horizontal speed is within ±130 dp/s and the upward kick is 220 to 360 dp/s.
            vx = (random.nextFloat() - 0.5f) * 260f * dp;
            vy = -(random.nextFloat() * 140f + 220f) * dp;
        }
        dizzyOnLand = true;
        enter(FALL, 0f);
    }

    public boolean upsideDown() {
        // True whenever the walker stands on the top surface and is not being dragged or falling.
        return onTop && state != DRAG && state != FALL;
    }

    // --- per-frame ---

    public void step(float dt) {
        anim += dt;
        // happyLeft can end slightly below zero; it is only tested against zero.
        if (happyLeft > 0f) happyLeft -= dt;
        switch (state) {
            case DRAG:
            case WAIT:
            case RIDE:
            case BENCH:
            case SHELTER:
            case KNEEL:
            case SURPRISE:
            case HUDDLE:
            case SULK:
            case PLEAD:
            case OFFER:
            case BLOW:
            case DANCE:
            case POSE:
            case DOZE:
            case DINE:
            case WISH:
            case CARRY:
            case BACKRIDE:
            case GUITAR:
            case SWAY:
                // held by the engine until it moves the walker on
                break;

            case WALK:
            case MEET:
            case STROLL:
            case RUN: {
                float speed;
                // Speeds in dp/s are the given one for RUN, 30 for STROLL, 60 for MEET and 38 for
                // WALK.
                if (state == RUN) speed = runSpeed;
                else if (state == STROLL) speed = 30f * dp;
                else speed = (state == MEET ? 60f : 38f) * dp;
                float tx = targetX, dx = tx - x;
                // Snapping once the gap fits in one frame's move prevents overshoot and jitter; at
                // 38 dp/s, dp 2 and dt 0.016 a frame moves about 1.2 px.
                if (Math.abs(dx) <= speed * dt) {
                    x = tx;
                    arrive();
                } else {
                    x += Math.signum(dx) * speed * dt;
                    facingLeft = dx < 0;
                }
                break;
            }

            case CLIMB:
                // Climbs at 22 dp/s; y decreasing means moving up.
                y -= dp * 22f * dt;
                if (y <= climbTargetY) {
                    y = climbTargetY;
                    enter(HANG, 1.5f + random.nextFloat() * 2.5f);
                }
                break;

            case FALL: {
                // Velocity is updated before position, so this frame's gravity already affects
                // this frame's move.
                vy += GRAVITY_DP * dp * dt;
                x += vx * dt;
                y += vy * dt;
                if (x < minX) {
                    x = minX;
                    // Hitting a side wall reverses horizontal speed and halves it.
                    vx = -vx * 0.5f;
                } else if (x > maxX) {
                    x = maxX;
                    vx = -vx * 0.5f;
                }
                // A fall that was not a throw stops at the ceiling and then drops back under
                // gravity.
                if (y < topY) {
                    if (thrown) {
                        // thrown up to the top: stick there
                        stickToTop();
                        break;
                    }
                    y = topY;
                    vy = 0f;
                }
                // Landing always ends up on the floor and clears onTop, even for a walker that
                // fell from the top.
                if (y >= floorY) {
                    y = floorY;
                    vx = vy = 0f;
                    onTop = false;
                    thrown = false;
                    if (dizzyOnLand) {
                        dizzyOnLand = false;
                        enter(DIZZY, 2.2f);
                    } else {
                        enter(LAND, 0.3f);
                    }
                }
                break;
            }

            default:
                // Only timed states reach here: IDLE, SIT, SLEEP, HANG, LAND, HUG, THROW and
                // DIZZY.
                stateLeft -= dt;
                if (stateLeft <= 0f) {
                    switch (state) {
                        case HANG:
                            // let go of the wall and drop away from it
                            vx = (x <= minX ? 60f : -60f) * dp;
                            vy = 0f;
                            enter(FALL, 0f);
                            break;
                        case THROW:
                            enter(WAIT, 0f);
                            break;
                        case HUG:
                            if (!Float.isNaN(strollTargetX)) {
                                // step back a little from the partner, then
                                // stroll on together
                                x = clamp(x + (partnerOnRight ? -0.08f : 0.08f) * w,
                                    minX, maxX);
                                targetX = clamp(strollTargetX, minX, maxX);
                                strollTargetX = Float.NaN;
                                enter(STROLL, 0f);
                            } else {
                                pickNext();
                            }
                            break;
                        default:
                            pickNext();
                    }
                }
        }
    }
}
