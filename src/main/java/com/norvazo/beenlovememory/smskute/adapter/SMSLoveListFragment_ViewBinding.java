/*
 * Points SMSLoveListFragment's list and viewAds fields at views found by id under a given root,
 * failing when either is absent or of another type. unbind nulls both fields again.
 */
package com.norvazo.beenlovememory.smskute.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class SMSLoveListFragment_ViewBinding implements Unbinder {
  private SMSLoveListFragment target;

  public SMSLoveListFragment_ViewBinding( SMSLoveListFragment target, View source ) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SMSLoveListFragment target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.viewAds = null;
  }
}
