package com.norvazo.beenlovememory.stickers.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.exifinterface.media.ExifInterface;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;

import unnamed.FaceFinder;
import unnamed.CoupleSettings;
import unnamed.Analytics;

/**
 * Lets the user zoom and pan a photo inside a fixed circle, then saves the framed circle as a
 * sticker face, along with the source photo.
 */
public class CropActivity extends AbstractActivity {

    public static final String EXTRA_URI = "uri";
    public static final String EXTRA_WHO = "who";
    public static final String EXTRA_EXPR = "expr";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TIP = "tip";
    /** Optional {x, y, r} start circle, in the photo's own pixels. */
    public static final String EXTRA_CIRCLE = "circle";
    // Set when the photo already is the stored source: no face detection, and the source isn't saved again.
    public static final String EXTRA_IS_SOURCE = "is_source";

    // Side of the saved face crop, in pixels.
    private static final int FACE_SIZE = 384;
    // Largest side of the photo we keep in memory.
    private static final int MAX_SIDE = 2048;

    private CropView crop;

    /**
     * Only the URI, who, expression, title and tip are set here, so EXTRA_IS_SOURCE reads as false
     * and EXTRA_CIRCLE is absent unless the caller adds them.
     */
    public static Intent intent(Context context, Uri uri, String who, String expr, String title, String tip) {
        return new Intent(context, CropActivity.class)
                .putExtra(EXTRA_URI, uri)
                .putExtra(EXTRA_WHO, who)
                .putExtra(EXTRA_EXPR, expr)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TIP, tip);
    }

    @Override public int getLayoutId() { return R.layout.sticker_activity_crop; }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);

        crop = findViewById(R.id.crop);
        ((TextView) findViewById(R.id.crop_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.crop_tip)).setText(getIntent().getStringExtra(EXTRA_TIP));

        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_use).setOnClickListener(v -> {
            Analytics.logEvent(this, "click_sticker_crop_use");
            save();
        });

        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        // Detect a face only when the photo isn't already the stored source.
        boolean detect = !getIntent().getBooleanExtra(EXTRA_IS_SOURCE, false);
        // Decoding a photo of up to MAX_SIDE pixels is too slow for the UI thread, so it runs on a
        // background thread and only the result is posted back.
        Executors.newSingleThreadExecutor().execute(() -> {
            Bitmap photo;
            try {
                photo = load(uri);
            } catch (IOException | RuntimeException e) {
                photo = null;
            }
            // The lambda below can only capture an effectively final variable, and photo is
            // assigned in two branches.
            Bitmap loaded = photo;
            runOnUiThread(() -> {
                if (loaded == null) {
                    Analytics.logEvent(this, "sticker_crop_open_failed");
                    Toast.makeText(this, R.string.sticker_open_failed, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                crop.setPhoto(loaded);
                // setPhoto resets the framing, so the measured circle has to be applied after it.
                float[] measured = getIntent().getFloatArrayExtra(EXTRA_CIRCLE);
                if (measured != null && measured.length == 3) {
                    crop.setStartCircle(measured[0], measured[1], measured[2]);
                }
                // Detection starts after the measured circle is applied, and a found face replaces
                // that circle unless the user has already touched the view.
                if (detect) frameTheFace(loaded);
            });
        });
    }

    /**
     * Runs face detection on the loaded photo and, if it found a face, places the circle on it.
     */
    private void frameTheFace(Bitmap photo) {
        Executors.newSingleThreadExecutor().execute(() -> {
            float[] found = FaceFinder.find(photo);
            runOnUiThread(() -> {
                // Detection can finish after the user cancels, and the views must not be touched
                // then.
                if (isFinishing() || isDestroyed()) return;
                // Never override a circle the user already moved by hand.
                boolean applied = found != null && !crop.isTouched();
                if (applied) crop.setStartCircle(found[0], found[1], found[2]);

                Bundle params = new Bundle();
                params.putString("found", found != null ? "yes" : "no");
                params.putString("used", applied ? "yes" : "no");
                // Only callers that pass a measured circle count as "camera"; every other caller
                // counts as "gallery".
                params.putString("from", getIntent().hasExtra(EXTRA_CIRCLE) ? "camera" : "gallery");
                Analytics.logEvent(this, "sticker_crop_face", params);
            });
        });
    }

    private Bitmap load(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first pass reads only the dimensions. decodeStream consumes the stream, so the URI
        // is opened again for the real decode and again for EXIF.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        // Halve until the longer side fits within MAX_SIDE.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        }
        // A null bitmap means the data couldn't be decoded, and the caller treats that as a
        // failure to open.
        if (bitmap == null) return null;

        int orientation;
        try (InputStream exifStream = getContentResolver().openInputStream(uri)) {
            // Orientation 1 is upright, and it is used when there is no stream or no tag.
            orientation = exifStream != null
                    ? new ExifInterface(exifStream).getAttributeInt("Orientation", 1)
                    : 1;
        }
        Matrix matrix = new Matrix();
        // EXIF orientation values.
        switch (orientation) {
            case 6: matrix.postRotate(90); break;
            case 3: matrix.postRotate(180); break;
            case 8: matrix.postRotate(270); break;
            case 2: matrix.postScale(-1, 1); break;
            case 5:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 7:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            default: return bitmap;
        }
        // Filtering smooths the rotated pixels. A 90 or 270 degree turn swaps the width and
        // height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the cropped face and, unless the photo already is the source, the whole photo with the
     * circle on it.
     */
    private void save() {
        // Tapping Use before the photo has loaded does nothing.
        if (crop.getPhoto() == null) return;
        try {
            String who = getIntent().getStringExtra(EXTRA_WHO);
            String expr = getIntent().getStringExtra(EXTRA_EXPR);
            CoupleSettings settings = CoupleSettings.get(this);
            float[] circle = crop.circleOnPhoto();
            // The full photo is passed only when it isn't already the stored source.
            settings.saveSource(who, expr,
                    getIntent().getBooleanExtra(EXTRA_IS_SOURCE, false) ? null : crop.getPhoto(),
                    circle[0], circle[1], circle[2]);
            settings.save(who, expr, crop.crop(FACE_SIZE));
            setResult(RESULT_OK);
            finish();
        } catch (IOException | RuntimeException e) {
            Analytics.logEvent(this, "sticker_crop_open_failed");
            Toast.makeText(this, R.string.sticker_open_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
