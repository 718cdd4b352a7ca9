package com.norvazo.beenlovememory.shopping.adapter;

import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

/**
 * Binds the required RecyclerView, so the layout must contain R.id.list.
 */
public class ShoppingListFragment$$ViewBinder<T extends ShoppingListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
