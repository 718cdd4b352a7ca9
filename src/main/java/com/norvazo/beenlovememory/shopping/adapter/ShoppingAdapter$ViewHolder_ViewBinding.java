package com.norvazo.beenlovememory.shopping.adapter;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds one item's views; all three are required, so the item layout must contain ivPhoto, tvName
 * and tvPrice.
 */
public class ShoppingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShoppingAdapter.ViewHolder target;

  public ShoppingAdapter$ViewHolder_ViewBinding(final ShoppingAdapter.ViewHolder target, View source) {
    this.target = target;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  /**
   * Clears the bound views.
   */
  @Override public void unbind() {
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPrice = null;
  }
}
