/*
 * Binds DialogViewStory's date, content and thumbnail fields to views found under a given root,
 * and nulls them in unbind. The constructor throws if any of the three ids is missing or has the
 * wrong view type.
 */
package com.norvazo.beenlovememory.story_v2.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class DialogViewStory_ViewBinding implements Unbinder {
  private DialogViewStory target;

  /**
   * Takes an explicit root because the target is not an activity; DialogViewStory passes each
   * freshly inflated dialog layout.
   */
  public DialogViewStory_ViewBinding(DialogViewStory target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivThumbnails = Utils.findRequiredViewAsType(source, R.id.ivThumbnails, "field 'ivThumbnails'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogViewStory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tvDate = null;
    target.tvContent = null;
    target.ivThumbnails = null;
  }
}
