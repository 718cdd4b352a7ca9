/*
 * Shows the stored stories in a RecyclerView, opening a story on tap and offering deletion on long
 * press. onCreateView binds the view, chooses a linear or grid layout from the column-count
 * argument and creates an adapter with an empty list. After a 500 ms delay it loads every row from
 * StoryDatabase into lstStory, sorts it, passes it to the adapter and attaches the adapter. While
 * started, the fragment is registered on the default EventBus and reloads when an AddStoryEvent
 * arrives. Loads and long-press deletions both edit lstStory.
 */
package com.norvazo.beenlovememory.lite_version.main.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lovestory.adapter.StoryListAdapter;
import com.norvazo.beenlovememory.lovestory.v2.ViewStoryActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StoryItem;
import unnamed.AddStoryEvent;
import unnamed.StoryOptionsDialog;
import unnamed.StoryDatabase;

/**
 * A fragment representing a list of Items.
 */
public class StoryListFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * 1 or less gives a vertical list; larger values give a grid with that many columns; stays 1
     * when no arguments were set.
     */
    private int mColumnCount = 1;

    private StoryListAdapter adapter;

    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Null until the first load that finds rows, then the same instance is cleared and refilled on
     * later loads.
     */
    ArrayList<StoryItem> lstStory = null;


    /**
     * For example newInstance(3) stores 3 under ARG_COLUMN_COUNT, which onCreate reads back to
     * build a 3-column grid.
     */
    public static StoryListFragment newInstance(int columnCount) {
        StoryListFragment fragment = new StoryListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    public void getStoryFromDB() {
        // With zero rows nothing is loaded and the list and adapter keep whatever they last held.
        if (StoryDatabase.getInstance(getContext()).numberOfRows() > 0) {
            if (lstStory != null) {
                lstStory.clear();
            } else lstStory = new ArrayList<>();

            Cursor cursor = StoryDatabase.getInstance(getContext()).getAllStory();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are read by position, an int id and four strings, so they depend on
                    // the column order of getAllStory's query.
                    StoryItem story = new StoryItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
                    lstStory.add(story);
                }
                cursor.close();

                // Sorts by StoryItem's own natural ordering before handing the list to the
                // adapter.
                Collections.sort(lstStory);
                setData(lstStory);
            }
        }
    }

    public void notifyData() {
        // isAdded guard; adapter is only assigned once onCreateView has run.
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, which takes the linear-layout branch.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_list_lite, container, false);
        ButterKnife.bind(this, view);

        // Set the adapter
        if (isAdded() && list != null) {

            if (mColumnCount <= 1) {
                list.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                list.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
            }
            // Nested scrolling off lets the list move with an enclosing scrolling parent.
            list.setNestedScrollingEnabled(false);

            // Starts empty; rows arrive through setData once the delayed load runs.
            adapter = new StoryListAdapter(getContext(), new ArrayList<>(), new com.norvazo.beenlovememory.lovestory.adapter.StoryListFragment.StoryInteractionListener() {
                @Override
                public void onListFragmentInteraction(StoryItem story) {
                    // The tapped story is passed to ViewStoryActivity as Gson JSON under the
                    // "json_story" extra.
                    startActivity(new Intent(getContext(), ViewStoryActivity.class).putExtra("json_story", new Gson().toJson(story)));
                }

                @Override
                public void onLongClickListener(StoryItem item) {
                    new StoryOptionsDialog(getContext(), new StoryOptionsDialog.OnStoryDeleteListener() {
                        @Override
                        public void onDeleteStory(StoryItem story) {
                            // Deletes using the long-pressed item's id and removes that same item.
                            // The story argument is not used.
                            StoryDatabase.getInstance(getContext()).deleteStory(item.getId());
                            // Removes the item from lstStory by equality, then notifyData
                            // refreshes the adapter.
                            removeItem(item);
                            notifyData();
                        }
                    }).show(item);
                }
            });
            adapter.setHasStableIds(false);

            // The Handler uses the calling thread's Looper; 500 ms later it loads rows and
            // attaches the adapter, and setData skips the adapter if the fragment is no longer
            // added.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getStoryFromDB();
                    list.setAdapter(adapter);
                }
            }, 500);
        }
        return view;
    }

    /**
     * Sticky: registering in onStart delivers any pending AddStoryEvent at once on the main
     * thread, so a story added while stopped is loaded on return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetEventAddNewStory(AddStoryEvent event) {
        getStoryFromDB();
        // Removing the sticky event keeps it from being delivered again at the next registration.
        if (EventBus.getDefault().getStickyEvent(AddStoryEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(AddStoryEvent.class);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop; events posted outside that window reach this
        // fragment only through the sticky copy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void removeItem(StoryItem story) {
        // No-op on a null or empty list.
        if (lstStory != null && lstStory.size() > 0) {
            lstStory.remove(story);
        }
    }

    public void setData(ArrayList<StoryItem> data) {
        // Calls before onCreateView or after detaching skip the adapter.
        if (isAdded()) {
            adapter.setData(data);
        }
    }
}
