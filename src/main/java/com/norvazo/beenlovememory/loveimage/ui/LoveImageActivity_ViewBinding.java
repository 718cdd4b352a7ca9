/*
 * Binds LoveImageActivity's collage layout and image view by id and routes clicks on the fab view
 * to onClickFab; unbind undoes both.
 */
package com.norvazo.beenlovememory.loveimage.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoveImageActivity_ViewBinding implements Unbinder {
  private LoveImageActivity target;

  private View fabView;

  public LoveImageActivity_ViewBinding(LoveImageActivity target) {
    // Views are searched for from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoveImageActivity_ViewBinding(final LoveImageActivity target, View source) {
    this.target = target;

    View view;
    target.layoutCollage = Utils.findRequiredViewAsType(source, R.id.main, "field 'layoutCollage'", FrameLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClickFab'");
    fabView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onClickFab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFab();
      }
    });
  }

  @Override
  public void unbind() {
    LoveImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCollage = null;
    target.iv = null;

    // fabView is kept only so its listener, which holds the activity, can be cleared here.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
