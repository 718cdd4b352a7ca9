/*
 * Binds the fragment's RecyclerView field list to the view with id list, throwing if that view is
 * missing or is not a RecyclerView. unbind clears the field and may be called only once.
 */
package com.norvazo.beenlovememory.main.ui.dialog.choicefont;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class FontListFragment_ViewBinding implements Unbinder {
  private FontListFragment target;

  public FontListFragment_ViewBinding(FontListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FontListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
