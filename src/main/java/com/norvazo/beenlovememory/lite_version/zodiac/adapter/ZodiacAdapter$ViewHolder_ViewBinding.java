/*
 * Binds a zodiac list row: the constructor fills the holder's ivIcon, tvName and tvDate from the
 * row's view by id, and unbind sets them back to null, throwing IllegalStateException on any call
 * after the first.
 */
package com.norvazo.beenlovememory.lite_version.zodiac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ZodiacAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZodiacAdapter.ViewHolder target;

  public ZodiacAdapter$ViewHolder_ViewBinding(ZodiacAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view found has a different type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ZodiacAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvDate = null;
  }
}
