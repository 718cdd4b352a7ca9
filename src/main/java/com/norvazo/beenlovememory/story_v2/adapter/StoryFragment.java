/*
 * Shows the stories stored in Room as a vertical list, with a button to add one. The fragment owns
 * mStories and hands that same list to StoryViewAdapter, so loadStories refills it in place and
 * notifies the adapter instead of replacing it. Reloads happen when the view is created and when a
 * sticky "reload" MessageEvent arrives while the fragment is started. EventBus registration
 * follows onStart and onStop.
 */
package com.norvazo.beenlovememory.story_v2.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.story_v2.db.DBHelpers;
import com.norvazo.beenlovememory.story_v2.service.InsertOldDBIntentService;
import com.norvazo.beenlovememory.story_v2.ui.AddStoryActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DiaryEntry;
import unnamed.MessageEvent;
import unnamed.StoryDatabase;

/**
 * Story timeline of the main screen: the Room stories in DiaryEntry order.
 */
public class StoryFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 0;

    private RecyclerView list;
    private final ArrayList<DiaryEntry> mStories = new ArrayList<>();
    private StoryViewAdapter adapter;

    public static StoryFragment newInstance(int columnCount) {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }

        // Stories saved in the old store are moved into Room once; the service posts the reload.
        if (StoryDatabase.getInstance(getContext()).numberOfRows() > 0) {
            getContext().startService(new Intent(getContext(), InsertOldDBIntentService.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);

        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps this list object, which is why loadStories must change it in place and
        // never reassign it.
        adapter = new StoryViewAdapter(getActivity(), mStories);
        list.setAdapter(adapter);

        view.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddStoryActivity.class));
            }
        });

        loadStories();
        return view;
    }

    public void loadStories() {
        mStories.clear();
        // The query runs directly on the caller's thread, which is the main thread for both
        // callers.
        mStories.addAll(DBHelpers.getAppDatabase(getContext()).daoStory().getAll());
        // This relies on DiaryEntry's natural ordering, so DiaryEntry must be Comparable.
        Collections.sort(mStories);
        adapter.notifyDataSetChanged();
    }

    /**
     * AddStoryActivity posts the sticky "reload" after a save; it is removed once handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // loadStories dereferences adapter, so nothing is reloaded before onCreateView has built
        // it.
        if ("reload".equals(event.message) && adapter != null) {
            loadStories();
        }
        // The event is removed whatever its message, so it is not delivered again at the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky MessageEvent right away on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
