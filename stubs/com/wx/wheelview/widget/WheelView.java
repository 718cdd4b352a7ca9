// Stand-in for wx WheelView (not on Maven Central): a list that settles on the row in its middle and reports it.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin { Common, Holo, None }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
    }

    private List<T> data = new ArrayList<>();
    private BaseWheelAdapter<T> adapter;
    private OnWheelItemSelectedListener<T> listener;
    private boolean loop;
    private int selection = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDividerHeight(0);
        setOnItemClickListener((parent, view, position, id) -> select(position));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE) {
                    select(pointToPosition(getWidth() / 2, getHeight() / 2));
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    /**
     * The skin argument is ignored in this stub, unlike the library's WheelView, which uses it to
     * draw the Common or Holo look of the wheel.
     */
    public void setSkin(Skin skin) {
    }

    /**
     * Only the background colour is applied here; the text and border colours of the style are
     * ignored, while the library's WheelView also uses them to colour the rows.
     */
    public void setStyle(WheelViewStyle style) {
        if (style != null && style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
    }

    /**
     * The flag does not make the list wrap in this stub, unlike the library, where a looping wheel
     * repeats its items; here it only decides that a centre with no row snaps to the last item
     * rather than the first.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setWheelData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setData(data);
        setAdapter(adapter);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setSelection(int position) {
        super.setSelection(position);
        select(position);
    }

    public int getCurrentPosition() {
        return selection;
    }

    public T getSelectionItem() {
        return selection >= 0 && selection < data.size() ? data.get(selection) : null;
    }

    private void select(int position) {
        if (data.isEmpty()) {
            return;
        }
        if (position == INVALID_POSITION) {
            position = loop ? data.size() - 1 : 0;
        }
        position = Math.max(0, Math.min(data.size() - 1, position));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setActivated(getFirstVisiblePosition() + i == position);
        }
        if (position != selection) {
            selection = position;
            if (listener != null) {
                listener.onItemSelected(position, data.get(position));
            }
        }
    }
}
