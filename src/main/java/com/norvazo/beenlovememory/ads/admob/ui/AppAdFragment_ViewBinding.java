/*
 * Copies the fragment's icon, ad title and ad container views from a source view into the target's
 * fields, and clears those fields on unbind. The constructor must run before unbind, and unbind
 * may run only once per binding.
 */
package com.norvazo.beenlovememory.ads.admob.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class AppAdFragment_ViewBinding implements Unbinder {
  private AppAdFragment target;

  public AppAdFragment_ViewBinding(AppAdFragment target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitleAd = Utils.findRequiredViewAsType(source, R.id.tvTitleAd, "field 'tvTitleAd'", TextView.class);
    target.viewAd = Utils.findRequiredView(source, R.id.viewAd, "field 'viewAd'");
  }

  @Override
  public void unbind() {
    AppAdFragment target = this.target;
    // A second unbind finds target already null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitleAd = null;
    target.viewAd = null;
  }
}
