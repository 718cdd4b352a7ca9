/*
 * Binds the fragment's RecyclerView field to the view with id list inside the inflated layout.
 * unbind clears that field, and a second unbind throws because target is already null.
 */
package com.norvazo.beenlovememory.tuvi.tuvihomnay.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class TuViHangNgayFragment_ViewBinding implements Unbinder {
  private TuViHangNgayFragment target;

  public TuViHangNgayFragment_ViewBinding(TuViHangNgayFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TuViHangNgayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
