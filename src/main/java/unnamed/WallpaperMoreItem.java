package unnamed;

/**
 * One downloadable wallpaper: its link.
 */
public class WallpaperMoreItem {
    public String filename;

    public WallpaperMoreItem(String filename) {
        this.filename = filename;
    }
}
