/*
 * Moves text files, JPEG photos and one zip backup between an Android device and Drive through a
 * Drive REST service handle. Each Task-returning method wraps its work in Tasks.call on one shared
 * single-thread executor. Those jobs therefore run off the caller's thread, one at a time, in the
 * order they were submitted, and results or thrown exceptions arrive through the Task. The zip,
 * unzip and data.txt helpers instead run synchronously on the caller's thread and report failure
 * as false or an empty string rather than an exception. Both zip and downloadZip write
 * blm_backup.zip into app-private storage, and uploadZip or updateZip send a local archive to
 * Drive.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.common.io.CharStreams;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A utility for performing read/write operations on Drive files via the REST API and opening a
 * file picker UI via Storage Access Framework.
 */
public class DriveFileManager {

    /**
     * Drive service handle.
     */
    private final Drive mDriveService;

    /**
     * Every Task-returning method shares this executor, and its single thread means a queued save,
     * upload, download or delete never runs at the same time as another one.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Opens the file at the {@code uri} returned by a Storage Access Framework {@link Intent}
     * created by {@link #createFilePickerIntent()} using the given {@code contentResolver}.
     */
    public Task<FilePair> openFileUsingStorageAccessFramework(ContentResolver contentResolver, Uri uri) {
        // The name query and the content read both run on the executor. A cursor with no rows
        // throws IOException, which fails the Task instead of returning a partial FilePair.
        return Tasks.call(mExecutor, () -> {
            // Retrieve the document's display name from its metadata.
            String name;
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    name = cursor.getString(nameIndex);
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }
            }
            String content;
            try (InputStream is = contentResolver.openInputStream(uri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                // The whole text, line terminators included.
                content = CharStreams.toString(reader);
            }
            // Here the pair holds the display name and the text, whereas createFile fills it with
            // the Drive id and the name.
            return FilePair.create(name, content);
        });

    }

    /**
     * The Uri the picker returns for the chosen openable text/plain document is what
     * openFileUsingStorageAccessFramework expects.
     */
    public Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        return intent;
    }

    public DriveFileManager(Drive driveService, Context c) {
        // Every Drive request in this class goes through this handle.
        mDriveService = driveService;
    }
    public Task<FileList> queryFiles() {
        return Tasks.call(mExecutor, new Callable<FileList>() {
            @Override
            public FileList call() throws Exception {
                // The field mask limits each returned File to id, name and modifiedTime, so the
                // other getters on those entries return null.
                return mDriveService.files().list().setSpaces("drive")
// Fetch only the fields of interest.
                        .setFields("files(id, name, modifiedTime)").execute();
            }
        });
    }
    public Task<FilePair> readFile(String id){
        return Tasks.call(mExecutor, () -> {
            String name;
            // Two requests reach Drive, one for the metadata to get the name and one for the media
            // body. If the file disappears between them, the second request throws and the Task
            // fails.
            name = mDriveService.files().get(id).execute().getName();
            String fileC;
            try (InputStream is = mDriveService.files().get(id).executeMediaAsInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                // Line breaks are kept here too, so the returned text matches the stored file.
                fileC = CharStreams.toString(reader);
            }
            return FilePair.create(name, fileC);
        });
    }
    public Task<Long> saveFile(String id, String title,  String text){
        return Tasks.call(mExecutor, () -> {
            // getTimeInMillis gives epoch milliseconds whatever the calendar's zone, so the UTC
            // calendar only supplies the current instant. The same pattern recurs in the upload
            // methods.
            File metadata = new File().setName(title).setModifiedTime(new com.google.api.client.util.DateTime(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()));
            // fromString encodes the text as UTF-8, and the update replaces both the name and the
            // whole body of the file with this id.
            ByteArrayContent contentStream = ByteArrayContent.fromString("text/plain", text);
            mDriveService.files().update(id, metadata, contentStream).execute();
            // The time reported is the one set locally on the metadata.
            return metadata.getModifiedTime().getValue();
        });
    }
    public Task<String> deleteFile(String id) {
        return Tasks.call(mExecutor, () -> {
            mDriveService.files().delete(id).execute();
            // This fixed marker is returned only on success, because any Drive error fails the
            // Task instead.
            return "deleted";
        });
    }
    public Task<FilePair> createFile(String parent, String filename){
        return Tasks.call(mExecutor, () -> {
            // Only metadata is sent, so the result is an empty text/plain file inside the folder
            // whose id is parent.
            File metadata = new File()
                    .setParents(Collections.singletonList(parent))
                    .setMimeType("text/plain")
                    .setName(filename)
                    .setCreatedTime(new DateTime(Calendar.getInstance().getTimeInMillis()));

            File googleFile = mDriveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            // The pair carries the new Drive id first and the name the server reports second.
            return FilePair.create(googleFile.getId(), googleFile.getName());
        });
    }
    /**
     * Extracts each entry of the archive at the path ImageFiles gives for blm_backup.zip into
     * app-private files, under the entry's name, overwriting any file of the same name. Any
     * exception, including a missing archive, yields false, and entries already written before the
     * failure stay on disk.
     */
    public boolean unzip(Context context) {
        try  {
            String filePath = ImageFiles.getPathImage(context, "blm_backup.zip");
            ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(filePath)));
            ZipEntry entry = null;
            byte[] buffer = new byte[8192];
            while ((entry = zipIn.getNextEntry()) != null){
                // getNextEntry positions the stream at this entry's data, so the inner read loop
                // returns -1 at the end of the entry rather than at the end of the archive.
                FileOutputStream fileStream = context.openFileOutput(entry.getName(), Context.MODE_PRIVATE);
                try {
                    int len;
                    while ((len = zipIn.read(buffer)) != -1) {
                        fileStream.write(buffer, 0, len);
                    }
                } finally {
                    // we must always close the output file
                    fileStream.close();
                }
            }
            zipIn.close();
            return true;
        } catch(Exception e) {
            return false;
        }
    }
    /**
     * Writes each existing path in fi into app-private blm_backup.zip, replacing any earlier
     * archive. Missing paths are skipped silently, so a list where every path is missing still
     * produces an archive with no entries and returns true.
     */
    public boolean zip(Context context, ArrayList<String> fi) {
        try  {
            FileOutputStream dest = context.openFileOutput(String.format("%s","blm_backup.zip"), Context.MODE_PRIVATE);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[2048];
            for(int i = 0; i < fi.size(); i++) {
                String path = fi.get(i);
                if (!new java.io.File(path).exists()) continue;
                FileInputStream fi1 = new FileInputStream(fi.get(i));
                BufferedInputStream origin = new BufferedInputStream(fi1, 2048);
                // Entries are flat, because only the text after the last slash is kept, so
                // /a/b/photo.jpg becomes photo.jpg. Two files with the same base name give a
                // duplicate entry, which putNextEntry rejects with a ZipException, and the method
                // then returns false.
                ZipEntry entry = new ZipEntry(fi.get(i).substring(fi.get(i).lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
            // Closing the zip stream writes the archive's central directory, and without that step
            // the file could not be read back as a zip.
            out.close();
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the body of the existing Drive file id with the local archive and renames it
     * blm_backup.zip, keeping the same id.
     */
    public Task<String> updateZip(String id, java.io.File file) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File().setName("blm_backup.zip").setModifiedTime(new com.google.api.client.util.DateTime(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()));
            FileContent contentStream = new FileContent("application/zip", file);
            File gFile = mDriveService.files().update(id, metadata, contentStream)
                    .execute();
            return gFile.getId();
        });
    }
    /**
     * Creates a new Drive file on each call, so repeated uploads leave several files named
     * blm_backup.zip. The field mask asks only for id, the one value returned.
     */
    public Task<String> uploadZip(java.io.File file) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File().setName("blm_backup.zip").setModifiedTime(new com.google.api.client.util.DateTime(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()));
            FileContent contentStream = new FileContent("application/zip", file);
            File gFile = mDriveService.files().create(metadata, contentStream)
                    .setFields("id")
                    .execute();
            return gFile.getId();
        });
    }
    public Task<String> downloadUserPhotoFile(Context c, String fileId, String imageName) {
        return Tasks.call(mExecutor, () -> {
            String fileP;
            // From Android Q on, the thumbnails folder sits under the root ImageStorage returns
            // for the context. Earlier releases build it from the shared external storage
            // directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileP = ImageStorage.getExternalFilesRoot(c)+ImageStorage.appFolder+"thumbnails";
            } else {
                fileP = Environment.getExternalStorageDirectory().getAbsolutePath()+ImageStorage.appFolder+"thumbnails";
            }
            java.io.File baseDir = new java.io.File(fileP);
            java.io.File target = new java.io.File(fileP + "/" + imageName);
            String basePath = baseDir.getCanonicalPath();
            // Canonical paths resolve dot-dot segments and symbolic links, so an imageName such as
            // ../x.jpg yields a target outside basePath and is refused before anything is written.
            // The appended separator stops a sibling folder such as thumbnails2 from passing the
            // prefix test.
            if (!target.getCanonicalPath().startsWith(basePath + java.io.File.separator)) {
                throw new IOException("Image name resolves outside the thumbnails folder: " + imageName);
            }
            // The thumbnails folder must already exist, because FileOutputStream does not create
            // parent directories and throws FileNotFoundException instead.
            try (FileOutputStream fileStream = new FileOutputStream(target)) {
                mDriveService.files().get(fileId)
                        .executeMediaAndDownloadTo(fileStream);
            }
            return "done";
        });
    }
    public Task<String> downloadStoryPhotoFile(Context c, String fileId, String imageName) {
        return Tasks.call(mExecutor, () -> {
            // openFileOutput writes into the app's private files directory and overwrites any
            // existing file with that name. The format call passes imageName through unchanged.
            try (FileOutputStream fileStream = c.openFileOutput(String.format("%s", imageName),  Context.MODE_PRIVATE)) {
                mDriveService.files().get(fileId)
                        .executeMediaAndDownloadTo(fileStream);
            }
            return "done";
        });
    }
    public Task<String> downloadZip(Context c, String fileId) {
        return Tasks.call(mExecutor, () -> {
            // Uses the same private file name that zip produces, so a download replaces any
            // locally built archive.
            try (FileOutputStream fileStream = c.openFileOutput(String.format("%s", "blm_backup.zip"),  Context.MODE_PRIVATE)) {
                mDriveService.files().get(fileId)
                        .executeMediaAndDownloadTo(fileStream);
            }
            return "done";
        });
    }
    public Task<String> uploadStoryPhoto(java.io.File file, String name) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setName(name)
                    .setModifiedTime(new com.google.api.client.util.DateTime(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()));

            // The file is labelled image/jpeg whatever its actual format.
            FileContent contentStream = new FileContent("image/jpeg", file);
            File gFile = mDriveService.files().create(metadata, contentStream)
                    .setFields("id")
                    .execute();
            return gFile.getId();
        });
    }
    public Task<String> uploadUserPhoto(java.io.File file, String name) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setName(name)
                    .setModifiedTime(new com.google.api.client.util.DateTime(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()));

            com.google.api.client.http.FileContent contentStream = new FileContent("text/plain", file);
            File gFile = mDriveService.files().create(metadata, contentStream)
                    .setFields("id")
                    .execute();
            return gFile.getId();
        });
    }
    /**
     * Replaces data.txt in private storage with data, encoded in the platform default charset. On
     * IOException it logs the error and returns false.
     */
    public boolean writeDataFileTxt( Context c, String data) {
        try {
            OutputStreamWriter w = new OutputStreamWriter(c.openFileOutput("data.txt", Context.MODE_PRIVATE));
            w.write(data);
            w.close();
            return true;
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
        return false;
    }
    /**
     * Returns an empty string both when data.txt is absent and when reading fails, so these cases
     * look the same as an empty file in the result alone.
     */
    public String readDataFileTxt(Context c) {
        String result = "";
        try {
            InputStream instream = c.openFileInput("data.txt");
            if ( instream != null ) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                StringBuilder text = new StringBuilder();
                while (( line = buffreader.readLine()) != null) {
                    text.append("\n");
                    text.append(line);
                }
                instream.close();
                result = text.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        return result;
    }
}
