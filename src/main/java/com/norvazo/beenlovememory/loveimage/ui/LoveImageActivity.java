package com.norvazo.beenlovememory.loveimage.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;

import java.io.File;

import unnamed.ImageStorage;
import unnamed.ToastUtils;

/**
 * A love image; the button saves the collage to the gallery.
 */
public class LoveImageActivity extends AbstractActivityWithToolbar {
    @BindView(R.id.main)
    FrameLayout layoutCollage;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_love_image;
    }

    @OnClick(R.id.fab)
    public void onClickFab() {
        Bitmap bitmap = Bitmap.createBitmap(layoutCollage.getWidth(), layoutCollage.getHeight(), Bitmap.Config.ARGB_8888);
        layoutCollage.draw(new Canvas(bitmap));
        String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "BeenLoveMemory" + File.separator;
        ImageStorage.saveToMediaStore(this, bitmap, "love_image_" + System.currentTimeMillis() + ".jpg", relativePath);
        ToastUtils.showSimpleToast(this, getString(R.string.love_image_saved));
    }
}
