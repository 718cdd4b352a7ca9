/*
 * Runs a selfie screen. On a fresh start it asks whether to use the camera or the gallery, and
 * routes the chosen source into one cache file. It then decodes that file upright and down-sampled
 * into the crop view, and on confirmation saves a 320px face crop. The three result launchers are
 * registered as fields, so they exist before the activity starts. Each cancel or failure path goes
 * through finishIfEmpty, which closes the screen only when no photo is showing. The capture file
 * is shared state: camera output and gallery copies both land there, and a recreated instance
 * reloads it instead of prompting again.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.activity.result.contract.ActivityResultContracts.TakePicture;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Analytics;

/**
 * Lets the user take a front-camera photo or pick one from the gallery, shows it in a
 * {@link FaceCropView} and saves the cropped face through {@link CoupleWalkManager#saveSelfie}.
 */
public class SelfieFaceActivity extends AbstractActivity {

    /**
     * Intent extra key for the girl flag, which is read once in onCreate, defaults to false and is
     * passed to saveSelfie and the logged gender.
     */
    static final String EXTRA_GIRL = "girl";
    /** Down-sampling threshold for the longest edge of a decoded photo. */
    private static final int MAX_PHOTO_EDGE = 1600;

    @BindView(R.id.faceCropView)
    FaceCropView faceCropView;

    /**
     * Permission result: granting goes straight to takePicture, while denial logs, shows a toast
     * and closes the screen unless a photo is already framed.
     */
    private final ActivityResultLauncher mCameraPermission = registerForActivityResult(
        new RequestPermission(), granted -> {
            if (granted) {
                takePicture();
            } else {
                Analytics.logEvent(this, "couple_walk_selfie_camera_denied");
                Toast.makeText(this, R.string.couplewalk_camera_denied, Toast.LENGTH_LONG).show();
                finishIfEmpty();
            }
        });

    /**
     * A null Uri means the user left the picker without choosing anything.
     */
    private final ActivityResultLauncher mPickPhoto =
        registerForActivityResult(new PickVisualMedia(), uri -> {
            if (uri != null) {
                copyToCapture(uri);
            } else {
                finishIfEmpty();
            }
        });

    /**
     * The result is true only when the capture succeeded, so showCapture reads mCapture only after
     * the camera has written to it.
     */
    private final ActivityResultLauncher mTakePicture =
        registerForActivityResult(new FrontCameraContract(), ok -> {
            if (ok) {
                showCapture();
            } else {
                finishIfEmpty();
            }
        });

    /**
     * Scratch JPEG under cacheDir/selfie, assigned in onCreate before any launcher can fire;
     * onClickUse deletes it after a successful save.
     */
    private File mCapture;
    private boolean mGirl;
    /**
     * Overwritten on every source choice, so the use event reports the most recent source.
     */
    private String mSource = "camera";

    /** Take-picture contract that asks the camera app to open the front-facing lens. */
    public static final class FrontCameraContract extends TakePicture {
        /**
         * Only code inside SelfieFaceActivity can create instances.
         */
        private FrontCameraContract() {}

        @Override
        public Intent createIntent(Context context, Uri input) {
            // Adds front-camera hints under three different extra keys to the standard capture
            // intent, which already carries the output Uri.
            return super.createIntent(context, input)
                .putExtra("android.intent.extras.CAMERA_FACING", 1)  // 1 = front
                .putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                .putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        }
    }

    /**
     * The flag is read back in onCreate, where it picks the saved selfie and the logged gender.
     */
    public static Intent intent(Context context, boolean girl) {
        return new Intent(context, SelfieFaceActivity.class).putExtra(EXTRA_GIRL, girl);
    }

    // ── Steps ─────────────────────────────────────────────────────────────────

    private void chooseSource() {
        // Order matters: the click handler treats index 0 as the camera and any other index as the
        // gallery.
        String[] options = {
            getString(R.string.couplewalk_selfie_camera),
            getString(R.string.couplewalk_selfie_gallery)
        };
        // Cancelling the dialog closes the screen only when nothing is framed, so tapping the
        // other-photo button and then cancelling keeps the current photo.
        new AlertDialog.Builder(this)
            .setTitle(R.string.couplewalk_selfie_source_title)
            .setItems(options, (dialog, which) -> {
                if (which == 0) {
                    Analytics.logEvent(this, "click_couple_walk_selfie_camera");
                    mSource = "camera";
                    // The camera opens only after the permission callback reports granted.
                    mCameraPermission.launch(Manifest.permission.CAMERA);
                } else {
                    Analytics.logEvent(this, "click_couple_walk_selfie_gallery");
                    mSource = "gallery";
                    mPickPhoto.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
                }
            })
            .setOnCancelListener(dialog -> finishIfEmpty())
            .show();
    }

    /** Asks for the photo source again. */
    @OnClick(R.id.btnSelfieOther)
    public void onClickOther() {
        chooseSource();
    }

    /** Crops the framed face at 320px, saves it and finishes with RESULT_OK. */
    @OnClick(R.id.btnSelfieUse)
    public void onClickUse() {
        // Taps before any photo is loaded do nothing.
        if (!faceCropView.hasPhoto()) {
            return;
        }
        Bundle params = CoupleWalkManager.param("source", mSource);
        params.putString("gender", mGirl ? "girl" : "boy");
        Analytics.logEvent(this, "click_couple_walk_selfie_use", params);
        Bitmap face = faceCropView.cropFace(320);
        // On a failed save the screen stays open, so the user can try again; the capture file is
        // deleted only after a successful save.
        if (CoupleWalkManager.saveSelfie(this, mGirl, face)) {
            mCapture.delete();
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.ivSelfieClose)
    public void onClickClose() {
        Analytics.logEvent(this, "click_couple_walk_selfie_close");
        finish();
    }

    /** Closes the screen unless a photo is already loaded in the frame. */
    private void finishIfEmpty() {
        // Every cancel and error path calls this, so a failed second attempt leaves a previously
        // framed photo in place.
        if (!faceCropView.hasPhoto()) {
            finish();
        }
    }

    // ── Loading ───────────────────────────────────────────────────────────────

    private void takePicture() {
        // Creates cacheDir/selfie on first use; if it cannot be made, the flow stops instead of
        // launching the camera with an unwritable target.
        File parent = mCapture.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            finishIfEmpty();
            return;
        }
        // FileProvider exposes the private cache file to the camera app; the authority must match
        // a provider registered with this exact package-plus-suffix name.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".couplewalk.provider", mCapture);
        try {
            // launch throws ActivityNotFoundException when no app handles the capture intent, and
            // that case is handled like a denial.
            mTakePicture.launch(uri);
        } catch (ActivityNotFoundException e) {
            Analytics.logEvent(this, "couple_walk_selfie_no_camera");
            Toast.makeText(this, R.string.couplewalk_camera_denied, Toast.LENGTH_LONG).show();
            finishIfEmpty();
        }
    }

    /** Copies a picked photo into the capture file on a background thread, then shows it. */
    private void copyToCapture(Uri source) {
        File parent = mCapture.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            finishIfEmpty();
            return;
        }
        // The copy goes to a temporary sibling first, so a partial copy never replaces a capture
        // that may be on screen.
        File tmp = new File(parent, "picked.tmp");
        // Reading the Uri and writing the file is blocking I/O, so it runs off the UI thread.
        new Thread(() -> {
            boolean ok = true;
            try (InputStream in = getContentResolver().openInputStream(source);
                 OutputStream out = new FileOutputStream(tmp)) {
                // A null stream from openInputStream counts as a failed open.
                if (in == null) {
                    ok = false;
                } else {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException | SecurityException e) {
                ok = false;
            }
            // The copy is swapped in only when it succeeded: an existing capture is deleted, then
            // tmp is renamed, and failure at any step marks the whole copy failed.
            ok = ok && (!mCapture.exists() || mCapture.delete()) && tmp.renameTo(mCapture);
            // The lambda below needs an effectively final copy of the result.
            boolean success = ok;
            runOnUiThread(() -> {
                // The activity may have closed while copying, so view work is skipped in that
                // case.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (success) {
                    showCapture();
                } else {
                    Analytics.logEvent(this, "couple_walk_selfie_open_failed");
                    Toast.makeText(this, R.string.couplewalk_selfie_open_failed, Toast.LENGTH_LONG).show();
                    finishIfEmpty();
                }
            });
        }).start();
    }

    /** Decodes the capture with corrective orientation and shows it in the framing view. */
    private void showCapture() {
        Bitmap upright = decodeUpright(mCapture);
        // Null when the file is missing or cannot be decoded as an image.
        if (upright == null) {
            finishIfEmpty();
            return;
        }
        faceCropView.setPhoto(upright);
    }

    private static Bitmap decodeUpright(File file) {
        // Bounds first, then down-sample large photos.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // Zero or negative bounds mean the file is not a decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // Doubles the sample size while half the current edge is still at least 1600. With a
        // 4000px edge, 4000/2=2000 gives 2, then 4000/4=1000 stops, so the photo decodes at about
        // 2000px. A 3199px edge stays full size because 3199/2=1599.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= MAX_PHOTO_EDGE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return null;
        }
        int rotation = 0;
        boolean flipH = false;
        try {
            // Maps the EXIF orientation to a mirror plus a clockwise rotation; a missing tag reads
            // as normal, and values not listed fall to default and leave the bitmap as decoded.
            switch (new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flipH = true;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    flipH = true;
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    flipH = true;
                    rotation = 270;
                    break;
                default:
            }
        } catch (IOException ignored) {
            // Proceed with the raw decode rather than failing the selfie flow over orientation data.
        }
        // Returns the decoded bitmap itself when no correction is needed, avoiding a second copy.
        if (rotation == 0 && !flipH) {
            return bitmap;
        }
        // postScale then postRotate applies the mirror before the rotation, so transpose becomes a
        // horizontal flip followed by 90 degrees.
        Matrix matrix = new Matrix();
        if (flipH) {
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(rotation);
        // Makes a filtered copy of the whole bitmap through the matrix; width and height swap for
        // 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selfie_face;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the light-status-bar appearance, so the system draws light icons.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
            .setAppearanceLightStatusBars(false);
        mGirl = getIntent().getBooleanExtra(EXTRA_GIRL, false);
        // One scratch file reused for camera, gallery and a restored instance alike.
        mCapture = new File(new File(getCacheDir(), "selfie"), "capture.jpg");

        Analytics.logEvent(this, "view_couple_walk_selfie");
        // A recreated instance with a capture on disk reloads it instead of prompting; a fresh
        // start always prompts, even when an older capture file still exists.
        if (savedInstanceState != null && mCapture.exists()) {
            showCapture();
        } else {
            chooseSource();
        }
    }
}
