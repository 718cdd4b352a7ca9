package com.norvazo.beenlovememory.shopping.adapter;

import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

/**
 * Binds one item's views; all three are required, so the item layout must contain ivPhoto, tvName
 * and tvPrice.
 */
public class ShoppingAdapter$ViewHolder$$ViewBinder<T extends ShoppingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivPhoto = finder.castView(finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'"), R.id.ivPhoto, "field 'ivPhoto'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'"), R.id.tvPrice, "field 'tvPrice'");
  }

  /**
   * Clears the bound views.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPrice = null;
  }
}
