/*
 * Lets the user set the two profile avatars in one of two modes, chosen by the
 * IS_EDIT_AVATAR_FRAME_MODE extra. In setup mode a tap opens ImagePicker, onActivityResult saves
 * and shows the picked image, and Done shows an interstitial ad and then leaves for the main or
 * passcode screen. In frame-edit mode the stored avatars and frames are shown, taps open
 * AvatarFrameBottomSheetFragment, and a FrameChangedEvent reloads the frames. Done there just
 * finishes. mSelectAvatar carries the tapped side from the click to the result.
 */
package com.norvazo.beenlovememory.start_activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.avatar_frame.AvatarFrameBottomSheetFragment;
import com.norvazo.beenlovememory.main.ui.BaseActivity;
import com.norvazo.beenlovememory.passcode.PassCodeActivity2;
import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.siyamed.shapeimageview.CircularImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdManager;
import unnamed.Analytics;
import unnamed.FrameChangedEvent;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.StringUtils;

public class SetupProfilePhotoActivity extends BaseActivity {
  /**
   * Intent extra key. A true value switches this screen into frame-edit mode.
   */
  public static String IS_EDIT_AVATAR_FRAME_MODE = "IS_EDIT_AVATAR_FRAME_MODE";
  @BindView(R.id.avatar_male)
  CircularImageView avatarMale;
  @BindView(R.id.avatar_female)
  CircularImageView avatarFemale;

  @BindView(R.id.avatar_frame_male)
  ImageView avatarFrameMale;
  @BindView(R.id.avatar_frame_female)
  ImageView avatarFrameFemale;
  @BindView(R.id.tv)
  TextView tvTitle;
  @BindView(R.id.tvActionMale)
  TextView tvActionMale;
  @BindView(R.id.tvActionFemale)
  TextView tvActionFemale;

  /**
   * Loaded only in frame-edit mode and recycled in onDestroy.
   */
  private Bitmap mAvaBoy;
  private Bitmap mAvaGirl;
  // 1 = male avatar, 0 = female avatar
  private int mSelectAvatar;

  /**
   * Set only in onCreate, before onStart runs, so the EventBus register in onStart and unregister
   * in onStop check the same value.
   */
  private boolean isEditAvatarFrameMode = false;

  @Override
  public int getLayoutId() {
    return R.layout.activity_setup_profile_photo;
  }

  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);

    isEditAvatarFrameMode = getIntent().getBooleanExtra(IS_EDIT_AVATAR_FRAME_MODE, false);
    if (isEditAvatarFrameMode) {
      tvTitle.setText(getResources().getString(R.string.title_decoration_avatar));
      tvActionMale.setText(getResources().getString(R.string.select));
      tvActionFemale.setText(getResources().getString(R.string.select));
    }
    if (isEditAvatarFrameMode) {
      loadAvatarFrame();
      loadAvatar();
    }
  }
  /**
   * Ends the setup flow by finishing the earlier date step if SetupDateStartActivity still exposes
   * it, then this screen, and then opening the next screen. An empty or missing passcode_v2 leads
   * to the lite or full MainActivity, chosen by the lite-mode setting. Otherwise PassCodeActivity2
   * opens with action_pass_code set to 1.
   */
  private void goAction() {
    if (SetupDateStartActivity.activity != null) {
      SetupDateStartActivity.activity.finish();
    }
    finish();

    String passCode = StringUtils.valueOrDefault(SettingsManager.getInstance(this)
      .getSetting().passcode_v2, "");
    if (StringUtils.isNullOrEmpty(passCode)) {
      if (SettingsManager.getInstance(this).getSetting().isLiteMode()) {
        // The lite main screen is named by a class string, so it is resolved only when launched.
        startActivity(new Intent().setClassName(this, "com.norvazo.beenlovememory.lite_version.main.ui.MainActivity"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      } else {
        startActivity(new Intent(this, com.norvazo.beenlovememory.main.ui.MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      }
    } else {
      Intent intent = new Intent(this, PassCodeActivity2.class);
      intent.putExtra("action_pass_code", 1);
      // Clears any activities above an existing passcode screen and marks the launch as excluded
      // from recent apps.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      startActivity(intent);
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }

  @OnClick(R.id.btnDone)
  public void onClickDone() {
    if (isEditAvatarFrameMode) {
      finish();
    } else {
      // goAction is called from the ad's close callback, so navigation waits until the
      // interstitial is dismissed.
      AdManager.getSharedInstance().showInterstitialAd(this, new AdManager.OnAdClosedListener() {
        @Override
        public void onAdClosed() {
          goAction();
        }
      });
    }
  }

  @OnClick(R.id.male)
  public void onClickMale() {
    // Recorded before the picker or sheet opens. onActivityResult reads it to pick which avatar
    // the image replaces, and the sheet receives it as 1 for the male side.
    mSelectAvatar = 1;
    if (isEditAvatarFrameMode) {
      Analytics.logEvent(this, "click_decoration_avatar_from_activity");
      AvatarFrameBottomSheetFragment bottomSheetFragment = AvatarFrameBottomSheetFragment.newInstance(mSelectAvatar);
      bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
    } else {
      // Pick a new photo for the selected avatar
      ImagePicker.with(this).crop().compress(1024)
        .maxResultSize(512, 512)
        .start();
    }
  }

  @OnClick(R.id.female)
  public void onClickFemale() {
    // 0 selects the female side for both the picker result and the frame sheet.
    mSelectAvatar = 0;
    if (isEditAvatarFrameMode) {
      Analytics.logEvent(this, "click_decoration_avatar_from_activity");
      AvatarFrameBottomSheetFragment bottomSheetFragment = AvatarFrameBottomSheetFragment.newInstance(mSelectAvatar);
      bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
    } else {
      // Pick a new photo for the selected avatar
      ImagePicker.with(this).crop().compress(1024)
        .maxResultSize(512, 512)
        .start();
    }
  }

  /**
   * Loads both frame images from the saved settings. It runs at start in frame-edit mode and again
   * on each FrameChangedEvent.
   */
  private void loadAvatarFrame() {
    if (isEditAvatarFrameMode) {
      LockScreenConfig setting = SettingsManager.getInstance(this).getSetting();
      Glide.with(this).load(setting.avatar_frame_male).into(avatarFrameMale);
      Glide.with(this).load(setting.avatar_frame_female).into(avatarFrameFemale);
    }
  }


  /**
   * Reads the saved avatars. A missing one leaves the layout's default image in place.
   */
  private void loadAvatar() {
    mAvaBoy = ImageStorage.init(this, "avatar_male").getScreenBitmap();
    mAvaGirl = ImageStorage.init(this, "avatar_female").getScreenBitmap();
    if (mAvaBoy != null) {
      avatarMale.setImageBitmap(mAvaBoy);
    }
    if (mAvaGirl != null) {
      avatarFemale.setImageBitmap(mAvaGirl);
    }
  }

  @Override
  public void onActivityResult( int requestCode, int resultCode, Intent data ) {
    super.onActivityResult(requestCode, resultCode, data);
    // A RESULT_OK is expected to carry the picked image's Uri in data.
    if (resultCode == Activity.RESULT_OK) {
      Uri uri = data.getData();
      ContentResolver contentResolver = getContentResolver();
      Bitmap selectedImage;
      try {
        // Below Android P the MediaStore decoder is used. From P on, ImageDecoder reads the same
        // Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
          selectedImage = MediaStore.Images.Media.getBitmap(contentResolver, uri);
        } else {
          ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, uri);
          selectedImage = ImageDecoder.decodeBitmap(source);
        }
        // Each avatar is written to both external and internal storage under the same name that
        // loadAvatar reads back.
        try {
          if (mSelectAvatar == 1) {
            ImageStorage.init(getBaseContext(), "avatar_male").saveToExternalStorage2(selectedImage);
            ImageStorage.init(getBaseContext(), "avatar_male").saveToInternalStorage2(selectedImage);
          }
          if (mSelectAvatar == 0) {
            ImageStorage.init(getBaseContext(), "avatar_female").
              saveToExternalStorage2(selectedImage);
            ImageStorage.init(getBaseContext(), "avatar_female").
              saveToInternalStorage2(selectedImage);
          }
          // A mutable ARGB_8888 copy is handed to Glide, which shows it at 258 by 258 pixels.
          Bitmap bitmap2 = selectedImage.copy(Bitmap.Config.ARGB_8888, true);
          if (mSelectAvatar == 1) {
            Glide.with(this).asBitmap().load(bitmap2).override(258, 258).into(avatarMale);
          }
          if (mSelectAvatar == 0) {
            Glide.with(this).asBitmap().load(bitmap2).override(258, 258).into(avatarFemale);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (resultCode == ImagePicker.RESULT_ERROR) {
      // Shows the picker's own error text.
      Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
    } else {
      // Any other result code, such as backing out of the picker, leaves the avatars unchanged and
      // only shows a toast.
      Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onDestroy() {
    // Frees the bitmaps decoded in loadAvatar. Outside frame-edit mode they stay null and are
    // skipped.
    if (mAvaBoy != null) {
      mAvaBoy.recycle();
    }
    if (mAvaGirl != null) {
      mAvaGirl.recycle();
    }
    super.onDestroy();
  }

  /**
   * Delivered on the main thread, since the handler updates the frame ImageViews.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetEventChangeAvatarFrame( FrameChangedEvent event ) {
    if (event != null) {
      loadAvatarFrame();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (isEditAvatarFrameMode) {
      // Paired with the unregister in onStop under the same flag, so events arrive only while
      // started in frame-edit mode.
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (isEditAvatarFrameMode) {
      EventBus.getDefault().unregister(this);
    }
  }
}
