/*
 * Hosts the lite main screen: it applies a theme from settings, shows a background wallpaper, a
 * side drawer, banner ads and Facebook share and screenshot actions, and opens an exit or rating
 * dialog on back press. Avatar changes run as a chain: the edit-info dialog calls
 * onSelectChangeAvatar, the picker result reaches onActivityResult and is posted as a sticky
 * CropImageEvent, onCropResult starts AvatarSaveTask for the gender held in mSelectAvatar, and the
 * task posts AvatarCroppedEvent. EventBus events reach this activity only between onStart and
 * onStop, while it is registered. Nickname, avatar deletion, frame and shape actions are passed on
 * to dialogs, bottom sheets or events.
 */
package com.norvazo.beenlovememory.lite_version.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.appads.ui.DialogAppAds;
import com.norvazo.beenlovememory.changeshape.avashape.ui.AvaShapeBottomSheetFragment;
import com.norvazo.beenlovememory.avatar_frame.AvatarFrameBottomSheetFragment;
import com.norvazo.beenlovememory.lite_version.main.AbstractActivity;
import com.norvazo.beenlovememory.lite_version.main.dialog.DialogEditNickname;
import com.norvazo.beenlovememory.lite_version.main.fragment.MainFragment;
import com.norvazo.beenlovememory.lite_version.zodiac.ui.ZodiacDetailActivity;
import com.norvazo.beenlovememory.lite_version.zodiac.ui.ZodiacListFragment;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.norvazo.beenlovememory.main.ui.dialog.DialogEditUserInfo;
import com.norvazo.beenlovememory.wallpaper.data.Constants;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.norvazo.beenlovememory.notifications.UpdateNotiIntentService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdBannerLoader;
import unnamed.AnalyticsTracker;
import unnamed.AppAdsLoader;
import unnamed.AppAdsModel;
import unnamed.AvatarCroppedEvent;
import unnamed.BackupManager;
import unnamed.BitmapUtils;
import com.squareup.picasso.MemoryPolicy;
import unnamed.NicknameChangedEvent;
import unnamed.AvatarDeletedEvent;
import unnamed.CropImageEvent;
import unnamed.DialogExit;
import unnamed.FontChangedEvent;
import unnamed.FontUtils;
import unnamed.HideAdsEvent;
import com.squareup.picasso.Picasso;
import unnamed.ImageStorage;
import unnamed.DialogRating;
import unnamed.PermissionUtils;
import unnamed.RemoteConfig;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ZodiacItem;

/**
 * Main activity
 */
public class MainActivity extends AbstractActivity
  implements MainFragment.MainFragmentListener,
  DialogEditUserInfo.IOnSelectActionListener, ZodiacListFragment.OnListFragmentInteractionListener{

  /**
   * ImageStorage keys for the two avatar images; onClickDeleteAvatar and AvatarSaveTask choose
   * between them by gender.
   */
  public static final String AVATAR_BOY_NAME = "avatar_male";
  public static final String AVATAR_GIRL_NAME = "avatar_female";
  /**
   * ImageStorage key for a user-chosen background image, read by loadBG and by onActivityResult.
   */
  public static final String BACKGROUND_NAME = "background";
  /**
   * Gender codes passed to the edit dialogs and carried in the nickname, avatar and crop events.
   */
  public static final int TYPE_GIRL = 0;
  public static final int TYPE_BOY = 1;
  /**
   * The callback manager must receive every activity result so the share dialog registered in
   * initFbSdk can report back.
   */
  CallbackManager mCallbackManager;
  ShareDialog mShareDialog;

  private static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1;
  public static String wallDefault = "w_214.webp";
  @BindView(R.id.ivBG)
  ImageView ivBG;
  private String TAG = this.getClass().getName().toString();
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  private DialogEditUserInfo mDialogEditUserInfo;
  /**
   * Gender whose avatar is being replaced; -1 means none chosen yet, so onCropResult starts no
   * save task.
   */
  private int mSelectAvatar = -1;

  private Uri mCropImageUri = null;
  /**
   * Bitmap read when onActivityResult gets result code 11 or 12; the delayed runnable checks it to
   * pick the saved file or the default asset.
   */
  private Object mBMResult = null;
  /**
   * Exit-dialog ad, loaded once in onCreate so it is ready when the back button is pressed; it is
   * moved between dialogs rather than reloaded.
   */
  private AdView mAdViewExit;

  @BindView(R.id.viewAds)
  FrameLayout mViewAds;
  private DrawerLayout mDrawer;

  /**
   * Asks for storage access at startup with request code 1; the answer comes back in
   * onRequestPermissionsResult, which reloads the background.
   */
  private void handlePermission() {
    if (PermissionUtils.isNotGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }
  }

  /**
   * Creates the share dialog and links it to mCallbackManager; this must happen in onCreate before
   * any share or activity result, since both use these fields.
   */
  private void initFbSdk() {
    mCallbackManager = CallbackManager.Factory.create();
    mShareDialog = new ShareDialog(this);
    mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
      @Override
      public void onSuccess(Sharer.Result result) {
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onError(FacebookException error) {
      }
    });
  }

  /**
   * Initialize "GCM" for remote notification
   */
  private void initGCM() {
    try {
      if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
        FirebaseMessaging.getInstance().subscribeToTopic("lang_vi");
      } else if (Locale.getDefault().getLanguage().toLowerCase().equals("en")) {
        FirebaseMessaging.getInstance().subscribeToTopic("lang_en");
      } else if (Locale.getDefault().getLanguage().toLowerCase().equals("tr")) {
        FirebaseMessaging.getInstance().subscribeToTopic("lang_tr");
      }
    } catch (Exception e) {

    }
    FirebaseMessaging.getInstance().subscribeToTopic("news");
    Log.d(TAG, "Subscribed to news topic");
  }

  /**
   * Picks the background in three cases: an empty wallpaper setting with no saved image shows the
   * default asset, an empty setting with a saved image shows that bitmap, and a set wallpaper name
   * loads that asset. NO_CACHE and NO_STORE make Picasso read the file each time instead of a
   * cached copy.
   */
  private void loadBG() {
    if (SettingsManager.getInstance(this).getSetting().getWallpaper().equals("")) {
      if (ImageStorage.init(this, BACKGROUND_NAME).getScreenBitmap() == null) {
        Picasso.with(getBaseContext())
          .load("file:///android_asset/wallpaper/" + wallDefault)
          .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
          .into(ivBG);
      } else {
        ivBG.setImageBitmap(ImageStorage.init(this, BACKGROUND_NAME).getScreenBitmap());
      }
    } else {
      Picasso.with(getBaseContext()).load("file:///android_asset/wallpaper/" + SettingsManager.getInstance(this).getSetting().getWallpaper())
        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
        .into(ivBG);
    }
  }

  private void checkNotificationSystemPermission() {
  }

  /**
   * The loader gets the banner container; no reference to it is kept here.
   */
  private void loadBanner() {
    new AdBannerLoader(this, mViewAds);
  }

  /**
   * A medium rectangle ad whose unit id comes from remote config; the request starts at once so
   * the ad can be shown in the exit dialogs later.
   */
  private void loadBannerExit() {
    mAdViewExit = new AdView(this);
    mAdViewExit.setAdSize(AdSize.MEDIUM_RECTANGLE);
    mAdViewExit.setAdUnitId(RemoteConfig.BANNER_EXIT_UNIT_ID());
    AdRequest adRequest = new AdRequest.Builder()
      .build();
    mAdViewExit.loadAd(adRequest);
  }

  @SuppressLint("WrongConstant")
  private void saveImageSDCard(Bitmap bitmap) {
    // Without permission it requests it with code 222 and returns without saving, so the user has
    // to tap save again once it is granted.
    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
      return;
    }
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // JPEG at quality 60, held in memory before it is written to the file.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
      String fPath = android.os.Environment.getExternalStorageDirectory().toString();
      File f = new File(fPath + "/BeenLoveMemory");
      f.mkdirs(); // HERE YOU CREATE FOLDER
      Calendar c = Calendar.getInstance();
      // Name parts are joined with no separators: day 5, month index 2 (written as 3) and a
      // 12-hour time of 3:07:09 give "5", "3", the year, "3", "7", "9" in a row. Calendar.MONTH
      // starts at 0, hence the +1.
      File file = new File(f, "beenlove_" + c.get(Calendar.DATE) + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.YEAR) + c.get(Calendar.HOUR) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + ".jpg");
      // A file with the same name is removed first, so the new write replaces it.
      if (file.exists()) {
        file.delete();
      }
      FileOutputStream f2 = new FileOutputStream(file);
      f2.write(bytes.toByteArray());
      f2.close();
      ToastUtils.showSimpleToast(MainActivity.this, "Saved in " + fPath + "/BeenLoveMemory");
    } catch (FileNotFoundException e) {
      Log.e("Main", e.getMessage());
    } catch (IOException e) {
      Log.e("MAain", e.getMessage(), e);
    }
  }

  /**
   * Hands the bitmap to a chooser through ACTION_ATTACH_DATA with a content URI built by
   * BitmapUtils; a null bitmap does nothing, and any failure is ignored.
   */
  private void setAsWallpaper(Bitmap bitmap) {
    try {
      if (bitmap != null) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(BitmapUtils.getImageUri(MainActivity.this, bitmap), "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.title_set_as)));
      }
    } catch (Exception e) {

    }
  }

  private void showAppadsDialog() {
    // Only a list of at least three entries is looked at, and only its second entry is shown, when
    // that entry is present and marked isShow; a shorter list or a failed load shows nothing.
    BackupManager.instance().getListApp(new AppAdsLoader(this, new AppAdsLoader.AppAdsCallback() {
      @Override
      public void onGetListAppSuccess(ArrayList<AppAdsModel.AppAd> listApp) {
        if (listApp.size() > 2) {
          if (listApp.get(1) != null && listApp.get(1).isShow == true) {
            DialogAppAds dialogAppAds = new DialogAppAds(MainActivity.this);
            dialogAppAds.show(listApp.get(1));
          }
        }
      }

      @Override
      public void onGetListAppFail() {

      }
    }));
  }

  public void closeDrawer() {
    if (mDrawer != null) {
      mDrawer.closeDrawers();
    }
  }// end closeDrawer

  /**
   * Takes the screenshot before the dialog is built, so the capture holds the activity's drawer
   * layout without the dialog.
   */
  public void dplDialogScreenCapture() {
    Bitmap bitmap = BitmapUtils.takeScreenshot(getWindow(), findViewById(R.id.drawer_layout));
    Dialog dialog = new Dialog(this);
    dialog.setCancelable(true);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_take_screenshot);
    //logic code for layout and dialog
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    // The dialog width is 90% of the screen width; a 1080 px wide screen gives 972 px, with the
    // height fitting the content.
    int width = (int) (displaymetrics.widthPixels * 0.9f);

    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    lp.copyFrom(dialog.getWindow().getAttributes());
    //The dialog takes 90% of the screen width
    lp.width = width;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(lp);
    FontUtils.setFont(this, dialog.getWindow().getDecorView());
    //set content for dialog
    ImageView ivImage = dialog.findViewById(R.id.ivImage);
    ivImage.setImageBitmap(bitmap);
    FrameLayout viewAd = dialog.findViewById(R.id.viewAds);
    // A banner is loaded into the dialog's own container and removed on dismiss so the ad views do
    // not outlive the dialog.
    new AdBannerLoader(this, viewAd);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        viewAd.removeAllViews();
      }
    });
    dialog.findViewById(R.id.tvSaveSDCard).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bitmap != null) {
          saveImageSDCard(bitmap);
        }
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.tvSetWall).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bitmap != null) {
          setAsWallpaper(bitmap);
        }
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // Sharing calls onClickShareSS, which captures the screen again instead of using this bitmap.
    dialog.findViewById(R.id.tvShareFb).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bitmap != null) {
          onClickShareSS();
        }
        dialog.dismiss();
      }
    });
    //show dialog take screenshot
    dialog.show();
    AnalyticsTracker.getInstance(this).trackAction("Show dialog take screenshot");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded first so Facebook share results are handled whatever the request code.
    mCallbackManager.onActivityResult(requestCode, resultCode, data);
    // A picked and cropped image is posted as a sticky event; onCropResult receives it while the
    // activity is registered, and onResume then removes it so it is not delivered again.
    if (requestCode == ImagePicker.REQUEST_CODE && resultCode == RESULT_OK) {
      try {
        EventBus.getDefault().postSticky(new CropImageEvent(android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData())));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    try {
      // For result codes 11 and 12, the saved background is read now and shown 500 ms later: the
      // saved file if one was found, otherwise the default asset.
      if (resultCode == 11 || resultCode == 12) {
        mBMResult = ImageStorage.init(MainActivity.this, BACKGROUND_NAME).getScreenBitmap();
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (mBMResult == null) {
              Picasso.with(getBaseContext())
                .load("file:///android_asset/wallpaper/" + wallDefault)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(ivBG);
            } else {
              Picasso.with(getBaseContext())
                .load(new File(ImageStorage.init(MainActivity.this, BACKGROUND_NAME).getFilePath()))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)

                .into(ivBG);
            }
          }
        }, 500);

      } else if (resultCode == Constants.RESULT_CODE_ASSETS_BG) {
        if (SettingsManager.getInstance(this).getSetting().getWallpaper().equals("")) {
          Picasso.with(getBaseContext()).load("file:///android_asset/wallpaper/" + wallDefault)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(ivBG);
        } else {
          Picasso.with(getBaseContext()).load("file:///android_asset/wallpaper/" + SettingsManager.getInstance(this).getSetting().getWallpaper())
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(ivBG);
        }
      }
      // The update service starts after every activity result, whichever branch ran; any exception
      // in this block is dropped.
      Intent intentUpdate = new Intent(this, UpdateNotiIntentService.class);
      startService(intentUpdate);
    } catch (Exception e) {

    }
  }

  @OnClick({R.id.ivBack})
  public void onClickBack() {
    closeDrawer();
  }

  /**
   * Opens the shared edit dialog for the boy; the dialog reports its choice back through the
   * IOnSelectActionListener methods below.
   */
  @Override
  public void onClickBoyInfo(String nickname) {
    mDialogEditUserInfo.show(TYPE_BOY, nickname);
  }

  /**
   * Show dialog edit girl nickname when pick to girl avatar
   */
  @Override
  public void onClickGirlInfo(String nickname) {
    mDialogEditUserInfo.show(TYPE_GIRL, nickname);
  }

  @OnClick({R.id.ivMenu})
  public void onClickMenu() {
    // The drawer opens from the end side; the back handler checks the same side to close it first.
    mDrawer.openDrawer(Gravity.END);
  }

  @OnClick(R.id.ivRating)
  public void onClickRatingImage() {
    AnalyticsTracker.getInstance(this).trackAction("click rating image");
    Intent intent = new Intent(Intent.ACTION_VIEW);
    try {
      // If no app can open the market URI, the web store page is used instead.
      intent.setData(Uri.parse(String.format("market://details?id=%s", getPackageName())));
      startActivity(intent);
    } catch (Exception e) {
      intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory"));
      startActivity(intent);
    }
  }

  @OnClick(R.id.ivShare)
  public void onClickShareSS() {
    // runOnUiThread ensures the capture and dialog run on the UI thread; the photo is shared only
    // when the Facebook dialog can show photo content, otherwise nothing happens.
    AnalyticsTracker.getInstance(this).trackAction("click share ss");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = BitmapUtils.takeScreenshot(MainActivity.this.getWindow(), findViewById(R.id.drawer_layout));
        SharePhoto photo = new SharePhoto.Builder()
          .setBitmap(bitmap)
          .build();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
          SharePhotoContent content = new SharePhotoContent.Builder()
            .addPhoto(photo)
            .setShareHashtag(new ShareHashtag.Builder().setHashtag("#beenlovememory").build())
            .build();
          mShareDialog.show(content);
        }
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme is chosen before super.onCreate so it applies before any view is created; values 1
    // to 15 pick a style, and any other value, including 0 from a null setting, keeps the default
    // theme.
    Integer theme = SettingsManager.getInstance(this).getSetting().getThemeColor();
    int themeValue = StringUtils.valueOrDefault(theme, 0);
    switch (themeValue) {
      case 1:
        setTheme(R.style.Theme1_Base);
        break;
      case 2:
        setTheme(R.style.Theme2_Base);
        break;
      case 3:
        setTheme(R.style.Theme3_Base);
        break;
      case 4:
        setTheme(R.style.Theme4_Base);
        break;
      case 5:
        setTheme(R.style.Theme5_Base);
        break;
      case 6:
        setTheme(R.style.Theme6_Base);
        break;
      case 7:
        setTheme(R.style.Theme7_Base);
        break;
      case 8:
        setTheme(R.style.Theme8_Base);
        break;
      case 9:
        setTheme(R.style.Theme9_Base);
        break;
      case 10:
        setTheme(R.style.Theme10_Base);
        break;
      case 11:
        setTheme(R.style.Theme11_Base);
        break;
      case 12:
        setTheme(R.style.Theme12_Base);
        break;
      case 13:
        setTheme(R.style.Theme13_Base);
        break;
      case 14:
        setTheme(R.style.Theme14_Base);
        break;
      case 15:
        setTheme(R.style.Theme15_Base);
        break;
    }
    super.onCreate(savedInstanceState);
    // Finishes the splash screen if it is still alive, so back from here does not return to it.
    if (SplashActivity.activity != null) {
      SplashActivity.activity.finish();
    }

    FacebookSdk.sdkInitialize(getApplicationContext());

    // The drawer is looked up after super.onCreate, once the layout is in place.
    mDrawer = findViewById(R.id.drawer_layout);

    // Back first closes an open drawer. Otherwise, when the current second is a multiple of ten
    // (0, 10, ..., 50, six of sixty values) a rating dialog shows, else an exit dialog; both
    // finish the activity when the user leaves.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        if (mDrawer.isDrawerOpen(Gravity.END)) {
          mDrawer.closeDrawers();
        } else {
          if ((Calendar.getInstance().get(Calendar.SECOND) % 10 == 0)) {
            new DialogRating(MainActivity.this, new DialogRating.Listener() {
              @Override
              public void onRatingLater() {
                MainActivity.this.finish();
              }

              @Override
              public void onRatingNow() {
                MainActivity.this.finish();
                onClickRatingImage();
              }

              @Override
              public void onShow(View view) {
                if (!SettingsManager.getInstance(getApplicationContext()).getSetting().adFree) {
                  if (mAdViewExit != null) {
                    LinearLayout linearLayout = view.findViewById(R.id.native_ad_container);
                    // A view can have only one parent, so the ad is detached from the previous
                    // dialog before being added to this one.
                    if (mAdViewExit.getParent() != null) {
                      ((ViewGroup) mAdViewExit.getParent()).removeView(mAdViewExit);
                    }
                    linearLayout.addView(mAdViewExit);
                  }
                }
              }
            }).show();
          } else {
            new DialogExit(MainActivity.this, new DialogExit.Listener() {
              @Override
              public void onClickExit() {
                MainActivity.this.finish();
              }

              @Override
              public void onShow(View view) {
                if (!SettingsManager.getInstance(getApplicationContext()).getSetting().adFree) {
                  if (mAdViewExit != null) {
                    LinearLayout linearLayout = view.findViewById(R.id.native_ad_container);
                    if (mAdViewExit.getParent() != null) {
                      ((ViewGroup) mAdViewExit.getParent()).removeView(mAdViewExit);
                    }
                    linearLayout.addView(mAdViewExit);
                  }
                }
              }
            }).show();
          }
        }
      }
    });

    // Startup order: background, title font, edit dialog, then permission, Facebook, ads,
    // notification topics and the exit ad.
    loadBG();
    tvTitle.setTypeface(FontUtils.getTypeface(this, StringUtils.valueOrDefault(SettingsManager.getInstance(this).getSetting().getFont(), FontUtils.BASEFIOLEXGIRL)));
    mDialogEditUserInfo = new DialogEditUserInfo(this, this);

    handlePermission();
    initFbSdk();
    loadBanner();
    showAppadsDialog();
    initGCM();
    checkNotificationSystemPermission();
    loadBannerExit();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onCropResult(CropImageEvent event) {
    try {
      // The source bitmap is kept in img so AvatarSaveTask can recycle it after saving.
      img = event.bitmap;
      if (mSelectAvatar == TYPE_BOY) {
        new AvatarSaveTask(MainActivity.AVATAR_BOY_NAME).execute(img);
      }
      if (mSelectAvatar == TYPE_GIRL) {
        new AvatarSaveTask(AVATAR_GIRL_NAME).execute(img);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reapplies the title font from settings, falling back to the default font when none is stored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetEventChangeFont(FontChangedEvent event) {
    tvTitle.setTypeface(FontUtils.getTypeface(this, StringUtils.valueOrDefault(SettingsManager.getInstance(this).getSetting().getFont(), FontUtils.BASEFIOLEXGIRL)));
  }

  /**
   * Sticky, so a hide-ads event posted earlier still hides the banner when this activity
   * registers.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onGetEventHideAds(HideAdsEvent event) {
    mViewAds.setVisibility(View.GONE);
  }

  @Override
  public void onListFragmentInteraction(ZodiacItem item) {
    // The zodiac item travels to the detail screen as a JSON string under "zodiac_json".
    startActivity(new Intent(this, ZodiacDetailActivity.class).putExtra("zodiac_json", new Gson().toJson(item)));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      // Code 1 is the startup storage request; on grant the background is reloaded, since it may
      // come from storage.
      case 1:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          loadBG();
        } else {
          Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs after onActivityResult, so the crop has already been delivered by the time the sticky
    // copy is dropped.
    if (EventBus.getDefault().getStickyEvent(CropImageEvent.class) != null) {
      // "Consume" the sticky event
      EventBus.getDefault().removeStickyEvent(CropImageEvent.class);
    }

  }

  /**
   * Remembers which avatar is being changed and opens the picker; the cropped image comes back in
   * onActivityResult
   */
  @Override
  public void onSelectChangeAvatar(int gender) {
    // The gender is stored before the picker opens because the result comes back without it.
    mSelectAvatar = gender;
    // The picker crops, compresses to at most 1024 KB and limits the result to 1080 by 1080
    // pixels.
    ImagePicker.with(this).crop().compress(1024).maxResultSize(1080, 1080).start();
  }

  @Override
  public void onClickDeleteAvatar(int gender) {
    // The deletion event is posted only if the file was actually deleted; a missing file posts
    // nothing.
    if (new File(ImageStorage.init(this, gender == TYPE_BOY ? AVATAR_BOY_NAME : AVATAR_GIRL_NAME).getFilePath()).delete()) {
      EventBus.getDefault().post(new AvatarDeletedEvent(gender));
    }
  }

  @Override
  public void onClickDecorationAvatarFrame(int gender) {
    AvatarFrameBottomSheetFragment bottomSheetFragment = AvatarFrameBottomSheetFragment.newInstance(gender);
    bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
  }

  /**
   * The nickname dialog reports back by gender, and each choice is posted as a
   * NicknameChangedEvent for whatever screen shows the names.
   */
  @Override
  public void onSelectChangeNickname(int type, String nickname) {
    new DialogEditNickname(this, new DialogEditNickname.NicknameListener() {
      @Override
      public void onSetBoyNickname(String nickname) {
        EventBus.getDefault().post(new NicknameChangedEvent(TYPE_BOY, nickname));
      }

      @Override
      public void onSetGirlNickname(String nickname) {
        EventBus.getDefault().post(new NicknameChangedEvent(TYPE_GIRL, nickname));
      }
    }).show(nickname, type);
  }

  @Override
  public void onSelectChangeShapeAva(int gender) {
    AnalyticsTracker.getInstance(this).trackAction("Click change shape avatar");
    AvaShapeBottomSheetFragment bottomSheetFragment = AvaShapeBottomSheetFragment.newInstance(gender);
    bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop limits event delivery to when the activity is
    // visible.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  public void shareLinkContentFb() {
    // Vietnamese devices get the store page with hl=vi; every other language uses hl=en.
    String lang = "en";
    try {
      if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
        lang = "vi";
      }
    } catch (Exception e) {

    }

    ShareLinkContent content = new ShareLinkContent.Builder()
      .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory&hl=" + lang))
      .setShareHashtag(new ShareHashtag.Builder()
        .setHashtag("#beenlovememory")
        .build())
      .build();

    // The link is shared only when the dialog can show link content; otherwise nothing happens.
    if (ShareDialog.canShow(ShareLinkContent.class)) {
      mShareDialog.show(content);
    }
  }

  @Override
  public int getLayoutId() {
    // This layout must hold drawer_layout and every view bound by id in this class.
    return R.layout.activity_main_lite;
  }

  @OnClick(R.id.tvTitle)
  public void onClickRatingTitle() {

  }

  @Override
  public void onFragmentInteraction(Uri uri) {

  }

  /**
   * Last picked avatar bitmap, set by onCropResult and recycled by AvatarSaveTask when it
   * finishes.
   */
  Bitmap img = null;

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }


  /**
   * Saves a cropped avatar under imageName off the UI thread, then posts AvatarCroppedEvent with the
   * stored bitmap.
   */
  public class AvatarSaveTask extends AsyncTask<Bitmap, Void, Bitmap> {
    /**
     * ImageStorage key the bitmap is saved under, either AVATAR_BOY_NAME or AVATAR_GIRL_NAME.
     */
    String imageName;

    public AvatarSaveTask(String imageName) {
      this.imageName = imageName;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    public Bitmap doInBackground(Bitmap... params) {
      // Writes the bitmap to both external and internal storage, then reads the stored copy back
      // as the task result.
      ImageStorage.init(MainActivity.this.getBaseContext(), imageName).saveToExternalStorage2(params[0]);
      ImageStorage.init(MainActivity.this.getBaseContext(), imageName).saveToInternalStorage2(params[0]);
      return ImageStorage.init(MainActivity.this.getBaseContext(), imageName).getScreenBitmap();
    }

    @Override
    public void onPostExecute(Bitmap result) {
      super.onPostExecute(result);
      // The gender is read from mSelectAvatar when the task finishes, and the event carries the
      // stored copy, so the picked bitmap in img can be recycled afterward.
      EventBus.getDefault().post(new AvatarCroppedEvent(mSelectAvatar, result));
      img.recycle();
    }
  }// end AvatarSaveTask

}
