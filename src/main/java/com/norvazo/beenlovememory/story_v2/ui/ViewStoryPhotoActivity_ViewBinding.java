/*
 * Connects ViewStoryPhotoActivity's photo field and close button to views in its window, and
 * undoes both in unbind. The constructor stores the PhotoView in the activity's field. It keeps
 * the close view in this object so unbind can remove its debounced listener. unbind nulls the
 * field and the listener, and throws on a second call.
 */
package com.norvazo.beenlovememory.story_v2.ui;

import android.view.View;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.github.chrisbanes.photoview.PhotoView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ViewStoryPhotoActivity_ViewBinding implements Unbinder {
  private ViewStoryPhotoActivity target;

  private View ivCloseView;

  /**
   * Uses the decor view as the root, so setContentView must already have run.
   */
  public ViewStoryPhotoActivity_ViewBinding(ViewStoryPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewStoryPhotoActivity_ViewBinding(final ViewStoryPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.ivThumbnails = Utils.findRequiredViewAsType(source, R.id.ivThumbnails, "field 'ivThumbnails'", PhotoView.class);
    // The close view has no field on the activity; it is looked up only to attach the listener
    // that calls close().
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'close'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ViewStoryPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.ivThumbnails = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
