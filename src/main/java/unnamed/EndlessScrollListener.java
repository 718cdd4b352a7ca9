/*
 * Watches a staggered grid and calls onLoadMore when the furthest visible item is within
 * VISIBLE_THRESHOLD of the end and the item count has grown. previousTotal holds the count at the
 * last request, so further scrolling before the new page arrives fires nothing. A shrinking count
 * resets paging to page 1.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the grid scrolls near its last item.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;
    private final StaggeredGridLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;

    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A smaller count than before means the list was cleared or replaced, so paging starts
        // again.
        if (totalItemCount < previousTotal) {
            currentPage = 1;
            previousTotal = totalItemCount;
        }
        int lastVisible = 0;
        // Each span reports its own last visible position, and the largest one is used.
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisible = Math.max(lastVisible, position);
        }
        // Example: with 20 items, previousTotal 0 and last visible 16, 16 + 4 >= 20, so page 2 is
        // requested and previousTotal becomes 20; nothing more fires until the count passes 20.
        if (totalItemCount > previousTotal && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
