/*
 * Reads and sets an ImageView's image tint list and tint mode through static helpers. Each public
 * method forwards unchanged to the matching method of the nested Api21Impl class. That class calls
 * the ImageView's own tint getter or setter directly, with no version check or fallback.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Static helpers for the image tint of an {@link ImageView}.
 */
public abstract class ImageViewTint {

  /**
   * @see ImageView#getImageTintList()
   */
  public static ColorStateList getImageTintList(ImageView imageView) {
    return Api21Impl.getImageTintList(imageView);
  }

  /**
   * @see ImageView#getImageTintMode()
   */
  public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
    return Api21Impl.getImageTintMode(imageView);
  }

  /**
   * @see ImageView#setImageTintList(ColorStateList)
   */
  public static void setImageTintList(ImageView imageView, ColorStateList tintList) {
    Api21Impl.setImageTintList(imageView, tintList);
  }

  /**
   * @see ImageView#setImageTintMode(PorterDuff.Mode)
   */
  public static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
    Api21Impl.setImageTintMode(imageView, tintMode);
  }

  /**
   * Holds the direct platform calls. The outer methods add no logic around them, so any change to
   * tint behavior belongs in these four methods.
   */
  public abstract static class Api21Impl {

    public static ColorStateList getImageTintList(ImageView imageView) {
      return imageView.getImageTintList();
    }

    public static PorterDuff.Mode getImageTintMode( ImageView imageView) {
      return imageView.getImageTintMode();
    }

    public static void setImageTintList( ImageView imageView, ColorStateList tintList) {
      imageView.setImageTintList(tintList);
    }

    public static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
      imageView.setImageTintMode(tintMode);
    }
  }
}
