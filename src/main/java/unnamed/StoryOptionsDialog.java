package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norvazo.beenlovememory.R;

/**
 * Options for a long-pressed story of the old store: delete it, or close.
 */
public class StoryOptionsDialog {

    public interface OnStoryDeleteListener {
        void onDeleteStory(StoryItem item);
    }

    private final Context context;
    private final OnStoryDeleteListener listener;

    public StoryOptionsDialog(Context context, OnStoryDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(final StoryItem item) {
        new AlertDialog.Builder(context)
                .setTitle(item.getContent())
                .setItems(new CharSequence[]{context.getString(R.string.delete)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.onDeleteStory(item);
                    }
                })
                .setNegativeButton(context.getString(R.string.close), null)
                .show();
    }
}
