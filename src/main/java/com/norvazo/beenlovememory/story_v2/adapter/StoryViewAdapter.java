/*
 * Shows diary entries as a scrolling list of cards with date, text and an optional photo
 * thumbnail. Tapping a card opens DialogViewStory for that entry. Delete removes the entry from
 * the Room database and from the shared list, then re-sorts and redraws it. Edit hands the entry,
 * serialized as JSON, to AddStoryActivity in edit mode.
 */
package com.norvazo.beenlovememory.story_v2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.story_v2.db.DBHelpers;
import com.norvazo.beenlovememory.story_v2.ui.AddStoryActivity;
import com.norvazo.beenlovememory.story_v2.ui.DialogViewStory;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import com.squareup.picasso.MemoryPolicy;
import unnamed.DiaryEntry;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.NetworkUtils;
import unnamed.StringUtils;

public class StoryViewAdapter extends RecyclerView.Adapter<StoryViewAdapter.ViewHolder> {

    /**
     * Shared with the caller rather than copied, so a delete here also changes the caller's list.
     */
    private final ArrayList<DiaryEntry> mValues;
    private Activity context;

    /**
     * The Activity is needed both for Picasso and for launching AddStoryActivity and the dialog
     * from a click.
     */
    public StoryViewAdapter(Activity context, ArrayList<DiaryEntry> items) {
        this.context = context;
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_story, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The holder keeps its entry so the click listener and dialog act on the row's current
        // item, not on a stale position.
        holder.mItem = mValues.get(position);
        holder.tvDate.setText(holder.mItem.date);

        // An entry with no content but a title shows the title instead; this writes into the
        // shared entry object, not just the view.
        if(StringUtils.isNullOrEmpty(holder.mItem.content) && !StringUtils.isNullOrEmpty(holder.mItem.title)){
            holder.mItem.content = holder.mItem.title;
        }

        holder.tvContent.setText(holder.mItem.content);

        //Img story
        File file = new File(StringUtils.valueOrDefault(holder.mItem.photo, "file"));
        // A null photo falls back to the path "file", so there is still a File to test; the
        // thumbnail is hidden unless that path exists.
        if (file.exists()) {
            holder.ivThumbnails.setVisibility(View.VISIBLE);
            // Scaled to screen width by 156 dp, only ever shrunk, and kept out of Picasso's memory
            // cache, so an image rewritten on edit under the same name is reloaded.
            Picasso.with(context).load(file).resize(NetworkUtils.getScreenWidth(context), (int) NetworkUtils.dpToPixels(context, 156)).onlyScaleDown().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).centerCrop().into(holder.ivThumbnails);

        } else {
            holder.ivThumbnails.setVisibility(View.GONE);
        }

        Log.d("---", holder.mItem.photo + " - " + file.getName());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogViewStory(context, new DialogViewStory.StoryDialogListener() {
                    @Override
                    public void onClickDelete(DiaryEntry entityStory) {
                        // Runs on the UI thread, which DBHelpers allows through
                        // allowMainThreadQueries.
                        DBHelpers.getAppDatabase(context).daoStory().delete(entityStory);

                        mValues.remove(entityStory);
                        // Re-sorting relies on DiaryEntry's natural ordering.
                        Collections.sort(mValues);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onClickEdit(DiaryEntry entityStory) {
                        // AddStoryActivity.onCreate reads back both extras, "isEditMode" and
                        // "json_data", under these exact keys.
                        context.startActivity(new Intent(context, AddStoryActivity.class).putExtra("isEditMode", true).putExtra("json_data", new Gson().toJson(entityStory)));
                    }
                }).show(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Inner, not static, so it can reach the adapter's Activity when applying fonts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.ivThumbnails)
        ImageView ivThumbnails;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public DiaryEntry mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);

            FontUtils.setFont(context, view);
        }

    }
}
