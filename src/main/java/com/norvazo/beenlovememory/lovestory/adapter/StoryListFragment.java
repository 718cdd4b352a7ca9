/*
 * Shows the stored love stories in a RecyclerView: they are read from StoryDatabase, sorted, and
 * handed to a StoryListAdapter that shares the same ArrayList. Loading is lazy: onCreateView sets
 * isPrepared and calls lazyLoad, which reads the database only when the inherited isVisible flag
 * is also true. The floating button opens CreateNewStoryActivity, and after that screen saves it
 * posts a sticky AddStoryEvent, which this fragment receives while registered between onStart and
 * onStop and answers by reloading. A tap opens ViewStoryActivity with the item as JSON, and a long
 * press offers deletion from both the database and the shared list.
 */
package com.norvazo.beenlovememory.lovestory.adapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lovestory.v2.CreateNewStoryActivity;
import com.norvazo.beenlovememory.lovestory.v2.ViewStoryActivity;
import com.norvazo.beenlovememory.main.ui.dialog.DialogAddStory;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddStoryEvent;
import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import unnamed.StoryDatabase;
import unnamed.StoryItem;
import unnamed.StoryOptionsDialog;

/**
 * A fragment representing a list of Items.
 * <p>
 */
public class StoryListFragment extends BaseFragment {


    /**
     * Row callbacks raised by StoryListAdapter, one for a single tap and one for a long press,
     * each given the row's item.
     */
    public interface StoryInteractionListener {
        void onListFragmentInteraction(StoryItem item);

        void onLongClickListener(StoryItem item);
    }

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Static, so it refers to the button from whichever fragment view was created most recently.
     */
    public static FloatingActionButton fab;
    @BindView(R.id.list)
    RecyclerView list;
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    ArrayList<StoryItem> lstStory = null;
    public DialogAddStory dialogAddStory = null;
    private int mColumnCount = 1;
    private StoryListAdapter adapter;
    private boolean isPrepared;

    public StoryListFragment() {
    }

    @SuppressWarnings("unused")
    public static StoryListFragment newInstance(int columnCount) {
        StoryListFragment fragment = new StoryListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds lstStory from every database row, reusing the existing list instance so the
     * adapter, which holds the same reference, stays in step. Nothing happens when the table has
     * no rows, so the list keeps its earlier contents in that case.
     */
    public void getStoryFromDB() {
        if (StoryDatabase.getInstance(getContext()).numberOfRows() > 0) {
            if (null != lstStory) {
                lstStory.clear();
            } else {
                lstStory = new ArrayList<>();
            }
            Cursor cursor = StoryDatabase.getInstance(getContext()).getAllStory();
            if (null != cursor) {
                StoryItem storyItem;
                while (cursor.moveToNext()) {
                    // Column 0 is read as the int id and columns 1 to 4 as strings, in the order
                    // the StoryItem constructor takes them.
                    storyItem = new StoryItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4));

                    // them vo mang
                    lstStory.add(storyItem);
                }
                cursor.close();

                // Sorting uses StoryItem's own natural ordering.
                Collections.sort(lstStory);
                setData(lstStory);
            }
        }
    }

    @Override
    public void lazyLoad() {

        // Both flags are needed: isPrepared is set only once the view exists, and isVisible comes
        // from the base fragment.
        if (!isPrepared || !isVisible) {
            return;
        }

        getStoryFromDB();

        // The adapter is set after the data load, so the first layout already has the loaded rows.
        list.setAdapter(adapter);
    }

    public void notifyData() {
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the DialogAddStory created in onCreateView.
        dialogAddStory.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.fab)
    public void onClickAddStory() {
        // An empty json_story extra tells CreateNewStoryActivity to start a new story rather than
        // edit one.
        startActivity(new Intent(getContext(), CreateNewStoryActivity.class)
                .putExtra("json_story", ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_list, container, false);
        ButterKnife.bind(this, view);

        // Set the adapter
        if (!isAdded()) {
            // When the fragment is not attached, no layout manager or adapter is created; the
            // isAdded check in setData keeps the load from touching the adapter.
            isPrepared = true;
            lazyLoad();
            return view;
        }
        if (list != null) {
            // A column count of 1 or less gives a vertical list; a count of 2, for example, gives
            // a grid two columns wide.
            if (mColumnCount <= 1) {
                list.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                list.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
            }

            adapter = new StoryListAdapter(getContext(), new ArrayList<StoryItem>(), new StoryInteractionListener() {
                @Override
                public void onListFragmentInteraction(StoryItem item) {
                    AnalyticsTracker.getInstance(getActivity()).trackAction("Click Love Story View Detail");
                    // tao su kien click vao item ban tin
                    startActivity(new Intent(getContext(), ViewStoryActivity.class)
                            .putExtra("json_story", new Gson().toJson(item)));
                }

                @Override
                public void onLongClickListener(final StoryItem item) {
                    new StoryOptionsDialog(getContext(), new StoryOptionsDialog.OnStoryDeleteListener() {
                        @Override
                        public void onDeleteStory(StoryItem deletedItem) {
                            // Deletes by the id of the long-pressed item, then drops it from the
                            // shared list and refreshes the rows.
                            StoryDatabase.getInstance(getContext()).deleteStory(item.getId());
                            removeItem(item);
                            notifyData();
                        }
                    }).show(item);
                }
            });
            adapter.setHasStableIds(false);
            // khoi tao dialog add
            dialogAddStory = new DialogAddStory();
            fab = view.findViewById(R.id.fab);
            fab.setVisibility(View.VISIBLE);
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // show the button when scrolling up, hide it when scrolling down
                    if (dy < 0) {
                        if (null != fab) {
                            fab.setVisibility(View.VISIBLE);
                        }
                    }

                    if (dy > 0) {
                        if (null != fab) {
                            fab.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
        isPrepared = true;
        lazyLoad();

        return view;
    }


    /**
     * With sticky delivery, an event posted while this fragment was stopped, as happens while
     * CreateNewStoryActivity is on top, arrives as soon as onStart registers it again. Removing
     * the sticky event afterwards keeps the same event from causing another reload at the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetEventAddNewStory(AddStoryEvent mEvent) {
        getStoryFromDB();
        if (EventBus.getDefault().getStickyEvent(AddStoryEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(AddStoryEvent.class);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with the unregister in onStop, so events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    // su dung khi user delete
    public void removeItem(StoryItem item) {
        // ArrayList.remove drops the first element equal to item under StoryItem's equals.
        if (lstStory != null && lstStory.size() > 0) {
            lstStory.remove(item);
            // When the last story is gone, the hidden button is shown again, since an empty list
            // cannot be scrolled up to reveal it.
            if ((fab != null && lstStory.size() == 0) && fab.getVisibility() == View.INVISIBLE) {
                fab.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setData(ArrayList<StoryItem> lstStory) {
        // Before attachment the adapter may not exist yet, so the update is skipped.
        if (isAdded()) {
            adapter.setData(lstStory);
        }
    }
}
