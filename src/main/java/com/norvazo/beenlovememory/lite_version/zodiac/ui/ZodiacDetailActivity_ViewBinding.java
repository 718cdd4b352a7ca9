/*
 * Binds ZodiacDetailActivity's views with ButterKnife. The constructor looks up eight views by id,
 * stores them in the activity's fields, and gives ivBack a debounced click that calls onClickBack.
 * unbind nulls those fields, removes ivBack's listener and may run only once.
 */
package com.norvazo.beenlovememory.lite_version.zodiac.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZodiacDetailActivity_ViewBinding implements Unbinder {
  private ZodiacDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener, since ivBack has no field in the activity.
   */
  private View viewIvBack;

  public ZodiacDetailActivity_ViewBinding(ZodiacDetailActivity target) {
    // Searches the whole window, so ids from every part of the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ZodiacDetailActivity_ViewBinding(final ZodiacDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or its view is not of the requested class,
    // so the layout must contain all eight.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivBG = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBG'", ImageView.class);
    target.mViewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'mViewAds'", FrameLayout.class);
    target.native_ad_container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'native_ad_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ZodiacDetailActivity target = this.target;
    // A second call throws; a null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvToday = null;
    target.tvContent = null;
    target.ivBG = null;
    target.mViewAds = null;
    target.native_ad_container = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
