package unnamed;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/** The event wallpapers, a JSON object under the Remote Config key "event_wall". */
public class EventManager {

    private static final String KEY_EVENT_WALL = "event_wall";

    private static EventManager instance;

    public static EventManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /** Null when no event is configured or the value is not valid JSON. */
    public EventWall getEventWall() {
        String json = FirebaseRemoteConfig.getInstance().getString(KEY_EVENT_WALL);
        if (json.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, EventWall.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static class EventWall {
        public boolean is_show;
        public String fab_icon;
        public String icon;
        public Title title;
        public List<String> data;
    }

    public static class Title {
        public String vi;
        public String tr;
        public String other;
    }
}
