package com.norvazo.beenlovememory.couplewalk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import io.easyprefs.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.UserDataManager;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.Analytics;

/** Each couple's own look, the preferences, and the screen permission, decided in one place. */
public final class CoupleWalkManager {

    private static final String PREFS = "couple_walk";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_BOY_SKIN = "boy_skin";
    private static final String KEY_GIRL_SKIN = "girl_skin";
    private static final String KEY_BOY_ON_TOP = "boy_on_top";
    private static final String KEY_GIRL_ON_TOP = "girl_on_top";
    private static final String KEY_AD_UNLOCKED = "ad_unlocked_looks";
    private static final String KEY_PICKER_SEEN = "picker_seen";
    private static final String KEY_SCENES_OFF = "scenes_not_auto";
    private static final String KEY_PET = "pet";
    private static final String KEY_SIZE = "size_level";
    private static final String KEY_LIVELINESS = "liveliness";
    private static final String KEY_HIDE_FULLSCREEN = "hide_fullscreen";
    private static final String KEY_ACTIVE_DAY = "active_day";

    static final int LIVELINESS_CALM = 0;
    static final int LIVELINESS_NORMAL = 1;
    static final int LIVELINESS_BUSY = 2;

    /** Side of the square crop kept from the selfie. */
    static final int FACE_SIZE = 320;

    // How big it is, smallest to largest, with the normal size in the middle.
    static final int SIZE_DEFAULT = 2;
    /**
     * Indexed by the size level, so SIZE_DEFAULT 2 gives a scale of 1f.
     */
    static final float[] SIZE_SCALES = {0.7f, 0.85f, 1f, 1.15f, 1.3f};

    // Couple Walk's own pink.
    static final int BRAND_PINK = 0xFFFF4081;

    // The face photos, boy at 0 and girl at 1, read once and kept.
    private static final Bitmap[] sFaces = new Bitmap[2];
    /**
     * Separate flags tell "read, and there was no selfie" (null) apart from "not read yet".
     */
    private static final boolean[] sFacesLoaded = new boolean[2];

    // What they can do together, besides walking side by side.
    static final String SCENE_PROPOSE = "scene_propose";
    static final String SCENE_SULK = "scene_sulk";
    static final String SCENE_CAKE = "scene_cake";
    static final String SCENE_TEA = "scene_tea";
    static final String SCENE_DANCE = "scene_dance";
    static final String SCENE_PHOTO = "scene_photo";
    static final String SCENE_BENCH = "scene_bench";
    static final String SCENE_DINNER = "scene_dinner";
    static final String SCENE_WISH = "scene_wish";
    static final String SCENE_SERENADE = "scene_serenade";
    static final String SCENE_UMBRELLA = "scene_umbrella";
    static final String SCENE_BIKE = "scene_bike";
    static final String SCENE_DOZE = "scene_doze";
    static final String SCENE_PIGGYBACK = "scene_piggyback";

    // Every scene that can play by itself.
    static final String[] ALL_SCENES = {SCENE_BIKE, SCENE_BENCH, SCENE_UMBRELLA, SCENE_PROPOSE,
            SCENE_SULK, SCENE_CAKE, SCENE_TEA, SCENE_DANCE, SCENE_PHOTO, SCENE_DOZE, SCENE_DINNER,
            SCENE_WISH, SCENE_PIGGYBACK, SCENE_SERENADE};

    private CoupleWalkManager() { }

    public static boolean canShow(final Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** VIP looks need VIP access or an ad; the rest are free, premium, or unlocked with an ad. */
    public static boolean canUse(final Context context, final CoupleSkin skin) {
        // For VIP looks, isFree is not checked; only VIP access or an ad unlock counts.
        if (skin.vip)
            return hasVipAccess() || isAdUnlocked(context, skin);
        return skin.isFree() || isPremium() || isAdUnlocked(context, skin);
    }

    /** {@code girl} picks the boy or the girl's photo. */
    private static File faceFile(final Context context, final boolean girl) {
        return new File(context.getFilesDir(), girl ? "couplewalk_face_girl.jpg" : "couplewalk_face_boy.jpg");
    }

    /** Whether a selfie was saved for the boy or the girl. */
    public static boolean hasSelfie(final Context context, final boolean girl) {
        return faceFile(context, girl).exists();
    }

    /** VIP access comes with premium. */
    public static boolean hasVipAccess() {
        return isPremium();
    }

    /** Whether the walk steps out of the way in full screen. On by default. */
    public static boolean hidesInFullscreen(final Context context) {
        return prefs(context).getBoolean(KEY_HIDE_FULLSCREEN, true);
    }

    /** Whether this look was unlocked by watching an ad. */
    public static boolean isAdUnlocked(final Context context, final CoupleSkin skin) {
        return prefs(context).getStringSet(KEY_AD_UNLOCKED, Collections.<String>emptySet()).contains(skin.id);
    }

    public static boolean isEnabled(final Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    /** Every 100th day together, or an anniversary of the start date. */
    public static boolean isMilestoneToday(final Context context) {
        final int loveDays = loveDays(context);
        // Day 0, a future start date, or an unreadable date is never a milestone.
        if (loveDays <= 0)
            return false;
        // Day 300 counts, day 250 does not.
        if (loveDays % 100 == 0)
            return true;

        // Counting back in whole years gives the anniversaries.
        try {
            final String dateStart = UserDataManager.getInstance(context).getData().getDateStart();
            final Date startDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(dateStart);
            final Calendar start = Calendar.getInstance();
            start.setTime(startDate);

            final Calendar today = Calendar.getInstance();
            // Requiring a later year leaves out the start day itself. Example: a start of
            // 14/02/2020 matches on 14/02/2023. A start on 29 February only matches in leap years.
            return today.get(Calendar.YEAR) > start.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH) == start.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    /** {@code girl} picks the boy or the girl. */
    public static boolean isOnTop(final Context context, final boolean girl) {
        return prefs(context).getBoolean(girl ? KEY_GIRL_ON_TOP : KEY_BOY_ON_TOP, false);
    }

    public static boolean isPickerSeen(final Context context) {
        return prefs(context).getBoolean(KEY_PICKER_SEEN, false);
    }

    public static boolean isPremium() {
        return Prefs.read().content("premium", false);
    }

    /** Premium, or unlocked by watching an ad. */
    public static boolean isUnlocked(final Context context, final String id) {
        // Scenes and pets share one ad-unlocked set with the looks, so their ids must not clash.
        return isPremium() || prefs(context).getStringSet(KEY_AD_UNLOCKED, Collections.<String>emptySet()).contains(id);
    }

    /** From calm to busy, normal by default. */
    public static int liveliness(final Context context) {
        // The stored value is returned as it is, without checking it against the three levels.
        return prefs(context).getInt(KEY_LIVELINESS, LIVELINESS_NORMAL);
    }

    /** Logs once a day which looks the couple walk in. */
    public static void logActiveDay(final Context context) {
        // Locale.US keeps the day key in ASCII digits, so the comparison still holds after the
        // device language changes. The day follows the device's time zone.
        final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs(context).getString(KEY_ACTIVE_DAY, "")))
            return;
        // The day is saved before the event is sent, so the event is logged at most once a day
        // even if sending fails.
        prefs(context).edit().putString(KEY_ACTIVE_DAY, today).apply();

        final Bundle params = new Bundle();
        params.putString("boy_skin", skin(context, false).id);
        params.putString("girl_skin", skin(context, true).id);
        Analytics.logEvent(context, "couple_walk_active_day", params);
    }

    /** Whole days since the couple started out, or 0 when the date can not be read. */
    public static int loveDays(final Context context) {
        try {
            final String dateStart = UserDataManager.getInstance(context).getData().getDateStart();
            return DateUtils.getDifferenceDays(context, dateStart);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Remembers that the picker has been seen. */
    public static void markPickerSeen(final Context context) {
        prefs(context).edit().putBoolean(KEY_PICKER_SEEN, true).apply();
    }

    /** The analytics parameter for one fact about the walk. */
    public static Bundle param(final String key, final String value) {
        final Bundle params = new Bundle();
        params.putString(key, value);
        return params;
    }

    /** The pet hopping after them, or null when there is none or it can not be used. */
    public static PetType pet(final Context context) {
        final PetType pet = PetType.find(prefs(context).getString(KEY_PET, ""));
        // The stored pet is kept even when it can no longer be used, so it comes back if access
        // returns.
        return pet == null || !canUse(context, pet) ? null : pet;
    }

    /**
     * Asks the walking couple to play a scene, as long as it is on and the overlay is still
     * allowed. Returns whether it was asked.
     */
    public static boolean playScene(final Context context, final String scene) {
        if (!isEnabled(context) || !canShow(context))
            return false;
        // True means only that the request was sent; tellService logs and ignores a failed
        // delivery.
        tellService(context, "com.norvazo.beenlovememory.couplewalk.PLAY_SCENE", scene);
        return true;
    }

    /** Whether this scene is owned and has not been switched off. */
    public static boolean playsByItself(final Context context, final String scene) {
        // Scenes have no free tier: without premium or an ad unlock, a scene never plays by
        // itself.
        if (!isUnlocked(context, scene))
            return false;
        return !prefs(context).getStringSet(KEY_SCENES_OFF, Collections.<String>emptySet()).contains(scene);
    }

    private static SharedPreferences prefs(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Saves the selfie as a JPEG over any earlier one and keeps it in memory. {@code girl}
     * picks whose.
     */
    public static synchronized boolean saveSelfie(final Context context, final boolean girl,
                                                  final Bitmap square) {
        final File target = faceFile(context, girl);
        // Opening the stream truncates any earlier selfie for the same person.
        try (FileOutputStream output = new FileOutputStream(target)) {
            square.compress(Bitmap.CompressFormat.JPEG, 92, output);
        } catch (IOException e) {
            android.util.Log.w("CoupleWalk", "Could not save the selfie", e);
            return false;
        }
        // The bitmap passed in is kept as it is, not copied, so later changes to it also show
        // through selfieFace. This only happens after the file was written.
        sFaces[girl ? 1 : 0] = square;
        sFacesLoaded[girl ? 1 : 0] = true;
        return true;
    }

    /** The selfie, read once and reused, or null if there is none. {@code girl} picks whose. */
    public static synchronized Bitmap selfieFace(final Context context, final boolean girl) {
        // The flag is set before decoding, so a missing file, or one that decodeFile can not read,
        // is cached as null and not read again. Only saveSelfie replaces it after that.
        if (!sFacesLoaded[girl ? 1 : 0]) {
            sFacesLoaded[girl ? 1 : 0] = true;
            final File source = faceFile(context, girl);
            sFaces[girl ? 1 : 0] = source.exists() ? BitmapFactory.decodeFile(source.getAbsolutePath()) : null;
        }
        return sFaces[girl ? 1 : 0];
    }

    private static void setEnabled(final Context context, final boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static void setHidesInFullscreen(final Context context, final boolean hides) {
        prefs(context).edit().putBoolean(KEY_HIDE_FULLSCREEN, hides).apply();
        tellService(context, "com.norvazo.beenlovememory.couplewalk.RELOAD_SKINS", null);
    }

    public static void setLiveliness(final Context context, final int liveliness) {
        prefs(context).edit().putInt(KEY_LIVELINESS, liveliness).apply();
        tellService(context, "com.norvazo.beenlovememory.couplewalk.RELOAD_SKINS", null);
    }

    /** Sets whether the boy or the girl is on top. {@code girl} picks whose. */
    public static void setOnTop(final Context context, final boolean girl, final boolean onTop) {
        prefs(context).edit().putBoolean(girl ? KEY_GIRL_ON_TOP : KEY_BOY_ON_TOP, onTop).apply();
    }

    /** Picks the pet that hops after them, or none when given null. */
    public static void setPet(final Context context, final PetType pet) {
        prefs(context).edit().putString(KEY_PET, pet != null ? pet.id : "").apply();
        tellService(context, "com.norvazo.beenlovememory.couplewalk.RELOAD_SKINS", null);
    }

    public static void setPlaysByItself(final Context context, final String scene, final boolean playsByItself) {
        // The stored set is copied before it is changed, because SharedPreferences forbids
        // modifying the set returned by getStringSet. Writing back a new instance also makes sure
        // the edit is saved.
        final Set<String> off = new HashSet<>(prefs(context).getStringSet(KEY_SCENES_OFF, Collections.<String>emptySet()));
        if (playsByItself)
            off.remove(scene);
        else
            off.add(scene);
        prefs(context).edit().putStringSet(KEY_SCENES_OFF, off).apply();
    }

    /** Picks how big the walk is, a level among SIZE_SCALES. */
    public static void setSizeLevel(final Context context, final int level) {
        prefs(context).edit().putInt(KEY_SIZE, level).apply();
        // Restarts the service so it comes back at the new size, only while it is showing.
        if (isEnabled(context) && canShow(context)) {
            // Stopped and started again so the service picks up the new size.
            context.stopService(new Intent(context, CoupleWalkService.class));
            start(context);
        }
    }

    /** Stores the look for the boy or the girl, by the look's own gender. */
    public static void setSkin(final Context context, final CoupleSkin skin) {
        prefs(context).edit().putString(skin.girl ? KEY_GIRL_SKIN : KEY_BOY_SKIN, skin.id).apply();
        tellService(context, "com.norvazo.beenlovememory.couplewalk.RELOAD_SKINS", null);
    }

    public static int sizeLevel(final Context context) {
        final int level = prefs(context).getInt(KEY_SIZE, SIZE_DEFAULT);
        // The stored level is not checked when it is saved, so it is clamped here to keep it a
        // valid SIZE_SCALES index: 7 reads as 4 and -1 as 0.
        return Math.max(0, Math.min(SIZE_SCALES.length - 1, level));
    }

    public static float sizeScale(final Context context) {
        return SIZE_SCALES[sizeLevel(context)];
    }

    /** {@code girl} picks the boy or the girl's look; the standard one when it can not be used. */
    public static CoupleSkin skin(final Context context, final boolean girl) {
        final CoupleSkin asked = CoupleSkin.find(girl, prefs(context).getString(girl ? KEY_GIRL_SKIN : KEY_BOY_SKIN, ""));
        // The stored id is kept, so the chosen look comes back once it can be used again.
        return canUse(context, asked) ? asked : CoupleSkin.standard(girl);
    }

    /** The analytics parameters for which look was used. */
    public static Bundle skinParams(final CoupleSkin skin) {
        final Bundle params = new Bundle();
        params.putString("skin", skin.id);
        params.putString("gender", skin.girl ? "girl" : "boy");
        // Any look that is neither VIP nor free is reported as "ad", even when premium is what
        // allows it.
        params.putString("access", skin.vip ? "vip" : skin.isFree() ? "free" : "ad");
        return params;
    }

    /** Puts the walking couple on the screen, or does nothing when the permission is missing. */
    public static void start(final Context context) {
        // The choice is stored before the permission check, so startIfEnabled can put them back
        // later even if this start could not show them.
        setEnabled(context, true);
        if (!canShow(context))
            return;

        try {
            // A failed start is only logged, and enabled stays true.
            ContextCompat.startForegroundService(context, new Intent(context, CoupleWalkService.class));
        } catch (RuntimeException e) {
            android.util.Log.w("CoupleWalk", "Could not start the walking couple", e);
        }
    }

    /** Puts the walking couple back after a reboot, when they were left on. */
    public static void startIfEnabled(final Context context) {
        if (isEnabled(context)) {
            Analytics.logEvent(context, "couple_walk_boot_restart");
            start(context);
        }
    }

    /** Takes the walking couple off the screen and keeps them off until they are switched on again. */
    public static void stop(final Context context) {
        // Disabled first, so any tellService call made from now on does nothing.
        setEnabled(context, false);
        context.stopService(new Intent(context, CoupleWalkService.class));
    }

    /**
     * Sends the walking couple an action, with an optional scene. Does nothing when they are off
     * or the overlay is not allowed.
     */
    private static void tellService(final Context context, final String action, final String scene) {
        // Preference setters still store their value when this returns early; only the notice to
        // the service is skipped.
        if (!isEnabled(context) || !canShow(context))
            return;

        final Intent intent = new Intent(context, CoupleWalkService.class).setAction(action);
        if (scene != null)
            intent.putExtra("scene", scene);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            android.util.Log.w("CoupleWalk", "Could not update the walking couple", e);
        }
    }

    /** Has the running walk read the looks and the pet again, after premium was bought or lost. */
    public static void reload(final Context context) {
        tellService(context, "com.norvazo.beenlovememory.couplewalk.RELOAD_SKINS", null);
    }

    /** Remembers that this look was earned by watching an ad. */
    public static void unlockWithAd(final Context context, final String id) {
        // Copied for the same reason as in setPlaysByItself. Adding an id that is already there
        // leaves the set unchanged.
        final Set<String> unlocked = new HashSet<>(prefs(context).getStringSet(KEY_AD_UNLOCKED, Collections.<String>emptySet()));
        unlocked.add(id);
        prefs(context).edit().putStringSet(KEY_AD_UNLOCKED, unlocked).apply();
    }

    /** Free pets, and the others when premium or unlocked with an ad. */
    public static boolean canUse(final Context context, final PetType pet) {
        return pet.free || isUnlocked(context, pet.id);
    }
}
