/*
 * Robolectric test that loads the XML defaults into FirebaseRemoteConfig without any fetch and
 * checks that both the app's config readers and direct lookups return those defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void valuesComeFromTheXmlDefaults() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);

        assertTrue(RemoteConfig.APP_OPEN_MAIN_UNIT_ID().startsWith("ca-app-pub-"));
        assertEquals("https://status-feed.example/statuses.json", config.getString("love_status_api_url"));
        assertTrue(config.getBoolean("is_show_app_open_ad_main"));
        assertFalse(config.getBoolean("is_dragger_icon"));
        // 120000 ms is two minutes.
        assertEquals(120000L, AdTiming.intersGapMs());
        // FirebaseRemoteConfig returns an empty string for a key that has neither a default nor a
        // fetched value.
        assertEquals("", config.getString("no_such_key"));

        // The event wall is expected to be read from the same defaults.
        EventManager.EventWall wall = EventManager.getInstance(null).getEventWall();
        assertEquals("Event wallpapers", wall.title.other);
        assertTrue(wall.data.get(0).startsWith("https://event-wallpapers.example/"));
    }
}
