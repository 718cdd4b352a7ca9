package unnamed;

import com.squareup.picasso.Callback;

public interface ImageLoadCallback extends Callback {
}
