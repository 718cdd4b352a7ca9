/*
 * Runs a settings page for an on-screen couple walk. The page has a live preview stage, grids of
 * look, pet and scene cards drawn with animated figures, and controls for size, liveliness and
 * hiding in fullscreen. onCreate builds every view once. The refresh methods then restyle the
 * cards from CoupleWalkManager's stored choices whenever a pick, unlock or purchase changes them.
 * One main-thread Runnable, posted in onResume and removed in onPause, advances the shared walker
 * and pet lists and redraws every registered view. Locked items go through a dialog that offers a
 * rewarded ad or a purchase, and turning the walk on detours to the overlay-permission screen when
 * CoupleWalkManager.canShow is false.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.easyprefs.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.Analytics;
import unnamed.BalloonView;
import unnamed.BillingPresenter;
import unnamed.DialogOptions;
import unnamed.LoadingDialog;
import unnamed.MomentView;
import unnamed.RainView;
import unnamed.RemoteConfig;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.RewardedAdHelper;

/**
 * Gallery for picking the couple walk looks, the pet and the scenes, with the overlay's settings.
 */
public class CoupleWalkActivity extends AbstractActivity implements BillingPresenter.PurchaseView {

    /**
     * Intent extra naming where the page was opened from.
     */
    public static final String EXTRA_FROM = "from";

    /** How long to wait for the entry interstitial before giving up. */
    private static final long INTERS_WAIT_MS = 8_000L;

    /** A happyLeft value that never runs out. */
    private static final float ALWAYS = 1_000_000f;

    /**
     * Cards shown per list before "see all".
     */
    private static final int COLLAPSED_LOOKS = 8;
    /**
     * The collapsed scene list shows four cards, while the pet list reuses COLLAPSED_LOOKS as its
     * limit.
     */
    private static final int COLLAPSED_SCENES = 4;

    // Scene types used by the scene cards.
    private static final int SCENE_BIKE = 0;
    /**
     * These scene types are compared only in addSceneCard, momentMode and the piggyback and
     * umbrella checks. Their values just need to be distinct, and they choose the spread, the
     * poses and any prop for a card.
     */
    private static final int SCENE_BENCH = 1;
    private static final int SCENE_UMBRELLA = 2;
    private static final int SCENE_PROPOSE = 3;
    private static final int SCENE_SULK = 4;
    private static final int SCENE_CAKE = 5;
    private static final int SCENE_TEA = 6;
    private static final int SCENE_DANCE = 7;
    private static final int SCENE_PHOTO = 8;
    private static final int SCENE_DOZE = 9;
    private static final int SCENE_DINNER = 10;
    private static final int SCENE_WISH = 11;
    private static final int SCENE_PIGGYBACK = 12;
    private static final int SCENE_SERENADE = 13;

    /** Width of a figure on a look or pet card, dp. */
    private static final float CARD_DP = 56f;

    /**
     * Pet size relative to a figure.
     */
    private static final float PET_SCALE = 0.59375f;
    /** Width of a figure on a scene card, dp. */
    private static final float SCENE_FIGURE_DP = 50f;

    /**
     * Width of a preview figure, dp.
     */
    private static final float PREVIEW_DP = 80f;

    /**
     * Wall time between frames - about 30 a second.
     */
    private static final long FRAME_MILLIS = 33L;
    /**
     * Bound to the main looper, so the frame loop and the interstitial timeout both run on the UI
     * thread and may touch views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Random is shared by every CoupleWalker and PetWalker created on this page.
     */
    private final Random mRandom = new Random();
    /**
     * newWalker appends each walker it creates, so preview, card and scene figures all tick from
     * this one list.
     */
    private final List<CoupleWalker> mWalkers = new ArrayList<>();    // Walkers advanced on every frame.
    /**
     * The frame loop invalidates these views after stepping the walkers. The balloon parts are not
     * in this list and are moved by placePreviewBalloon instead.
     */
    private final List<View> mAnimatedViews = new ArrayList<>();
    /**
     * Holds boy and girl look cards together in build order. showLooks filters them by skin.girl
     * and counts positions within each gender.
     */
    private final List<CoupleWalkActivity.LookCard> mCards = new ArrayList<>();
    /**
     * The "none" card sits at index 0 here, so the indices used by showPets match the grid order.
     */
    private final List<CoupleWalkActivity.PetCard> mPetCards = new ArrayList<>();
    /**
     * Kept in buildSceneGrid order. The frame loop also walks this list to move the rain, props
     * and dancer.
     */
    private final List<CoupleWalkActivity.SceneCard> mSceneCards = new ArrayList<>();
    /**
     * Filled by newPet, and each entry's anim is stepped every frame.
     */
    private final List<PetWalker> mPets = new ArrayList<>();
    // Walkers in the bike scene, whose pedalling advances each frame.
    private final List<CoupleWalker> mRiders = new ArrayList<>();
    // Back from the selfie screen; the pending look is applied only on success.
    private final ActivityResultLauncher mSelfieLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // mPendingSelfie carries the chosen look across the round trip, so a result with no
        // pending look does nothing.
        if (result.getResultCode() == RESULT_OK && this.mPendingSelfie != null) {
            apply(this.mPendingSelfie);
        }
        // Cleared on every result, success or not, so a later result can't apply a stale look.
        mPendingSelfie = null;
    });
    // Advances every animation while the page is resumed.
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            // Uses uptime rather than wall time, so a clock change can't produce a negative or
            // huge step.
            long now = SystemClock.uptimeMillis();
            // The step is capped at 0.05 s. For example, after a 400 ms stall dt is 0.05, not 0.4,
            // so animations slow down rather than jump.
            float dt = Math.min(0.05f, (now - mLastFrameAt) / 1000f);
            mLastFrameAt = now;

            for (CoupleWalker walker : mWalkers) {
                walker.anim += dt;
                // Only finite timers count down. ALWAYS (1,000,000) is above the 500,000 cutoff
                // and is left untouched, and 0 or below stays where it is.
                if (walker.happyLeft > 0f && walker.happyLeft < 500000f) {
                    walker.happyLeft -= dt;
                }
            }
            for (PetWalker pet : mPets) {
                pet.anim += dt;
            }
            for (CoupleWalker rider : mRiders) {
                // Pedal travel grows by 30 dp per second converted to pixels. For example, at
                // density 2 a 33 ms step adds about 2 px.
                rider.propTravel += mDp * 30f * dt;
            }
            // Built from capped steps, so it stops while paused. It drives the rain state and the
            // dance cycle.
            mSceneTime += dt;
            for (CoupleWalkActivity.SceneCard scene : mSceneCards) {
                // Only the umbrella card has a RainView.
                if (scene.rain != null) {
                    placePreviewUmbrella(scene);
                }
                // The width check skips cards that aren't laid out yet. The prop gets a scale of
                // width/100 (a 100 px figure gives 1.0) plus the boy's position.
                if (scene.moment != null && scene.boy.getWidth() > 0) {
                    scene.moment.setFrame(scene.boy.getWidth() / 100f, scene.boy.getX(), scene.boy.getY());
                }
                if (scene.dancer != null) {
                    // One spin every four seconds.
                    float t = mSceneTime % 4f;
                    // Spin rises from 0 to 1 between 2.4 s and 3.6 s of each 4 s cycle and is 0
                    // otherwise. For example, t = 3.0 gives 0.5.
                    scene.dancer.spin = t > 2.4f && t < 3.6f ? (t - 2.4f) / 1.2f : 0f;
                }
            }
            for (View view : mAnimatedViews) {
                view.invalidate();
            }
            // Runs after the walkers are stepped, so the sway uses this frame's anim.
            placePreviewBalloon();
            // Re-posts itself. The removeCallbacks in onPause is what ends the loop, and the post
            // in onResume restarts it.
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };
    /**
     * Mirrors whether the walk is showing. refreshShowState detaches mSwitchListener around
     * setChecked, so programmatic changes don't log or call turnOn.
     */
    @BindView(R.id.switchCoupleWalkShow)
    SwitchCompat switchShow;
    /**
     * Visible only while the walk is showing, the opposite of viewShowCta.
     */
    @BindView(R.id.rowCoupleWalkShow)
    View rowShow;
    /**
     * The call-to-action block shown while the walk is off or lacks permission.
     */
    @BindView(R.id.viewCoupleWalkCta)
    View viewShowCta;
    /**
     * The view that mCtaPulse scales.
     */
    @BindView(R.id.btnCoupleWalkShow)
    View btnShow;
    /**
     * Holds the stored hide-in-fullscreen choice and saves changes through its listener.
     */
    @BindView(R.id.switchCoupleWalkFullscreen)
    SwitchCompat switchFullscreen;
    /**
     * buildPreview stacks the balloon string, pet, boy, girl and heart on this stage in that
     * order.
     */
    @BindView(R.id.previewStage)
    FrameLayout previewStage;
    @BindView(R.id.gridBoys)
    GridLayout gridBoys;
    @BindView(R.id.gridGirls)
    GridLayout gridGirls;
    // "See all" toggles, one per list.
    @BindView(R.id.btnCoupleWalkBoysAll)
    TextView btnBoysAll;
    @BindView(R.id.btnCoupleWalkGirlsAll)
    TextView btnGirlsAll;
    @BindView(R.id.btnCoupleWalkPetsAll)
    TextView btnPetsAll;
    @BindView(R.id.btnCoupleWalkScenesAll)
    TextView btnScenesAll;
    @BindView(R.id.gridScenes)
    GridLayout gridScenes;
    @BindView(R.id.gridPets)
    GridLayout gridPets;
    /**
     * The size level is saved only when the finger lifts; see onStopTrackingTouch.
     */
    @BindView(R.id.seekCoupleWalkSize)
    SeekBar seekSize;
    /**
     * The three liveliness labels act as choices, and their order 0 to 2 is the stored level.
     */
    @BindView(R.id.tvCoupleWalkCalm)
    TextView tvCalm;
    @BindView(R.id.tvCoupleWalkNormal)
    TextView tvNormal;
    @BindView(R.id.tvCoupleWalkBusy)
    TextView tvBusy;
    /**
     * Created and connected in onCreate. Its result callbacks refresh the cards through
     * runOnUiThread.
     */
    private BillingPresenter mBillingPresenter;
    /**
     * Pixels per dp. Every size on this page is a dp value times mDp, usually rounded.
     */
    private float mDp;
    /**
     * Seconds of scene animation, built from the capped frame steps.
     */
    private float mSceneTime;
    /**
     * Uptime of the previous frame. It is reset in onResume so the first frame after a pause is
     * not one long step.
     */
    private long mLastFrameAt;
    /**
     * Set when the permission guide opens system settings. onResume consumes it once.
     */
    private boolean mWaitingOverlay;
    // Where the page was opened from, logged with the events.
    private String mEntry;
    /**
     * Limits offerToTurnOn to one dialog per activity instance.
     */
    private boolean mPromptedToEnable;
    /**
     * Makes the CTA view event log once per instance rather than on every refreshShowState.
     */
    private boolean mCtaLogged;
    /**
     * An infinite scale pulse on btnShow while the walk is off. It is cancelled when shown and in
     * onDestroy.
     */
    private ObjectAnimator mCtaPulse;
    /**
     * The four list flags start collapsed and are flipped by the see-all buttons.
     */
    private boolean mBoysExpanded;
    private boolean mGirlsExpanded;
    private boolean mPetsExpanded;
    private boolean mScenesExpanded;
    // The preview stage at the top of the page.
    private CoupleWalker mPreviewBoy;
    private CoupleWalkerView mPreviewBoyView;
    private CoupleWalkerView mPreviewGirlView;
    private BalloonView mBalloonString;
    private BalloonView mBalloonHeart;
    private PetView mPreviewPetView;
    // A selfie look waiting for the selfie screen to finish.
    private CoupleSkin mPendingSelfie;
    /**
     * Turning on may detour through the permission guide. Turning off stops the walk and then
     * refreshes, so the CTA and the switch row swap back.
     */
    private final CompoundButton.OnCheckedChangeListener mSwitchListener = (buttonView, isChecked) -> {
        Analytics.logEvent(this, isChecked ? "click_turn_on_couple_walk" : "click_turn_off_couple_walk");
        if (isChecked) {
            turnOn("switch");
        } else {
            CoupleWalkManager.stop(this);
            refreshShowState();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_couple_walk;
    }

    /**
     * Left empty; the presenter is created and connected in onCreate instead.
     */
    @Override
    public void initPurchase() {
    }

    /**
     * Order matters here. mDp and mEntry are set before any build step, because sizes use mDp and
     * analytics use mEntry. All cards exist before refreshAll restyles them, and the settings
     * controls are restored last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDp = getResources().getDisplayMetrics().density;
        mEntry = getIntent().getStringExtra(EXTRA_FROM);
        // A missing extra falls back to "other", so every later event carries an entry.
        if (mEntry == null) {
            mEntry = "other";
        }

        Bundle params = CoupleWalkManager.param(EXTRA_FROM, mEntry);
        // "on" needs both the enabled flag and the overlay permission, the same test
        // refreshShowState uses.
        params.putString("on", CoupleWalkManager.isEnabled(this) && CoupleWalkManager.canShow(this)
                ? "yes" : "no");
        params.putString("permission", CoupleWalkManager.canShow(this) ? "yes" : "no");
        Analytics.logEvent(this, "view_couple_walk", params);
        CoupleWalkManager.markPickerSeen(this);

        mBillingPresenter = new BillingPresenter(this, this);
        mBillingPresenter.connect();

        // Runs only on a fresh start, so a recreated activity doesn't show the interstitial again.
        if (savedInstanceState == null) {
            showEntryInterstitial();
        }
        // The preview comes first because it creates mPreviewPetView, which showPreviewPet and
        // refreshAll touch.
        buildPreview();
        buildGrid(gridBoys, CoupleSkin.BOYS);
        buildGrid(gridGirls, CoupleSkin.GIRLS);
        buildPetGrid();
        // Scene figures read the current boy and girl skins directly from CoupleWalkManager when
        // they are built.
        buildSceneGrid();
        refreshAll();
        refreshShowState();

        // setUpSettings sets each control's value before attaching its listener, so restoring the
        // values logs nothing.
        setUpSettings();
    }

    /**
     * Left empty: this page takes no action on a cancelled purchase or on price details.
     */
    @Override
    public void purchaseCancel() {
    }

    @Override
    public void showProductDetails(String price) {
    }

    @OnClick(R.id.ivCoupleWalkBack)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btnCoupleWalkShow)
    public void onClickShow() {
        Analytics.logEvent(this, "click_couple_walk_show_cta");
        turnOn("cta");
    }

    /**
     * Stops the frame loop while the page is hidden; onResume posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mFrame);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Back from the overlay permission screen: start the walk if it was granted.
        if (mWaitingOverlay) {
            // Cleared first, so a later resume neither logs again nor starts the walk twice.
            mWaitingOverlay = false;
            boolean granted = CoupleWalkManager.canShow(this);
            Analytics.logEvent(this, granted ? "couple_walk_overlay_granted" : "couple_walk_overlay_denied",
                    CoupleWalkManager.param("entry", mEntry));
            if (granted) {
                CoupleWalkManager.start(this);
                Toast.makeText(this, R.string.couplewalk_shown, Toast.LENGTH_LONG).show();
            }
        }
        // Refreshed on every resume, since the permission or the enabled state may have changed
        // while the user was away.
        refreshShowState();
        // Reset before posting, so the first dt is measured from now and not from the pause.
        mLastFrameAt = SystemClock.uptimeMillis();
        mHandler.post(mFrame);
    }

    /**
     * Cancels the infinite pulse so it stops driving btnShow once the page is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCtaPulse != null) {
            mCtaPulse.cancel();
        }
    }

    /**
     * Stores the premium flag and has CoupleWalkManager reload. Lock states are then refreshed on
     * the UI thread.
     */
    @Override
    public void queryPurchaseResult(boolean premium) {
        Prefs.write().content("premium", premium).commit();
        CoupleWalkManager.reload(this);
        runOnUiThread(this::refreshAll);
    }

    @Override
    public void purchaseFail() {
    }

    /**
     * Marks premium right away without waiting for a query, then reloads and refreshes the cards
     * on the UI thread.
     */
    @Override
    public void purchased() {
        Analytics.logEvent(this, "couple_walk_vip_purchased");
        Prefs.write().content("premium", true).commit();
        CoupleWalkManager.reload(this);
        runOnUiThread(this::refreshAll);
    }

    /**
     * Builds the top stage: two facing figures with timers that never run out, the chosen pet
     * beside the girl, and a balloon in two parts that the frame loop keeps in the boy's hand.
     * Views are added in stacking order, with the string first and the heart last. Each figure is
     * pushed 0.36 of its width from centre; for example, at density 2 the 160 px figures sit 57.6
     * px to either side.
     */
    private void buildPreview() {
        mBalloonString = new BalloonView(this, false);
        mBalloonHeart = new BalloonView(this, true);
        // The heart part is given the couple's day count from CoupleWalkManager.loveDays.
        mBalloonHeart.setDays(CoupleWalkManager.loveDays(this));
        mPreviewBoy = newWalker(false);
        // ALWAYS keeps the preview pair happy, because the frame loop skips timers above 500,000.
        mPreviewBoy.happyLeft = ALWAYS;
        CoupleWalker girl = newWalker(true);
        girl.happyLeft = ALWAYS;
        // The girl faces left, toward the boy on her left.
        girl.facingLeft = true;
        mPreviewBoyView = new CoupleWalkerView(this, mPreviewBoy, CoupleWalkManager.skin(this, false));
        mPreviewGirlView = new CoupleWalkerView(this, girl, CoupleWalkManager.skin(this, true));
        mAnimatedViews.add(mPreviewBoyView);
        mAnimatedViews.add(mPreviewGirlView);

        // Figures use a 100-wide by 130-tall shape. For example, at density 2 this gives 160 x 208
        // px.
        int figure = Math.round(PREVIEW_DP * mDp);
        int height = Math.round(PREVIEW_DP * 130f / 100f * mDp);
        // The string part is 90 x 144 dp, positioned by translation in placePreviewBalloon.
        previewStage.addView(mBalloonString, new FrameLayout.LayoutParams(
                Math.round(90f * mDp), Math.round(144f * mDp)));

        FrameLayout.LayoutParams size = new FrameLayout.LayoutParams(figure, height,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Figures and the pet share this 8 dp lift off the stage bottom.
        size.bottomMargin = Math.round(8f * mDp);

        PetWalker pet = newPet();
        pet.state = 3;
        pet.facingLeft = true;
        // Created with a null skin; showPreviewPet below sets the real one.
        mPreviewPetView = new PetView(this, pet, null);
        // The pet is 0.59375 of a figure wide, with a 46:60 height ratio. For example, at density
        // 2 this gives 95 x 73 px.
        int petWidth = Math.round(PREVIEW_DP * PET_SCALE * mDp);
        int petHeight = Math.round(petWidth * 46f / 60f);
        FrameLayout.LayoutParams petSize = new FrameLayout.LayoutParams(petWidth, petHeight,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        petSize.bottomMargin = size.bottomMargin;
        previewStage.addView(mPreviewPetView, petSize);
        // Beside the girl, on the far side from the boy.
        mPreviewPetView.setTranslationX(figure * 0.36f + figure * 0.62f);
        mAnimatedViews.add(mPreviewPetView);
        // Hides the pet view when no pet is chosen.
        showPreviewPet(CoupleWalkManager.pet(this));

        // A separate params object for the girl, equal in size, gravity and margin to the boy's.
        FrameLayout.LayoutParams girlSize = new FrameLayout.LayoutParams(size);
        previewStage.addView(mPreviewBoyView, size);
        previewStage.addView(mPreviewGirlView, girlSize);
        // Added last so the heart is drawn over the pair.
        previewStage.addView(mBalloonHeart, new FrameLayout.LayoutParams(
                Math.round(80f * mDp), Math.round(76f * mDp)));

        // Both figures start centred by gravity and are then shifted apart symmetrically.
        mPreviewBoyView.setTranslationX(-figure * 0.36f);
        mPreviewGirlView.setTranslationX(figure * 0.36f);
    }

    /**
     * Keeps the balloon in the preview boy's hand, swaying as he walks.
     */
    private void placePreviewBalloon() {
        // Skipped until layout, since getX and getWidth read 0 before that.
        if (mPreviewBoyView.getWidth() == 0) {
            return;
        }
        // The hand the string is held in, in the stage's own coordinates.
        float handX = mPreviewBoyView.getX() + mPreviewBoyView.getWidth() * 66f / 100f;
        // The hand point sits 66 across and 92 down in the 100 by 130 figure shape. For example, a
        // 160 x 208 px figure at x = 0 gives handX 105.6 and handY 147.2 px.
        float handY = mPreviewBoyView.getY() + mPreviewBoyView.getHeight() * 92f / 130f;
        // Sway swings between -1 and 1 with the walker's anim, about one cycle every 4.8 s.
        float sway = (float) Math.sin(mPreviewBoy.anim * 1.3f);
        float pad = mDp;

        // The balloon centre is 26 dp right of and 96 dp above the hand, drifting by up to 5 dp
        // and tilting by up to 6 degrees.
        float balloonX = handX + (26f + 5f * sway) * pad;
        float balloonY = handY - 96f * pad;
        // Both parts get the same centre and hand point, so the string and heart move together.
        placeBalloonPart(mBalloonHeart, balloonX, balloonY, handX, handY, 6f * sway);
        placeBalloonPart(mBalloonString, balloonX, balloonY, handX, handY, 6f * sway);
    }

    /**
     * Centres a part horizontally on balloonX and raises it 36 dp above balloonY. It then passes
     * the hand point, converted into the part's own coordinates, along with the tilt angle.
     */
    private void placeBalloonPart(BalloonView part, float balloonX, float balloonY,
                                  float handX, float handY, float earsDegrees) {
        float x = balloonX - part.getWidth() / 2f;
        float y = balloonY - 36f * mDp;
        part.setTranslationX(x);
        part.setTranslationY(y);
        part.setHand(handX - x, handY - y, earsDegrees);
    }

    /**
     * Puts the umbrella of the umbrella scene in the boy's raised hand and moves the rain on.
     */
    private void placePreviewUmbrella(SceneCard scene) {
        // Scene figures are 100 by 130 shapes like the preview ones.
        View boy = scene.boy;
        // Cards that aren't laid out yet are skipped.
        if (boy.getWidth() == 0) {
            return;
        }
        // The hand lies at 152 degrees on an 18-unit circle about (64, 77) in the figure shape.
        // sin adds about +8.5 across and cos about -15.9 down, which puts the hand above the
        // pivot.
        double angle = Math.toRadians(152.0);
        float handX = boy.getX() + boy.getWidth() * ((float) Math.sin(angle) * 18f + 64f) / 100f;
        float handY = boy.getY() + boy.getHeight() * ((float) Math.cos(angle) * 18f + 77f) / 130f;
        // The canopy top sits 5% of the figure height above the boy's head.
        float top = boy.getY() - boy.getHeight() * 0.05f;
        // The canopy is 0.56 of the boy's width, and its handle ends at the hand point.
        scene.rain.setUmbrella(handX, top, boy.getWidth() * 0.56f, handX, handY);
        // The rain is stepped by the shared scene clock.
        scene.rain.setState(mSceneTime, 1f, 1f);
    }

    /**
     * Restores the stored size, liveliness and fullscreen choices into the controls, then attaches
     * listeners that log and save each change.
     */
    private void setUpSettings() {
        seekSize.setProgress(CoupleWalkManager.sizeLevel(this));
        seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only on release and only when the level differs, so one drag logs at most
                // one event.
                int level = seekBar.getProgress();
                if (level != CoupleWalkManager.sizeLevel(CoupleWalkActivity.this)) {
                    Analytics.logEvent(CoupleWalkActivity.this, "couple_walk_size",
                            CoupleWalkManager.param("level", String.valueOf(level)));
                    CoupleWalkManager.setSizeLevel(CoupleWalkActivity.this, level);
                }
            }
        });

        // The array index is the stored liveliness level: 0 calm, 1 normal, 2 busy.
        TextView[] lively = {tvCalm, tvNormal, tvBusy};
        String[] levels = {"calm", "normal", "busy"};
        for (int i = 0; i < lively.length; i++) {
            // Copied into an effectively final local so the lambda captures this iteration's
            // value.
            int level = i;
            lively[i].setOnClickListener(v -> {
                Analytics.logEvent(this, "couple_walk_liveliness", CoupleWalkManager.param("level", levels[level]));
                CoupleWalkManager.setLiveliness(this, level);
                refreshLiveliness();
            });
        }
        refreshLiveliness();

        // The value is set before the listener is attached, so restoring it logs nothing.
        switchFullscreen.setChecked(CoupleWalkManager.hidesInFullscreen(this));
        switchFullscreen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Analytics.logEvent(this, "couple_walk_hide_fullscreen",
                    CoupleWalkManager.param("on", isChecked ? "yes" : "no"));
            CoupleWalkManager.setHidesInFullscreen(this, isChecked);
        });
    }

    /**
     * Adds one card per skin. Each card holds an animated figure, the name, an optional theme
     * badge at top-right and a lock at top-left, all wrapped in a frame that takes the click. Each
     * LookCard keeps the walker and views that refreshCards later restyles.
     */
    private void buildGrid(GridLayout grid, CoupleSkin[] skins) {
        for (CoupleSkin skin : skins) {
            LinearLayout card = newCard();

            // Registered in mWalkers, so even unselected card figures are stepped each frame.
            CoupleWalker walker = newWalker(skin.girl);
            CoupleWalkerView figure = new CoupleWalkerView(this, walker, skin);
            // Card figures are 56 dp wide and 130/100 of that tall.
            card.addView(figure, new LinearLayout.LayoutParams(
                    Math.round(CARD_DP * mDp), Math.round(CARD_DP * 130f / 100f * mDp)));
            mAnimatedViews.add(figure);

            addCardName(card, skin.nameRes);
            FrameLayout stack = newCardFrame(card);

            // Theme badge in the top-right corner.
            String badge = skin.themeBadge();
            // Looks without a theme get no badge.
            if (badge != null) {
                TextView theme = new TextView(this);
                theme.setText(badge);
                theme.setTextSize(13f);
                FrameLayout.LayoutParams pos = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                pos.setMargins(0, Math.round(4f * mDp), Math.round(6f * mDp), 0);
                stack.addView(theme, pos);
            }

            TextView lock = addLock(stack);
            addToGrid(grid, stack);
            // The click is on the frame, so it covers the badge and lock as well.
            stack.setOnClickListener(v -> select(skin));
            mCards.add(new LookCard(skin, stack, walker, figure, lock));
        }
    }

    /**
     * Adds the fourteen scene cards in a fixed order. The order decides which four show while
     * collapsed. The id strings key unlock state, auto-play, playScene and analytics.
     */
    private void buildSceneGrid() {
        addSceneCard("scene_bike", R.string.couplewalk_scene_bike, SCENE_BIKE);
        addSceneCard("scene_bench", R.string.couplewalk_scene_bench, SCENE_BENCH);
        addSceneCard("scene_umbrella", R.string.couplewalk_scene_umbrella, SCENE_UMBRELLA);
        addSceneCard("scene_propose", R.string.couplewalk_scene_propose, SCENE_PROPOSE);
        addSceneCard("scene_sulk", R.string.couplewalk_scene_sulk, SCENE_SULK);
        addSceneCard("scene_cake", R.string.couplewalk_scene_cake, SCENE_CAKE);
        addSceneCard("scene_tea", R.string.couplewalk_scene_tea, SCENE_TEA);
        addSceneCard("scene_dance", R.string.couplewalk_scene_dance, SCENE_DANCE);
        addSceneCard("scene_photo", R.string.couplewalk_scene_photo, SCENE_PHOTO);
        addSceneCard("scene_doze", R.string.couplewalk_scene_doze, SCENE_DOZE);
        addSceneCard("scene_dinner", R.string.couplewalk_scene_dinner, SCENE_DINNER);
        addSceneCard("scene_wish", R.string.couplewalk_scene_wish, SCENE_WISH);
        addSceneCard("scene_piggyback", R.string.couplewalk_scene_piggyback, SCENE_PIGGYBACK);
        addSceneCard("scene_serenade", R.string.couplewalk_scene_serenade, SCENE_SERENADE);
    }

    /**
     * A vertical column with 6 dp sides, 10 dp top and 8 dp bottom padding, contents centred.
     */
    private LinearLayout newCard() {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Math.round(6f * mDp);
        card.setPadding(pad, Math.round(10f * mDp), pad, Math.round(8f * mDp));
        return card;
    }

    /**
     * A single-line name ellipsized at the end, so long names don't grow the card.
     */
    private void addCardName(LinearLayout card, int nameRes) {
        TextView name = new TextView(this);
        name.setText(nameRes);
        name.setTextSize(12f);
        name.setTextColor(0xFF555555);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(1);
        name.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameSize = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameSize.topMargin = Math.round(4f * mDp);
        card.addView(name, nameSize);
    }

    /**
     * Adds a small marker at the card frame's top-left and returns it so the refresh methods can
     * show or hide it.
     */
    private TextView addLock(FrameLayout stack) {
        TextView lock = new TextView(this);
        lock.setText("\uD83D\uDD12");
        lock.setTextSize(12f);
        FrameLayout.LayoutParams pos = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        pos.setMargins(Math.round(6f * mDp), Math.round(4f * mDp), 0, 0);
        stack.addView(lock, pos);
        return lock;
    }

    /**
     * The wrapping frame is the view that is styled, clicked and hidden; overlays such as the lock
     * sit on top of the card.
     */
    private FrameLayout newCardFrame(LinearLayout card) {
        FrameLayout stack = new FrameLayout(this);
        stack.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return stack;
    }

    /**
     * Creates a walker with state 0, y and floorY at 0, scale 1, and registers it in mWalkers for
     * the frame loop.
     */
    private CoupleWalker newWalker(boolean girl) {
        CoupleWalker walker = new CoupleWalker(girl, 1f, 1f, mDp, mRandom);
        walker.state = 0;
        walker.y = 0f;
        walker.floorY = 0f;
        mWalkers.add(walker);
        return walker;
    }

    /**
     * A null pet means none: the skin is set to null and the view is removed from layout.
     */
    private void showPreviewPet(PetType selected) {
        mPreviewPetView.setSkin(selected);
        mPreviewPetView.setVisibility(selected != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Width 0 with column weight 1 makes each card share its row width equally, whatever it
     * contains. There is a 4 dp margin on every side.
     */
    private void addToGrid(GridLayout grid, View item) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        int margin = Math.round(4f * mDp);
        params.setMargins(margin, margin, margin, margin);
        grid.addView(item, params);
    }

    /**
     * The null entry is added first, so the "none" card is index 0 in mPetCards.
     */
    private void buildPetGrid() {
        // "None" goes in front.
        addPetCard(null);
        for (PetType pet : PetType.ALL) {
            addPetCard(pet);
        }
    }

    /**
     * pet is null for the "none" card, which shows a text symbol and has no walker or figure, so
     * its PetCard holds nulls. Other cards get an animated PetView registered for redraws.
     */
    private void addPetCard(PetType pet) {
        LinearLayout card = newCard();
        int size = Math.round(CARD_DP * mDp);
        // Pet cards are 56 dp wide with a 46:60 height. For example, at density 2 this gives 112 x
        // 86 px.
        int height = Math.round(CARD_DP * 46f / 60f * mDp);
        PetWalker walker = null;
        PetView figure = null;
        if (pet != null) {
            walker = newPet();
            figure = new PetView(this, walker, pet);
            card.addView(figure, new LinearLayout.LayoutParams(size, height));
            mAnimatedViews.add(figure);
        } else {
            TextView none = new TextView(this);
            none.setText("\uD83D\uDEAB");
            none.setTextSize(22f);
            none.setGravity(Gravity.CENTER);
            card.addView(none, new LinearLayout.LayoutParams(size, height));
        }

        addCardName(card, pet != null ? pet.nameRes : R.string.couplewalk_pet_none);
        FrameLayout stack = newCardFrame(card);
        TextView lock = addLock(stack);
        addToGrid(gridPets, stack);
        // The captured pet may be null; selectPet treats that as choosing none.
        stack.setOnClickListener(v -> selectPet(pet));
        mPetCards.add(new PetCard(pet, stack, walker, figure, lock));
    }

    /**
     * Registers the pet walker in mPets so its anim advances each frame.
     */
    private PetWalker newPet() {
        PetWalker pet = new PetWalker(1f, 1f, mDp, mRandom);
        mPets.add(pet);
        return pet;
    }

    /**
     * Builds one scene card. It has a small stage with the pair posed for the scene type, optional
     * rain and prop overlays, the name, a status line and an auto-play switch, all wrapped with a
     * lock. The SceneCard records the views that refreshSceneCards, apply() and the frame loop
     * update later.
     */
    private void addSceneCard(String id, int nameRes, int type) {
        LinearLayout card = newCard();

        // Scene figures are 50 dp wide with the same 130/100 height ratio.
        int boyWidth = Math.round(SCENE_FIGURE_DP * mDp);
        int height = Math.round(SCENE_FIGURE_DP * 130f / 100f * mDp);
        // How far apart the pair stand, as a share of the figure width; the gap is kept even.
        float spread;
        switch (type) {
            case SCENE_BIKE:
                spread = 0.52f;
                break;
            case SCENE_PROPOSE:
                spread = 0.54f;
                break;
            case SCENE_SULK:
            case SCENE_DANCE:
                spread = 0.5f;
                break;
            case SCENE_CAKE:
            case SCENE_DINNER:
                spread = 0.9f;
                break;
            case SCENE_PHOTO:
                spread = 0.42f;
                break;
            case SCENE_PIGGYBACK:
                spread = 0f;
                break;
            case SCENE_SERENADE:
                spread = 0.6f;
                break;
            default:
                spread = 0.46f;
                break;
        }
        // Half the gap is rounded and then doubled, so the gap is even and each figure moves a
        // whole gap/2. For example, a 100 px figure with spread 0.46 gives round(23) * 2 = 46 px,
        // and piggyback gives 0.
        int gap = Math.round(spread * boyWidth / 2f) * 2;

        CoupleWalker boy = newWalker(false);
        CoupleWalker girl = newWalker(true);
        switch (type) {
            case SCENE_BIKE:
                boy.ride(false, false, true, gap);
                girl.ride(false, true, false, gap);
                // Only these two walkers get propTravel stepped in the frame loop.
                mRiders.add(boy);
                mRiders.add(girl);
                break;
            case SCENE_BENCH:
                boy.sitOnBench(true, gap);
                girl.sitOnBench(false, gap);
                break;
            case SCENE_UMBRELLA:
                // One umbrella over both of them.
                boy.shelter(true, true);
                girl.shelter(false, false);
                break;
            // SCENE_SULK shares the default branch, so any unlisted type gets the flowers-and-sulk
            // poses.
            case SCENE_SULK:
            default:
                boy.offerFlowers(false);
                girl.sulk(false);
                break;
            case SCENE_CAKE:
                boy.hold(false, false);
                girl.hold(true, false);
                break;
            case SCENE_SERENADE:
                boy.playGuitar(false);
                girl.sway(true);
                break;
            case SCENE_PIGGYBACK:
                // He carries her on his back.
                boy.carry(false);
                girl.rideBack(false);
                break;
            case SCENE_PHOTO:
                boy.pose(true, true);
                girl.pose(false, false);
                break;
            case SCENE_DOZE:
                // She dozes off wearing his top as a jacket.
                boy.sitOnBench(true, gap);
                girl.sitOnBench(false, gap);
                girl.doze();
                girl.jacket = true;
                // The jacket starts in the current boy skin's top colour. apply() updates it
                // through dozer when the boy's look changes.
                girl.jacketColor = CoupleWalkManager.skin(this, false).topColor;
                break;
            case SCENE_DINNER:
                boy.dine(true);
                girl.dine(false);
                boy.lean = 4f;
                girl.lean = 4f;
                break;
            case SCENE_WISH:
                boy.wish();
                girl.wish();
                break;
            case SCENE_TEA:
                boy.sitOnBench(true, gap);
                girl.sitOnBench(false, gap);
                break;
            case SCENE_DANCE:
                boy.dance(true);
                girl.dance(false);
                break;
            case SCENE_PROPOSE:
                boy.kneel(false);
                girl.surprise(true);
                break;
        }
        // Set after the pose calls, so these values are the ones kept. They stay above the
        // countdown cutoff.
        boy.happyLeft = ALWAYS;
        girl.happyLeft = ALWAYS;
        // Built with the current skins; apply() swaps them when a new look is picked.
        CoupleWalkerView boyView = new CoupleWalkerView(this, boy, CoupleWalkManager.skin(this, false));
        CoupleWalkerView girlView = new CoupleWalkerView(this, girl, CoupleWalkManager.skin(this, true));

        FrameLayout stage = new FrameLayout(this);
        FrameLayout.LayoutParams figW = new FrameLayout.LayoutParams(boyWidth, height,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Here gap is 0. Adding the girl first puts her behind him, and she is moved 12% of a
        // width left and 30% of the height up.
        if (type == SCENE_PIGGYBACK) {
            // She is drawn behind him, raised and shifted onto his back.
            stage.addView(girlView, new FrameLayout.LayoutParams(figW));
            stage.addView(boyView, figW);
            girlView.setTranslationX(-boyWidth * 0.12f);
            girlView.setTranslationY(-height * 0.3f);
        } else {
            // Each figure moves half the gap from centre; for example, gap 46 gives ±23 px.
            stage.addView(boyView, figW);
            stage.addView(girlView, new FrameLayout.LayoutParams(figW));
            boyView.setTranslationX(-gap / 2f);
            girlView.setTranslationX(gap / 2f);
        }
        mAnimatedViews.add(boyView);
        mAnimatedViews.add(girlView);

        // Rain over the pair in the umbrella scene.
        RainView rain = null;
        // Rain is added after both figures, so it draws over them and fills the stage.
        if (type == SCENE_UMBRELLA) {
            rain = new RainView(this);
            stage.addView(rain, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // The animated prop for scenes that have one.
        MomentView moment = null;
        // momentMode returns -1 for scenes without a prop.
        int momentKind = momentMode(type);
        if (momentKind >= 0) {
            // The gap is expressed in hundredths of a figure width, matching the 100-unit figure
            // shape. For example, a 46 px gap on a 100 px figure gives 46.
            float widthM = gap * 100f / boyWidth;
            moment = new MomentView(this, momentKind, widthM, 0f);
            moment.setDays(CoupleWalkManager.loveDays(this));
            moment.setDemo();
            // Only the dinner prop gets a noodle value.
            if (type == SCENE_DINNER) {
                moment.setNoodle(0.6f);
            }
            stage.addView(moment, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        RainView rainView = rain;
        MomentView momentView = moment;
        // The stage is 1.3 times the figure height; for example, a 130 px figure gives 169 px.
        card.addView(stage, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 1.3f)));

        addCardName(card, nameRes);

        // Its text and visibility are set in refreshSceneCards, not here.
        TextView status = new TextView(this);
        status.setTextSize(12f);
        status.setTextColor(0xFFFF4081);
        status.setTypeface(status.getTypeface(), Typeface.BOLD);
        status.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams statusSize = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusSize.topMargin = Math.round(2f * mDp);
        card.addView(status, statusSize);

        // Switch for letting the scene play by itself.
        LinearLayout autoRow = new LinearLayout(this);
        autoRow.setOrientation(LinearLayout.HORIZONTAL);
        autoRow.setGravity(Gravity.CENTER);
        TextView autoLabel = new TextView(this);
        autoLabel.setText(R.string.couplewalk_scene_auto);
        autoLabel.setTextSize(12f);
        autoLabel.setTextColor(0xFF777777);
        autoRow.addView(autoLabel);
        // Shrunk to 80% by scale only, so its layout space stays full-size.
        SwitchCompat auto = new SwitchCompat(this);
        auto.setScaleX(0.8f);
        auto.setScaleY(0.8f);
        autoRow.addView(auto);
        card.addView(autoRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout stack = newCardFrame(card);
        TextView lock = addLock(stack);
        addToGrid(gridScenes, stack);
        // Tapping the card plays the scene or opens the unlock dialog. The switch in the auto row
        // has its own listener.
        stack.setOnClickListener(v -> selectScene(id, nameRes));
        SceneCard entry = new SceneCard(id, stack, status, lock, boyView, girlView, rainView, autoRow, auto);
        // Only the dance and doze cards keep a walker reference, and only prop scenes keep a
        // moment.
        entry.moment = momentView;
        entry.dancer = type == SCENE_DANCE ? girl : null;
        entry.dozer = type == SCENE_DOZE ? girl : null;
        mSceneCards.add(entry);
    }

    /**
     * Which moment prop a scene shows, or -1 for none.
     */
    private static int momentMode(int type) {
        // The returned kinds go straight to MomentView. Only cake, tea, dinner and wish have one.
        switch (type) {
            case SCENE_CAKE:
                return 0;
            case SCENE_TEA:
                return 1;
            case SCENE_DINNER:
                return 3;
            case SCENE_WISH:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Logs the tap and plays an unlocked scene at once. Otherwise it opens the unlock dialog,
     * whose success action refreshes the scene cards so the lock hides and the controls appear,
     * then plays the scene.
     */
    private void selectScene(String id, int nameRes) {
        Analytics.logEvent(this, "click_couple_walk_scene", CoupleWalkManager.param("scene", id));
        if (CoupleWalkManager.isUnlocked(this, id)) {
            playScene(id);
            return;
        }
        showUnlockDialog(getString(nameRes), R.string.couplewalk_unlock_item_message,
                id, itemParams("scene", id), () -> {
            refreshSceneCards();
            playScene(id);
        });
    }

    /**
     * The widget has to be on for anything to happen.
     */
    private void playScene(String action) {
        // A false return from CoupleWalkManager.playScene shows the toast asking the user to turn
        // the walk on.
        if (!CoupleWalkManager.playScene(this, action)) {
            Toast.makeText(this, R.string.couplewalk_scene_turn_on, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restyles every card list and re-syncs the preview pet after an unlock or purchase may have
     * changed things.
     */
    private void refreshAll() {
        refreshCards();
        refreshPetCards();
        refreshSceneCards();
        showPreviewPet(CoupleWalkManager.pet(this));
    }

    /**
     * For each look card, it sets the skin, locks and dims unusable looks to 55% alpha, and lets
     * only the chosen boy and girl looks animate and stay happy. It then reapplies the collapsed
     * visibility for both lists.
     */
    private void refreshCards() {
        String boy = CoupleWalkManager.skin(this, false).id;
        String girl = CoupleWalkManager.skin(this, true).id;
        for (LookCard card : mCards) {
            // Compared with the chosen look of the card's own gender.
            boolean on = card.skin.id.equals(card.skin.girl ? girl : boy);
            card.figure.setSkin(card.skin);
            boolean unlocked = CoupleWalkManager.canUse(this, card.skin);
            card.lock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
            card.figure.setAlpha(unlocked ? 1f : 0.55f);
            // The selected look animates and smiles.
            card.walker.state = on ? 1 : 0;
            card.walker.happyLeft = on ? ALWAYS : 0f;
            styleCard(card.view, on);
        }
        showLooks(false);
        showLooks(true);
    }

    private void refreshPetCards() {
        // A null selection matches the "none" card, because both skins are null.
        PetType selected = CoupleWalkManager.pet(this);
        for (PetCard card : mPetCards) {
            boolean on = card.skin == selected;
            // The "none" card can never be locked.
            boolean locked = card.skin != null && !CoupleWalkManager.canUse(this, card.skin);
            card.lock.setVisibility(locked ? View.VISIBLE : View.GONE);
            // The "none" card has no figure or walker to update.
            if (card.figure != null) {
                card.figure.setAlpha(locked ? 0.55f : 1f);
                card.pet.state = on ? 1 : 3;
                card.pet.happyLeft = on ? ALWAYS : 0f;
            }
            styleCard(card.view, on);
        }
        showPets();
    }

    private void refreshSceneCards() {
        for (SceneCard card : mSceneCards) {
            boolean unlocked = CoupleWalkManager.isUnlocked(this, card.id);
            card.lock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
            card.status.setText(R.string.couplewalk_scene_play);
            // INVISIBLE rather than GONE keeps locked cards as tall as unlocked ones in the grid.
            card.status.setVisibility(unlocked ? View.VISIBLE : View.INVISIBLE);
            card.autoRow.setVisibility(unlocked ? View.VISIBLE : View.INVISIBLE);
            // The old listener is removed before setChecked so restoring the stored state neither
            // logs nor saves. A new listener is attached on each refresh.
            card.auto.setOnCheckedChangeListener(null);
            card.auto.setChecked(CoupleWalkManager.playsByItself(this, card.id));
            card.auto.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Bundle params = CoupleWalkManager.param("scene", card.id);
                params.putString("on", isChecked ? "yes" : "no");
                Analytics.logEvent(this, "couple_walk_scene_toggle", params);
                CoupleWalkManager.setPlaysByItself(this, card.id, isChecked);
            });
            // Scene cards are always drawn unselected.
            styleCard(card.view, false);
        }
        showScenes();
    }

    /**
     * Builds a new rounded background on each call. Selected items get a pink fill and a 2 dp
     * accent stroke; others get white with a 1 dp pale stroke. The liveliness labels use it too.
     */
    private void styleCard(View card, boolean selected) {
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(selected ? 0xFFFFF0F5 : 0xFFFFFFFF);
        fill.setCornerRadius(16f * mDp);
        fill.setStroke(Math.round((selected ? 2 : 1) * mDp), selected ? 0xFFFF4081 : 0xFFF3D6E0);
        card.setBackground(fill);
        card.setSelected(selected);
    }

    private void select(CoupleSkin skin) {
        Analytics.logEvent(this, "click_couple_walk_skin",
                CoupleWalkManager.skinParams(skin));
        // Usable looks go through use(), which may open the selfie screen. Others get the unlock
        // dialog, whose success also calls use().
        if (CoupleWalkManager.canUse(this, skin)) {
            use(skin);
        } else {
            showUnlockDialog(skin);
        }
    }

    private void selectPet(PetType pet) {
        Analytics.logEvent(this, "click_couple_walk_pet", CoupleWalkManager.param("pet", pet != null ? pet.id : "none"));
        // Choosing none never needs unlocking.
        if (pet == null || CoupleWalkManager.canUse(this, pet)) {
            applyPet(pet);
            return;
        }

        showUnlockDialog(getString(pet.nameRes), R.string.couplewalk_unlock_item_message,
                pet.id, itemParams("pet", pet.id), () -> applyPet(pet));
    }

    /**
     * Saves the pet, updates the preview and cards, and then may offer to turn the walk on once.
     */
    private void applyPet(PetType pet) {
        Analytics.logEvent(this, "couple_walk_pet_applied",
                CoupleWalkManager.param("pet", pet != null ? pet.id : "none"));
        CoupleWalkManager.setPet(this, pet);
        showPreviewPet(pet);
        refreshPetCards();
        offerToTurnOn();
    }

    /**
     * The button is hidden when everything fits. For example, 14 scenes over a limit of 4 shows
     * it, with the total in the text.
     */
    private void setSeeAllText(TextView button, boolean expanded, int total, int limit) {
        button.setVisibility(total > limit ? View.VISIBLE : View.GONE);
        button.setText(expanded
                ? getString(R.string.couplewalk_see_less) + " ▴"
                : getString(R.string.couplewalk_see_all, total) + " ▾");
    }

    /**
     * Counts this gender's cards and finds the chosen one's position. It then shows all cards when
     * expanded, or else the first few plus the chosen one.
     */
    private void showLooks(boolean girl) {
        boolean expanded = girl ? mGirlsExpanded : mBoysExpanded;
        String selected = CoupleWalkManager.skin(this, girl).id;
        int total = 0;
        int active = 0;
        for (LookCard card : mCards) {
            if (card.skin.girl != girl) {
                continue;
            }
            if (card.skin.id.equals(selected)) {
                // active is the position among this gender's cards, not the index in mCards. If
                // nothing matches it stays 0.
                active = total;
            }
            total++;
        }

        // Collapsed, the selected card stays visible even when it is past the first row.
        int shown = active < COLLAPSED_LOOKS ? COLLAPSED_LOOKS : COLLAPSED_LOOKS - 1;
        // For example, with a limit of 8 and the chosen look at position 11, shown is 7, so
        // positions 0 to 6 plus 11 are visible, still eight cards.
        int index = 0;
        for (LookCard card : mCards) {
            if (card.skin.girl != girl) {
                continue;
            }
            boolean visible = expanded || index < shown || index == active;
            card.view.setVisibility(visible ? View.VISIBLE : View.GONE);
            index++;
        }

        setSeeAllText(girl ? btnGirlsAll : btnBoysAll, expanded, total, COLLAPSED_LOOKS);
    }

    /**
     * Uses the same rule as showLooks. Indices include the "none" card at 0, and the limit is
     * shared with the looks.
     */
    private void showPets() {
        PetType selected = CoupleWalkManager.pet(this);
        int active = 0;
        for (int i = 0; i < mPetCards.size(); i++) {
            if (mPetCards.get(i).skin == selected) {
                active = i;
            }
        }

        int shown = active < COLLAPSED_LOOKS ? COLLAPSED_LOOKS : COLLAPSED_LOOKS - 1;
        for (int i = 0; i < mPetCards.size(); i++) {
            boolean visible = mPetsExpanded || i < shown || i == active;
            mPetCards.get(i).view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        setSeeAllText(btnPetsAll, mPetsExpanded, mPetCards.size(), COLLAPSED_LOOKS);
    }

    /**
     * Scenes have no selection, so collapsed always means the first four.
     */
    private void showScenes() {
        for (int i = 0; i < mSceneCards.size(); i++) {
            boolean visible = mScenesExpanded || i < COLLAPSED_SCENES;
            mSceneCards.get(i).view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        setSeeAllText(btnScenesAll, mScenesExpanded, mSceneCards.size(), COLLAPSED_SCENES);
    }

    /**
     * The flag flips first, so the event logs the new state.
     */
    @OnClick(R.id.btnCoupleWalkBoysAll)
    public void onClickBoysAll() {
        mBoysExpanded = !mBoysExpanded;
        logSeeAll(false, mBoysExpanded);
        showLooks(false);
    }

    @OnClick(R.id.btnCoupleWalkGirlsAll)
    public void onClickGirlsAll() {
        mGirlsExpanded = !mGirlsExpanded;
        logSeeAll(true, mGirlsExpanded);
        showLooks(true);
    }

    @OnClick(R.id.btnCoupleWalkScenesAll)
    public void onClickScenesAll() {
        mScenesExpanded = !mScenesExpanded;
        logSeeAll("scene", mScenesExpanded);
        showScenes();
    }

    @OnClick(R.id.btnCoupleWalkPetsAll)
    public void onClickPetsAll() {
        mPetsExpanded = !mPetsExpanded;
        logSeeAll("pet", mPetsExpanded);
        showPets();
    }

    /**
     * Maps the gender flag to the "girl" or "boy" label used by the string overload.
     */
    private void logSeeAll(boolean girl, boolean expanded) {
        logSeeAll(girl ? "girl" : "boy", expanded);
    }

    private void logSeeAll(String who, boolean expanded) {
        Bundle params = CoupleWalkManager.param("who", who);
        params.putString("expand", expanded ? "yes" : "no");
        Analytics.logEvent(this, "click_couple_walk_see_all", params);
    }

    /**
     * Highlights the label whose index equals the stored level; a level outside 0 to 2 highlights
     * none.
     */
    private void refreshLiveliness() {
        int level = CoupleWalkManager.liveliness(this);
        TextView[] lively = {tvCalm, tvNormal, tvBusy};
        for (int i = 0; i < lively.length; i++) {
            styleCard(lively[i], i == level);
        }
    }

    /**
     * Shows a loading dialog and races the interstitial load against an 8 s timeout. A shared flag
     * lets whichever of timeout, failure or load comes first settle the race, and the others
     * return early.
     */
    private void showEntryInterstitial() {
        // No interstitial for premium users.
        if (CoupleWalkManager.isPremium()) {
            return;
        }

        LoadingDialog loading = LoadingDialog.Companion.create(
                this, DialogOptions.Companion.defaultOptions(), 0.5f, true,
                null, null, null);
        loading.show();
        // A one-element array, so the timeout lambda and the load callback can share and change
        // the same flag.
        boolean[] settled = {false};
        Runnable timeout = () -> {
            if (settled[0]) {
                return;
            }
            settled[0] = true;
            Analytics.logEvent(CoupleWalkActivity.this, "couple_walk_inters_timeout");
            // The dialog is dismissed only while the activity is still alive.
            if (!isFinishing() && !isDestroyed()) {
                loading.dismiss();
            }
        };
        mHandler.postDelayed(timeout, INTERS_WAIT_MS);

        InterstitialAd.load(this, RemoteConfig.INTERS_COUPLE_WALKING_ACT_UNIT_ID(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (settled[0]) {
                            return;
                        }
                        settled[0] = true;
                        // Cancels the pending timeout, since this outcome has settled the race.
                        mHandler.removeCallbacks(timeout);
                        Analytics.logEvent(CoupleWalkActivity.this, "couple_walk_inters_failed");
                        if (!isFinishing() && !isDestroyed()) {
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // An ad that arrives after the timeout, or after the page has begun
                        // closing, is not shown.
                        if (settled[0] || isFinishing() || isDestroyed()) {
                            return;
                        }
                        settled[0] = true;
                        mHandler.removeCallbacks(timeout);
                        loading.dismiss();
                        Analytics.logEvent(CoupleWalkActivity.this, "couple_walk_inters_shown");
                        interstitialAd.show(CoupleWalkActivity.this);
                    }
                });
    }

    /**
     * Called after a look or pet is applied. It returns early once asked or when the walk is
     * already showing.
     */
    private void offerToTurnOn() {
        // Asked at most once per page when the walk is not showing.
        if (mPromptedToEnable || (CoupleWalkManager.isEnabled(this) && CoupleWalkManager.canShow(this))) {
            return;
        }
        mPromptedToEnable = true;
        Analytics.logEvent(this, "view_couple_walk_enable_prompt");
        new AlertDialog.Builder(this)
                .setTitle(R.string.couplewalk_enable_prompt_title)
                .setMessage(R.string.couplewalk_enable_prompt_message)
                .setPositiveButton(R.string.couplewalk_enable_now, (dialog, which) -> {
                    Analytics.logEvent(this, "click_couple_walk_enable_prompt_yes");
                    turnOn("prompt");
                })
                .setNegativeButton(R.string.premium_dialog_btn_1, (dialog, which) -> Analytics.logEvent(this, "click_couple_walk_enable_prompt_later"))
                .show();
    }

    /**
     * Derives "shown" from the enabled flag plus the permission, and toggles the CTA and switch
     * row to match. The CTA pulses only while the walk is not shown.
     */
    private void refreshShowState() {
        boolean shown = CoupleWalkManager.isEnabled(this) && CoupleWalkManager.canShow(this);
        viewShowCta.setVisibility(shown ? View.GONE : View.VISIBLE);
        if (!shown && !mCtaLogged) {
            mCtaLogged = true;
            Analytics.logEvent(this, "view_couple_walk_show_cta");
        }
        rowShow.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Detached around setChecked so syncing the switch doesn't trigger turnOn or stop.
        switchShow.setOnCheckedChangeListener(null);
        switchShow.setChecked(shown);
        switchShow.setOnCheckedChangeListener(mSwitchListener);

        // The call to action pulses while the walk is not showing.
        if (shown) {
            // Scale is reset because cancel leaves the button at whatever size the pulse had
            // reached.
            if (mCtaPulse != null) {
                mCtaPulse.cancel();
                btnShow.setScaleX(1f);
                btnShow.setScaleY(1f);
            }
        } else if (mCtaPulse == null || !mCtaPulse.isStarted()) {
            // Scales between 100% and 103.5% over 900 ms each way, reversing forever. A new
            // animator is made only when none is running.
            mCtaPulse = ObjectAnimator.ofPropertyValuesHolder(btnShow,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.035f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.035f));
            mCtaPulse.setDuration(900);
            mCtaPulse.setRepeatCount(ObjectAnimator.INFINITE);
            mCtaPulse.setRepeatMode(ObjectAnimator.REVERSE);
            mCtaPulse.start();
        }
    }

    /**
     * Starts the walk at once when permission exists. Otherwise it shows the guide, and the result
     * is handled by onResume through mWaitingOverlay.
     */
    private void turnOn(String from) {
        if (CoupleWalkManager.canShow(this)) {
            CoupleWalkManager.start(this);
            Bundle params = CoupleWalkManager.param(EXTRA_FROM, from);
            params.putString("entry", mEntry);
            Analytics.logEvent(this, "couple_walk_turned_on", params);
            Toast.makeText(this, R.string.couplewalk_shown, Toast.LENGTH_LONG).show();
            refreshShowState();
        } else {
            showPermissionGuide(from);
        }
    }

    /**
     * Explains the overlay permission. "Open settings" leaves for the system page; "later" or
     * cancelling just refreshes the CTA.
     */
    private void showPermissionGuide(String from) {
        Analytics.logEvent(this, "view_couple_walk_permission_guide", CoupleWalkManager.param(EXTRA_FROM, from));
        new AlertDialog.Builder(this)
                .setTitle(R.string.couplewalk_permission_title)
                .setMessage(R.string.couplewalk_permission)
                .setPositiveButton(R.string.couplewalk_open_settings, (dialog, which) -> {
                    // Set before leaving, so onResume knows to check the result.
                    mWaitingOverlay = true;
                    Analytics.logEvent(this, "click_couple_walk_permission_open", CoupleWalkManager.param(EXTRA_FROM, from));
                    Analytics.logEvent(this, "view_couple_walk_overlay_permission");
                    // The package URI opens the overlay setting for this app rather than the
                    // general list.
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())));
                })
                .setNegativeButton(R.string.premium_dialog_btn_1, (dialog, which) -> {
                    Analytics.logEvent(this, "click_couple_walk_permission_later",
                            CoupleWalkManager.param(EXTRA_FROM, from));
                    refreshShowState();
                })
                .setOnCancelListener(dialog -> {
                    Analytics.logEvent(this, "click_couple_walk_permission_later",
                            CoupleWalkManager.param(EXTRA_FROM, from));
                    refreshShowState();
                })
                .show();
    }

    /**
     * Look unlocks use the look-specific message and end in use(), so a selfie look can still open
     * the selfie screen.
     */
    private void showUnlockDialog(CoupleSkin skin) {
        showUnlockDialog(getString(skin.nameRes), R.string.couplewalk_unlock_message,
                skin.id, CoupleWalkManager.skinParams(skin), () -> use(skin));
    }

    /**
     * Offers three choices: watch an ad, which runs then on success; buy VIP, which leaves the
     * result to the billing callbacks; or dismiss.
     */
    private void showUnlockDialog(String name, int messageRes, String id, Bundle params, Runnable then) {
        Analytics.logEvent(this, "view_couple_walk_unlock_dialog", params);
        new AlertDialog.Builder(this)
                .setTitle("\uD83D\uDD13 " + getString(R.string.couplewalk_unlock_title, name))
                .setMessage(messageRes)
                .setPositiveButton(R.string.couplewalk_unlock_watch,
                        (d, which) -> watchAdToUnlock(id, params, then))
                .setNeutralButton(R.string.couplewalk_unlock_vip, (d, which) -> {
                    Analytics.logEvent(this, "click_couple_walk_unlock_vip", params);
                    // then is not run on this path; purchased() refreshes the cards instead.
                    mBillingPresenter.purchase();
                })
                .setNegativeButton(R.string.premium_dialog_btn_1, (d, which) -> d.dismiss())
                .show();
    }

    private void watchAdToUnlock(String itemId, Bundle params, Runnable then) {
        Analytics.logEvent(this, "click_couple_walk_unlock_ad", params);
        // The placement name is "couplewalk_" plus the item id.
        RewardedAdHelper.show(this, "couplewalk_" + itemId, RemoteConfig.REWARD_COUPLE_WALK_UNIT_ID(), success -> {
            Analytics.logEvent(this, success ? "couple_walk_unlock_success" : "couple_walk_unlock_failed", params);
            // The outcome is logged even if the page has closed, but nothing else happens then.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (!success) {
                Toast.makeText(this, R.string.couplewalk_ad_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // The unlock is recorded before then runs, so then sees the item as unlocked.
            CoupleWalkManager.unlockWithAd(this, itemId);
            Toast.makeText(this, R.string.couplewalk_unlocked, Toast.LENGTH_SHORT).show();
            then.run();
        });
    }

    /**
     * Item unlock params carry the id and a "scene" or "pet" type.
     */
    private static Bundle itemParams(String type, String id) {
        Bundle params = CoupleWalkManager.param("item", id);
        params.putString("type", type);
        return params;
    }

    /**
     * Applies a look, or opens the selfie screen first for selfie looks. The pending look is then
     * applied only when that screen returns RESULT_OK.
     */
    private void use(CoupleSkin skin) {
        boolean current = skin.id.equals(CoupleWalkManager.skin(this, skin.girl).id);
        // A selfie look opens the selfie screen when picked again or when no selfie was taken yet.
        if (skin.selfie && (current || !CoupleWalkManager.hasSelfie(this, skin.girl))) {
            // Remembered here because the launcher callback can't receive the look itself.
            mPendingSelfie = skin;
            mSelfieLauncher.launch(SelfieFaceActivity.intent(this, skin.girl));
            return;
        }
        apply(skin);
        // Picking the current selfie look again leads to the selfie screen, and the toast points
        // the user to that.
        if (skin.selfie) {
            Toast.makeText(this, R.string.couplewalk_selfie_tap_again, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the look and updates the preview and the matching figure in every scene. A boy look
     * also recolours the dozing girl's jacket. It then refreshes the look cards and may offer to
     * turn the walk on.
     */
    private void apply(CoupleSkin skin) {
        Analytics.logEvent(this, "couple_walk_skin_applied", CoupleWalkManager.skinParams(skin));
        CoupleWalkManager.setSkin(this, skin);
        (skin.girl ? mPreviewGirlView : mPreviewBoyView).setSkin(skin);
        for (SceneCard scene : mSceneCards) {
            (skin.girl ? scene.girl : scene.boy).setSkin(skin);
            // The dozing girl wears the boy's top as her jacket.
            if (scene.dozer != null && !skin.girl) {
                scene.dozer.jacketColor = skin.topColor;
            }
        }
        refreshCards();
        offerToTurnOn();
    }

    /**
     * Holds the per-look views and walker that refreshCards restyles.
     */
    public static final class LookCard {
        final CoupleSkin skin;
        final View view;
        /**
         * Its state and happyLeft decide whether this card's figure animates.
         */
        final CoupleWalker walker;
        final CoupleWalkerView figure;
        final View lock;

        public LookCard(CoupleSkin skin, View view, CoupleWalker walker, CoupleWalkerView figure, View lock) {
            this.skin = skin;
            this.view = view;
            this.walker = walker;
            this.figure = figure;
            this.lock = lock;
        }
    }

    /**
     * One scene card and the views refreshed on it.
     */
    public static final class SceneCard {
        final String id;
        final TextView status;
        final View view;
        final View lock;
        final CoupleWalkerView boy;
        final CoupleWalkerView girl;
        final View autoRow;
        final SwitchCompat auto;
        /**
         * moment, dozer and dancer are set after construction and stay null for scenes that lack
         * them.
         */
        MomentView moment;
        CoupleWalker dozer;
        /**
         * Null except on the umbrella card.
         */
        final RainView rain;

        CoupleWalker dancer;

        public SceneCard(String id, View view, TextView status, View lock, CoupleWalkerView boy,
                  CoupleWalkerView girl, RainView rain, View autoRow, SwitchCompat auto) {
            this.id = id;
            this.view = view;
            this.status = status;
            this.lock = lock;
            this.boy = boy;
            this.girl = girl;
            this.rain = rain;
            this.autoRow = autoRow;
            this.auto = auto;
        }
    }

    /**
     * Holds the per-pet views that refreshPetCards restyles.
     */
    public static final class PetCard {
        /**
         * Null for the "none" card.
         */
        final PetType skin;
        final View view;
        final View lock;
        // Null for the "none" card.
        final PetWalker pet;
        /**
         * Null for the "none" card, like pet.
         */
        final PetView figure;

        public PetCard(PetType skin, View view, PetWalker pet, PetView figure, View lock) {
            this.skin = skin;
            this.view = view;
            this.pet = pet;
            this.figure = figure;
            this.lock = lock;
        }
    }
}
