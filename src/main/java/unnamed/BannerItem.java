/*
 * One banner: the image address it shows and the link a tap opens, both optional.
 */
package unnamed;

public class BannerItem {
    private String link;
    private String image;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
