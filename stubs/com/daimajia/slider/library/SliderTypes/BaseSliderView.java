// Stand-in for daimajia Slider's BaseSliderView (the served 1.1.5 needs the old support library): one slide's image.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

public abstract class BaseSliderView {

    public enum ScaleType { CenterCrop, CenterInside, Fit, FitCenterCrop }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private static final String ASSET = "file:///android_asset/";
    protected final Context mContext;
    private String url;
    private File file;
    private int emptyRes;
    private int errorRes;
    private String description;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        this.file = null;
        return this;
    }

    public BaseSliderView image(File file) {
        this.file = file;
        this.url = null;
        return this;
    }

    public BaseSliderView empty(int resId) {
        emptyRes = resId;
        return this;
    }

    public BaseSliderView error(int resId) {
        errorRes = resId;
        return this;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract View getView();

    /** Loads the image into target (assets, files; anything else shows the error image). */
    protected void bindEventAndShow(View v, ImageView target) {
        v.setOnClickListener(view -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick(this);
            }
        });
        switch (scaleType) {
            case CenterCrop:
            case FitCenterCrop:
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CenterInside:
                target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                target.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The empty image shows only when no source is set at all, whereas the real BaseSliderView
        // uses it as a placeholder while an image loads.
        if (url == null && file == null) {
            if (emptyRes != 0) {
                target.setImageResource(emptyRes);
            }
            return;
        }
        // Decoding runs synchronously on the calling thread, whereas the real BaseSliderView
        // passes the source to Picasso, which loads it in the background.
        Bitmap bitmap = null;
        try {
            if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } else if (url.startsWith(ASSET)) {
                try (InputStream in = mContext.getAssets().open(url.substring(ASSET.length()))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else if (url.startsWith("/")) {
                bitmap = BitmapFactory.decodeFile(url);
            }
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap != null) {
            target.setImageBitmap(bitmap);
        } else if (errorRes != 0) {
            target.setImageResource(errorRes);
        }
    }
}
