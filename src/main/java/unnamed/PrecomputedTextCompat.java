/*
 * Carries the layout parameters used to precompute text: paint, direction heuristic, break
 * strategy and hyphenation frequency. Params can be made from raw values, through its Builder, or
 * from a platform PrecomputedText.Params. On API 29 and up it also keeps a matching platform
 * object in nativeParams; below that, nativeParams is null. isSameAs compares the paint properties
 * and the two integer settings, and equals adds a direction check on top of it.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class PrecomputedTextCompat implements Spannable {

  public static final class Params {

    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public Params(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
      // On API 29 and up, the platform Params are built from the same four values, so nativeParams
      // matches the fields. Below that, only the fields are kept.
      if (android.os.Build.VERSION.SDK_INT >= 29) {
        this.nativeParams = new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy)
            .setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirection).build();
      }
      else {
        this.nativeParams = null;
      }
      this.textPaint = textPaint;
      this.textDirection = textDirection;
      this.breakStrategy = breakStrategy;
      this.hyphenationFrequency = hyphenationFrequency;
    }

    public static class Builder {

      public final TextPaint textPaint;
      public TextDirectionHeuristic textDirection;
      public int breakStrategy;
      public int hyphenationFrequency;

      public Builder(TextPaint textPaint) {
        this.textPaint = textPaint;
        // Defaults are 1 for break strategy and for hyphenation frequency, with first-strong LTR
        // direction, so build works without calling any setter.
        this.breakStrategy = 1;
        this.hyphenationFrequency = 1;
        this.textDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
      }

      public PrecomputedTextCompat.Params build() {
        return new PrecomputedTextCompat.Params(this.textPaint, this.textDirection, this.breakStrategy, this.hyphenationFrequency);
      }

      /**
       * Each setter returns the same Builder so calls can be chained before build.
       */
      public Params.Builder setBreakStrategy(int breakStrategy) {
        this.breakStrategy = breakStrategy;
        return this;

      }

      public Params.Builder setHyphenationFrequency(int hyphenationFrequency) {
        this.hyphenationFrequency = hyphenationFrequency;
        return this;

      }

      public Params.Builder setTextDirection(TextDirectionHeuristic textDirection) {
        this.textDirection = textDirection;
        return this;

      }
    }

    public final TextPaint getTextPaint() {
      return this.textPaint;
    }

    public final TextDirectionHeuristic getTextDirection() {
      return this.textDirection;
    }

    public final int getBreakStrategy() {
      return this.breakStrategy;
    }

    public final int getHyphenationFrequency() {
      return this.hyphenationFrequency;
    }

    /**
     * Compares the paint attributes one by one and returns false at the first difference. Text
     * direction is not checked here, only in equals. Two null typefaces count as equal. other must
     * be non-null, because its getters are called directly.
     */
    public boolean isSameAs(PrecomputedTextCompat.Params other) {

      if (this.breakStrategy != other.getBreakStrategy()) {
        return false;
      }
      else if (this.hyphenationFrequency != other.getHyphenationFrequency()) {
        return false;
      }
      else if (this.textPaint.getTextSize() != other.getTextPaint().getTextSize()) {
        return false;
      }
      else if (this.textPaint.getTextScaleX() != other.getTextPaint().getTextScaleX()) {
        return false;
      }
      else if (this.textPaint.getTextSkewX() != other.getTextPaint().getTextSkewX()) {
        return false;
      }
      else if (this.textPaint.getLetterSpacing() != other.getTextPaint().getLetterSpacing()) {
        return false;
      }
      else if (!TextUtils.equals(this.textPaint.getFontFeatureSettings(), other.getTextPaint().getFontFeatureSettings())) {
        return false;
      }
      else if (this.textPaint.getFlags() != other.getTextPaint().getFlags()) {
        return false;
      }
      else if (!this.textPaint.getTextLocales().equals(other.getTextPaint().getTextLocales())) {
        return false;
      }
      else {
        if (this.textPaint.getTypeface() == null) {
          if (other.getTextPaint().getTypeface() != null) {
            return false;
          }
        }
        else if (!this.textPaint.getTypeface().equals(other.getTextPaint().getTypeface())) {
          return false;
        }

        return true;
      }
    }

    /**
     * Copies the values out of a platform Params. The source object itself becomes nativeParams
     * only on API 29 and up.
     */
    public Params(PrecomputedText.Params params) {
      super();
      this.textPaint = params.getTextPaint();
      this.textDirection = params.getTextDirection();
      this.breakStrategy = params.getBreakStrategy();
      this.hyphenationFrequency = params.getHyphenationFrequency();
      this.nativeParams = (android.os.Build.VERSION.SDK_INT >= 29 ? params : null);

    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      else if (!(other instanceof PrecomputedTextCompat.Params)) {
        return false;
      }
      else if (!this.isSameAs((PrecomputedTextCompat.Params) other)) {
        return false;
      }
      else {
        // Direction heuristics are compared by reference.
        return this.textDirection == ((PrecomputedTextCompat.Params) other).getTextDirection();
      }
    }

    public int hashCode() {
      // Combines the paint's size, scale, skew, spacing, flags, locales, typeface and
      // elegant-height setting with the direction and both integer settings.
      return java.util.Objects.hash(this.textPaint.getTextSize(), this.textPaint.getTextScaleX(), this.textPaint.getTextSkewX(), this.textPaint.getLetterSpacing(), this.textPaint.getFlags(), this.textPaint.getTextLocales(), this.textPaint.getTypeface(), this.textPaint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
    }

    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("{");
      builder.append("textSize=" + this.textPaint.getTextSize());
      builder.append(", textScaleX=" + this.textPaint.getTextScaleX());
      builder.append(", textSkewX=" + this.textPaint.getTextSkewX());
      int sdk_int = android.os.Build.VERSION.SDK_INT;
      builder.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
      builder.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());

      String localeText = ", textLocale=" + this.textPaint.getTextLocales();
      builder.append(localeText);
      String typefaceText = ", typeface=" + this.textPaint.getTypeface();
      builder.append(typefaceText);

      // Font variation settings are added only on API 26 and up.
      if (sdk_int >= 26) {
        String string = ", variationSettings=" + this.textPaint.getFontVariationSettings();
        builder.append(string);

      }

      String directionText = ", textDir=" + this.textDirection;
      builder.append(directionText);

      String strategyText = ", breakStrategy=" + this.breakStrategy;
      builder.append(strategyText);

      String frequencyText = ", hyphenationFrequency=" + this.hyphenationFrequency;
      builder.append(frequencyText);

      String closing = "}";
      builder.append(closing);


      return builder.toString();
    }

    /**
     * Platform Params matching the fields on API 29 and up, and null below that. Both constructors
     * set it.
     */
    public final PrecomputedText.Params nativeParams;
  }
}
