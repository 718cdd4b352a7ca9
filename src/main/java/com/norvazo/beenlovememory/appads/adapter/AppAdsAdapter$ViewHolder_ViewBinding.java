/*
 * Looks up the six views of an AppAdsAdapter.ViewHolder by their layout ids and assigns them to
 * its fields, and clears those fields again on unbind.
 */
package com.norvazo.beenlovememory.appads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class AppAdsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppAdsAdapter.ViewHolder target;

  public AppAdsAdapter$ViewHolder_ViewBinding(AppAdsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists in source or if it has another type. The
    // quoted field name goes into that error message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.ivScreenshot = Utils.findRequiredViewAsType(source, R.id.ivScreenshot, "field 'ivScreenshot'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
    target.tvInstall = Utils.findRequiredViewAsType(source, R.id.tvInstall, "field 'tvInstall'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    AppAdsAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivScreenshot = null;
    target.tvName = null;
    target.tvSource = null;
    target.tvInstall = null;
    target.tvDescription = null;
  }
}
