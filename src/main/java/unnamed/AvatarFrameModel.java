package unnamed;

/**
 * One avatar frame from the server: its image url ("null" is the no-frame tile).
 */
public class AvatarFrameModel {
    public String url;

    public AvatarFrameModel(String url) {
        this.url = url;
    }
}
