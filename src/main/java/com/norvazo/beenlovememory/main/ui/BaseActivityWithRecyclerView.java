/*
 * Template for list screens: after the base onCreate has bound list, it installs the subclass's
 * layout manager and adapter and keeps the adapter in a field. Only then does it call
 * loadDataList, so loaded data always finds an attached adapter.
 */
package com.norvazo.beenlovememory.main.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.language.BaseItemAdapter;

public abstract class BaseActivityWithRecyclerView extends BaseActivity {

    @BindView(R.id.list)
    protected RecyclerView list;

    protected BaseItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setLayoutManager(getLayoutManager());
        adapter = createAdapter();
        list.setAdapter(adapter);

        loadDataList();
    }

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract BaseItemAdapter createAdapter();

    public abstract void loadDataList();
}
