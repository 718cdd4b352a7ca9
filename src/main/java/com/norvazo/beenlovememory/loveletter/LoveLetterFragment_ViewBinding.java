/*
 * Connects LoveLetterFragment's annotated fields to views in the inflated layout by id and sends
 * taps on the letter view to onClickMenu. The constructor does all the lookups, and unbind clears
 * them along with the click listener.
 */
package com.norvazo.beenlovememory.loveletter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LoveLetterFragment_ViewBinding implements Unbinder {
  private LoveLetterFragment target;

  private View rootClickView;

  public LoveLetterFragment_ViewBinding(final LoveLetterFragment target, final View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvHashtag = Utils.findRequiredViewAsType(source, R.id.tvHashtag, "field 'tvHashtag'", TextView.class);
    target.tvUserContent = Utils.findRequiredViewAsType(source, R.id.tvUserContent, "field 'tvUserContent'", TextView.class);
    target.pdLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pdLoading'", ProgressBar.class);

    View view;
    view = Utils.findRequiredView(source, R.id.viewLetter, "method 'onClickMenu'");
    rootClickView = view;
    // The debouncing listener drops quick repeat taps, so one burst of taps opens one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onClickMenu();
      }
    });
  }

  @Override
  public void unbind() {
    final LoveLetterFragment target = this.target;
    // target is cleared below, so a second call to unbind throws here.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFrom = null;
    target.tvTo = null;
    target.tvContent = null;
    target.tvHashtag = null;
    target.tvUserContent = null;
    target.pdLoading = null;

    // rootClickView is kept only so its listener can be detached here.
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
