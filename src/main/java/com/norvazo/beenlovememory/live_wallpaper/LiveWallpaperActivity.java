/*
 * Shows a three-column grid of live-wallpaper videos, headed by a tile that opens the system video
 * picker, and installs the clip the user chooses. onCreate shows an interstitial ad, connects
 * billing and fills the grid from a JSON list whose URL comes from remote config. Tapping the
 * picker tile sends the chosen video to VideoTrimmerActivity. Tapping any other tile downloads the
 * clip into app storage and previews it in a looping, muted dialog. Installing copies the clip to
 * a fixed name in internal and external storage, deletes the download and finishes with result
 * code 14, which getLiveWallpaperFile's callers can then read back. The stored "premium"
 * preference, written by the billing callbacks, decides whether an item's premium flag is
 * honoured.
 */
package com.norvazo.beenlovememory.live_wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.easyprefs.Prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.BillingPresenter;
import unnamed.DialogOptions;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import unnamed.FontUtils;
import unnamed.ImageStorage;
import unnamed.LiveWallpaperModel;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.RemoteConfig;
import unnamed.RequestQueues;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.SettingsManager;

public class LiveWallpaperActivity extends AbstractActivity
        implements LiveWallpaperAdapter.OnWallpaperClickListener, BillingPresenter.PurchaseView {

    /**
     * Preference key that the setup button sets to true before every install.
     */
    public static final String IS_LIVE_WALLPAPER_PREFS_KEY = "IS_LIVE_WALLPAPER_PREFS_KEY";
    /**
     * Fixed name for both the internal and the external copy, so each install overwrites the
     * previous clip. getLiveWallpaperFile looks the clip up by this same name.
     */
    public static final String LIVE_WALLPAPER_NAME = "live_wallpaper.mp4";


    @BindView(R.id.list)
    RecyclerView list;
    /**
     * The adapter keeps this same list object. loadData changes it in place and then notifies the
     * adapter, so the field must not be reassigned after onCreate.
     */
    private ArrayList<LiveWallpaperModel> liveWallpaperModels;
    /**
     * Player of the preview dialog created most recently. The dismiss listener releases whatever
     * player the field holds at that moment and sets the field to null.
     */
    ExoPlayer exoPlayer;
    private LiveWallpaperAdapter adapter;
    private BillingPresenter billingPresenter;
    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. A picked video goes to VideoTrimmerActivity as a URI string
     * with request code 10. A null URI means the picker was closed without a choice and is only
     * logged.
     */
    ActivityResultLauncher pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: " + uri);
            Intent intent = new Intent(this, VideoTrimmerActivity.class);
            intent.putExtra("EXTRA_VIDEO_URI", uri.toString());
            startActivityForResult(intent, 10);
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_wallpaper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFont();
        loadInters();
        billingPresenter = new BillingPresenter(this, this);
        billingPresenter.connect();
        // Three equal columns; each model is one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        list.setLayoutManager(layoutManager);
        // Every tile gets 16 px on the left, right and top. Only the last adapter position also
        // gets 16 px at the bottom. With seven items, only position 6 receives the bottom gap.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 16;
                outRect.left = 16;
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = 16;
                }
                outRect.top = 16;
            }
        });
        // The list and adapter must exist before loadData runs, because its response callback adds
        // to the list and notifies the adapter.
        liveWallpaperModels = new ArrayList<>();
        adapter = new LiveWallpaperAdapter(this, liveWallpaperModels, this);
        list.setAdapter(adapter);
        loadData();
    }

    /**
     * Rebuilds the list: first the local picker tile, then, once the Volley GET returns, one model
     * per element of the JSON array. Each element must have "url", "thumbnail" and
     * "isPremiumRequire". If parsing throws partway, the entries added so far stay in the list,
     * but the adapter is not notified.
     */
    private void loadData() {
        liveWallpaperModels.clear();
        // The literal URL "null" marks the picker tile. onClickLiveWallpaper and the adapter both
        // test for it instead of using a separate field.
        liveWallpaperModels.add(new LiveWallpaperModel("file:///android_asset/wallpaper/pick_video.png", "null"));
        StringRequest request = new StringRequest(
                Request.Method.GET,
                FirebaseRemoteConfig.getInstance().getString("live_wallpaper_api_url"),
                response -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        LiveWallpaperModel online;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The stored premium flag is read for each element. A premium user
                            // gets every item built with premium set to false, so neither the
                            // sticker nor the purchase prompt appears. Other users get the
                            // server's flag.
                            if (Prefs.read().content("premium", false)) {
                                online = new LiveWallpaperModel(object.getString("url"), object.getString("thumbnail"), false);
                            } else {
                                online = new LiveWallpaperModel(object.getString("url"), object.getString("thumbnail"), object.getBoolean("isPremiumRequire"));
                            }
                            liveWallpaperModels.add(online);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            // A failed request is only logged, and the grid keeps just the picker tile.
            Log.e("---", "error parse json");
        });
        // Add the request to the RequestQueue.
        RequestQueues.getInstance(this).add(request);
    }

    /**
     * Applies the font chosen in the app settings to the whole view tree under R.id.main.
     */
    private void setFont() {
        Typeface typeface = FontUtils.getTypeface(getApplicationContext(),
                SettingsManager.getInstance(getBaseContext()).getSetting().getFont());
        FontUtils.applyTypeface(findViewById(R.id.main), typeface);
    }

    private void loadInters() {
        // The loading dialog stays up until the interstitial either loads, when it is shown at
        // once, or fails, when the screen simply continues.
        LoadingDialog loadingDialog = LoadingDialog.Companion.create(this, DialogOptions.Companion.defaultOptions(), 0.5f, true, null, null, null);
        AdRequest adRequest = new AdRequest.Builder().build();
        loadingDialog.show();
        InterstitialAd.load(this, RemoteConfig.INTERS_LIVE_WALLPAPER_ACT_UNIT_ID(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                loadingDialog.dismiss();
                interstitialAd.show(LiveWallpaperActivity.this);
                Log.d("Inters", "loaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("Inters", "ad fail to load");
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns result code 14 makes this activity pass 14 on to its own
        // caller and close. write2OutputFile sets the same code. The request code is not checked.
        if (resultCode == 14) {
            setResult(14, new Intent());
            finish();
        }
    }

    @Override
    public void onClickLiveWallpaper(LiveWallpaperModel liveWallpaperModel) {
        // The picker tile opens the photo picker limited to video/mp4. Every other tile is
        // downloaded.
        if (liveWallpaperModel.getUrl().equals("null")) {
            Analytics.logEvent(this, "click_pick_video");
            pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(new ActivityResultContracts.PickVisualMedia.SingleMimeType("video/mp4")).build());
        } else {
            download(liveWallpaperModel);
        }
    }

    /**
     * Saves the clip to files/live_wallpaper/ under the name <url.hashCode()>.mp4, so the same URL
     * always maps to the same file. The loading dialog is shown for the whole download.
     */
    private void download(LiveWallpaperModel liveWallpaperModel) {
        LoadingDialog loadingDialog = LoadingDialog.Companion.create(this, DialogOptions.Companion.defaultOptions(), 0.5f, true, null, null, null);
        loadingDialog.show();
        PRDownloader.download(liveWallpaperModel.getUrl(), getFilesDir().getPath() + "/live_wallpaper/", liveWallpaperModel.getUrl().hashCode() + ".mp4")
                .build()
                .setOnStartOrResumeListener(() -> Log.d("---", "onStartOrResume"))
                .setOnPauseListener(() -> Log.d("---", "onPause"))
                .setOnCancelListener(LiveWallpaperActivity::logCancel)
                // Progress is logged in whole percent, 0 while the total size is unknown.
                .setOnProgressListener(progress -> Log.d("---", "onProgress: "
                        + (progress.totalBytes > 0 ? (int) (progress.currentBytes * 100 / progress.totalBytes) : 0)))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d("---", "onDownloadComplete");
                        // Rebuilds the exact path given to download(); the two must stay in sync.
                        File imgFile = new File(getFilesDir().getPath() + "/live_wallpaper/" + liveWallpaperModel.getUrl().hashCode() + ".mp4");
                        Log.d("---", "" + imgFile.exists());
                        // The loading dialog is dismissed here only when the file exists on disk.
                        if (imgFile.exists()) {
                            loadingDialog.dismiss();
                            // The download can finish after the user has left this screen. Showing
                            // a dialog then would attach it to a window that is going away, so the
                            // preview is skipped.
                            if (!LiveWallpaperActivity.this.isFinishing() && !LiveWallpaperActivity.this.isDestroyed()) {
                                showDialogPreview(LiveWallpaperActivity.this, imgFile, liveWallpaperModel.isPremiumRequire());
                            }
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        loadingDialog.dismiss();
                        // The toast text depends on a fresh network check, not on the downloader's
                        // error.
                        if (!NetworkUtils.checkNetwork(LiveWallpaperActivity.this)) {
                            Toast.makeText(LiveWallpaperActivity.this, "No internet connection, please connect and try again.", Toast.LENGTH_SHORT).show();
                        } else Toast.makeText(LiveWallpaperActivity.this, "An error occurred, please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static void logCancel() {
        Log.d("---", "onCancel");
    }

    /**
     * Overwrites the stored flag with the query result, so a query that reports false clears
     * premium.
     */
    @Override
    public void queryPurchaseResult(boolean success) {
        Prefs.write().content("premium", success).commit();
    }

    @Override
    public void initPurchase() {

    }

    @Override
    public void purchased() {
        // A completed purchase sets the flag. After that, the next tap on setup in an open preview
        // installs instead of prompting.
        Prefs.write().content("premium", true).commit();
    }

    @Override
    public void purchaseCancel() {

    }

    @Override
    public void purchaseFail() {

    }

    @Override
    public void showProductDetails(String s) {

    }

    /**
     * Builds an untitled dialog that plays the file with ExoPlayer, shows the premium icon when
     * needed, and wires the close and setup buttons. The dialog is sized from the display: on
     * 1080x2340 it is 972x1638 (90% by 70%).
     */
    public void showDialogPreview(Context context, File file, boolean isPremium) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View viewInflated = LayoutInflater.from(context).inflate(R.layout.dialog_video_preview, null);
        dialog.setContentView(viewInflated);

        StyledPlayerView playerView = viewInflated.findViewById(R.id.playerView);
        exoPlayer = new ExoPlayer.Builder(context).build();
        playerView.setPlayer(exoPlayer);

        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(file));
        exoPlayer.setMediaItem(mediaItem);
        // Loops the clip endlessly with volume 0, so the preview plays silently until the dialog
        // is dismissed.
        exoPlayer.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
        exoPlayer.setVolume(0f);
        exoPlayer.prepare();
        exoPlayer.play();

        dialog.setOnDismissListener(dialog1 -> {
            if (exoPlayer != null) {
                exoPlayer.release();
                exoPlayer = null;
            }
        });

        // INVISIBLE rather than GONE keeps the icon's space in the layout either way.
        if (isPremium) {
            viewInflated.findViewById(R.id.ivPremium).setVisibility(View.VISIBLE);
        } else {
            viewInflated.findViewById(R.id.ivPremium).setVisibility(View.INVISIBLE);
        }

        viewInflated.findViewById(R.id.ivClose).setOnClickListener(view -> {
            dialog.dismiss();
        });

        viewInflated.findViewById(R.id.btnSetup).setOnClickListener(view -> {
            // The purchase prompt appears only when the user is not premium and the item needs
            // premium. It leaves the preview open, and "Buy" starts the billing flow. Otherwise
            // the clip is installed and the activity finishes. The analytics event is logged in
            // both cases.
            if (!Prefs.read().content("premium", false) && isPremium) {
                StringBuilder benefits = new StringBuilder();
                benefits.append("\uD83D\uDE80 ").append(getString(R.string.premium_dialog_content_1)).append("\n");
                benefits.append("\uD83D\uDE45\u200D\u2642 ").append(getString(R.string.premium_dialog_content_2)).append("\n");
                benefits.append("\uD83D\uDD13 ").append(getString(R.string.premium_dialog_content_3));
                new AlertDialog.Builder(context)
                        .setTitle("\uD83C\uDF1F " + getString(R.string.premium_dialog_title))
                        .setMessage(benefits.toString())
                        .setPositiveButton(getString(R.string.premium_dialog_btn_2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface p1, int p2) {
                                billingPresenter.purchase();
                            }
                        })
                        .setNegativeButton(getString(R.string.premium_dialog_btn_1), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface p1, int p2) {
                                p1.dismiss();
                            }
                        })
                        .show();
            } else {
                // The flag is written before the copy and is not reverted if the copy fails.
                Prefs.write().content(IS_LIVE_WALLPAPER_PREFS_KEY, true).commit();
                write2OutputFile(this, file);
                dialog.dismiss();
            }

            Analytics.logEvent(this, "click_set_live_wallpaper");
        });

        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Clearing and then re-adding FLAG_DIM_BEHIND leaves it set. The net result is a
            // transparent window background with the screen behind dimmed to 0.8.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.8f);
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Casting to int truncates the size: 1081 * 0.9 = 972.9 becomes 972.
            int width = (int) (size.x * 0.9);
            int height = (int) (size.y * 0.7);
            window.setLayout(width, height);
        }
        dialog.show();
    }

    /**
     * Does nothing if src is missing. Otherwise it copies src to the private internal file
     * LIVE_WALLPAPER_NAME and to the thumbnails folder under the external root plus
     * ImageStorage.appFolder. It then deletes src, sets result 14 and finishes the activity. A
     * failure in either copy is only logged and does not stop the later steps.
     */
    public static void write2OutputFile(Activity activity, File src) {
        if (src.exists()) {
            try {
                // Read the file into a byte array
                FileInputStream inputStream = new FileInputStream(src);


                FileOutputStream outputStream = activity.openFileOutput(String.format("%s", LIVE_WALLPAPER_NAME), Context.MODE_PRIVATE);


                // The buffer is the whole file size, and each read asks for that many bytes, so a
                // normal file is copied in one pass. The loop stops when read returns -1 at end of
                // file. An empty source gives a zero-length buffer, read returns 0, and an empty
                // copy is written.
                byte[] bytes = new byte[(int) inputStream.getChannel().size()];
                int read;
                while ((read = inputStream.read(bytes, 0, (int) inputStream.getChannel().size())) > 0) {
                    outputStream.write(bytes, 0, read);
                }

                inputStream.close();
                outputStream.close();
            } catch (Exception e) {
                Log.e("saveToInternalStorage()", e.getMessage());
            }

            String mExternalStorageAvailable;
            // From Android 10 (Q) the external path is built from
            // ImageStorage.getExternalFilesRoot; before that, from the shared external storage
            // directory. getLiveWallpaperFile builds the same two paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mExternalStorageAvailable = ImageStorage.getExternalFilesRoot(activity) + ImageStorage.appFolder + "thumbnails";
            } else {
                mExternalStorageAvailable = Environment.getExternalStorageDirectory().getAbsolutePath() + ImageStorage.appFolder + "thumbnails";
            }

            try {
                File mFolder = new File(mExternalStorageAvailable);
                // The result of mkdirs is ignored. If the folder cannot be made, opening the
                // output stream throws, and the catch below logs it.
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }
                FileInputStream inputStream = new FileInputStream(src);

                File file = new File(mExternalStorageAvailable, String.format("%s", LIVE_WALLPAPER_NAME));
                OutputStream outputStream = new FileOutputStream(file);

                byte[] bytes = new byte[(int) inputStream.getChannel().size()];
                int read;
                while ((read = inputStream.read(bytes, 0, (int) inputStream.getChannel().size())) > 0) {
                    outputStream.write(bytes, 0, read);
                }
                inputStream.close();
                outputStream.close();
            } catch (Exception e) {
                Log.e("saveToExternalStorage()", e.getMessage());
            }
            // The downloaded file is removed after copying, so tapping the same item again
            // downloads it afresh.
            if (src.exists()) {
                boolean deleted = src.delete();
                if (deleted) {
                    Log.d("PRDownloader", "File deleted successfully");
                } else {
                    Log.d("PRDownloader", "File deletion failed");
                }
            } else {
                Log.d("PRDownloader", "File does not exist");
            }
            // The same result code that onActivityResult forwards, so the caller handles picked
            // and downloaded clips alike.
            activity.setResult(14, new Intent());
            activity.finish();
        }
    }

    /**
     * Returns the internal copy if it exists. Otherwise, when external storage is mounted
     * (read-write or read-only), it returns a File for the external copy without checking that the
     * file exists. Otherwise it returns null, so callers must handle null and check exists(). Both
     * API branches use this order; they differ only in the external root.
     */
    public static File getLiveWallpaperFile(Context context) {
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                File f = context.getFileStreamPath(String.format("%s", LIVE_WALLPAPER_NAME));
                if (f != null) {
                    if (f.exists()) {
                        file = f;
                    }
                }
            } catch (Exception e) {
                Log.e("get on internal storage", e.getMessage());
            }
            if (file == null) {
                String mExternalStorageAvailable;
                mExternalStorageAvailable = ImageStorage.getExternalFilesRoot(context) + ImageStorage.appFolder + "thumbnails";
                try {
                    if (isSdReadable()) {
                        String fName = String.format("%s", LIVE_WALLPAPER_NAME);
                        // This path is not checked for existence.
                        file = new File(mExternalStorageAvailable + "/" + fName);
                    }
                } catch (Exception e) {
                    Log.e("get on external storage", e.getMessage());
                }
            }
        } else {
            String mExternalStorageAvailable = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + ImageStorage.appFolder + "thumbnails";

            try {
                File f = context.getFileStreamPath(String.format("%s", LIVE_WALLPAPER_NAME));
                if (f != null) {
                    if (f.exists()) {
                        file = f;
                    }
                }
            } catch (Exception e) {
                Log.e("get on internal storage", e.getMessage());
            }
            try {
                if (file == null) {
                    if (isSdReadable()) {
                        String fName = String.format("%s", LIVE_WALLPAPER_NAME);
                        file = new File(mExternalStorageAvailable + "/" + fName);
                    }
                }
            } catch (Exception e) {
                Log.e("get on external storage", e.getMessage());
            }
        }
        return file;
    }

    /**
     * True only for MEDIA_MOUNTED or MEDIA_MOUNTED_READ_ONLY; any other storage state gives false.
     */
    private static boolean isSdReadable() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
            Log.i("isSdReadable", "External storage card is readable.");
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            Log.i("isSdReadable", "External storage card is readable.");
            mExternalStorageAvailable = true;
        } else {
            // Something else is wrong. It may be one of many other states,
            mExternalStorageAvailable = false;
        }

        return mExternalStorageAvailable;
    }

}
