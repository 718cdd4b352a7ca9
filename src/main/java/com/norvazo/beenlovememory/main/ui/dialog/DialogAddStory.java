/*
 * Collects a new story's photo, text and date in a dialog and writes the story to StoryDatabase.
 * onCreateView binds the views, creates the StoryItem that the other handlers fill, and prefills
 * the date with today. The date field opens a picker limited to the range from the user's start
 * date up to now. The wallpaper field starts the image picker, whose result arrives in
 * onActivityResult and sets the story's image link. onClickOk checks photo, text and date in that
 * order and saves only when all three are present.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lovestory.adapter.StoryListFragment;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.FontUtils;
import unnamed.ImageFiles;
import com.squareup.picasso.Picasso;
import unnamed.UserDataManager;
import unnamed.StoryItem;
import unnamed.ToastUtils;
import unnamed.StringUtils;
import unnamed.StoryDatabase;

@SuppressLint("ValidFragment")
public class DialogAddStory extends DialogFragment {
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.ivTimeline)
    ImageView ivTimeline;
    @BindView(R.id.tvDateEvent)
    TextView tvDateEvent;
    @BindView(R.id.tvWallpaper)
    TextView tvWallpaper;

    View focus = null;
    /**
     * Taken when the fragment is created; it is the latest date the picker allows.
     */
    Calendar now = Calendar.getInstance(Locale.getDefault());
    /**
     * File name of the last saved photo; it stays empty until a photo has been picked.
     */
    String nameBG = "";

    StoryItem story = null;

    private String addDateText() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. Day and month are not zero-padded, and
        // showDialogDatePicker parses this day/month/year text back with dd/MM/yyyy.
        return cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
    }

    private void setFont(View v) {
        Typeface mCodeFont = FontUtils.getTypeface(getActivity(), FontUtils.BASEFUTARA);
        FontUtils.applyTypeface(v.findViewById(R.id.main), mCodeFont);
    }

    private void showDialogDatePicker() {

        // If the current text fails to parse, year, month and day stay 0, and the picker opens on
        // those values.
        int year = 0;
        int month = 0;
        int day = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date dateChoosen = sdf.parse(tvDateEvent.getText().toString());
            Calendar myCal = Calendar.getInstance();
            myCal.setTime(dateChoosen);
            year = myCal.get(Calendar.YEAR);
            month = myCal.get(Calendar.MONTH);
            day = myCal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based as in Calendar, so the +1 keeps the same day/month/year
                // text that addDateText writes.
                tvDateEvent.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, year, month, day);

        dpd.setMaxDate(now);
        Calendar dateStart = Calendar.getInstance(Locale.getDefault());
        try {
            dateStart.setTime(sdf.parse(UserDataManager.getInstance(getContext()).getData().getDateStart()));
            dpd.setMinDate(dateStart);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to read or parse the stored start date, a null value included, sets the
            // minimum to now; with the maximum also at now, only the current day stays selectable.
            dpd.setMinDate(now);
        }
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    private void choicePhoto() {
        // Starting the picker with this fragment sends its result to this fragment's
        // onActivityResult. The image is cropped and capped at 1080 by 1080 pixels.
        ImagePicker.with(this)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .start();
    }

    @OnClick(R.id.tvDateEvent)
    public void onChangeDateEvent() {
        showDialogDatePicker();
    }

    @OnClick(R.id.tvWallpaper)
    public void onChoiceWallpaper() {
        // The picker starts 500 ms after the click, on the looper of the thread that handled the
        // click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                choicePhoto();
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception while reading, saving or loading the image is dropped, and the story keeps
        // its previous image link.
        try {
            // The picked photo is copied into the app's files and becomes the story's image link.
            if (resultCode == Activity.RESULT_OK && isAdded() && data != null) {
                // requestCode is not checked, so any OK result that carries data is treated as a
                // picked photo. The name is IMG_ followed by the current time in milliseconds, so
                // each pick writes a new file.
                nameBG = String.format("IMG_%s.jpg", Calendar.getInstance().getTimeInMillis());
                ImageFiles.saveImageToInternalStorage(getContext(), MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData()), nameBG);
                story.setImageLink(ImageFiles.getPathImage(getContext(), nameBG));
                Picasso.with(getContext()).load(new File(story.getImageLink())).fit().centerCrop().into(ivTimeline);
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.btnCancle)
    public void onClickCancle() {
        this.dismiss();
    }

    @OnClick(R.id.btnOK)
    public void onClickOk() {
        // Checks run in order and stop at the first failure: a missing photo shows a toast, while
        // empty trimmed text or an empty date sets an error on that field.
        if (StringUtils.isNullOrEmpty(story.getImageLink())) {
            ToastUtils.showSimpleToast(getContext(), getString(R.string.title_select_photo_first));
        } else if (StringUtils.isNullOrEmpty(edtContent.getText().toString().trim())) {
            edtContent.setError(getString(R.string.title_empty));
            // focus keeps its value between clicks, so a field flagged by an earlier click is
            // asked for focus again on every later click.
            focus = edtContent;
        } else if (StringUtils.isNullOrEmpty(tvDateEvent.getText().toString().trim())) {
            tvDateEvent.setError(getString(R.string.title_empty));
            focus = tvDateEvent;
        } else {
            // add data
            story.setContent(edtContent.getText().toString().trim());
            // The trimmed text and date go onto the same StoryItem that onActivityResult gave its
            // image link.
            story.setDate(tvDateEvent.getText().toString().trim());
            StoryDatabase.getInstance(getContext()).insertStory(story);
            // The list refreshes only when MainActivity.fragment is a StoryListFragment.
            if (MainActivity.fragment instanceof StoryListFragment) {
                ((StoryListFragment) MainActivity.fragment).getStoryFromDB();
            }
            // Only the text field is cleared here; a fresh StoryItem is created only when the view
            // is created again.
            edtContent.setText("");
            dismiss();
        }
        if (focus != null) {
            focus.requestFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so this runs ahead of
        // inflating.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.dialog_add_story, container);
        // Binding fills the @BindView fields; setFont and the tvDateEvent write below depend on it
        // running first.
        ButterKnife.bind(this, v);
        setFont(v);
        story = new StoryItem();
        tvDateEvent.setText(addDateText());
        return v;
    }
}
