package com.norvazo.beenlovememory.main.ui.dialog.choicefont;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.common.utils.font.FontConstants;
import com.norvazo.beenlovememory.main.ui.dialog.choicefont.model.Font;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.FontChangedEvent;
import unnamed.FontUtils;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;

/**
 * Lists the bundled fonts, each drawn in itself. A tap saves the font and posts FontChangedEvent.
 */
public class FontListFragment extends DialogFragment {

    private static final String ARG_COLUMN_COUNT = "column-count";

    @BindView(R.id.list)
    RecyclerView list;

    private int mColumnCount = 1;

    public FontListFragment() {
    }

    public static FontListFragment newInstance(int columnCount) {
        FontListFragment fragment = new FontListFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_list, container, false);
        ButterKnife.bind(this, view);
        if (mColumnCount <= 1) {
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            list.setLayoutManager(new GridLayoutManager(getActivity(), mColumnCount));
        }
        // Values keep the ".ttf" ending, as LockScreenConfig.font stores them.
        List<Font> fonts = new ArrayList<>();
        for (String name : FontConstants.fonts) {
            fonts.add(new Font(name, name + ".ttf"));
        }
        list.setAdapter(new FontAdapter(fonts));
        return view;
    }

    private void onFontSelected(Font font) {
        LockScreenConfig setting = SettingsManager.getInstance(getActivity()).getSetting();
        setting.font = font.value;
        SettingsManager.getInstance(getActivity()).saveSetting(setting);
        EventBus.getDefault().post(new FontChangedEvent());
        dismiss();
    }

    private class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Font> fonts;
        private final String current;

        FontAdapter(List<Font> fonts) {
            this.fonts = fonts;
            this.current = SettingsManager.getInstance(getActivity()).getSetting().font;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Font font = fonts.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(font.name);
            textView.setTypeface(FontUtils.getTypeface(textView.getContext(), font.value));
            // The saved font is marked in the accent pink.
            textView.setTextColor(font.value.equals(current) ? Color.parseColor("#FF4081") : Color.BLACK);
            textView.setOnClickListener(v -> onFontSelected(font));
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }
    }
}
