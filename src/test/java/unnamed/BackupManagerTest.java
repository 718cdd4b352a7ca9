/*
 * Integration tests of BackupManager's network calls against the local server that LocalServerRule
 * runs for each test. The calls covered are update info, the app list, tabs, the ads config, daily
 * zodiac and horoscope readings, backup and restore, and the failure paths. Each call takes a
 * handler wrapping a listener, and each listener stores its answer in an AtomicReference, writing
 * "fail" when the fail callback fires. await idles the main looper until that reference is set. In
 * the tests that cast the stored object to the success type, a "fail" answer throws
 * ClassCastException, so the failure is reported at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private String base;
    private Context context;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The base address is kept because the expected icon URL is built from it.
        base = server.start();
        context = RuntimeEnvironment.getApplication();
        // The activity is built without setup(), so it is never created; the zodiac, horoscope and
        // app-ad handlers receive it.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    /** Runs the main looper until the callback has answered, for at most 10 s. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The loop ends on the first non-null value or at the deadline; each round idles the
        // looper so that callbacks posted to it can run.
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // On a timeout the test fails here with this message rather than with a
        // NullPointerException later.
        assertNotNull("no callback within 10 s", result.get());
        return result.get();
    }

    @Test
    public void updateInfoReachesCallback() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        BackupManager.instance().getUpdateApp(new GetUpdateAppCallback(context, new GetUpdateAppCallback.Listener() {
            @Override
            public void onGetUpdateAppSuccess(VersionConfig.Platforms platforms) {
                result.set(platforms);
            }

            @Override
            public void onGetUpdateAppFail() {
                result.set("fail");
            }
        }));
        VersionConfig.PlatformVersion android = ((VersionConfig.Platforms) await(result)).android;
        // The version code is checked only against a lower bound, while the version name must
        // match exactly.
        assertTrue(android.version_code > 26111601);
        assertEquals("2.6", android.version_name);
    }

    @Test
    public void appListReachesCallbackWithServerIcons() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        BackupManager.instance().getListApp(new GetListAppCallback(context, new GetListAppCallback.Listener() {
            @Override
            public void onGetListAppSuccess(ArrayList<ListAppResponse.AppItem> list) {
                result.set(list);
            }

            @Override
            public void onGetListAppFail() {
                result.set("fail");
            }
        }));
        // Only the ArrayList part of the cast is checked at runtime; the element type is not.
        @SuppressWarnings("unchecked")
        ArrayList<ListAppResponse.AppItem> list = (ArrayList<ListAppResponse.AppItem>) await(result);
        assertEquals(4, list.size());
        assertTrue(list.get(1).isShow);
        assertEquals("Photo Frames", list.get(1).name.other);
        // The icon URL must be the server's base address plus the fixed icon path, so it changes
        // with the port the server got.
        assertEquals(base + "/files/icons/com.example.photoframe.png", list.get(1).icon);
    }

    @Test
    public void tabsAreTheSourcesOfTheAppList() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        BackupManager.instance().getListTabs(new ListTabCallback(context, new ListTabCallback.Listener() {
            @Override
            public void onGetListTabSuccess(ArrayList<TabListResponse.TabItem> responses) {
                result.set(responses);
            }

            @Override
            public void onGetListTabFail() {
                result.set("fail");
            }
        }));
        @SuppressWarnings("unchecked")
        ArrayList<TabListResponse.TabItem> tabs = (ArrayList<TabListResponse.TabItem>) await(result);
        // The server is expected to send exactly two tabs, with "Games" second.
        assertEquals(2, tabs.size());
        assertEquals("Games", tabs.get(1).title);
    }

    @Test
    public void adsConfigReachesCallback() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        BackupManager.instance().getAdsConfig(new AdsConfigRequest(context, new AdsConfigRequest.Callback() {
            @Override
            public void onGetAdsConfigSuccess(AdsConfigResponse.Config config) {
                result.set(config);
            }

            @Override
            public void onGetAdsConfigFail() {
                result.set("fail");
            }
        }));
        assertEquals("local-banner-android", ((AdsConfigResponse.Config) await(result)).android.banner);
    }

    @Test
    public void zodiacReadingIsForTheSignAndToday() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        BackupManager.instance().getZodiacDaily("1", new ZodiacDailyResponseHandler(activity, new ZodiacDailyResponseHandler.ZodiacDailyCallback() {
            @Override
            public void onGetZodiacSuccess(String content) {
                result.set(content);
            }

            @Override
            public void onGetZodiacFail() {
                result.set("fail");
            }
        }));
        // The reading must start with the sign name followed by today's date as LocalDate.toString
        // prints it, in yyyy-MM-dd form.
        assertTrue(await(result).startsWith("Aries, " + LocalDate.now()));
    }

    @Test
    public void horoscopeReadingIsForTheYearSign() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        BackupManager.instance().getTuViHomNay("2", new TuViHomNayRequestHandler(activity, new TuViHomNayRequestHandler.Callback() {
            @Override
            public void onGetTuViHomNaySuccess(String content) {
                result.set(content);
            }

            @Override
            public void onGetTuViHomNayFail() {
                result.set("fail");
            }
        }));
        // Id "2" yields Ox for the horoscope, whereas the zodiac reading maps "2" to Taurus.
        assertTrue(await(result).startsWith("Ox, "));
    }

    @Test
    public void backupIsStoredAndRestoredByUserId() throws Exception {
        AtomicReference<Object> saved = new AtomicReference<>();
        // The three payload strings are sent as given under the user id "user-7".
        BackupManager.instance().backup(new BackupModel.BackupData("user-7", "{\"nameOne\":\"An\"}", "{}", "[]"),
                new BackupTask(context, new BackupTask.BackupListener() {
                    @Override
                    public void onBackupSuccess(BackupModel.BackupData backupData) {
                        saved.set(backupData);
                    }

                    @Override
                    public void onBackupFail() {
                        saved.set("fail");
                    }
                }));
        // instanceof is used here instead of a cast, so a "fail" answer fails the assertion
        // directly.
        assertTrue(await(saved) instanceof BackupModel.BackupData);

        // The restore starts only after the backup has answered, so the server already holds data
        // for "user-7".
        AtomicReference<Object> restored = new AtomicReference<>();
        BackupManager.instance().getBackup("user-7", new GetBackupTask(context, new GetBackupTask.RestoreListener() {
            @Override
            public void onGetBackupSuccess(BackupModel.BackupData backupData) {
                restored.set(backupData);
            }

            @Override
            public void onGetBackupFail() {
                restored.set("fail");
            }
        }));
        // Only user_data is compared; it must equal the string that was backed up.
        assertEquals("{\"nameOne\":\"An\"}", ((BackupModel.BackupData) await(restored)).user_data);
    }

    @Test
    public void errorStatusAndServerDownGoToFail() throws Exception {
        AtomicReference<String> unknownSign = new AtomicReference<>();
        // Id "13" is expected to get an error status from the server, which the handler must turn
        // into the fail callback.
        BackupManager.instance().getZodiacDaily("13", new ZodiacDailyResponseHandler(activity, new ZodiacDailyResponseHandler.ZodiacDailyCallback() {
            @Override
            public void onGetZodiacSuccess(String content) {
                unknownSign.set(content);
            }

            @Override
            public void onGetZodiacFail() {
                unknownSign.set("fail");
            }
        }));
        assertEquals("fail", await(unknownSign));

        // stop() leaves ServerConfig pointing at the stopped server, so the next request cannot
        // connect.
        server.stop();
        AtomicReference<Object> down = new AtomicReference<>();
        // Here AppAdsLoader is the handler passed to getListApp, and it must report the failure
        // through onGetListAppFail.
        BackupManager.instance().getListApp(new AppAdsLoader(activity, new AppAdsLoader.AppAdsCallback() {
            @Override
            public void onGetListAppSuccess(ArrayList<AppAdsModel.AppAd> listApp) {
                down.set(listApp);
            }

            @Override
            public void onGetListAppFail() {
                down.set("fail");
            }
        }));
        assertEquals("fail", await(down));
    }
}
