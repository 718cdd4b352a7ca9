/*
 * Binds a daily-list row holder to its views: the constructor finds the icon image and name text
 * inside the row view and stores them on the holder. unbind clears both fields.
 */
package com.norvazo.beenlovememory.tuvi.tuvihomnay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class TuViHangNgayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TuViHangNgayAdapter.ViewHolder target;

  public TuViHangNgayAdapter$ViewHolder_ViewBinding(TuViHangNgayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    TuViHangNgayAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
