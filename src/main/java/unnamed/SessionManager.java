package unnamed;

/**
 * The user signed in to the app's own server. Nothing in the app signs in there, so there is no
 * session and getInstance() returns null.
 */
public class SessionManager {
    private static SessionManager sInstance;

    private final String mUserId;

    private SessionManager(String userId) {
        mUserId = userId;
    }

    public static SessionManager getInstance() {
        return sInstance;
    }

    public boolean isAnonymous() {
        return mUserId == null || mUserId.isEmpty();
    }

    public String getUserId() {
        return mUserId;
    }
}
