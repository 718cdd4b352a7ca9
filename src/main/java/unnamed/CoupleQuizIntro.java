/*
 * Decides when to offer the Couple Quiz intro dialog and shows it, keeping its state in Prefs as
 * three keys: a tried flag, an open counter and a last-shown time. Each shouldShow call that gets
 * past the tried flag adds one to the counter, so it should run once per app open. show records
 * the current time, which starts the cooldown that shouldShow checks. The Try button sets the
 * tried flag, and after that shouldShow returns false every time.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.couplequiz.CoupleQuizActivity;

import io.easyprefs.Prefs;

/**
 * Xử lý dialog giới thiệu chức năng Couple Quiz.
 */
public class CoupleQuizIntro {

    // Số lần mở app tối thiểu trước khi hiện intro
    private static final int MIN_OPEN_COUNT_TO_SHOW = 2;

    // Không hiện lại trong 3 ngày kể từ lần hiện trước
    private static final int COOLDOWN_DAYS = 3;
    /**
     * Multiplying by 24L makes the whole product a long: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    private static final long COOLDOWN_MILLIS = COOLDOWN_DAYS * 24L * 60 * 60 * 1000;

    private static final String PREFS_KEY_TRIED = "couple_quiz_intro_tried";
    private static final String PREFS_KEY_OPEN_COUNT = "couple_quiz_intro_open_count";
    private static final String PREFS_KEY_LAST_SHOWN_AT = "couple_quiz_intro_last_shown_at";

    private static final String AVATAR_BOY_NAME = "avatar_male";
    private static final String AVATAR_GIRL_NAME = "avatar_female";

    /**
     * Tăng bộ đếm số lần mở app và kiểm tra xem có nên hiện dialog hay không.
     */
    public static boolean shouldShow(Context context) {
        // Không hiện nếu đã bấm "Thử ngay" trước đó
        if (Prefs.read().content(PREFS_KEY_TRIED, false)) return false;

        // Tăng bộ đếm số lần mở app
        int openCount = parseIntOrDefault(
                Prefs.read().content(PREFS_KEY_OPEN_COUNT, ""), 0);
        // The count is incremented and committed before the threshold and cooldown checks, so it
        // grows on every call even when the dialog is not shown. The first call stores 1 and
        // returns false; the second stores 2 and reaches the cooldown check.
        openCount++;
        Prefs.write().content(PREFS_KEY_OPEN_COUNT, String.valueOf(openCount)).commit();

        // Chưa đủ số lần mở tối thiểu
        if (openCount < MIN_OPEN_COUNT_TO_SHOW) return false;

        // Kiểm tra cooldown
        long lastShownAt = parseLongOrDefault(
                Prefs.read().content(PREFS_KEY_LAST_SHOWN_AT, ""), 0L);
        // A stored value of 0, which is also the result for a missing or unparseable value, means
        // no cooldown applies. If the dialog was shown 2 days ago, the gap is 172,800,000, which
        // is less than 259,200,000, so this returns false.
        if (lastShownAt != 0L && System.currentTimeMillis() - lastShownAt < COOLDOWN_MILLIS) {
            return false;
        }

        return true;
    }

    /**
     * Hiển thị dialog intro.
     * @param context Activity context
     */
    public static void show(Context context) {
        // Lưu thời điểm hiển thị
        Prefs.write().content(PREFS_KEY_LAST_SHOWN_AT, String.valueOf(System.currentTimeMillis())).commit();

        // Callers must pass an Activity context, because the dialog needs a window token to be
        // shown.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_couple_quiz_intro);
        dialog.setCancelable(true);

        // Nền trong suốt và điều chỉnh kích thước dialog
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps the window's other settings; only the
            // width, height and gravity are overridden.
            params.copyFrom(window.getAttributes());
            // The width is 82% of the screen width, truncated: 1080 px gives 885.
            params.width = (int) (metrics.widthPixels * 0.82f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = android.view.Gravity.CENTER;
            window.setAttributes(params);
        }

        // Hiển thị avatar cặp đôi
        bindAvatars(context, dialog);

        // Nút đóng dialog
        dialog.findViewById(R.id.ivIntroClose).setOnClickListener(v -> {
            Analytics.logEvent(context, "click_close_couple_quiz_intro");
            dialog.dismiss();
        });

        // Nút "Để sau"
        dialog.findViewById(R.id.tvIntroLater).setOnClickListener(v -> {
            Analytics.logEvent(context, "click_later_couple_quiz_intro");
            dialog.dismiss();
        });

        // Nút "Thử ngay"
        dialog.findViewById(R.id.btnIntroTry).setOnClickListener(v -> {
            Analytics.logEvent(context, "click_try_couple_quiz_intro");
            // The flag is written before the activity starts, so later shouldShow calls return
            // false without touching the counter.
            markTried(context);
            dialog.dismiss();
            context.startActivity(new Intent(context, CoupleQuizActivity.class));
        });

        Analytics.logEvent(context, "view_couple_quiz_intro");
        dialog.show();
    }

    /**
     * Public so other screens can also stop the intro from appearing, for example when the quiz is
     * opened another way.
     */
    public static void markTried(Context context) {
        Prefs.write().content(PREFS_KEY_TRIED, true).commit();
    }

    private static void bindAvatars(Context context, Dialog dialog) {
        ImageView ivIntroAvaBoy = dialog.findViewById(R.id.ivIntroAvaBoy);
        ImageView ivIntroAvaGirl = dialog.findViewById(R.id.ivIntroAvaGirl);

        Bitmap boyBitmap = ImageStorage.init(context, AVATAR_BOY_NAME).getScreenBitmap();
        Bitmap girlBitmap = ImageStorage.init(context, AVATAR_GIRL_NAME).getScreenBitmap();

        // When no saved avatar bitmap is returned, the bundled placeholder drawables are used
        // instead.
        if (boyBitmap == null) {
            boyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_avatar_male);
        }
        if (girlBitmap == null) {
            girlBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_avatar_female);
        }

        setCircularAvatar(context, ivIntroAvaBoy, boyBitmap);
        setCircularAvatar(context, ivIntroAvaGirl, girlBitmap);
    }

    private static void setCircularAvatar(Context context, ImageView imageView, Bitmap bitmap) {
        RoundedBitmapDrawable circularDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // Clips the bitmap to a circle inside the view.
        circularDrawable.setCircular(true);
        imageView.setImageDrawable(circularDrawable);
    }

    /**
     * Returns the default when the value fails the emptiness check or cannot be parsed, so "abc"
     * gives 0.
     */
    private static int parseIntOrDefault(String value, int defaultValue) {
        try {
            if (!StringUtils.isNullOrEmpty(value)) {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }

    private static long parseLongOrDefault(String value, long defaultValue) {
        try {
            if (!StringUtils.isNullOrEmpty(value)) {
                return Long.parseLong(value);
            }
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }
}
