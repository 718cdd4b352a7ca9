package unnamed;

import android.content.Context;
import android.content.Intent;

import com.norvazo.beenlovememory.stickers.ui.StickersActivity;

/**
 * Intent to the sticker screen; from names the place it was opened from (logged by the screen).
 */
public class StickersHelper {

    public static Intent intent(Context context, String from) {
        return new Intent(context, StickersActivity.class).putExtra("from", from);
    }
}
