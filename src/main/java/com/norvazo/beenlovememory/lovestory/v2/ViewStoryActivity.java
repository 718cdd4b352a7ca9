/*
 * Shows one saved love story passed in as JSON and lets the user close it, reopen it for editing,
 * or share a screenshot of it to Facebook. onCreate routes the back action to closing, creates the
 * Facebook share dialog and its callback manager, then fills the bound views from the intent's
 * story and loads the background image. Sharing hides the close, edit and share icons while the
 * story area is drawn into a bitmap. The share dialog's callback shows them again however the
 * share ends, which needs onActivityResult to forward to the callback manager.
 */
package com.norvazo.beenlovememory.lovestory.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;

import unnamed.AnalyticsTracker;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import androidx.activity.OnBackPressedCallback;
import unnamed.StoryItem;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public class ViewStoryActivity extends AbstractActivity {
    /**
     * Receives activity results and passes them on to the share dialog's registered callback.
     */
    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;
    /**
     * Holds the serialized story, which is replaced by the intent's json_story extra.
     */
    private String mJsonStory = "";
    private StoryItem mStory = new StoryItem();
    @BindView(R.id.ivBG)
    ImageView ivBG;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDayCount)
    TextView tvDayCount;
    @BindView(R.id.tvMainContent)
    TextView tvMainContent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @Override // com.norvazo.beenlovememory.main.ui.AbstractActivity
    public int getLayoutId() {
        return R.layout.activity_view_story;
    }

    @Override // com.norvazo.beenlovememory.main.ui.AbstractActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsTracker.getInstance(this).trackScreen(getClass().getName());
        // Sends the system back action through onClickClose, so back and the close icon both just
        // finish the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override // androidx.activity.OnBackPressedCallback
            public void handleOnBackPressed() {
                ViewStoryActivity.this.onClickClose();
            }
        });
        this.mCallbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(this);
        this.mShareDialog = shareDialog;
        // All three outcomes restore the icons that captureScreen hid before the dialog opened.
        shareDialog.registerCallback(this.mCallbackManager, new FacebookCallback<Sharer.Result>() {

            @Override // com.facebook.FacebookCallback
            public void onCancel() {
                ViewStoryActivity.this.ivClose.setVisibility(View.VISIBLE);
                ViewStoryActivity.this.ivEdit.setVisibility(View.VISIBLE);
                ViewStoryActivity.this.ivShare.setVisibility(View.VISIBLE);
            }

            @Override // com.facebook.FacebookCallback
            public void onError(FacebookException shareError) {
                ViewStoryActivity.this.ivClose.setVisibility(View.VISIBLE);
                ViewStoryActivity.this.ivEdit.setVisibility(View.VISIBLE);
                ViewStoryActivity.this.ivShare.setVisibility(View.VISIBLE);
            }

            @Override // com.facebook.FacebookCallback
            public void onSuccess(Sharer.Result shareResult) {
                ViewStoryActivity.this.ivClose.setVisibility(View.VISIBLE);
                ViewStoryActivity.this.ivEdit.setVisibility(View.VISIBLE);
                ViewStoryActivity.this.ivShare.setVisibility(View.VISIBLE);
            }
        });
        // Runs after super.onCreate and relies on the layout and the bound fields already being in
        // place for findViewById and the setText calls.
        setFont();
        getIntentData();
        loadBanner();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the share callback never runs, and the icons stay hidden after
        // sharing.
        this.mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            this.mJsonStory = getIntent().getStringExtra("json_story");
        }
        // The story decoded here is also what onClickEdit re-serializes, so editing starts from
        // exactly the values on screen.
        StoryItem storyItem = new Gson().fromJson(this.mJsonStory, StoryItem.class);
        this.mStory = storyItem;
        this.tvTitle.setText(storyItem.getContent());
        this.tvDate.setText(this.mStory.getDate());
        try {
            // The text is the bottom-title string, then " - ", then the day difference between the
            // couple's start date and the story date; a difference of 120 gives "<title> - 120".
            // If a date fails to parse, the exception is caught and the day count keeps its layout
            // text.
            this.tvDayCount.setText(String.format(getResources().getString(R.string.title_bottom_none) + " - %s", DateUtils.getDifferenceDays(this, UserDataManager.getInstance(this).getData().getDateStart(), this.mStory.getDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty main content leaves tvMainContent with its layout text instead of blanking it.
        if (!this.mStory.getMain_content().equals("")) {
            this.tvMainContent.setText(this.mStory.getMain_content());
        }
        loadBG();
    }

    private void loadBG() {
        // The first load treats the image link as a URI string, with fit and centerCrop so the
        // image fills ivBG.
        Picasso.with(this).load(StringUtils.valueOrDefault(this.mStory.getImageLink(), "image")).fit().centerCrop().into(this.ivBG, new Callback() {

            @Override // com.squareup.picasso.Callback
            public void onSuccess() {
            }

            @Override // com.squareup.picasso.Callback
            public void onError() {
                // If that load fails, the same link is retried as a local file path with bg_sms as
                // the placeholder, so both remote links and on-device paths can display.
                Picasso.with(ViewStoryActivity.this).load(new File(StringUtils.valueOrDefault(ViewStoryActivity.this.mStory.getImageLink(), "image"))).fit().centerCrop().placeholder(R.drawable.bg_sms).into(ViewStoryActivity.this.ivBG);
            }
        });
    }

    private void loadBanner() {
    }

    private void setFont() {
        FontUtils.setFont(this, findViewById(R.id.root));
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.ivEdit)
    public void onClickEdit(View view) {
        AnalyticsTracker.getInstance(this).trackAction("V2 Love Story Edit Click");
        // This screen finishes before the editor starts, so the editor replaces it rather than
        // stacking on top; the story is sent under the same json_story key this screen reads.
        finish();
        startActivity(new Intent(this, CreateNewStoryActivity.class).putExtra("json_story", new Gson().toJson(this.mStory)));
    }

    @OnClick(R.id.ivShare)
    public void onClickShare() {
        // The bitmap is taken right away, before the delay; only showing the dialog waits.
        final Bitmap captureScreen = captureScreen(findViewById(R.id.image));
        // After 1000 ms the captured bitmap is wrapped as a photo with the #beenlovememory hashtag
        // and handed to the share dialog.
        new Handler().postDelayed(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                SharePhotoContent build = new SharePhotoContent.Builder().addPhoto(new SharePhoto.Builder().setBitmap(captureScreen).build()).setShareHashtag(new ShareHashtag.Builder().setHashtag("#beenlovememory").build()).build();
                ViewStoryActivity.this.mShareDialog.show(build);
            }
        }, 1000);
    }

    /**
     * Hides the three icons, then draws the view at its measured size into a new ARGB_8888 bitmap.
     * A zero width or height makes createBitmap throw; the exception is caught and logged, the
     * icons are shown again and null is returned. On success the icons stay hidden until the share
     * callback restores them.
     */
    public Bitmap captureScreen(View view) {
        this.ivClose.setVisibility(View.GONE);
        this.ivEdit.setVisibility(View.GONE);
        this.ivShare.setVisibility(View.GONE);
        Bitmap bitmap = null;
        if (view != null) {
            try {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
                this.ivClose.setVisibility(View.VISIBLE);
                this.ivEdit.setVisibility(View.VISIBLE);
                this.ivShare.setVisibility(View.VISIBLE);
            }
        }
        return bitmap;
    }
}
