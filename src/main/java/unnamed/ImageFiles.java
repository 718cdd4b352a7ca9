/*
 * Saves bitmaps as JPEG into the app's private files folder and gives that file's absolute path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFiles {

    /**
     * Where openFileOutput(name) writes: the app's files folder.
     */
    public static String getPathImage(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    public static void saveImageToInternalStorage(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        // Quality 100 is used; an IOException from opening, writing or closing is only printed, so
        // callers get no sign of failure, and a null bitmap writes nothing.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
