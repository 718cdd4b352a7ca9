/*
 * Shows a dialog of avatar shape options, where each shape view and the close button dismiss it.
 * show inflates the layout, binds the click handlers through ButterKnife, applies the font and
 * creates the AlertDialog. Later calls do nothing while the dialog field is set, and resetDialog
 * dismisses and clears it so a new one can be built.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;

import unnamed.FontUtils;

public class DialogShapeAvatar {
    private Context mContext;
    private AlertDialog dialog;
    private ShapeAvatarListener mListener;

    public DialogShapeAvatar(Context context, ShapeAvatarListener listener) {
        mContext = context;
    }

    /**
     * Applies the font only to the subtree under R.id.main, so views outside that container keep
     * their own typeface.
     */
    private void setFont(View mContentView) {
        Typeface mFont = FontUtils.getTypeface(mContext, FontUtils.BASEFUTARA);
        FontUtils.applyTypeface(mContentView.findViewById(R.id.main), mFont);
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * The shape handlers call dialog.dismiss directly, so they rely on show having created the
     * dialog; they can only fire after binding, and the first create follows within the same show
     * call.
     */
    @OnClick(R.id.viewBatGiac)
    public void onClickBatGiac() {
        dialog.dismiss();
    }

    @OnClick(R.id.viewHinhThoi)
    public void onClickHinhThoi() {
        dialog.dismiss();
    }

    @OnClick(R.id.viewHinhTron)
    public void onClickHinhTron() {
        dialog.dismiss();
    }

    @OnClick(R.id.viewLucGiac)
    public void onClickLucGiac() {
        dialog.dismiss();
    }

    @OnClick(R.id.viewNgoiSao)
    public void onClickNgoiSao() {
        dialog.dismiss();
    }

    @OnClick(R.id.viewNguGiac)
    public void onClickNguGiac() {
        dialog.dismiss();
    }

    @OnClick(R.id.viewTraiTim)
    public void onClickTraiTim() {
        dialog.dismiss();
    }

    /**
     * Clearing the field is what lets the next show inflate, bind and create a fresh dialog.
     */
    public void resetDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void show() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_shape_avatar, null, false);
            ButterKnife.bind(this, content);
            setFont(content);
            builder.setView(content);
            builder.setCancelable(true);
            builder.setNegativeButton(mContext.getResources().getText(R.string.title_close),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogShapeAvatar.this.dialog.dismiss();
                        }
                    });
            builder.setTitle(mContext.getResources().getString(R.string.title_change_shape_avatar));

            dialog = builder.create();
            // A freshly created dialog is not yet showing, so this branch runs whenever show
            // builds a new one.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public interface ShapeAvatarListener {
    }
}
