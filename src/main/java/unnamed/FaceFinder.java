package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

/** Finds the largest face in a photo with the platform face detector. */
public final class FaceFinder {

    private static final int MAX_FACES = 4;
    /** Detection runs on a copy at most this wide. */
    private static final int WORK_WIDTH = 480;

    private FaceFinder() {}

    /** Returns {cx, cy, r} in the photo's pixels, or null when no face is found. */
    public static float[] find(Bitmap photo) {
        if (photo == null || photo.getWidth() < 2 || photo.getHeight() < 2) return null;
        float scale = Math.min(1f, WORK_WIDTH / (float) photo.getWidth());
        // The detector wants RGB_565 and an even width.
        int w = Math.max(2, Math.round(photo.getWidth() * scale) & ~1);
        int h = Math.max(2, Math.round(photo.getHeight() * scale));
        Bitmap work = Bitmap.createScaledBitmap(photo, w, h, true).copy(Bitmap.Config.RGB_565, false);
        try {
            FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
            int n = new FaceDetector(w, h, MAX_FACES).findFaces(work, found);
            FaceDetector.Face best = null;
            for (int i = 0; i < n; i++) {
                if (found[i] != null && (best == null || found[i].eyesDistance() > best.eyesDistance())) best = found[i];
            }
            if (best == null) return null;
            PointF mid = new PointF();
            best.getMidPoint(mid);
            float sx = photo.getWidth() / (float) w;
            // A face is about two and a half eye distances across; the circle sits a bit below the eyes.
            float r = best.eyesDistance() * 1.6f * sx;
            return new float[]{mid.x * sx, mid.y * sx + r * 0.25f, r};
        } catch (RuntimeException e) {
            return null;
        } finally {
            work.recycle();
        }
    }
}
