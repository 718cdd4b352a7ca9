package unnamed;

/**
 * When the user last went to rate the app, as d/M/yyyy; null when never.
 */
public class RatingInfo {
    public String date;

    public RatingInfo(String date) {
        this.date = date;
    }
}
