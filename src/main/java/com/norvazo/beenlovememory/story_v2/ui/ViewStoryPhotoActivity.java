/*
 * Full-screen, zoomable view of one story photo whose file path arrives in the "path" extra; the
 * close button finishes the activity.
 */
package com.norvazo.beenlovememory.story_v2.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

import com.squareup.picasso.MemoryPolicy;
import unnamed.StringUtils;
import com.squareup.picasso.Picasso;

public class ViewStoryPhotoActivity extends AppCompatActivity {
    @OnClick(R.id.ivClose)
    public void close() {
        finish();
    }

    @BindView(R.id.ivThumbnails)
    PhotoView ivThumbnails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_story_photo);
        // Must follow setContentView, because the views are looked up in the window's content.
        ButterKnife.bind(this);

        String path = getIntent().getStringExtra("path");
        // A missing or empty path shows the bundled default story image instead of a file.
        if (StringUtils.isNullOrEmpty(path)) {
            Picasso.with(this).load(R.drawable.story_default).into(ivThumbnails);
        } else {
            // Skips Picasso's memory cache for both reading and storing, so the file is decoded
            // from disk each time.
            Picasso.with(this).load(new File(path))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivThumbnails);
        }
    }
}
