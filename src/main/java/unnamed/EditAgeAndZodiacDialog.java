package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.norvazo.beenlovememory.R;

/**
 * Options for one partner's age or zodiac badge: change the birthday, switch the gender, or
 * change the badge colour. Gender 1 is the first partner and 0 the second; position 0 is the age
 * badge and 1 the zodiac badge.
 */
public class EditAgeAndZodiacDialog {

    public interface Listener {
        void onChangeGender(int gender);

        void onChangeBirthday(int gender);

        void onChangeBackgroundColor(int gender, int position);
    }

    private final Context mContext;
    private final Listener mListener;

    public EditAgeAndZodiacDialog(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    public void show(final int gender, final int position) {
        final CharSequence[] items = {
                mContext.getString(R.string.home_change_birthday),
                mContext.getString(R.string.home_change_gender),
                mContext.getString(R.string.home_change_badge_color)};
        new AlertDialog.Builder(mContext)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                mListener.onChangeBirthday(gender);
                                break;
                            case 1:
                                mListener.onChangeGender(gender);
                                break;
                            case 2:
                                mListener.onChangeBackgroundColor(gender, position);
                                break;
                        }
                    }
                })
                .show();
    }
}
