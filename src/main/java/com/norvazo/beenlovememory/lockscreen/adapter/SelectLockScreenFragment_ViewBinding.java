/*
 * Fills the fragment's RecyclerView field from R.id.list when onCreateView calls ButterKnife.bind,
 * and clears it on unbind.
 */
package com.norvazo.beenlovememory.lockscreen.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class SelectLockScreenFragment_ViewBinding implements Unbinder {
    private SelectLockScreenFragment target;

 public SelectLockScreenFragment_ViewBinding(final SelectLockScreenFragment selectAppFragment, View view) {
  this.target = selectAppFragment;
  selectAppFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
 }

 public void unbind() {
  SelectLockScreenFragment selectAppFragment = this.target;
  if (selectAppFragment != null) {
   // Nulling target means a repeated unbind throws the IllegalStateException below.
   this.target = null;
   selectAppFragment.list = null;
   return;
  }
  throw new IllegalStateException("Bindings already cleared.");
 }
}
