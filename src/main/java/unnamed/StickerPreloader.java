package unnamed;

/** Draws the default faces once so the first drawn-face sticker comes quickly. */
public final class StickerPreloader {

    private StickerPreloader() {}

    public static void warmUp() {
        FaceRenderer.get(true, "smile");
        FaceRenderer.get(false, "smile");
    }
}
