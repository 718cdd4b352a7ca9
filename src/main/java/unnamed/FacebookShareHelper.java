/*
 * Extends FbUtils and keeps the activity, so it can open a Facebook share dialog with this app's
 * Play Store link.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.norvazo.beenlovememory.fb.FbUtils;

/**
 * FbUtils under the name the screens use, with the invite that shares the store link.
 */
public class FacebookShareHelper extends FbUtils {

    private final Activity activity;

    /**
     * Adds no methods; callers of this helper get a listener type under its own name.
     */
    public interface FacebookShareListener extends FbUtils.IOnShareFBListener {
    }

    public FacebookShareHelper(Activity activity, FacebookShareListener listener) {
        super(activity, listener);
        this.activity = activity;
    }

    /**
     * Opens the share dialog on the activity given to the constructor, with the store link as the
     * shared content.
     */
    public void inviteFriend() {
        new ShareDialog(activity).show(new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory"))
                .build());
    }
}
