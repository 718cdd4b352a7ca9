/*
 * Draws the language rows and tracks which language code is checked. The selection starts as the
 * code saved in LanguageSettings and changes through setSelectedCode, which redraws all rows so
 * the row whose code matches shows its check. Each row shows its name and either a flag image that
 * Glide loads from the app assets or a fixed drawable when the item has no flag name.
 */
package com.norvazo.beenlovememory.language;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.bumptech.glide.Glide;

import unnamed.BaseViewHolder;
import unnamed.LanguageItem;
import unnamed.LanguageSettings;

public class LanguageAdapter extends BaseItemAdapter {

    /**
     * Compared with each item's code during binding; LanguageActivity reads it on confirm to
     * decide what to save.
     */
    private String selectedCode;

    public LanguageAdapter(Context context, ItemClickListener listener) {
        super(context, listener);
        this.selectedCode = LanguageSettings.getSavedCode();
    }

    @Override
    public int getLayoutIdForViewType(int viewType) {
        return R.layout.custom_item_language;
    }

    @Override
    public ViewHolder createViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder vh, Object object) {
        ViewHolder holder = (ViewHolder) vh;
        LanguageItem item = (LanguageItem) object;
        // Both casts are unchecked, so every object put in this adapter must be a LanguageItem or
        // binding throws ClassCastException.
        bindViewHolder(holder, item);
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setSelectedCode(String newCode) {
        this.selectedCode = newCode;
        // All rows are redrawn because both the previously checked row and the new one must
        // change.
        notifyDataSetChanged();
    }

    public void bindViewHolder(ViewHolder holder, LanguageItem item) {
        if (item.getCode().equals(selectedCode)) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check's space, so the row layout does not shift
            // as the selection moves.
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
        if (item.getFlagImageName() == null) {
            // clear  the image (handle reused views)
            Glide.with(mContext).clear(holder.ivFlag);
            holder.ivFlag.setImageResource(R.drawable.ic_language_system);
        } else {
            Glide.with(mContext).load(Uri.parse("file:///android_asset/flags/" + item.getFlagImageName())).into(holder.ivFlag);
        }
        holder.tvName.setText(item.getName());
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.ivCheck)
        public ImageView ivCheck;
        @BindView(R.id.ivFlag)
        public ImageView ivFlag;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
