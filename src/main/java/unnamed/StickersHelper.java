package unnamed;

import android.content.Context;
import android.content.Intent;

import com.norvazo.beenlovememory.stickers.ui.StickersActivity;

/** Builds the intent that opens the sticker screen; "from" names the entry point for analytics. */
public class StickersHelper {

    public static Intent intent(Context context, String from) {
        return new Intent(context, StickersActivity.class).putExtra("from", from);
    }
}
