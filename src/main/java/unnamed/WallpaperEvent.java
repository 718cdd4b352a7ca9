package unnamed;

/** One event wallpaper: the image link. */
public class WallpaperEvent {

    public final String link;

    public WallpaperEvent(String link) {
        this.link = link;
    }
}
