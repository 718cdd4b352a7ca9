/*
 * Shows products in a two-column staggered grid, loaded as JSON arrays over HTTP through a shared
 * Volley request queue. A category id other than -1 pages through that category, or through all
 * products when the id is 1. It fetches the next page on scroll and restarts from page 1 on
 * pull-to-refresh. Id -1 instead runs a single search for the query, with refresh disabled. Parsed
 * rows go into items, which the adapter shares, and tapping a product opens its link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment extends Fragment implements ProductAdapter.OnItemClickListener {

  public ProductListBinding binding;

  /**
   * Next page to request; it starts at 1 and is advanced only after a page parses without error.
   */
  public int page = 1;
  public int pageSize = 10;
  /**
   * Gates load-more: it is true only after the last page returned at least one product, so an
   * empty page or a network error stops scroll loads until a refresh.
   */
  public boolean hasLoadedPage = false;
  public ProductAdapter adapter;
  public ArrayList<Product> items;
  public int categoryId;
  public String query;

  /**
   * param1 becomes categoryId and param2 becomes the search query in onCreate.
   */
  public static ProductListFragment newInstance(int param1, String param2) {
    ProductListFragment fragment = new ProductListFragment();
    Bundle args = new Bundle();
    args.putInt("param1", param1);
    args.putString("param2", param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, categoryId stays 0 and query stays null, which leads to the category
    // path.
    if (getArguments() != null) {
      categoryId = getArguments().getInt("param1");
      query = getArguments().getString("param2");
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = ProductListBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The same list instance is given to the adapter, so clearing or adding to items changes what
    // it shows once notifyDataSetChanged is called.
    items = new ArrayList<>();
    adapter = new ProductAdapter(requireActivity(), items, this);
    var layoutManager =
        new StaggeredGridLayoutManager(
            2, RecyclerView.VERTICAL);
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
    binding.recyclerView.setAdapter(adapter);
    if (this.categoryId != -1) {
      binding.recyclerView.addOnScrollListener(
          new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(
                int currentpage,
                int totalItemsCount,
                RecyclerView listView) {
              // Scroll-triggered loads are skipped until a page with products has arrived, so an
              // empty or failed page does not cause repeated requests.
              if (hasLoadedPage) {
                Log.d("---", "load more");
                fetchProducts();
              }
            }
          });
      fetchProducts();
      binding.swipeRefresh.setOnRefreshListener(
          new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              // The list is cleared and page reset before fetching, so the first page is not
              // appended after old rows; setting hasLoadedPage to false lets the first response
              // decide the empty view again.
              items.clear();
              adapter.notifyDataSetChanged();
              page = 1;
              hasLoadedPage = false;
              fetchProducts();
            }
          });
    } else {
      // Search results arrive in a single response, so neither refresh nor paging is set up.
      binding.swipeRefresh.setEnabled(false);
      String url =
          "http://203.0.113.10:3000/v1/shop/product/search?q=" + Uri.encode(query);
      StringRequest request =
          new StringRequest(
              com.android.volley.Request.Method.GET,
              url,
              this::parseSearchResults,
              this::onSearchError);
      RequestQueues.getInstance(this.getContext())
          .add(request);
    }
  }

  private void fetchProducts() {
    // For example, categoryId 1 on page 2 with size 10 requests the all-products path with
    // page=2&size=10, while categoryId 7 adds id_cat=7 to the category path.
    String url =
        this.categoryId == 1
            ? String.format(
            "http://203.0.113.10:3000/v1/shop/product/all?page=%s&size=%s",
            page, pageSize)
            : String.format(
            "http://203.0.113.10:3000/v1/shop/product?page=%s&size=%s&id_cat=%s",
            this.page, pageSize, this.categoryId);

    StringRequest request =
        new StringRequest(
            com.android.volley.Request.Method.GET,
            url,
            response -> parseProductPage(response),
            error -> onPageError(error));

    RequestQueues.getInstance(this.getContext()).add(request);
  }

  @Override
  public void onItemClick(Product product) {
    // Any failure while parsing the link or starting the activity, such as no app handling the
    // link, shows a short toast instead of crashing.
    try {
      Uri webpage = Uri.parse(product.getLink());
      Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
      startActivity(intent);
    } catch (Exception ex) {
      Toast.makeText(this.requireContext(), "error", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Replaces items entirely with the search results and shows or hides the empty view depending on
   * whether the array has any entry.
   */
  public final void parseSearchResults(String response) {
    try {
      JSONArray jsonArray = new JSONArray(response);
      Log.d("---", jsonArray.toString());
      if (jsonArray.length() > 0) {
        binding.emptyView.setVisibility(View.GONE);
      } else {
        binding.emptyView.setVisibility(View.VISIBLE);
      }
      items.clear();
      for (int i = 0; i < jsonArray.length(); ++i) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);

        var product = new Product();
        product.setIdCat(jsonObject.getInt("id_cat"));
        product.setName(jsonObject.getString("name"));
        product.setPrice(jsonObject.getInt("price"));
        product.setDiscount(jsonObject.getInt("discount"));
        product.setRate((float) jsonObject.getDouble("rate"));
        product.setSold(jsonObject.getInt("sold"));
        product.setImage(jsonObject.getString("image"));
        product.setLink(jsonObject.getString("link"));

        items.add(product);
      }
      adapter.notifyDataSetChanged();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void onSearchError(VolleyError error) {
    Log.e("---", "error parse json");
    binding.emptyView.setVisibility(View.VISIBLE);
  }

  /**
   * Appends one page. The empty view follows the response only for the first page; once a page has
   * loaded it stays hidden. For example, a first response [] shows it, while a later [] after
   * products keeps it hidden and sets hasLoadedPage to false.
   */
  public final void parseProductPage(String response) {
    try {
      JSONArray jsonArray = new JSONArray(response);
      Log.d("---", jsonArray.toString());
      if (!hasLoadedPage) {
        if (jsonArray.length() > 0) {
          binding.emptyView.setVisibility(View.GONE);
        } else {
          binding.emptyView.setVisibility(View.VISIBLE);
        }
      } else {
        binding.emptyView.setVisibility(View.GONE);
      }
      if (jsonArray.length() > 0) {
        hasLoadedPage = true;
      } else {
        hasLoadedPage = false;
      }

      for (int i = 0; i < jsonArray.length(); ++i) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);

        var product = new Product();
        product.setIdCat(jsonObject.getInt("id_cat"));
        product.setName(jsonObject.getString("name"));
        product.setPrice(jsonObject.getInt("price"));
        product.setDiscount(jsonObject.getInt("discount"));
        product.setRate((float) jsonObject.getDouble("rate"));
        product.setSold(jsonObject.getInt("sold"));
        product.setImage(jsonObject.getString("image"));
        product.setLink(jsonObject.getString("link"));

        items.add(product);
      }
      adapter.notifyDataSetChanged();
      // page advances after every parse that succeeds, including one that returned an empty page.
      page++;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The refresh spinner is stopped whether or not parsing succeeded.
    binding.swipeRefresh.setRefreshing(false);
  }

  public final void onPageError(VolleyError error) {
    Log.e("---", "error parse json");
    binding.swipeRefresh.setRefreshing(false);
    // A failed request blocks further scroll loads until a refresh, and page is not advanced.
    hasLoadedPage = false;
  }
}
