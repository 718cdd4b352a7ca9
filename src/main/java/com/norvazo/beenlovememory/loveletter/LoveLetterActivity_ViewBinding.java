/*
 * Binds LoveLetterActivity's root layout and ad container by id, sends clicks on root to
 * onClickShare, and undoes both on unbind.
 */
package com.norvazo.beenlovememory.loveletter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoveLetterActivity_ViewBinding implements Unbinder {
  private LoveLetterActivity target;

  private View rootView;

  public LoveLetterActivity_ViewBinding(LoveLetterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoveLetterActivity_ViewBinding(final LoveLetterActivity target, View source) {
    this.target = target;

    View view;
    // root is both a field and a click target, so it is looked up once as a plain View and then
    // cast, which fails if it is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClickShare'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener, which holds the activity.
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoveLetterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.viewAds = null;

    // Clearing the listener stops later taps from calling onClickShare on an unbound activity.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
