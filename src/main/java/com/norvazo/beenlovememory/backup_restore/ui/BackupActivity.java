/*
 * Lets the user sign in with a Google account and then back up or restore the app's data, meaning
 * the couple profile, the settings and the diary entries, through Google Drive. Startup or the
 * login button calls requestSignIn. The sign-in result comes back through onActivityResult to
 * handleSignInResult, which builds the Drive client in mDriveServiceHelper and checks whether a
 * backup zip already exists. backupGoogleDrive and restoreGoogleDrive both need that helper, so
 * they do nothing before a sign-in succeeds. Every flow shares the single progress dialog pd, and
 * the Drive flows rebuild or replace local data from one JSON payload that has the keys user,
 * setting and love_story.
 */
package com.norvazo.beenlovememory.backup_restore.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.backup_restore.worker.MyWorker;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.norvazo.beenlovememory.story_v2.db.DBHelpers;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import unnamed.BackupModel;
import unnamed.BackupTask;
import unnamed.ServerConfig;
import unnamed.CoupleData;
import unnamed.DiaryEntry;
import unnamed.DriveFileManager;
import unnamed.GetBackupTask;
import unnamed.ImageFiles;
import com.squareup.picasso.Picasso;
import unnamed.ImageStorage;
import unnamed.BackupManager;
import unnamed.LockScreenConfig;
import unnamed.SessionManager;
import unnamed.Analytics;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

/**
 * Screen for Drive backup and restore. The sign-in state decides whether view_login or view_sync
 * is visible, and btnRestore appears only after a Drive query finds the backup zip.
 */
public class BackupActivity extends AbstractActivityWithToolbar {

    /**
     * File name of the JSON payload stored inside the zip. backupGoogleDrive resolves its local
     * path with ImageFiles.getPathImage, and restore reads it back through readDataFileTxt after
     * unzipping.
     */
    public static final String BLM_DATA_FILE_TXT = "data.txt";
    /**
     * Name the Drive query results are matched against with an exact equals, and also the local
     * name under which the zip is found before upload.
     */
    public static final String BLM_ZIP_FILE = "blm_backup.zip";
    /**
     * Request code that onActivityResult uses to send the sign-in Intent result to
     * handleSignInResult.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    /**
     * Second request code, handled apart from sign-in in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 2;

    /**
     * One non-cancelable progress dialog shared by every backup and restore path. Each path checks
     * isShowing before show and dismiss, so overlapping calls neither stack dialogs nor dismiss
     * one that is not showing.
     */
    private ProgressDialog pd;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    @BindView(R.id.tvDplName)
    TextView tvDplName;

    @BindView(R.id.tvEmail)
    TextView tvEmail;

    boolean isActionBackup = false;

    /**
     * Null until a sign-in result succeeds. Each successful sign-in replaces it with a helper
     * wrapping a new Drive client.
     */
    private DriveFileManager mDriveServiceHelper;

    /**
     * Hides all three views first, so the screen never shows login and sync together. It then
     * picks one from the cached account. Restore stays hidden until handleSignInResult finds a
     * backup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);

        LockScreenConfig mLockscreenConfig = SettingsManager.getInstance(this).getSetting();
        boolean adFree = mLockscreenConfig.adFree;

        findViewById(R.id.view_login).setVisibility(View.GONE);
        findViewById(R.id.view_sync).setVisibility(View.GONE);
        findViewById(R.id.btnRestore).setVisibility(View.GONE);
        // Returns null when no account has signed in on this device, and in that case only the
        // login view is shown.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            findViewById(R.id.view_login).setVisibility(View.VISIBLE);
            findViewById(R.id.view_sync).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_login).setVisibility(View.GONE);
            findViewById(R.id.view_sync).setVisibility(View.VISIBLE);
            // A cached account is not enough to build the Drive client, because that needs a fresh
            // sign-in result, so sign-in runs again here.
            requestSignIn();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_backup;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Checks the app's own session, not the Google sign-in. It returns true only when a
     * SessionManager instance exists and the session is not anonymous, so a missing instance
     * counts as logged out.
     */
    public boolean isLogin() {
        SessionManager mSessionManager = SessionManager.getInstance();
        if (mSessionManager != null) {
            return !mSessionManager.isAnonymous();
        } else {
            return false;
        }
    }

    /**
     * Starts the same Google sign-in flow that onCreate uses for a cached account.
     */
    @OnClick(R.id.btnLogin)
    public void onClickLogin() {
        requestSignIn();
    }

    /**
     * Asks for confirmation first. Only the positive button starts the Drive backup and logs the
     * click, while the negative button has no listener and only closes the dialog.
     */
    @OnClick(R.id.btnBackup)
    public void onClickBackup() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.backup_notice))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backupGoogleDrive();
                        // The event is logged right after the asynchronous backup starts, not
                        // after it finishes.
                        Analytics.logEvent(BackupActivity.this, "click_backup");
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Confirmation works as it does for backup, because restoring overwrites local profile,
     * settings and stories.
     */
    @OnClick(R.id.btnRestore)
    public void onClickRestore() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.restore_notice))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restoreGoogleDrive();
                        Analytics.logEvent(BackupActivity.this, "click_restore");
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }


    /**
     * A cancelled result or one with no Intent data is ignored, so the login view stays visible
     * and nothing is built. super is still called for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    handleSignInResult(resultData);
                }
                break;

            case REQUEST_CODE_OPEN_DOCUMENT:
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    Uri uri = resultData.getData();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Turns the sign-in Intent into an account through a Task. On success it builds a Drive client
     * limited to the DRIVE_FILE scope, so the app sees only the files it created or opened. It
     * then lists files to decide whether Restore is offered, and fills in the profile views. A
     * failure is only logged.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d(TAG, "Signed in as " + googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    // The credential has no account until this call, and Drive requests made
                    // without one could not be authorized.
                    credential.setSelectedAccount(googleAccount.getAccount());
                    // The root URL goes through ServerConfig.rewrite, so the Drive endpoint in use
                    // depends on that config rather than being always the library default.
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName("Been Love Memory")
                                    .setRootUrl(ServerConfig.rewrite(Drive.DEFAULT_ROOT_URL))
                                    .build();

                    // The helper gets the application context so that it does not hold this
                    // Activity.
                    mDriveServiceHelper = new DriveFileManager(googleDriveService, this.getApplicationContext());

                    // The query runs asynchronously, and its result only toggles the Restore
                    // button and the last-modified label.
                    mDriveServiceHelper.queryFiles().addOnSuccessListener(new OnSuccessListener<FileList>() {
                        @Override
                        public void onSuccess(FileList listResult) {
                            com.google.api.services.drive.model.File fileResult = null;
                            // The first file whose name is exactly the zip name wins, and any
                            // later files with the same name are ignored. The same rule applies in
                            // backup and restore.
                            for (com.google.api.services.drive.model.File file : listResult.getFiles()) {
                                if (file.getName().equals(BLM_ZIP_FILE)) {
                                    fileResult = file;
                                    break;
                                }
                            }

                            if (fileResult != null) {
                                findViewById(R.id.btnRestore).setVisibility(View.VISIBLE);
                                findViewById(R.id.tvLastModifier).setVisibility(View.VISIBLE);
                                // Any exception while reading or formatting the modified time is
                                // swallowed, so the label stays visible with whatever text the
                                // layout gave it.
                                try {
                                    // The pattern gives hours and minutes, then day/month/year, in
                                    // the device's default time zone.
                                    DateFormat dateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
                                    dateFormat.setTimeZone(TimeZone.getDefault());
                                    String ldtString = dateFormat.format(new Date(fileResult.getModifiedTime().getValue()));
                                    ((TextView) findViewById(R.id.tvLastModifier)).setText(String.format(getResources().getString(R.string.last_modified) + " %s", ldtString));
                                } catch (Exception ex) {

                                }

                            } else {
                                // No backup on Drive means there is nothing to restore, so both
                                // the button and the label are hidden.
                                findViewById(R.id.btnRestore).setVisibility(View.GONE);
                                findViewById(R.id.tvLastModifier).setVisibility(View.GONE);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });

                    // Runs right after the query starts, without waiting for it, so the profile
                    // appears before the Restore decision.
                    loadUserLoginInfo(googleAccount);

                })
                .addOnFailureListener(exception -> Log.e(TAG, "Unable to sign in.", exception));
    }

    /**
     * Reads one Drive file by id and parses it as a BackupPayload. It overwrites the user and the
     * settings at once, clears the stories, and then inserts the stories one Runnable each, 200 ms
     * later. All inserts share the same delay, so they run in posting order.
     */
    private void readFile(String fileId) {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file " + fileId);

            mDriveServiceHelper.readFile(fileId)
                    .addOnSuccessListener(nameAndContent -> {
                        String fileId1 = (String) nameAndContent.fileId;
                        String fileData = (String) nameAndContent.fileData;
                        BackupPayload data = new Gson().fromJson(fileData, BackupPayload.class);
                        UserDataManager.getInstance(getApplicationContext()).saveData(data.user);
                        SettingsManager.getInstance(getApplicationContext()).saveSetting(data.setting);
                        DBHelpers.getAppDatabase(getApplicationContext()).daoStory().deleteAll();
                        // Reverses the parsed list in place, so stories are inserted in the
                        // opposite order to the one in the file.
                        Collections.reverse(data.love_story);
                        for (DiaryEntry story : data.love_story) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DBHelpers.getAppDatabase(getApplicationContext()).daoStory().insertAll(story);
                                }
                            }, 200);
                        }
                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Couldn't read file.", exception));
        }
    }

    /**
     * Switches to the sync view and schedules MyWorker with the account email. It then shows the
     * name, the email and the avatar, and Picasso shows the placeholder both while loading and
     * when the photo cannot be loaded.
     */
    private void loadUserLoginInfo(GoogleSignInAccount googleAccount) {
        findViewById(R.id.view_login).setVisibility(View.GONE);
        findViewById(R.id.view_sync).setVisibility(View.VISIBLE);
        MyWorker.scheduleJob(this, googleAccount.getEmail());
        tvDplName.setText(googleAccount.getDisplayName());
        tvEmail.setText(googleAccount.getEmail());
        Picasso.with(BackupActivity.this)
                .load(googleAccount.getPhotoUrl())
                .placeholder(R.drawable.user_placeholder)
                .error(R.drawable.user_placeholder)
                .into(ivAvatar);
    }

    /**
     * Must request the same email and DRIVE_FILE scope as onClickSignOut, so that both get a
     * client with matching options.
     */
    public void requestSignIn() {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * Needs a prior successful sign-in, because mDriveServiceHelper is used without a null check.
     * The new file's id and data are passed on to saveFile.
     */
    public void createFile() {
        mDriveServiceHelper.createFile("root", "blm_backup_file")
                .addOnSuccessListener(fileInfo -> {
                    saveFile((String) fileInfo.fileId, (String) fileInfo.fileData);
                })
                .addOnFailureListener(exception ->
                        Log.e(TAG, "Unable to create file via REST.", exception));
    }

    /**
     * Builds the payload and writes it into the given Drive file. Success does nothing, and
     * failure is only logged.
     */
    public void saveFile(String fileId, String fileData) {
        ArrayList<DiaryEntry> list = new ArrayList<>();
        list.clear();
        list.addAll(DBHelpers.getAppDatabase(getApplicationContext()).daoStory().getAll());
        // The JSON is joined by hand from three Gson outputs, giving
        // {"user":{…},"setting":{…},"love_story":[…]}. The keys must match the BackupPayload field
        // names, or fromJson on restore leaves those fields null.
        String payload = "{" +
                "\"user\":" + new Gson().toJson(UserDataManager.getInstance(getApplicationContext()).getData()) +
                ",\"setting\":" + new Gson().toJson(SettingsManager.getInstance(getApplicationContext()).getSetting()) +
                ",\"love_story\":" + new Gson().toJson(list) +
                "}";
        mDriveServiceHelper.saveFile(fileId, fileData, payload)
                .addOnSuccessListener(aVoid -> {
                })
                .addOnFailureListener(exception ->
                        Log.e(TAG, "Unable to save file via REST.", exception));
    }

    /**
     * Options match requestSignIn. Only a successful sign-out switches the screen back to login,
     * and a failure leaves the sync view as it is.
     */
    @OnClick(R.id.btnSignOut)
    public void onClickSignOut() {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);
        client.signOut().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                findViewById(R.id.view_login).setVisibility(View.VISIBLE);
                findViewById(R.id.view_sync).setVisibility(View.GONE);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    /**
     * Backs up to the app's own server through BackupManager, keyed by the session user id, and
     * not to Drive. Both listener callbacks dismiss the dialog and show a toast.
     */
    private void backup() {
        pd.setMessage(getResources().getString(R.string.backing_up_data));
        if (!pd.isShowing()) {
            pd.show();
        }

        ArrayList<DiaryEntry> list = new ArrayList<>();
        list.clear();
        list.addAll(DBHelpers.getAppDatabase(getApplicationContext()).daoStory().getAll());
        // Runs 500 ms later on this thread's Looper. The story list is captured now, but the user
        // and the settings are serialized when the Runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // BackupData carries the user id plus three separate JSON strings, which restore
                // decodes one by one.
                BackupManager.instance()
                        .backup(new BackupModel.BackupData(SessionManager.getInstance().getUserId(),
                                        new Gson().toJson(UserDataManager.getInstance(getApplicationContext()).getData()),
                                        new Gson().toJson(SettingsManager.getInstance(getApplicationContext()).getSetting()),
                                        new Gson().toJson(list)
                                ),
                                new BackupTask(getApplicationContext(), new BackupTask.BackupListener() {
                                    @Override
                                    public void onBackupFail() {
                                        if (pd.isShowing()) {
                                            pd.dismiss();
                                        }

                                        Toast.makeText(BackupActivity.this, getResources().getString(R.string.backup_data_fail), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onBackupSuccess(BackupModel.BackupData backupData) {
                                        if (pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                        Toast.makeText(BackupActivity.this, getResources().getString(R.string.backup_data_success), Toast.LENGTH_SHORT).show();
                                    }
                                }));
            }
        }, 500);

    }

    /**
     * Shape of the Drive payload JSON. Its field names are the JSON keys, so renaming one breaks
     * reading existing backups. The no-argument constructor is what Gson's fromJson can use to
     * create an instance.
     */
    public static class BackupPayload {
        public BackupPayload(CoupleData user, LockScreenConfig setting, ArrayList<DiaryEntry> love_story) {
            this.user = user;
            this.setting = setting;
            this.love_story = love_story;
        }

        public BackupPayload() {
        }

        public CoupleData user;
        public LockScreenConfig setting;
        public ArrayList<DiaryEntry> love_story;
    }

    /**
     * Fetches the server backup for the session user id. A null result is treated like a failure:
     * a failure toast is shown and the dialog is dismissed.
     */
    private void restore() {
        pd.setMessage(getResources().getString(R.string.restoring_data));
        if (!pd.isShowing()) {
            pd.show();
        }
        BackupManager.instance()
                .getBackup(SessionManager.getInstance().getUserId(), new GetBackupTask(getApplicationContext(), new GetBackupTask.RestoreListener() {
                    @Override
                    public void onGetBackupFail() {
                        Toast.makeText(BackupActivity.this, getResources().getString(R.string.restore_data_fail), Toast.LENGTH_SHORT).show();
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }

                    @Override
                    public void onGetBackupSuccess(BackupModel.BackupData backupData) {
                        if (backupData != null) {
                            // The data is written in a Runnable posted to the Looper, so it runs
                            // after this callback returns. As a result the success toast and the
                            // dismissal below happen before the data is written.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    UserDataManager.getInstance(getApplicationContext()).saveData(new Gson().fromJson(backupData.user_data, CoupleData.class));
                                    SettingsManager.getInstance(getApplicationContext()).saveSetting(new Gson().fromJson(backupData.setting_data, LockScreenConfig.class));
                                    // A TypeToken is needed because the element type of a generic
                                    // list is erased at runtime, and fromJson with a plain
                                    // ArrayList.class would not produce DiaryEntry objects.
                                    Type listType = new TypeToken<ArrayList<DiaryEntry>>() {
                                    }.getType();
                                    ArrayList<DiaryEntry> list = new Gson().fromJson(backupData.love_story_data, listType);
                                    // All existing stories are deleted before any insert, and each
                                    // insert then waits 200 ms on its own Runnable.
                                    DBHelpers.getAppDatabase(getApplicationContext()).daoStory().deleteAll();
                                    for (DiaryEntry story : list) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DBHelpers.getAppDatabase(getApplicationContext()).daoStory().insertAll(story);
                                            }
                                        }, 200);
                                    }
                                }
                            });
                            Toast.makeText(BackupActivity.this, getResources().getString(R.string.restore_data_success), Toast.LENGTH_SHORT).show();
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        } else {
                            Toast.makeText(BackupActivity.this, getResources().getString(R.string.restore_data_fail), Toast.LENGTH_SHORT).show();
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                }));
    }

    /**
     * Does nothing before sign-in. It collects the avatar and background images, writes data.txt,
     * and adds the photo of each story, then zips everything. It then either uploads a new zip or
     * updates the existing one. The file paths are gathered in this order: the male avatar, the
     * female avatar, the background, data.txt, then the story photos.
     */
    private void backupGoogleDrive() {
        if (mDriveServiceHelper != null) {
            pd.setMessage(getResources().getString(R.string.backing_up_data));
            if (!pd.isShowing()) {
                pd.show();
            }

            // Backup avatar, background
            ArrayList<String> listPath = new ArrayList<>();
            listPath.add(ImageStorage.init(this, "avatar_male").getFilePath());
            listPath.add(ImageStorage.init(this, "avatar_female").getFilePath());
            listPath.add(ImageStorage.init(this, "background").getFilePath());

            // json file contains love story.
            ArrayList<DiaryEntry> list = new ArrayList<>();
            list.clear();
            list.addAll(DBHelpers.getAppDatabase(this).daoStory().getAll());
            // Same hand-built JSON as saveFile, so the restore path can parse it into
            // BackupPayload.
            String payload = "{" +
                    "\"user\":" + new Gson().toJson(UserDataManager.getInstance(this).getData()) +
                    ",\"setting\":" + new Gson().toJson(SettingsManager.getInstance(this).getSetting()) +
                    ",\"love_story\":" + new Gson().toJson(list) +
                    "}";

            // The data file must be written before zip runs, or the archive would hold an older
            // data.txt or none at all.
            mDriveServiceHelper.writeDataFileTxt(this.getApplicationContext(), payload);
            String model_data_path = ImageFiles.getPathImage(this, BLM_DATA_FILE_TXT);
            listPath.add(model_data_path);

            // image of love story.
            for (DiaryEntry story : list) {
                // Only photos that exist on disk are added, and missing ones are skipped without
                // any message.
                File file = new File(story.photo);
                if (file.exists()) {
                    listPath.add(file.getPath());
                }
            }

            // Zip files
            boolean result = mDriveServiceHelper.zip(this, listPath);

            if (result) {
                // upload zip file to google drive
                mDriveServiceHelper.queryFiles().addOnSuccessListener(new OnSuccessListener<FileList>() {
                            @Override
                            public void onSuccess(FileList listResult) {
                                com.google.api.services.drive.model.File fileResult = null;
                                for (com.google.api.services.drive.model.File file : listResult.getFiles()) {
                                    if (file.getName().equals(BLM_ZIP_FILE)) {
                                        fileResult = file;
                                        break;
                                    }
                                }

                                // The local zip is found under the same name that is matched on
                                // Drive.
                                File zipFile = new File(ImageFiles.getPathImage(BackupActivity.this, BLM_ZIP_FILE));

                                // With no match, uploadZip is used. Otherwise the id of the first
                                // match goes to updateZip, so repeat backups reuse that file
                                // instead of adding another one with the same name.
                                if (fileResult == null) {
                                    // Case data not exists on GD
                                    mDriveServiceHelper.uploadZip(zipFile)
                                            .addOnSuccessListener(new OnSuccessListener<String>() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    Toast.makeText(BackupActivity.this, getResources().getString(R.string.backup_data_success), Toast.LENGTH_SHORT).show();
                                                    if (pd.isShowing()) {
                                                        pd.dismiss();
                                                    }
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(BackupActivity.this, getResources().getString(R.string.backup_data_fail), Toast.LENGTH_SHORT).show();
                                            if (pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                        }
                                    });
                                } else {
                                    mDriveServiceHelper.updateZip(fileResult.getId(), zipFile)
                                            .addOnSuccessListener(new OnSuccessListener<String>() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    Toast.makeText(BackupActivity.this, getResources().getString(R.string.backup_data_success), Toast.LENGTH_SHORT).show();
                                                    if (pd.isShowing()) {
                                                        pd.dismiss();
                                                    }
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(BackupActivity.this, getResources().getString(R.string.backup_data_fail), Toast.LENGTH_SHORT).show();
                                            if (pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        }

                ).addOnFailureListener(exception -> {
                    Log.e(TAG, "Unable to query files.", exception);
                    Toast.makeText(this, getResources().getString(R.string.backup_data_fail), Toast.LENGTH_SHORT).show();
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                });
            } else {
                Toast.makeText(this, getResources().getString(R.string.backup_data_fail), Toast.LENGTH_SHORT).show();
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }
    }

    /**
     * Does nothing before sign-in. It lists the files, downloads the first zip with the backup
     * name, unzips it, and parses data.txt into BackupPayload. It then replaces the user, the
     * settings and all stories, and restarts the process.
     */
    private void restoreGoogleDrive() {
        if (mDriveServiceHelper != null) {
            pd.setMessage(getResources().getString(R.string.restoring_data));
            if (!pd.isShowing()) {
                pd.show();
            }

            Log.d(TAG, "Reading a file.");


            mDriveServiceHelper.queryFiles().addOnSuccessListener(new OnSuccessListener<FileList>() {
                        @Override
                        public void onSuccess(FileList listResult) {
                            com.google.api.services.drive.model.File fileResult = null;
                            for (com.google.api.services.drive.model.File file : listResult.getFiles()) {
                                if (file.getName().equals(BLM_ZIP_FILE)) {
                                    fileResult = file;
                                    break;
                                }
                            }

                            // With no backup zip on Drive, the user gets the no-backup toast
                            // instead of a failure.
                            if (fileResult != null) {
                                mDriveServiceHelper.downloadZip(getApplicationContext(), fileResult.getId())
                                        .addOnSuccessListener(new OnSuccessListener<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                // If unzip fails, nothing local is changed. Either
                                                // way the dialog is dismissed afterwards.
                                                if (mDriveServiceHelper.unzip(getApplicationContext())) {
                                                    String strData = mDriveServiceHelper.readDataFileTxt(BackupActivity.this);
                                                    BackupPayload data = new Gson().fromJson(strData, BackupPayload.class);
                                                    UserDataManager.getInstance(getApplicationContext()).saveData(data.user);
                                                    SettingsManager.getInstance(getApplicationContext()).saveSetting(data.setting);
                                                    // Deleting first means the restored list replaces
                                                    // the stories instead of merging with them.
                                                    // insertArray then writes every entry in one call,
                                                    // without the per-entry delays used in the server
                                                    // restore.
                                                    DBHelpers.getAppDatabase(getApplicationContext()).daoStory().deleteAll();
                                                    DBHelpers.getAppDatabase(getApplicationContext()).daoStory().insertArray(data.love_story);
                                                    Toast.makeText(BackupActivity.this, getResources().getString(R.string.restore_data_success), Toast.LENGTH_SHORT).show();
                                                    // Restarts the app process so that every screen
                                                    // reloads from the restored data. The toast just
                                                    // before it may not stay visible for long.
                                                    ProcessPhoenix.triggerRebirth(BackupActivity.this);
                                                } else {
                                                    Toast.makeText(BackupActivity.this, getResources().getString(R.string.restore_data_fail), Toast.LENGTH_SHORT).show();
                                                }
                                                if (pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Toast.makeText(BackupActivity.this, getResources().getString(R.string.restore_data_fail), Toast.LENGTH_SHORT).show();
                                        if (pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(BackupActivity.this, getResources().getString(R.string.no_backup_found), Toast.LENGTH_SHORT).show();
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        }
                    }

            ).addOnFailureListener(exception -> {
                // A failed listing is reported as a restore failure, and the dialog is dismissed.
                Log.e(TAG, "Unable to query files.", exception);
                Toast.makeText(this, getResources().getString(R.string.restore_data_fail), Toast.LENGTH_SHORT).show();
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            });
        }
    }
}
