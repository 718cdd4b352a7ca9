/*
 * Drives the app screen by screen: it resolves the launcher intent, builds each activity and gives
 * it up to 20 simulated seconds to start the next one, then draws every screen's decor view to a
 * PNG and scans it for visible text. It follows explicit intents for up to 8 screens and only
 * prints implicit ones.
 */
package com.norvazo.beenlovememory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import localserver.LocalServerRule;

/**
 * The start command (README): launches the launcher activity named in the manifest under
 * Robolectric with the local server standing in for the outside servers, lets it run, follows
 * the screens it opens, saves a screenshot of each to target/screens/ and prints what each shows.
 * Not part of the test run (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void start() throws Exception {
        // The server is started before the first activity is built, so that the app's requests
        // reach it.
        server.start();
        run();
    }

    private void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // When the manifest declares several launcher activities, the first match is taken.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; next != null && screen <= 8; screen++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            next = null;
            // Each pass moves the main looper's clock forward by one second and runs the tasks
            // that fall due; the wait ends early once a start is seen or the activity is
            // finishing.
            for (int second = 0; second < 20 && next == null && !activity.isFinishing(); second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Starts made through the application context are checked first, then those made
                // by the activity itself.
                if (next == null) next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component, such as one for a browser or a share sheet, can't be
            // built as a class here.
            if (next != null && next.getComponent() == null) {
                System.out.println("  opens " + next);
                next = null;
            }
            save(activity, new File(dir, screen + "-" + cls.getSimpleName() + ".png"));
        }
    }

    private static void save(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from getting a zero size when the view was never
        // laid out.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(activity.getClass().getSimpleName() + " -> " + out + "\n  shows:" + texts);
    }

    private static void collect(View v, StringBuilder texts) {
        // A hidden or gone view and its whole subtree are left out of the printed text.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
