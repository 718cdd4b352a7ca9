/*
 * Binds the fragment's list and swipe views from its layout, and unbind clears them, throwing if
 * it is called a second time.
 */
package com.norvazo.beenlovememory.appads.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class AppAdsListFragment_ViewBinding implements Unbinder {
  private AppAdsListFragment target;

  public AppAdsListFragment_ViewBinding(AppAdsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or holds a view of another type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AppAdsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.swipe = null;
  }
}
