package com.norvazo.beenlovememory.main.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.ga.GAUtils;

public class DialogEditUserInfo
{
    private Context mContext;

    private IOnSelectActionListener listener;

    public DialogEditUserInfo(Context mContext, IOnSelectActionListener listener)
    {
        super();

        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * type is passed unchanged to whichever listener method is chosen. This class never reads it.
     */
    public void show(final int type)
    {
        // Position 0 is the avatar. Any other position goes to the nickname branch.
        final CharSequence[] items = {
                mContext.getResources().getString(R.string.title_user_change_avatar),
                mContext.getResources().getString(R.string.title_user_change_nickname),
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0) {
                    if (listener != null) {
                        listener.onSelectChangeAvatar(type);
                        // As in the other dialogs, mContext must be an Activity or this cast
                        // throws.
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Change Avatar");
                    }
                } else {
                    if (listener != null){
                        listener.onSelectChangeNickname(type);
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Change Nickname");
                    }
                }
            }
        });

        AlertDialog alert = builder.create();
        if (alert != null && !alert.isShowing())
            alert.show();
    }

    public interface IOnSelectActionListener
    {
        void onSelectChangeAvatar(int type);

        void onSelectChangeNickname(int type);
    }
}
