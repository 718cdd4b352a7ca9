/*
 * Creates a new love story or edits an existing one. The json_story intent extra picks the mode:
 * an empty value starts a new story dated today, and any other value is parsed with Gson into
 * mStory and fills the form for editing. The background photo comes from ImagePicker, is copied
 * into internal storage, and its path becomes the story's image link. Whenever the date changes,
 * the day-count label is recomputed from the user's start date. Saving through the fab checks the
 * photo, title and date, then updates or inserts the row in StoryDatabase and posts a sticky
 * AddStoryEvent that StoryListFragment answers by reloading.
 */
package com.norvazo.beenlovememory.lovestory.v2;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.FontUtils;
import unnamed.AnalyticsTracker;
import unnamed.UserDataManager;
import unnamed.StoryItem;
import unnamed.ToastUtils;
import unnamed.AdBannerLoader;
import unnamed.StringUtils;
import unnamed.AddStoryEvent;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.ImageFiles;
import com.squareup.picasso.Picasso;
import unnamed.StoryDatabase;

public class CreateNewStoryActivity extends AbstractActivity {
    @BindView(R.id.viewAds)
    FrameLayout viewAds;
    /**
     * Captured when the activity is created and used as the latest date the picker allows.
     */
    private Calendar now = Calendar.getInstance(Locale.getDefault());
    private StoryItem mStory = new StoryItem();
    @BindView(R.id.ivBG)
    ImageView ivBG;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDayCount)
    TextView tvDayCount;
    @BindView(R.id.tvTitle)
    EditText tvTitle;
    @BindView(R.id.edtMainContent)
    EditText edtMainContent;
    private View focus = null;
    private String mJsonStory = "";
    /**
     * True when an existing story was passed in, which makes saving update by mStory's id instead
     * of inserting.
     */
    private boolean isModeEdit = false;

    public CreateNewStoryActivity() {
    }

    /**
     * Builds today's date as day/month/year without zero padding; the fifth day of the third
     * month, for example, gives 5/3 followed by the year.
     */
    private String addDateText() {
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // cong them vi thang bat dau = 0
        return dayOfMonth + "/" + month + "/" + year;
    }

    private void getIntentData() {
        //set data if value of json is != none
        if (null != getIntent()) {
            // The extra must be present; the list screen passes an empty string to ask for a new
            // story.
            if (!getIntent().getStringExtra("json_story").equals("")) {
                isModeEdit = true;
                mJsonStory = getIntent().getStringExtra("json_story");
                // The decoded item keeps its id, which onClickFab later uses for the update.
                mStory = new Gson().fromJson(mJsonStory, StoryItem.class);
                // The story's content field goes into the title box, and main_content goes into
                // the body box.
                tvTitle.setText(mStory.getContent());
                tvDate.setText(mStory.getDate());
                try {
                    tvDayCount.setText(String.format(getResources().getString(R.string.title_bottom_none) + " - %s"
                            , DateUtils.getDifferenceDays(this
                                    , UserDataManager.getInstance(this).getData().getDateStart()
                                    , mStory.getDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!mStory.getMain_content().equals("")) {
                    edtMainContent.setText(mStory.getMain_content());
                }
            } else {
                isModeEdit = false;
                init();
            }
        }
    }

    private void init() {
        tvDate.setText(addDateText());
        try {
            tvDayCount.setText(String.format(getResources().getString(R.string.title_bottom_none) + " - %s", DateUtils.getDifferenceDays(this
                    , UserDataManager.getInstance(this).getData().getDateStart()
                    , tvDate.getText().toString().trim())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void loadBG() {
        // An empty link still goes through Picasso with bg_sms as the placeholder; a stored link
        // is read as a local file, fitted and centre-cropped.
        if (mStory.getImageLink().equals("")) {
            Picasso.with(getBaseContext())
                    .load("image")
                    .placeholder(R.drawable.bg_sms)
                    .into(ivBG);
        } else {
            Picasso.with(this)
                    .load(new File(StringUtils.valueOrDefault(mStory.getImageLink(), "image")))
                    .placeholder(R.drawable.bg_sms)
                    .fit().centerCrop()
                    .into(ivBG);
        }
    }

    private void loadBanner() {
        new AdBannerLoader(this, viewAds);
    }

    private void setFont() {
        FontUtils.setFont(this, findViewById(R.id.root));
    }

    private void showDialogDatePicker() {

        // The dd/MM/yyyy pattern also parses the unpadded text written by addDateText, since
        // SimpleDateFormat accepts numeric fields with fewer digits when parsing.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        // If the label cannot be parsed, year, month and day are passed to the picker as 0.
        int year = 0;
        int day = 0;
        int month = 0;
        try {
            Date date;
            date = df.parse(tvDate.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            // The month stays 0-based here, matching what the picker takes and returns, which is
            // why onDateSet adds one.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        tvDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        try {
                            tvDayCount.setText(String.format(getResources().getString(R.string.title_bottom_none) + " - %s", DateUtils.getDifferenceDays(CreateNewStoryActivity.this
                                    , UserDataManager.getInstance(CreateNewStoryActivity.this).getData().getDateStart()
                                    , tvDate.getText().toString().trim())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                },
                year,
                month,
                day
        );
        // date range limits: today and the couple's start date
        datePickerDialog.setMaxDate(now);
        // The earliest allowed date is the user's start date; if that cannot be parsed, the
        // minimum becomes now, which leaves only the current day selectable.
        Calendar date = Calendar.getInstance(Locale.getDefault());
        try {
            date.setTime(df.parse(UserDataManager.getInstance(CreateNewStoryActivity.this).getData().getDateStart()));
            datePickerDialog.setMinDate(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            datePickerDialog.setMinDate(now);
        }
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked photo is copied into the app's files and kept as the story's image link.
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            try {
                // The file name carries the current time in milliseconds, so each picked photo
                // gets its own file: IMG_, then the millis, then .jpg.
                String name = String.format("IMG_%s.jpg", Calendar.getInstance().getTimeInMillis());
                ImageFiles.saveImageToInternalStorage(this, MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()), name);
                mStory.setImageLink(ImageFiles.getPathImage(this, name));
                loadBG();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // A picker failure shows the error text that ImagePicker returns for this result.
            ToastUtils.showSimpleToast(this, ImagePicker.getError(data));
        }
    }

    @OnClick(R.id.ivChangeWall)
    public void onClickChangeWallMenu() {
        onClickChangeWall();
    }

    @OnClick(R.id.ivBG)
    public void onClickChangeWall() {
        // Opens the picker with cropping and the given size limits; its result arrives in
        // onActivityResult under ImagePicker.REQUEST_CODE.
        ImagePicker.with(this)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .start();
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.tvDate)
    public void onClickDate() {
        showDialogDatePicker();
    }

    @OnClick(R.id.tvDayCount)
    public void onClickDayCount() {
        onClickDate();
    }

    @OnClick(R.id.fab)
    public void onClickFab() {
        // The form is copied into mStory before the checks, so a rejected save still leaves these
        // values in the object.
        mStory.setDate(tvDate.getText().toString().trim());
        mStory.setMain_content(edtMainContent.getText().toString().trim());
        mStory.setContext(this);
        mStory.setContent(tvTitle.getText().toString().trim());

        // The checks run in order and only the first failure is reported: a missing photo first,
        // then an empty title, then an empty date.
        if (StringUtils.isNullOrEmpty(mStory.getImageLink())) {
            ToastUtils.showSimpleToast(this, getString(R.string.title_select_photo_first));
            Animation shake = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.shake_empty);
            ivBG.startAnimation(shake); // starts animation
        } else if (StringUtils.isNullOrEmpty(tvTitle.getText().toString().trim())) {
            tvTitle.setError(getString(R.string.title_empty));
            focus = tvTitle;
        } else if (StringUtils.isNullOrEmpty(tvDate.getText().toString().trim())) {
            tvDate.setError(getString(R.string.title_empty));
            focus = tvDate;
        } else {
            if (isModeEdit) {
                StoryDatabase.getInstance(this).updateStory(mStory.getId(), mStory);
            } else {
                StoryDatabase.getInstance(this).insertStory(mStory);
            }
            // Posted as sticky so that StoryListFragment, unregistered while stopped behind this
            // screen, still receives it when it starts again.
            EventBus.getDefault().postSticky(new AddStoryEvent("true"));
            finish();
        }
        // focus is never reset, so the last flagged field is focused again after every later click
        // on this button.
        if (null != focus) {
            focus.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance(this).trackScreen(getClass().getName());
        setFont();
        // getIntentData runs before loadBG because edit mode replaces mStory, whose image link
        // loadBG reads.
        getIntentData();
        loadBG();
        loadBanner();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_new_story;
    }
}
