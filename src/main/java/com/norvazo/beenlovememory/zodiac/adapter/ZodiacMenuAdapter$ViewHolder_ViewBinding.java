/*
 * ButterKnife-style binder that fills the ViewHolder's view fields from one inflated row and
 * clears them on unbind. The constructor must run before the fields are used, and unbind may run
 * only once.
 */
package com.norvazo.beenlovememory.zodiac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ZodiacMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZodiacMenuAdapter.ViewHolder target;

  public ZodiacMenuAdapter$ViewHolder_ViewBinding(ZodiacMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, so a broken row
    // layout fails when the row is bound, not later.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    // Unlike the other fields, main comes from plain findViewById, so it is left null, not
    // rejected, if the layout lacks that id.
    target.main = source.findViewById(R.id.main);
  }

  @Override
  public void unbind() {
    ZodiacMenuAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvDetail = null;
    target.main = null;
  }
}
