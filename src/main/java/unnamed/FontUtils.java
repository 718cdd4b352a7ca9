/*
 * Loads font files from the assets fonts folder as Typefaces and caches each by file name, so a
 * font is read once. getTypeface is the one loading point. The other methods pass its result on,
 * either into a span over a whole string or down a view tree to each TextView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class FontUtils {
    public static final String BASEFIOLEXGIRL = "BaseFiolexGirl.ttf";
    public static final String BASEFUTARA = "BaseFutara.ttf";
    public static final String PACIFICO = "Pacifico.ttf";
    public static final String ProximaNova = "ProximaNova.ttf";
    public static final String PATRICK_HAND = "PatrickHand.ttf";
    public static final String PLAYFAIR_BLACK = "PlayfairDisplay-Black.ttf";
    public static final String PLAYFAIR_BOLD_ITALIC = "PlayfairDisplay-BoldItalic.ttf";
    public static final String PRESS_START_2P = "PressStart2P.ttf";
    public static final String RIXLOVEFOOL = "RixLoveFool.ttf";
    public static final String ROBOTO = "Roboto.ttf";
    public static final String ROBOTO_MONO_BOLD = "RobotoMono-Bold.ttf";
    public static final String VT323 = "VT323.ttf";

    /**
     * Prefixed to the file name to form the asset path, e.g. "fonts/Pacifico.ttf".
     */
    private static final String FONT_FOLDER = "fonts/";
    /**
     * Keyed by the normalized file name. It also stores Typeface.DEFAULT for a file that failed to
     * load, so a failing name is not tried again.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /**
     * Font files live in assets/fonts; a name without extension (FontConstants) is a .ttf. No name
     * means the default BASEFIOLEXGIRL; a missing file gives the system font.
     */
    public static Typeface getTypeface(Context context, String font) {
        if (StringUtils.isNullOrEmpty(font)) {
            font = BASEFIOLEXGIRL;
        }
        // Example: "Roboto" becomes "Roboto.ttf", while "Roboto.ttf" stays as it is; normalizing
        // before the lookup keeps both spellings on one cache entry.
        if (!font.contains(".")) {
            font = font + ".ttf";
        }
        // The lock keeps the lookup and the insert together, so concurrent callers load a font
        // once and never change the HashMap at the same time.
        synchronized (cache) {
            Typeface typeface = cache.get(font);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), FONT_FOLDER + font);
                } catch (RuntimeException e) {
                    typeface = Typeface.DEFAULT;
                }
                cache.put(font, typeface);
            }
            return typeface;
        }
    }

    public static CharSequence getTypeFaceString(Context context, String text, String font) {
        final Typeface typeface = getTypeface(context, font);
        SpannableString spannable = new SpannableString(text);
        // Setting the typeface in both the measure state and the draw state keeps the measured
        // width of the text equal to what is drawn.
        spannable.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Sets the typeface on every TextView in the tree under view.
     */
    public static void applyTypeface(View view, Typeface typeface) {
        // Groups are only recursed into, so a ViewGroup never gets the typeface itself, only the
        // TextViews beneath it.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    /**
     * Without a font name this uses BASEFUTARA, not the BASEFIOLEXGIRL default that getTypeface
     * applies to an empty name.
     */
    public static void setFont(Context context, View view) {
        applyTypeface(view, getTypeface(context, BASEFUTARA));
    }

    public static void setFont(Context context, View view, String font) {
        applyTypeface(view, getTypeface(context, font));
    }

    public static void setFontAds(Context context, View view) {
        applyTypeface(view, getTypeface(context, ROBOTO));
    }

    public static void setFontPatrickHand(Context context, TextView textView) {
        textView.setTypeface(getTypeface(context, PATRICK_HAND));
    }
}
