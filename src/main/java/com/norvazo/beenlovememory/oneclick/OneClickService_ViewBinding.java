/*
 * Binds the three ButterKnife fields of OneClickService to views in the overlay layout and later
 * clears them. The constructor, run by ButterKnife.bind, looks up root, viewMain and viewHead, and
 * unbind sets those fields to null.
 */
package com.norvazo.beenlovememory.oneclick;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class OneClickService_ViewBinding implements Unbinder {
  private OneClickService target;

  public OneClickService_ViewBinding(OneClickService target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is missing or of another type, naming the field in the
    // message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.viewMain = Utils.findRequiredViewAsType(source, R.id.viewMain, "field 'viewMain'", FrameLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.viewHead, "field 'ivHead'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OneClickService target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.viewMain = null;
    target.ivHead = null;
  }
}
