/*
 * Shows a list dialog of style options and forwards the tapped row to a StyleOptionsListener. The
 * rows depend on the saved style: "wave" gives seven rows including wave shape, while "flat" gives
 * six without it, so the index-to-action mapping differs after index 4. The builder is kept across
 * calls to show, and the dialog is rebuilt whenever it is not showing. With a null listener, taps
 * only dismiss the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norvazo.beenlovememory.R;

public class StyleOptionsDialog {
    private Context mContext;
    private StyleOptionsListener mListener;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlert;

    public StyleOptionsDialog(Context context, StyleOptionsListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void show() {
        // Row order here fixes the indices used in the wave click handler: 0 style, 1 date, 2 top
        // title, 3 bottom title, 4 wall, 5 wave shape, 6 screenshot.
        final CharSequence[] items_wave = {
                mContext.getString(R.string.select_style),
                mContext.getResources().getString(R.string.change_date),
                mContext.getResources().getString(R.string.change_top_title),
                mContext.getResources().getString(R.string.change_bottom_title),
                mContext.getResources().getString(R.string.change_wall),
                mContext.getResources().getString(R.string.change_wave_shape),
                mContext.getResources().getString(R.string.title_screen_capture)
        };
        // The flat list drops the wave-shape row, so screen capture moves up to index 5.
        final CharSequence[] items_flat = {
                mContext.getString(R.string.select_style),
                mContext.getResources().getString(R.string.change_date),
                mContext.getResources().getString(R.string.change_top_title),
                mContext.getResources().getString(R.string.change_bottom_title),
                mContext.getResources().getString(R.string.change_wall),
                mContext.getResources().getString(R.string.title_screen_capture)
        };

        // The builder is created once and reused, so each call overwrites its items and click
        // listener.
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(mContext);
        }
        // A cancelled dialog, from back or an outside tap, calls no listener method.
        mBuilder.setCancelable(true);
        // For a style other than "wave" or "flat", neither branch sets items, and the builder
        // keeps whatever items an earlier call gave it.
        LockScreenConfig setting = SettingsManager.getInstance(mContext).getSetting();
        if (setting.style.equals("wave")) {
            mBuilder.setItems(items_wave, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row's index in items_wave.
                    if (which == 1) {
                        if (mListener != null) {
                            mListener.onChangeDate();
                        }

                    } else if (which == 2) {
                        if (mListener != null) {
                            mListener.onChangeTopTitle();
                        }


                    } else if (which == 3) {
                        if (mListener != null) {
                            mListener.onChangeBottomTitle();
                        }


                    } else if (which == 5) {
                        if (mListener != null) {
                            mListener.onChangeWaveShape();
                        }

                    } else if (which == 4) {
                        if (mListener != null) {
                            mListener.onChangeWall();
                        }

                    } else if (which == 6) {
                        if (mListener != null) {
                            mListener.onTakeScreenshot();
                        }

                    } else if  (which == 0) {
                        if (mListener != null) {
                            mListener.onChangeStyle();
                        }

                    }
                }
            });
        } else if (setting.style.equals("flat")) {
            mBuilder.setItems(items_flat, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes items_flat, where there is no wave-shape row.
                    if (which == 1) {
                        if (mListener != null) {
                            mListener.onChangeDate();
                        }

                    } else if (which == 2) {
                        if (mListener != null) {
                            mListener.onChangeTopTitle();
                        }

                    } else if (which == 3) {
                        if (mListener != null) {
                            mListener.onChangeBottomTitle();
                        }

                    } else if (which == 4) {
                        if (mListener != null) {
                            mListener.onChangeWall();
                        }

                    } else if (which == 5) {
                        if (mListener != null) {
                            mListener.onTakeScreenshot();
                        }

                    } else if (which == 0) {
                        if (mListener != null) {
                            mListener.onChangeStyle();
                        }

                    }
                }
            });
        }

        // A dialog that is not showing is built again, so it lists the items of the current style.
        if (mAlert == null || !mAlert.isShowing()) {
            mAlert = mBuilder.create();
        }

        // If the dialog is already showing, the call does nothing, so the items set above only
        // take effect on the next show.
        if (mAlert != null && !mAlert.isShowing()) {
            mAlert.show();
        }
    }

    /**
     * Each method matches one row of the dialog. onChangeWaveShape is reached only from the wave
     * list.
     */
    public interface StyleOptionsListener {
        void onChangeStyle();
        void onChangeDate();
        void onChangeTopTitle();
        void onChangeBottomTitle();
        void onChangeWall();
        void onChangeWaveShape();
        void onTakeScreenshot();
    }
}
