/*
 * Wires the fragment's viewRating and nativeAdContainer fields to views in the given layout and
 * sends taps on viewRating to onClickViewRating. unbind reverses this and can run only once.
 */
package com.norvazo.beenlovememory.plus_update.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdsFragment_ViewBinding implements Unbinder {
  private AdsFragment target;

  /**
   * Kept so unbind can remove the click listener even after the fragment's own field is cleared.
   */
  private View clickableViewRating;

  public AdsFragment_ViewBinding(final AdsFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.viewRating, "field 'viewRating' and method 'onClickViewRating'");
    target.viewRating = view;
    clickableViewRating = view;
    // The debouncing listener ignores further clicks until the main thread has handled the one
    // just taken.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewRating();
      }
    });
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdsFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRating = null;
    target.nativeAdContainer = null;

    clickableViewRating.setOnClickListener(null);
    clickableViewRating = null;
  }
}
