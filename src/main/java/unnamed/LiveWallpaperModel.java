package unnamed;

/**
 * One live wallpaper: its video link, thumbnail and whether it needs premium. The pick-video tile
 * has the url "null".
 */
public class LiveWallpaperModel {
    private String url;
    private String thumbnail;
    private boolean isPremiumRequire;

    public LiveWallpaperModel(String thumbnail, String url) {
        this.thumbnail = thumbnail;
        this.url = url;
    }

    public LiveWallpaperModel(String url, String thumbnail, boolean isPremiumRequire) {
        this.url = url;
        this.thumbnail = thumbnail;
        this.isPremiumRequire = isPremiumRequire;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isPremiumRequire() {
        return isPremiumRequire;
    }
}
