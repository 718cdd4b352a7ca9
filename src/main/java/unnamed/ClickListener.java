package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click listener under the name the _ViewBinding classes use: one click per frame.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
