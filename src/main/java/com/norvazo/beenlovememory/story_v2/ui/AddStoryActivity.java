/*
 * Creates a new diary story, or edits an existing one passed in as JSON, from a text field, a
 * picked date and an optional photo. The picked photo's Uri is kept until save; saving then writes
 * the image into internal storage and the row into Room on a background task. The activity closes
 * afterwards and posts a sticky "reload" event.
 */
package com.norvazo.beenlovememory.story_v2.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;
import com.norvazo.beenlovememory.story_v2.db.DBHelpers;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdBannerLoader;
import unnamed.DatePickerHelper;
import unnamed.DiaryEntry;
import unnamed.FontUtils;
import unnamed.ImageFiles;
import com.squareup.picasso.Picasso;
import unnamed.MessageEvent;
import unnamed.NetworkUtils;
import unnamed.SettingsManager;
import unnamed.StringUtils;

public class AddStoryActivity extends AbstractActivity {

    /**
     * Not used by the image picker flow, which reports its result through onActivityResult.
     */
    private static final int PICK_REQUEST = 85;
    /**
     * Stays null until a picture is picked, and save writes a file only when it is set.
     */
    private Uri photoUri = null;
    private boolean isEditMode = false;
    /**
     * Restored from the "json_data" extra; edit mode dereferences it.
     */
    private DiaryEntry mStory = null;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.ivThumbnails)
    ImageView ivThumbnails;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @OnClick(R.id.ivThumbnails)
    public void clickChoosePhoto() {
        // Crops, compresses to about 1024 KB and caps the result at 1080×1080 before
        // onActivityResult receives it.
        ImagePicker.with(this)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .start();
    }

    @OnClick(R.id.btnSave)
    public void clickSave() {
        onSave();
    }

    private void onSave() {

        // Edit mode reuses the entry's existing image file name, so a new photo overwrites the old
        // file rather than adding one.
        if (isEditMode) {

            String pathImg;

            try {
                pathImg = String.format("IMG_%s.jpg", Calendar.getInstance().getTimeInMillis());
                // Keeps the name from "IMG_" onward, e.g. ".../IMG_1700.jpg" becomes
                // "IMG_1700.jpg". A null photo or one without "IMG_" throws here and falls to a
                // fresh timestamped name.
                pathImg = mStory.photo.substring(mStory.photo.indexOf("IMG_"), mStory.photo.length());
            } catch (Exception e) {
                pathImg = String.format("IMG_%s.jpg", Calendar.getInstance().getTimeInMillis());
            }

            final String finalPathImg = pathImg;

            final DiaryEntry entityStory = new DiaryEntry();
            entityStory.content = edtContent.getText().toString().trim();
            entityStory.date = tvDate.getText().toString().trim();
            // Keeps the old photo path unless a new photo is saved in the background step below.
            entityStory.photo = mStory.photo;
            entityStory.id = mStory.id;

            // Both content and date must be non-empty after trimming; otherwise nothing is saved
            // and the "empty" message is shown.
            if (!StringUtils.isNullOrEmpty(entityStory.content) && !StringUtils.isNullOrEmpty(entityStory.date)) {

                new AsyncTask<String, Void, Void>() {

                    @Override
                    public Void doInBackground(String... path) {

                        if (photoUri != null) {
                            // The path is worked out from the same name the bitmap is saved under,
                            // so the stored path points at the new file.
                            entityStory.photo = ImageFiles.getPathImage(getApplicationContext(), path[0]);

                            ImageFiles.saveImageToInternalStorage(getApplicationContext(), getBitmapFromUri(photoUri), path[0]);
                        }

                        DBHelpers.getAppDatabase(getApplicationContext()).daoStory().updateStory(entityStory.id, entityStory.date, entityStory.content, entityStory.photo);

                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Finishing before posting is fine because the event is sticky and reaches
                        // the list screen when it next subscribes.
                        finish();

                        EventBus.getDefault().postSticky(new MessageEvent("reload"));
                    }
                }.execute(finalPathImg);

            } else {
                Toast.makeText(this, getResources().getString(R.string.empty), Toast.LENGTH_SHORT).show();
            }
        } else {
            String photoName = String.format("IMG_%s.jpg", Calendar.getInstance().getTimeInMillis());

            final DiaryEntry entityStory = new DiaryEntry();
            entityStory.content = edtContent.getText().toString().trim();
            entityStory.date = tvDate.getText().toString().trim();
            // The path is stored even when no photo is picked; the list hides the thumbnail
            // because no file exists there.
            entityStory.photo = ImageFiles.getPathImage(this, photoName);

            if (!StringUtils.isNullOrEmpty(entityStory.content) && !StringUtils.isNullOrEmpty(entityStory.date)) {

                new AsyncTask<Void, Void, Void>() {

                    @Override
                    public Void doInBackground(Void... params) {

                        if (photoUri != null) {
                            ImageFiles.saveImageToInternalStorage(getApplicationContext(), getBitmapFromUri(photoUri), photoName);
                        }

                        DBHelpers.getAppDatabase(getApplicationContext()).daoStory().insertAll(entityStory);

                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        finish();

                        Toast.makeText(getApplicationContext(), "" + getApplicationContext().getResources().getString(R.string.save_story_success), Toast.LENGTH_SHORT).show();

                        EventBus.getDefault().postSticky(new MessageEvent("reload"));
                    }

                }.execute();

            } else {
                Toast.makeText(this, getResources().getString(R.string.empty), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the picked image onto a square canvas as wide as the image and centres it
     * vertically. For example, a 1080×1440 photo gives yTranslation (1080 − 1440) / 2 = −180,
     * which trims 180 px from the top and the bottom. Returns null if any step throws.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

            Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(),Bitmap.Config.ARGB_8888);
            float originalWidth = bitmap.getWidth(), originalHeight = bitmap.getHeight();
            Canvas canvas = new Canvas(bitmap2);
            float scale = ((float) bitmap.getWidth())/originalWidth;
            float yTranslation = (bitmap.getWidth() - originalHeight * scale) / 2.0f;

            Matrix transformation = new Matrix();
            transformation.postTranslate(0,yTranslation);
            transformation.preScale(scale, scale);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, transformation, paint);
            //resizeBitmap
            Log.d("---", "" + bitmap2.getByteCount());
            Bitmap resized;
            // ARGB_8888 uses 4 bytes per pixel, so only squares over about 1581 px wide are
            // halved; a 2000×2000 image (16,000,000 bytes) becomes 1000×1000, while the picker's
            // 1080 cap (4,665,600 bytes) stays at full size.
            if(bitmap2.getByteCount()>10000000){
                resized = Bitmap.createScaledBitmap(bitmap2, bitmap2.getWidth() / 2, bitmap2.getHeight() / 2, false);
            }else {
                resized = Bitmap.createScaledBitmap(bitmap2, bitmap2.getWidth(), bitmap2.getHeight(), false);
            }

            if (bitmap.isRecycled()) {
                bitmap.recycle();
            }

            if (bitmap2.isRecycled()) {
                bitmap2.recycle();
            }

            return resized;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On success the Uri is kept for saving and shown as a preview. Result code 64 shows
        // ImagePicker's error text; any other code is treated as cancelled.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                photoUri = data.getData();

                // Previews at the same screen-width by 156 dp size as the list thumbnails.
                Picasso.with(this).load(photoUri).resize(NetworkUtils.getScreenWidth(this), (int) NetworkUtils.dpToPixels(this, 156)).centerCrop().onlyScaleDown().into(ivThumbnails);
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tvDate)
    public void onClickChooseDate() {

        // With no date yet the picker opens on today; otherwise it opens on the date already
        // shown.
        if (StringUtils.isNullOrEmpty(tvDate.getText().toString().trim())) {
            new DatePickerHelper(AddStoryActivity.this).showDatePickerNow(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                    // Writes day/month/year without zero padding; monthOfYear counts from 0, hence
                    // the +1, so January shows as 1.
                    tvDate.setText(String.format("%s/%s/%s", dayOfMonth, monthOfYear + 1, year));
                }
            });
        } else {
            new DatePickerHelper(AddStoryActivity.this).showDatePicker(tvDate.getText().toString().trim(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                    tvDate.setText(String.format("%s/%s/%s", dayOfMonth, monthOfYear + 1, year));
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_story;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontUtils.setFont(this, findViewById(R.id.root));

        boolean adFree = SettingsManager.getInstance(this).getSetting().adFree;
        AdBannerLoader adBannerLoader = new AdBannerLoader(this, viewAds);

        // Both extras come from StoryViewAdapter's edit action; a plain launch leaves edit mode
        // off.
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        mStory = new Gson().fromJson(getIntent().getStringExtra("json_data"), DiaryEntry.class);

        if (isEditMode) {
            tvTitle.setText(getResources().getString(R.string.title_edit_story));

            tvDate.setText(mStory.date);

            edtContent.setText(mStory.content);

            // As in the list, a null photo falls back to the path "file", and the preview loads
            // only if the file exists.
            File file = new File(StringUtils.valueOrDefault(mStory.photo, "file"));
            if (file.exists()) {

                Picasso.with(getApplicationContext()).load(file).resize(NetworkUtils.getScreenWidth(this), (int) NetworkUtils.dpToPixels(this, 156)).onlyScaleDown().centerCrop().into(ivThumbnails);
            }
        }

        Log.d("---", new Gson().toJson(DBHelpers.getAppDatabase(this).daoStory().getAll()));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
