/*
 * Event carrying the list of selected album photos, each given as a string.
 */
package unnamed;

import java.util.ArrayList;

public class AlbumPhotosSelectedEvent {

    public final ArrayList<String> photos;

    public AlbumPhotosSelectedEvent(ArrayList<String> photos) {
        this.photos = photos;
    }
}
