package unnamed;

/**
 * One lock-screen style in the picker: its type (1-10) and the preview image.
 */
public class LockScreenItem {
    public int type;
    public String link_image;

    public LockScreenItem(int type, String link_image) {
        this.type = type;
        this.link_image = link_image;
    }
}
