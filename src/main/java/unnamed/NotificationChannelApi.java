package unnamed;

/**
 * Called before each channel is created. Channels need nothing set up before them, so there is
 * nothing to do here.
 */
public class NotificationChannelApi {

    public static void prepare() {
    }
}
