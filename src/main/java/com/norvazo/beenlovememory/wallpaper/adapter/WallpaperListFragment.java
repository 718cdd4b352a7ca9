/*
 * Shows wallpaper images as a three-column grid and reports a tapped one to the host activity. The
 * list is rebuilt from the asset folder each time the view is created, with the capture tile
 * always at position 0. The inner adapter reads that list straight from the fragment. The listener
 * is taken from the attached context and dropped on detach, and clicks check it for null.
 */
package com.norvazo.beenlovememory.wallpaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.wallpaper.data.Wallpaper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import com.squareup.picasso.Picasso;
import unnamed.NetworkUtils;

/**
 * The pick-photo tile followed by the wallpapers in assets/wallpaper. The host MUST implement
 * {@link WallpaperListener}.
 */
public class WallpaperListFragment extends Fragment {

    /**
     * Matched against each listed path in setData so the capture tile is not added a second time.
     */
    private static final String CAPTURE = "wallpaper/capture.webp";
    @BindView(R.id.list)
    RecyclerView list;
    private WallpaperListener mListener;
    /**
     * Shared with the inner adapter, which reads it by position.
     */
    private ArrayList<Wallpaper> wallpapers = new ArrayList<>();

    public WallpaperListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An unsuitable host fails at attach time rather than on the first tap.
        if (context instanceof WallpaperListener) {
            mListener = (WallpaperListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement WallpaperListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_list, container, false);
        ButterKnife.bind(this, view);

        // The data is filled before the adapter is set, so the first layout already sees every
        // entry.
        setData();
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(new WallpaperAdapter());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The capture tile first, then every .webp in assets/wallpaper in name order.
     */
    private void setData() {
        // Clearing stops duplicates when the view is created again over the same fragment
        // instance.
        wallpapers.clear();
        wallpapers.add(new Wallpaper(CAPTURE));
        try {
            String[] names = getContext().getAssets().list("wallpaper");
            // The sort is plain string order, so "b10.webp" comes before "b2.webp".
            Arrays.sort(names);
            for (String name : names) {
                String path = "wallpaper/" + name;
                // Only .webp files are kept; "capture.webp" turns into CAPTURE and is skipped
                // because it already sits first.
                if (name.endsWith(".webp") && !path.equals(CAPTURE)) {
                    wallpapers.add(new Wallpaper(path));
                }
            }
        } catch (IOException e) {
            // After a listing failure only the capture tile is shown.
            e.printStackTrace();
        }
    }

    public interface WallpaperListener {
        void onListFragmentInteraction(Wallpaper wallpaper);
    }

    class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // 9:16 thumbnails, three to a row
            int width = NetworkUtils.getScreenWidth(parent.getContext()) / 3;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(width, width * 16 / 9));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(4, 4, 4, 4);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final Wallpaper wallpaper = wallpapers.get(position);
            String path = wallpaper.filename.startsWith("https://") ? wallpaper.filename
                    : "file:///android_asset/" + wallpaper.filename;
            Picasso.with(getContext()).load(path).fit().centerCrop().into(holder.imageView);
            // A fresh listener per bind captures this position's wallpaper, so a recycled holder
            // reports its current item.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This covers taps that arrive after onDetach has cleared the listener.
                    if (null != mListener) {
                        mListener.onListFragmentInteraction(wallpaper);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;

            ViewHolder(ImageView view) {
                super(view);
                imageView = view;
            }
        }
    }
}
