/*
 * Shows a cancelable list dialog of five home-screen actions and forwards the tapped position to
 * the matching method of the caller's listener. Each choice is also logged through GAUtils. Every
 * call to show() builds and shows a new dialog, and nothing is kept between calls. Tracking casts
 * the Context to Activity, so an Activity is needed whenever an entry is tapped with a listener
 * set.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.ga.GAUtils;

public class DialogChangeDate
{
    private Context mContext;


    private IOnChangeTitleListener listener;


    public DialogChangeDate(Context mContext, IOnChangeTitleListener listener)
    {
        super();

        this.mContext = mContext;
        this.listener = listener;
    }

    public void show()
    {
        // Array order fixes the index mapping in onClick: 0 date, 1 upper title, 2 lower title, 3
        // wallpaper, 4 screen capture. Reordering here needs the same change there.
        final CharSequence[] items = {
                mContext.getResources().getString(R.string.title_change_date),
                mContext.getResources().getString(R.string.title_change_upper_title),
                mContext.getResources().getString(R.string.title_change_lower_title),
                mContext.getResources().getString(R.string.title_change_wallpaper),
                mContext.getResources().getString(R.string.title_screen_capture),
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // With a null listener a tap only dismisses the list, and nothing is tracked,
                // because the tracking call sits inside the null check.
                if(item == 0) {
                    if (listener != null) {
                        listener.onChangeDateStart();
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Change Date");
                    }
                } else if(item == 1) {
                    if (listener != null) {
                        listener.onChangeTopTitle();
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Change Upper Title");
                    }
                } else if(item == 2) {
                    if (listener != null) {
                        listener.onChangeBottomTitle();
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Change Lower Title");
                    }
                } else if(item == 3) {
                    if (listener != null){
                        listener.onChangeWallpaper();
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Change Wallpaper");
                    }
                } else {
                    // Any index other than 0 to 3 reaches this branch, and with five items that is
                    // only position 4, screen capture.
                    if (listener != null){
                        listener.onScreenCapture();
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Screen Capture");
                    }
                }
            }
        });

        AlertDialog alert = builder.create();
        // A freshly created dialog is not yet showing, so in practice this check lets every call
        // display its dialog.
        if (alert != null && !alert.isShowing())
            alert.show();
    }

    /**
     * Its five methods match the five list positions one to one and take no arguments.
     */
    public interface IOnChangeTitleListener
    {
        void onChangeDateStart();

        void onChangeTopTitle();

        void onChangeBottomTitle();

        void onChangeWallpaper();

        void onScreenCapture();
    }
}
