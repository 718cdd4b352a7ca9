/*
 * Exercises the game hub end to end against a local server started before each test. The tests
 * cover the badge downloading and opening a game, a failed download, the bridge's list and sheet
 * of other games, and a game push opening the launcher. Each test builds a plain themed host,
 * triggers an action, then polls the main looper until an activity start, toast or dialog appears,
 * because the work finishes asynchronously. Installed files and versions are then checked under
 * the app's files directory.
 */
package com.norvazo.beenlovememory.gamehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.game.flappycupid.CupidBadgeView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import localserver.LocalServerRule;
import unnamed.GameHubBridge;
import unnamed.NotificationRouter;

@RunWith(RobolectricTestRunner.class)
public class GameHubTest {

    /**
     * The rule owns the local server: setUp starts it, and a test may stop it to make downloads
     * fail.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    /**
     * Polls at most 200 times, 25 ms apart (about five seconds), idling the main looper each round
     * so results posted to it are delivered. On timeout it returns without error, and the
     * assertions that follow report the failure. The final idle flushes work posted after the
     * condition became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an AppCompat host and gives it window focus. setTheme runs after setup, so only views
     * created later, like the badge, pick up AppTheme.
     */
    private static ActivityController<AppCompatActivity> host() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        c.get().setTheme(R.style.AppTheme);
        c.windowFocusChanged(true);
        return c;
    }

    /**
     * Replaces the host's content with a frame holding a fresh badge, so performClick goes through
     * the badge's own click handling.
     */
    private static CupidBadgeView badge(Activity activity) {
        CupidBadgeView badge = new CupidBadgeView(activity);
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(badge);
        return badge;
    }

    @Test
    public void badgeDownloadsFlappyCupidAndOpensThePlayer() throws Exception {
        Activity activity = host().get();
        badge(activity).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("flappy-cupid", started.getStringExtra(GamePlayerActivity.EXTRA_GAME));
        File index = new File(activity.getFilesDir(), "games/flappy-cupid/index.html");
        assertTrue(index.exists());
        assertEquals(1, GameInstaller.installedVersion(activity, "flappy-cupid"));

        GamePlayerActivity player = Robolectric.buildActivity(GamePlayerActivity.class, started).setup().get();
        // The player's WebView is looked up as the first child of its content frame.
        WebView web = (WebView) ((FrameLayout) player.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("games/flappy-cupid/index.html"));
        assertNotNull(shadowOf(web).getJavascriptInterface(GameHubBridge.NAME));
    }

    @Test
    public void failedDownloadShowsTheErrorToast() throws Exception {
        // Fetching the catalog while the server is still up, then stopping it, makes only the game
        // download fail. The assertions require an error toast, no leftover game folder and no
        // started activity.
        GameCatalog.fetch(RuntimeEnvironment.getApplication());
        server.stop();
        Activity activity = host().get();
        badge(activity).performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.game_hub_error_download), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "games/flappy-cupid").exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bridgeListsAndShowsTheOtherGames() throws Exception {
        Activity activity = host().get();
        // The catalog must be fetched before the bridge is queried. The list leaves out the game
        // being played, so only memory-match comes back, with an icon path under /__blm/icon/ and
        // ready false.
        GameCatalog.fetch(activity);
        GameHubBridge bridge = new GameHubBridge(activity, new WebView(activity), "flappy-cupid");

        JSONArray games = new JSONArray(bridge.getMoreGames());
        assertEquals(1, games.length());
        assertEquals("memory-match", games.getJSONObject(0).getString("id"));
        assertEquals("/__blm/icon/memory-match", games.getJSONObject(0).getString("icon"));
        assertFalse(games.getJSONObject(0).getBoolean("ready"));

        // the sheet's double-tap guard counts from boot
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The sheet may appear asynchronously, so the test waits for the latest dialog before
        // checking that its list has one row.
        bridge.showMoreGames();
        await(() -> ShadowDialog.getLatestDialog() != null);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.listMoreGames));
        assertEquals(1, ((android.view.ViewGroup) sheet.findViewById(R.id.listMoreGames)).getChildCount());
    }

    @Test
    public void launchByIdInstallsAndPlaysThatGame() throws Exception {
        // the cached list is older than the pushed game
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gamehub/games.json");
        // An empty cached list means the launcher cannot find memory-match locally, yet the result
        // shows it still installs version 2 from the server.
        cache.getParentFile().mkdirs();
        java.nio.file.Files.write(cache.toPath(), "[]".getBytes("UTF-8"));
        // a "game" push tapped: the router opens the launcher with the pushed id
        Bundle push = new Bundle();
        push.putString(NotificationRouter.KEY_TYPE, NotificationRouter.TYPE_GAME);
        push.putString(NotificationRouter.KEY_GAME, "memory-match");
        Activity main = host().get();
        // setPending stores the push bundle, and openPending on the main screen starts the screen
        // for its type, here GameLaunchActivity carrying the game id.
        NotificationRouter.setPending(main, push);
        NotificationRouter.openPending(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameLaunchActivity.class.getName(), intent.getComponent().getClassName());
        GameLaunchActivity launcher = Robolectric.buildActivity(GameLaunchActivity.class, intent).setup().get();
        // The launcher installs the game, starts the player with EXTRA_GAME set to memory-match
        // and finishes itself. Its start is awaited by polling.
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GamePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("memory-match", started.getStringExtra(GamePlayerActivity.EXTRA_GAME));
        assertEquals(2, GameInstaller.installedVersion(launcher, "memory-match"));
        assertTrue(launcher.isFinishing());
    }
}
