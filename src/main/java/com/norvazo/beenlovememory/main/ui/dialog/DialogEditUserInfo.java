/*
 * Presents a cancelable five-entry menu for editing one person's avatar or nickname. It routes the
 * tapped entry to the matching listener method and passes the caller's type through unchanged.
 * Only the avatar and nickname choices are logged through GAUtils. Delete, shape and frame call
 * the listener without tracking. The Context is cast to Activity only for those two tracked
 * entries, and only when a listener is set.
 */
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
     * nickname is the current one, handed on to the nickname branch.
     */
    public void show(final int type, final String nickname)
    {
        // Positions: 0 avatar, 1 nickname, 2 delete avatar, 3 avatar shape, 4 avatar frame.
        final CharSequence[] items = {
                mContext.getResources().getString(R.string.title_user_change_avatar),
                mContext.getResources().getString(R.string.title_user_change_nickname),
                mContext.getResources().getString(R.string.delete),
                mContext.getResources().getString(R.string.title_change_shape_avatar),
                mContext.getResources().getString(R.string.title_decoration_avatar),
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Every branch first checks the listener, so a null listener turns every tap into
                // a plain dismiss.
                if(item == 0) {
                    if (listener != null) {
                        listener.onSelectChangeAvatar(type);
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Change Avatar");
                    }
                } else if (item == 1) {
                    if (listener != null){
                        listener.onSelectChangeNickname(type, nickname);
                        GAUtils.getInstance((Activity) mContext).trackAction("V1.1 Change Nickname");
                    }
                } else if (item == 2) {
                    // Delete, shape and frame skip analytics, so these branches never cast the
                    // Context.
                    if (listener != null) {
                        listener.onClickDeleteAvatar(type);
                    }
                } else if (item == 3) {
                    if (listener != null) {
                        listener.onSelectChangeShapeAva(type);
                    }
                } else if (item == 4) {
                    // Each index is matched explicitly, so an index outside 0 to 4 falls through
                    // every branch and does nothing.
                    if (listener != null) {
                        listener.onClickDecorationAvatarFrame(type);
                    }
                }
            }
        });

        AlertDialog alert = builder.create();
        // A newly built dialog is never already showing, so this check passes on each call.
        if (alert != null && !alert.isShowing())
            alert.show();
    }

    /**
     * Every method receives the caller's type. Only the nickname callback also gets the nickname
     * that was passed to show().
     */
    public interface IOnSelectActionListener
    {
        void onSelectChangeAvatar(int type);

        void onSelectChangeNickname(int type, String nickname);

        void onClickDeleteAvatar(int type);

        void onSelectChangeShapeAva(int type);

        void onClickDecorationAvatarFrame(int type);
    }
}
