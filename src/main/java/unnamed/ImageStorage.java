/*
 * Loads, downsamples and saves JPEG images named by a file name, looking first in app-private
 * internal storage and then in a thumbnails folder under external storage. The external root
 * depends on API level: from Android Q it is the app-specific external files directory, and before
 * that the shared external storage root. Each instance holds a Context and a file name, and init
 * also keeps the newest instance in a static field. Reads go through decodeSampledBitmap, which
 * decodes at reduced resolution; writes compress at JPEG quality 80, and saveToMediaStore
 * publishes a bitmap through MediaStore on Q and later.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageStorage
{
    /**
     * Set once in the static block from a fresh bitmap and used to restore the density of bitmaps
     * that were decoded with density scaling.
     */
    public static final int defaultDensity;

    public String fileName;

    //folder in phone
    public static String appFolder = "/BeenLoveMemory/";

    /**
     * Last path segment of the external directory; every external read and write uses root +
     * appFolder + subFolder + "/" + fileName.
     */
    public String subFolder = "thumbnails";

    public String relativeDir = Environment.DIRECTORY_PICTURES + File.separator + "BeenLoveMemory" + File.separator;

    public Context context;
    /**
     * Replaced on every init call, so it always refers to the most recently created instance.
     */
    public static ImageStorage instance;

    /**
     * Uses the first entry of getExternalFilesDirs, which is the app-specific directory on the
     * primary external volume.
     */
    public static String getExternalFilesRoot(Context context) {
        return ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath();
    }

    /**
     * Acts only on API 29 and later; on older versions it returns without writing anything. A
     * failed write is caught inside and the caller is not told.
     */
    public static void saveToMediaStore(Context context, Bitmap newImage,
                                        String displayName,
                                        String relativePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            final ContentResolver resolver = context.getContentResolver();
            final Uri contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            // Deletes earlier rows with the same name and relative path first, so the insert
            // replaces them instead of adding a second entry.
            resolver.delete(contentUri, MediaStore.Images.Media.DISPLAY_NAME + " = ? AND " + MediaStore.Images.Media.RELATIVE_PATH + " = ?", new String[] {displayName, relativePath});
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            // IS_PENDING 1 keeps the new row hidden from other apps while its bytes are written;
            // the update below sets it to 0 once compression has finished.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            final Uri uri = resolver.insert(contentUri, values);

            try (OutputStream stream = context.getContentResolver().openOutputStream(uri)) {
                newImage.compress(Bitmap.CompressFormat.JPEG, 80, stream);

                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, values, null, null);

            } catch (Exception ex) {}
        }
    }


    /**
     * Returns null when the file's bounds can't be read. It never upscales, and a non-positive
     * requested width or height leaves scale at 1, which decodes the image at full size.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating any pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        final int srcWidth = opt.outWidth;
        final int srcHeight = opt.outHeight;
        if (srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }
        final BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
        float scale = 1f;
        if (reqWidth > 0 && reqHeight > 0) {
            // Takes the larger ratio so both dimensions stay at least as large as requested. For a
            // 4000x3000 source and a 1000x1000 request the ratios are 0.25 and 0.333, so scale is
            // 0.333.
            scale = Math.max((float)reqWidth / srcWidth, (float)reqHeight / srcHeight);
        }
        if (scale < 1f) {
            //Largest power-of-two sample size that keeps the image at least as large as requested.
            int sample = 1;
            // With scale 0.333: at sample 1, 2*0.333 = 0.667 <= 1, so sample becomes 2; at sample
            // 2, 4*0.333 = 1.33 > 1, so the loop stops and inSampleSize is 2.
            while ((sample * 2 * scale) <= 1f) {
                sample *= 2;
            }
            decodeOpt.inSampleSize = sample;
            // Leaves the scale still to be applied after subsampling; in the example it becomes
            // 0.667.
            scale *= sample;

            //The remaining downscale is done through the density values.
            if (scale < 0.99f) {
                final int androidBaseDensity = 10000;
                decodeOpt.inScaled = true;
                decodeOpt.inDensity = androidBaseDensity;
                // In the example the target density is 6667 against 10000, so the 2000x1500
                // subsampled decode is scaled by 0.6667 to about 1333x1000.
                decodeOpt.inTargetDensity = Math.round(scale * androidBaseDensity);
            }
        }

        Bitmap result = BitmapFactory.decodeFile(path, decodeOpt);

        // inScaled is already true by default, so the non-zero inDensity is what marks that the
        // density path was used. The decoded bitmap carries the artificial target density, and
        // resetting it stops that value from affecting density-based scaling when the bitmap is
        // drawn.
        if (result != null && decodeOpt.inScaled && decodeOpt.inDensity != 0) {
            result.setDensity(defaultDensity);
        }
        return result;
    }

    static
    {
        // A 1x1 ALPHA_8 bitmap is the cheapest way to read the density a new Bitmap gets by
        // default.
        Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        defaultDensity = bmp.getDensity();
    }

    //Constructor
    public ImageStorage(Context currentContext, String file) {
        context = currentContext;
        fileName = file;
    }

    /**
     * Builds the instance and also stores it in the static field.
     */
    public static ImageStorage init(Context actualContext, String file) {
        instance = new ImageStorage(actualContext, file);
        return instance;
    }

    /**
     * Returns the internal path when that file exists. Otherwise it returns the external path
     * whenever external storage is readable, without checking that the file exists there, and
     * otherwise an empty string.
     */
    public String getFilePath() {
        String externalDir = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            externalDir = getExternalFilesRoot(context) + appFolder + subFolder;
        } else {
            externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + appFolder + subFolder;
        }

        String filename = "";

        //get file from internal storage
        try
        {
            //Get a file (path) from private storage
            File file = context.getFileStreamPath(String.format("%s", this.fileName));
            if (file != null && file.exists()) {
                filename = file.getPath();
            }
        }
        catch(Exception ex)
        {
            Log.e("get on internal storage", ex.getMessage());
        }

        //get file from external storage
        if (TextUtils.isEmpty(filename)) {
            try {
                if (isExternalStorageReadable()) {
                    // Only the path is built here; the caller must handle the case where no file
                    // exists at it.
                    filename = externalDir + "/" + String.format("%s", this.fileName);
                }
            } catch (Exception ex) {
                Log.e("get on external storage", ex.getMessage());
            }
        }

        return filename;
    }

    /**
     * Requests the screen's shorter side as width and its longer side as height; file names
     * starting with "avatar" cap both at 1024. A 1080x2400 screen requests 1080x2400, or 1024x1024
     * for an avatar.
     */
    public Bitmap getScreenBitmap() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int minorWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        int majorWidth = Math.max(metrics.widthPixels, metrics.heightPixels);

        if (this.fileName != null && this.fileName.startsWith("avatar")) {
            minorWidth = Math.min(minorWidth, 1024);
            majorWidth = Math.min(majorWidth, 1024);
        }

        Bitmap bmp = loadScaledBitmap(minorWidth, majorWidth);
        return bmp;
    }

    /**
     * Tries internal storage first and falls back to the external path when the internal file is
     * missing or fails to decode. Failures are logged, and null comes back when neither source
     * yields a bitmap.
     */
    public Bitmap loadScaledBitmap(int width, int height) {
        String externalDir = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            externalDir = getExternalFilesRoot(context);
        } else {
            externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        externalDir += appFolder + subFolder;

        Bitmap bitmap = null;

        //get file from internal storage
        try
        {
            //Get a file (path) from private storage
            File file = context.getFileStreamPath(String.format("%s", this.fileName));
            if (file != null && file.exists()) {
                bitmap = decodeSampledBitmap(file.getPath(), width, height);
            }
        }
        catch(Exception ex)
        {
            Log.e("get on internal storage", String.valueOf(ex.getMessage()));
        }

        //get file from external storage
        try
        {
            // The bitmap == null check keeps a successful internal decode from being overwritten
            // by the external one.
            if (bitmap == null && isExternalStorageReadable())
            {
                bitmap = decodeSampledBitmap(externalDir + "/" + String.format("%s", this.fileName), width, height);
            }
        }
        catch(Exception ex)
        {
            Log.e("get on external storage", String.valueOf(ex.getMessage()));
        }

        return bitmap;
    }

    /* Checks if external storage is available for reading */
    public boolean isExternalStorageReadable() {
        boolean result = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            Log.i("isSdReadable", "External storage card is readable.");
            result = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            //we can only read the External Storage...
            Log.i("isSdReadable", "External storage card is readable.");
            result = true;
        }


        return result;
    }

    /* save file */
    public boolean saveToExternalStorage2(Bitmap bitmap) {
        String externalDir = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                externalDir = getExternalFilesRoot(context) + appFolder + subFolder;

                File dir = new File(externalDir);
                if(!dir.exists()) {
                    dir.mkdirs();
                }

                File pictureFile = new File(externalDir, String.format("%s", this.fileName));
                pictureFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(pictureFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();

                return true;
            } catch (Exception ex) {
                Log.e("saveToExternalStorage()", ex.getMessage());
                return false;
            }
        } else {
            try {
                externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + appFolder + subFolder;

                File dir = new File(externalDir);
                if(!dir.exists()) {
                    dir.mkdirs();
                }

                File pictureFile = new File(externalDir, String.format("%s", this.fileName));
                pictureFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(pictureFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();

                return true;
            } catch (Exception ex) {
                Log.e("saveToExternalStorage()", ex.getMessage());
                return false;
            }
        }
    }

    /**
     * MODE_PRIVATE overwrites any existing file of that name. getFilePath and loadScaledBitmap
     * later find it through getFileStreamPath using the same fileName.
     */
    public boolean saveToInternalStorage2(Bitmap bitmap) {
        try {
            FileOutputStream fos = context.openFileOutput(String.format("%s", this.fileName), Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();

            return true;
        } catch (Exception ex) {
            Log.e("saveToInternalStorage()", ex.getMessage());

            return false;
        }
    }
}
