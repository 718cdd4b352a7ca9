/*
 * Shows the current background image and turns a wallpaper chosen from the list into the saved
 * background. A remote URL is downloaded and copied into place, a bundled asset is decoded, and
 * the special capture entry opens the image picker. A picked image comes back through
 * onActivityResult as a sticky BitmapEvent. It is handled in onCropResult while the activity is
 * registered with EventBus between onStart and onStop. The image is then saved under the name
 * "background", and the activity finishes with RESULT_FIRST_USER+10 for a preset or +11 for a
 * custom image. loadingOverlay is created in onCreate before any ad or download uses it.
 */
package com.norvazo.beenlovememory.wallpaper.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.wallpaper.adapter.WallpaperListFragment;
import com.norvazo.beenlovememory.wallpaper.event.ui.WallpaperEventBottomSheetFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapEvent;
import unnamed.FontUtils;
import unnamed.AnalyticsTracker;
import unnamed.BitmapUtils;
import unnamed.ImageStorage;
import unnamed.DialogOptions;
import unnamed.LoadingDialog;
import unnamed.EventManager;
import com.downloader.OnDownloadListener;
import unnamed.ToastUtils;
import com.downloader.Error;
import com.norvazo.beenlovememory.wallpaper.data.Wallpaper;
import unnamed.AdBannerLoader;
import unnamed.NetworkUtils;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.RemoteConfig;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;
import unnamed.ServerConfig;
import com.downloader.PRDownloader;
import unnamed.PermissionHelper;

public class WallpaperActivity extends AbstractActivity implements WallpaperListFragment.WallpaperListener {

    /**
     * Shared by SetBackgroundTask, which creates and shows it, and onDestroy, which dismisses it.
     */
    private ProgressDialog pd;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private RewardedAd rewardedAd;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;
    /**
     * Request code sent by handlePermission and checked in onRequestPermissionsResult.
     */
    final int REQUEST_CODE_ASK_PERMISSIONS = 192;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private Uri mCropImageUri;
    /**
     * Loaded in onCreate and recycled in onDestroy.
     */
    private Bitmap mBGBitmap;
    /**
     * MediaStore relative path under the Pictures directory. It is used both as RELATIVE_PATH and
     * in the success toast.
     */
    private String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "BeenLoveMemory/Wallpaper" + File.separator;
    private LoadingDialog loadingOverlay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpaper;
    }

    /**
     * Returns true if the permission is already granted. Otherwise it adds the permission to the
     * list and returns whether a rationale should be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It does not close either stream; the
     * caller must close them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Android Q and later go through MediaStore. Older versions write directly to a folder under
     * external storage on a background thread.
     */
    private void copyFileAssets(String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            writeToMediaStore(filePath);
        } else {
            String root = Environment.getExternalStorageDirectory().getPath() +
                    "/BeenLoveMemory/Wallpaper/";
            File destination = new File(root);
            if (!destination.exists()) {
                destination.mkdirs();
            }

            new AsyncTask<Void, Void, String>() {
                // The file name is the current time in milliseconds, so repeated saves get
                // different names.
                private final String fileName = Calendar.getInstance().getTimeInMillis() + ".jpg";

                @Override
                public String doInBackground(Void... voids) {
                    AssetManager assetManager = getAssets();

                    try {
                        InputStream in = assetManager.open(filePath);
                        OutputStream out = new FileOutputStream(root + fileName);

                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();

                        // The toast text is built here, on the background thread. A null result
                        // signals an IOException to onPostExecute.
                        return getResources().getString(R.string.saved_in) + " " + root + fileName;
                    } catch (IOException e) {
                        return null;
                    }
                }

                @Override
                public void onPostExecute(String message) {
                    super.onPostExecute(message);
                    if (message == null) {
                        Toast.makeText(WallpaperActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WallpaperActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    private void downloadAndSetWall(final Wallpaper wallpaper) {
        // The download target is files/more_wall/ and the file name is the URL's hashCode as a
        // decimal string. onDownloadComplete rebuilds that same path to find the file.
        PRDownloader
                .download(wallpaper.filename,
                        getFilesDir().getPath() + "/more_wall/", "" + wallpaper.filename.hashCode())
                .build()
                .setOnStartOrResumeListener(() -> Log.d("---", "onStartOrResume"))
                .setOnPauseListener(() -> Log.d("---", "onPause"))
                .setOnCancelListener(() -> Log.d("---", "onCancel"))
                .setOnProgressListener(progress -> {
                    Log.d("---", "onProgress: " + progress.currentBytes);
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d("---", "onDownloadComplete");
                        File downloaded = new File(getFilesDir().getPath() + "/more_wall/", "" + wallpaper.filename.hashCode());
                        Log.d("---", "" + downloaded.exists());

                        // The file is copied twice: to the private "background" file, and to a
                        // thumbnails folder on external storage. Each copy has its own try block,
                        // so a failure in the first copy does not skip the second.
                        if (downloaded.exists()) {
                            String prefixFolderPath;

                            try {
                                FileInputStream fileInStr = new FileInputStream(downloaded);
                                FileOutputStream outputStream = openFileOutput(String.format("%s", "background"), Context.MODE_PRIVATE);
                                // The buffer is sized to the whole file, so each read is meant to
                                // take the file in one pass.
                                byte[] inbuffer = new byte[(int) fileInStr.getChannel().size()];
                                while (fileInStr.read(inbuffer, 0, (int) fileInStr.getChannel().size()) > 0) {
                                    outputStream.write(inbuffer);
                                }
                                fileInStr.close();
                                outputStream.close();
                            } catch (Exception e) {
                                Log.e("saveToInternalStorage()", e.getMessage());
                            }

                            // Android Q and later use the app-specific external files root. Older
                            // versions use the shared external storage root.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                prefixFolderPath = ImageStorage.getExternalFilesRoot(WallpaperActivity.this) +
                                        ImageStorage.appFolder +
                                        "thumbnails";

                            } else {
                                prefixFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                        ImageStorage.appFolder +
                                        "thumbnails";

                            }

                            // Create imageDir
                            try {
                                String path = prefixFolderPath;

                                // Check to see if we need to create the storage folder
                                File mediaStorageDir = new File(path);
                                if (!mediaStorageDir.exists()) {
                                    mediaStorageDir.mkdirs();
                                }

                                FileInputStream input = new FileInputStream(downloaded);
                                File captureFile = new File(path, String.format("%s", "background"));

                                OutputStream output = new FileOutputStream(captureFile);
                                byte[] buffer = new byte[(int) input.getChannel().size()];

                                while (input.read(buffer, 0, (int) input.getChannel().size()) > 0) {
                                    output.write(buffer);
                                }

                                input.close();
                                output.close();
                            } catch (Exception e) {

                                Log.e("saveToExternalStorage()", e.getMessage());

                            }

                            loadingOverlay.dismiss();
                            Intent intent = new Intent();
                            // Result code RESULT_FIRST_USER+10 marks a preset wallpaper.
                            // onListFragmentInteraction uses the same code for asset wallpapers.
                            setResult(Activity.RESULT_FIRST_USER + 10, intent);

                            finish();
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        Log.d("---", "" + error.getServerErrorMessage());

                        // The overlay shown before the download started is dismissed on error too.
                        // The message then depends on whether any network is available.
                        loadingOverlay.dismiss();
                        if (!NetworkUtils.checkNetwork(WallpaperActivity.this)) {
                            Toast.makeText(WallpaperActivity.this, "No internet connection.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WallpaperActivity.this, "An error occurred, please try again.", Toast.LENGTH_SHORT).show();

                        }

                    }
                });
    }

    private void handlePermission() {
        // The permission set comes from MainActivity. The answer arrives under
        // REQUEST_CODE_ASK_PERMISSIONS.
        PermissionHelper.requestPermissions(this, MainActivity.permissions(), REQUEST_CODE_ASK_PERMISSIONS);
    }

    private void loadInters() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The overlay covers the screen while the interstitial ad loads. It is dismissed whether
        // loading succeeds or fails. A loaded ad is shown at once.
        loadingOverlay.show();
        InterstitialAd.load(this, RemoteConfig.INTERS_WALLPAPER_ACT_UNIT_ID(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Log.d("Inters", "ad fail to load");
                        loadingOverlay.dismiss();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        loadingOverlay.dismiss();
                        ad.show(WallpaperActivity.this);
                        Log.d("Inters", "loaded");

                    }
                });
    }

    private void setFont() {
        // Reads the font chosen in settings and applies it to the whole view tree under R.id.main.
        android.graphics.Typeface font = FontUtils.getTypeface(getApplicationContext(), SettingsManager.getInstance(getBaseContext()).getSetting().getFont());

        FontUtils.applyTypeface(findViewById(R.id.main), font);
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener callback) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", callback)
                .setNegativeButton("Cancle", null)
                .create()
                .show();
    }

    /**
     * Names the file with the current time in milliseconds. It first deletes any MediaStore row
     * with the same name and path, then inserts a new row marked IS_PENDING=1. Other apps cannot
     * see the half-written image until IS_PENDING is set back to 0 after the copy.
     */
    private void writeToMediaStore(String filePath) {
        final String fileName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = getContentResolver();
            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

            // delete if have (update)
            contentResolver.delete(collection, MediaStore.Images.Media.DISPLAY_NAME + " = ? AND "
                    + MediaStore.Images.Media.RELATIVE_PATH + " = ?", new String[]{fileName, relativePath});

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);

            Uri item = contentResolver.insert(collection, values);

            // If the insert returns null, nothing is written. Exceptions are swallowed, so only a
            // successful copy produces a toast.
            if (item != null) {
                try (OutputStream dest = getContentResolver().openOutputStream(item)) {
                    AssetManager assetManager = getAssets();
                    try {
                        InputStream in = assetManager.open(filePath);

                        copyFile(in, dest);
                        in.close();

                        dest.flush();
                        dest.close();

                        // Everything finished. Update status.
                        values.clear();
                        values.put(MediaStore.Images.Media.IS_PENDING, 0);
                        contentResolver.update(item, values, null, null);

                        Toast.makeText(WallpaperActivity.this, getResources().getString(R.string.saved_in) + " " + relativePath + fileName, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On success, Android P and later decode through ImageDecoder; older versions use
        // MediaStore.getBitmap. The bitmap is posted sticky so onCropResult receives it. onResume
        // then clears it, so a later registration does not replay it.
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri = data.getData();
            ContentResolver cr = this.getContentResolver();
            Bitmap bitmap = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoder.Source source = ImageDecoder.createSource(cr, resultUri);
                    bitmap = ImageDecoder.decodeBitmap(source);
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(cr, resultUri);
                }

                EventBus.getDefault().postSticky(new BitmapEvent(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // error result from the photo picker
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.fab})
    public void onClickFab() {
        AnalyticsTracker.getInstance(this).trackAction("Click Wallpaper Event");
        WallpaperEventBottomSheetFragment mBottomSheetFragment = new WallpaperEventBottomSheetFragment();
        mBottomSheetFragment.show(getSupportFragmentManager(), mBottomSheetFragment.getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFont();
        // Pads the left, right and bottom edges by the system bar insets but leaves the top at 0,
        // so content draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> {
            Insets insets2 = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets2.left, 0, insets2.right, insets2.bottom);
            return windowInsets;
        });

        // Must come before loadInters, which shows this overlay straight away.
        loadingOverlay = LoadingDialog.Companion.create(this, DialogOptions.Companion.defaultOptions(), 0.5f, true, null, null, null);

        loadInters();

        // Reads back the "background" image saved by SetBackgroundTask or downloadAndSetWall. If
        // there is none, the default wallpaper asset is loaded with Picasso.
        mBGBitmap = ImageStorage.init(this, "background").getScreenBitmap();

        if (mBGBitmap != null) {
            ivMain.setImageBitmap(mBGBitmap);
        } else {
            Picasso.with(getBaseContext())
                    .load("file:///android_asset/" + MainActivity.wallDefault)
                    .fit()
                    .into(ivMain);
        }

        new AdBannerLoader(this, viewAds);

        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.shaking);

        fab.startAnimation(startAnimation);

        handlePermission();

        // Fab visibility and icon come from the event configuration. The icon URL defaults to
        // "fab_icon" and goes through ServerConfig.rewrite, with a sparkle drawable as placeholder
        // and error image. With no event configured, the fab keeps its layout visibility.
        if (EventManager.getInstance(this).getEventWall() != null) {
            if (EventManager.getInstance(this).getEventWall().is_show) {
                fab.setVisibility(View.VISIBLE);
            } else {
                fab.setVisibility(View.GONE);
            }

            String url = StringUtils.valueOrDefault(EventManager.getInstance(this).getEventWall().fab_icon,
                    "fab_icon");

            Picasso.with(this)
                    .load(ServerConfig.rewrite(url))
                    .placeholder(R.drawable.ic_sparkle)
                    .error(R.drawable.ic_sparkle)
                    .into(fab);
        }

    }

    /**
     * Sticky and delivered on the main thread, so an event posted before registration still
     * arrives once onStart registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCropResult(BitmapEvent event) {
        try {
            // The picked bitmap is resized with 1024 as the size argument before saving.
            Bitmap bitmap = BitmapUtils.getResizedBitmap(event.bitmap, 1024);

            final Intent back = new Intent();
            // RESULT_FIRST_USER+11 tells the caller a custom image was set, as opposed to +10 for
            // a preset.
            setResult(Activity.RESULT_FIRST_USER + 11, back);

            SetBackgroundTask task = new SetBackgroundTask();
            task.execute(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        if (mBGBitmap != null) {
            mBGBitmap.recycle();
        }
        // Dismisses any saving dialog still attached, so its window does not outlive the activity.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onListFragmentInteraction(Wallpaper wallpaper) {
        if (!wallpaper.filename.equals("wallpaper/capture.webp")) {

            if (wallpaper.filename.contains("https://")) {

                loadingOverlay.show();
                downloadAndSetWall(new Wallpaper(wallpaper.filename));
            } else {
                Intent intent = new Intent();
                Bitmap bitmap = BitmapUtils.getBitmapFromAsset(getBaseContext(), wallpaper.filename);
                setResult(Activity.RESULT_FIRST_USER + 10, intent);

                SetBackgroundTask task = new SetBackgroundTask();
                task.execute(bitmap);

            }
        } else {
            ImagePicker.with(this).crop(9f, 16f).compress(1024).maxResultSize(1080, 1080).start();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showSimpleToast(this, "You must grant permission to access your device's storage");
                }
                break;
            }
            case 222: {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showSimpleToast(this, "You must grant permission to access your device's storage");
                }
                return;
            }
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Both permissions start as granted, so a permission missing from this request
                // does not count as denied. Actual results then overwrite the defaults. Because
                // every key has a value, the Integer unboxing below cannot see null.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for CAMERA and WRITE_EXTERNAL_STORAGE
                Integer cameraPermssion = perms.get(Manifest.permission.CAMERA);
                Integer writePermission = perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermssion == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                } else {
                    ToastUtils.showSimpleToast(this, "You need access to SDCARD and CAMERA");
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removes every sticky event, not just BitmapEvent, once one is present, so an image
        // already handled is not delivered again.
        if (EventBus.getDefault().getStickyEvent(BitmapEvent.class) != null) {
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // register and unregister must stay paired. EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Shows a saving dialog, writes the bitmap to external and then internal storage under the
     * name "background" (which onCreate reads later), and finishes. The finish leads to onDestroy,
     * which dismisses pd.
     */
    public class SetBackgroundTask extends AsyncTask<Bitmap, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(WallpaperActivity.this);
            pd.setMessage(getResources().getString(R.string.title_msg_saving));
            pd.setCancelable(true);

            if (pd != null && !pd.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.show();
                    }
                });
            }
        }

        @Override
        public Void doInBackground(Bitmap... params) {
            // params[0] must be non-null; only the first bitmap passed to execute is saved.
            ImageStorage.init(getBaseContext(), "background").saveToExternalStorage2(params[0]);
            ImageStorage.init(getBaseContext(), "background").saveToInternalStorage2(params[0]);

            return null;
        }

        @Override
        public void onPostExecute(Void values) {
            super.onPostExecute(values);
            finish();
            if (pd != null && !pd.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });
            }
        }
    }

}
