package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click listener under the short name one _ViewBinding uses: one click per frame.
 */
public abstract class nw extends DebouncingOnClickListener {
}
