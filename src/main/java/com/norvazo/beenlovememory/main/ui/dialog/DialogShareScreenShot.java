/*
 * Offers three uses for a captured Bitmap in a cancelable list: save to storage, set as wallpaper,
 * or share. The same Bitmap goes to the listener method at the tapped position, and the choice is
 * logged through GAUtils. The click handler captures the bitmap, so it must stay usable until the
 * user picks an entry. Tracking casts the Context to Activity.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.ga.GAUtils;

public class DialogShareScreenShot
{
    private Context mContext;

    private IOnScreenShotListener listener;

    public DialogShareScreenShot(Context mContext, IOnScreenShotListener listener)
    {
        super();

        this.mContext = mContext;
        this.listener = listener;
    }

    public void show(final Bitmap bm)
    {
        // Order maps to onClick indexes: 0 save, 1 wallpaper, 2 share.
        final CharSequence[] items = {
                mContext.getResources().getString(R.string.title_save_sd_card),
                mContext.getResources().getString(R.string.title_set_as_wallpaper),
                mContext.getResources().getString(R.string.title_share_photo_fb),
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // A null listener makes every tap a plain dismiss with no tracking.
                if(item == 0) {
                    if (listener != null){
                        listener.onSaveSDCard(bm);
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Save SD-CARD");
                    }

                } else if(item == 1) {
                    if (listener != null){
                        listener.onSetWallpaper(bm);
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Set As Wallpaper");
                    }
                } else if(item ==2) {
                    if (listener != null){
                        listener.onShareFB(bm);
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Share Photo FB");
                    }
                }
            }
        });

        AlertDialog alert = builder.create();
        if (alert != null && !alert.isShowing())
            alert.show();
    }

    /**
     * Each method receives the exact Bitmap that was given to show().
     */
    public interface IOnScreenShotListener
    {
        void onSaveSDCard(Bitmap bm);

        void onSetWallpaper(Bitmap bm);

        void onShareFB(Bitmap bm);
    }
}
