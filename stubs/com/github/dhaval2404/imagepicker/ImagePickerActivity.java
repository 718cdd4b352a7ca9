// Stand-in for dhaval2404 ImagePicker's activity (not on Maven Central): opens the gallery, then crops to the
// asked ratio (square for crop()), scales, compresses under the size limit and returns the file's Uri.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImagePickerActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only the system gallery picker opens here, whatever source the caller asked for,
            // while the library can also take a photo with the camera.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File file = process(data.getData());
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, String.valueOf(e.getMessage())));
        }
        finish();
    }

    private File process(Uri uri) throws Exception {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Failed to decode the image");
        }
        Intent args = getIntent();
        // The crop happens at once with no screen shown, unlike the library, which opens a crop
        // screen where the user frames the image.
        if (args.getBooleanExtra(ImagePicker.EXTRA_CROP, false)) {
            // the largest centred part with the caller's ratio (square unless crop(x, y) gave one)
            float ratio = args.getFloatExtra(ImagePicker.EXTRA_CROP_X, 1f) / args.getFloatExtra(ImagePicker.EXTRA_CROP_Y, 1f);
            int width = Math.max(1, Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * ratio)));
            int height = Math.max(1, Math.min(bitmap.getHeight(), Math.round(width / ratio)));
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        }
        int maxWidth = args.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0);
        int maxHeight = args.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        long maxSize = args.getLongExtra(ImagePicker.EXTRA_MAX_SIZE, 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 95;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (maxSize > 0 && bytes.size() > maxSize && quality > 5);
        File dir = new File(getCacheDir(), "image_picker");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
