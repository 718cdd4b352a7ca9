/*
 * Fills the fragment's RecyclerView field on construction and clears it in unbind, so target.list
 * is non-null only between those two calls.
 */
package com.norvazo.beenlovememory.shopping.adapter;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import butterknife.internal.Utils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the required RecyclerView, so the layout must contain R.id.list.
 */
public class ShoppingListFragment_ViewBinding implements Unbinder {
  private ShoppingListFragment target;

  public ShoppingListFragment_ViewBinding(final ShoppingListFragment target, View source) {
    this.target = target;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  /**
   * Code touching target.list after this sees null.
   */
  @Override public void unbind() {
    target.list = null;
  }
}
