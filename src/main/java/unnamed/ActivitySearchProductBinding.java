/*
 * Holds typed references to the views of the search-product screen layout, built either by
 * inflating that layout or by binding an existing root view. Both inflate methods end in bind,
 * which looks up each required view by id and wraps the included content section in its own
 * binding. If any required view is missing, binding stops with an exception that names the missing
 * resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySearchProductBinding {
  
  public final CoordinatorLayout rootView;

  public final ContentSearchProductBinding contentSearch;

  public final Button searchButton;

  public final EditText searchEdit;

  public final MaterialToolbar toolbar;

  public ActivitySearchProductBinding(CoordinatorLayout rootView,
      Button searchButton, ContentSearchProductBinding contentSearch,
      EditText searchEdit, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.contentSearch = contentSearch;
    this.searchEdit = searchEdit;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchProductBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(Layouts.activity_search_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchProductBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed, and the
    // code after the block turns it into a resource name. Lookups run in a fixed order: button,
    // content section, edit field, toolbar. The first missing view is the one reported.
    missingId: {
      id = Ids.btn_search;
      Button searchButton = (Button) ViewFinder.find(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = Ids.content_search_product;
      View contentSearch = ViewFinder.find(rootView, id);
      if (contentSearch == null) {
        break missingId;
      }
      // The included section is bound through its own binding, which may throw for views missing
      // inside it.
      ContentSearchProductBinding contentSearch_ = ContentSearchProductBinding.bind(contentSearch);

      id = Ids.edt_search;
      EditText searchEdit = (EditText) ViewFinder.find(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = Ids.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast here, so a root view that is not a CoordinatorLayout fails with
      // ClassCastException.
      return new ActivitySearchProductBinding((CoordinatorLayout) rootView, searchButton,
          contentSearch_, searchEdit, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
