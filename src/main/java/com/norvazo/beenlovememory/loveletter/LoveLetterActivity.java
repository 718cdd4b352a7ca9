/*
 * Shows a letter in the user's chosen font with a banner ad, and lets a tap on the root layout
 * share a screenshot of it as a photo. onCreate applies the font, sets up the ShareDialog with its
 * callback manager and starts the banner loader. A tap opens a one-item dialog. Choosing that item
 * hides the banner, captures root and shows the share dialog, whose callbacks make the banner
 * visible again once sharing ends. onActivityResult must forward results to mCallbackManager for
 * those callbacks to fire.
 */
package com.norvazo.beenlovememory.loveletter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;

import unnamed.AdBannerLoader;
import unnamed.BitmapUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import unnamed.FontUtils;
import unnamed.SettingsManager;
import com.facebook.FacebookCallback;
import com.facebook.share.widget.ShareDialog;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.Sharer;

public class LoveLetterActivity extends AbstractActivity {

	@BindView(R.id.root)
	RelativeLayout root;
	@BindView(R.id.viewAds)
	FrameLayout viewAds;

	/**
	 * Carries share results from onActivityResult to the callback registered in initFbSdk.
	 */
	CallbackManager mCallbackManager;
	ShareDialog mShareDialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_love_letter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// root is used here, so it must already be bound by the time super.onCreate returns.
		FontUtils.setFont(this, root, SettingsManager.getInstance(this).getSetting().getFont());

		initFbSdk();

		// The loader instance is not kept; it is handed viewAds to fill.
		new AdBannerLoader(this, viewAds);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	private void initFbSdk() {
		mCallbackManager = CallbackManager.Factory.create();

		mShareDialog = new ShareDialog(this);
		// All three outcomes restore the banner that onClickShare hid before taking the
		// screenshot.
		mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				viewAds.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(FacebookException e) {
				viewAds.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				viewAds.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this call the share dialog's result never reaches the callback registered in
		// initFbSdk.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick(R.id.root)
	public void onClickShare() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The list has a single entry, so which is always 0 and is not checked.
		builder.setItems(new String[]{getResources().getString(R.string.share_for_friend)},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The banner is set GONE before takeScreenshot runs and stays hidden until
						// a share callback fires.
						viewAds.setVisibility(View.GONE);

						final Bitmap bitmap = BitmapUtils.takeScreenshot(getWindow(), root);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharePhoto photo = new SharePhoto.Builder()
                                        .setBitmap(bitmap)
                                        .build();
                                // The share dialog is shown only if it can handle photo content;
                                // otherwise nothing is shown.
                                if (ShareDialog.canShow(SharePhotoContent.class)) {
                                    SharePhotoContent content = new SharePhotoContent.Builder()
                                            .addPhoto(photo)
                                            .setShareHashtag(new ShareHashtag.Builder()
                                                    .setHashtag("#beenlovememory")
                                                    .build())
                                            .build();

                                    mShareDialog.show(content);
                                }
                            }
                        });
                    }
				});
		builder.show();
	}

}
