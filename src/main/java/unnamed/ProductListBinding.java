/*
 * View binding for the product_list layout. inflate builds the layout, optionally attaches it, and
 * looks up the empty view, the recycler and the refresh layout once, so callers use the fields
 * instead of findViewById.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvazo.beenlovememory.R;

/**
 * Binding for the product grid: pull-to-refresh around the list, and an empty view.
 */
public final class ProductListBinding {
  public final View rootView;

  public final View emptyView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public ProductListBinding(View rootView, View emptyView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public View getRoot() {
    return rootView;
  }

  public static ProductListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent still supplies the root's layout params even though attachment is done by hand below.
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // An id missing from the layout leaves that field null, and the casts fail if an id belongs to
    // another view type.
    return new ProductListBinding(root, root.findViewById(R.id.empty_view),
        (RecyclerView) root.findViewById(R.id.recycler_view),
        (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh));
  }
}
