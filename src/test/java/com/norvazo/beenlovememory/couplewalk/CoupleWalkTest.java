/*
 * Tests the couple-walk overlay without a device. CoupleWalkActivity and CoupleWalkManager send
 * intents meant for CoupleWalkService; the test pulls those intents from the shadow application,
 * replays them into a ServiceController, and inspects the views the service added to the window
 * manager. The tests cover choosing a look, pet and ad-unlocked scene, the figures moving over
 * time, staying on screen after rotation, refusing a VIP look to an unpaid user, saving a selfie
 * from a gallery image, and restarting on boot only when the walk was on. setUp grants the overlay
 * permission before each test.
 */
package com.norvazo.beenlovememory.couplewalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;

import com.norvazo.beenlovememory.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoupleWalkTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Skips started services that are not CoupleWalkService and returns the next walk intent, or
     * null once the queue is empty. Each call consumes every intent it reads, including skipped
     * ones.
     */
    private Intent nextServiceIntent() {
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !CoupleWalkService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        return intent;
    }

    private ViewGroup overlay() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The most recently added window view is taken as the overlay. With no views added,
        // views.size() - 1 is -1 and get throws.
        return (ViewGroup) views.get(views.size() - 1);
    }

    /**
     * Looks only at direct children of root, not deeper descendants, and returns those that are
     * instances of type, in child order.
     */
    private static <T extends View> List<T> children(ViewGroup root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) found.add(type.cast(root.getChildAt(i)));
        }
        return found;
    }

    @Test
    public void lookPetAndSceneReachTheRunningService() {
        // A scene is never free; this one was earned with a rewarded ad.
        CoupleWalkManager.unlockWithAd(app, CoupleWalkManager.SCENE_BIKE);
        // The show button queues the start intent that the service below is created with.
        CoupleWalkActivity activity = Robolectric.buildActivity(CoupleWalkActivity.class).setup().get();
        activity.findViewById(R.id.btnCoupleWalkShow).performClick();
        // startCommand's second argument is the start id, counted up with each replayed intent.
        ServiceController<CoupleWalkService> service =
                Robolectric.buildService(CoupleWalkService.class, nextServiceIntent()).create().startCommand(0, 1);

        // BOYS[2] is a free look, PetType.ALL[0] (after "none") a free pet, the first scene the bike.
        ((GridLayout) activity.findViewById(R.id.gridBoys)).getChildAt(2).performClick();
        // Robolectric runs no service on its own, so each tile click only queues an intent.
        // Replaying it with withIntent is what delivers the change to the running service.
        service.withIntent(nextServiceIntent()).startCommand(0, 2);
        ((GridLayout) activity.findViewById(R.id.gridPets)).getChildAt(1).performClick();
        service.withIntent(nextServiceIntent()).startCommand(0, 3);
        ((GridLayout) activity.findViewById(R.id.gridScenes)).getChildAt(0).performClick();
        Intent scene = nextServiceIntent();
        // The scene intent carries the chosen scene under the "scene" extra.
        assertEquals(CoupleWalkManager.SCENE_BIKE, scene.getStringExtra("scene"));
        service.withIntent(scene).startCommand(0, 4);

        List<CoupleWalkerView> figures = children(overlay(), CoupleWalkerView.class);
        // Index 0 is taken as the boy's figure, the same order used in
        // overlayShowsTheCoupleAndMovesThem.
        assertEquals(CoupleSkin.BOYS[2].id, figures.get(0).skin.id);
        assertEquals(PetType.ALL[0], children(overlay(), PetView.class).get(0).skin);
        // With the bike scene, both walkers are in the RIDE state.
        assertEquals(CoupleWalker.RIDE, figures.get(0).walker.state);
        assertEquals(CoupleWalker.RIDE, figures.get(1).walker.state);
    }

    @Test
    public void overlayShowsTheCoupleAndMovesThem() {
        CoupleWalkManager.start(app);
        Robolectric.buildService(CoupleWalkService.class, nextServiceIntent()).create().startCommand(0, 1);
        List<CoupleWalkerView> figures = children(overlay(), CoupleWalkerView.class);
        assertEquals(2, figures.size());
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications());

        float boyX = figures.get(0).getTranslationX();
        float girlX = figures.get(1).getTranslationX();
        // Idling 60 simulated seconds runs the posted animation callbacks. A change in either
        // figure's X counts as movement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(figures.get(0).getTranslationX() != boyX || figures.get(1).getTranslationX() != girlX);
        // An anim value above 50 shows the walk animation kept advancing through the idled minute.
        assertTrue(figures.get(0).walker.anim > 50f);
    }

    @Test
    public void aTurnedScreenKeepsTheCoupleOnIt() {
        CoupleWalkManager.start(app);
        ServiceController<CoupleWalkService> service =
                Robolectric.buildService(CoupleWalkService.class, nextServiceIntent()).create().startCommand(0, 1);
        // The service hears of the turn only through the direct onConfigurationChanged call made
        // with the new landscape configuration.
        RuntimeEnvironment.setQualifiers("+land");
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        int height = app.getResources().getDisplayMetrics().heightPixels;
        for (CoupleWalkerView figure : children(overlay(), CoupleWalkerView.class)) {
            // Each figure's top plus its layout height must stay within the landscape screen
            // height.
            assertTrue(figure.getTranslationY() + figure.getLayoutParams().height <= height);
        }
    }

    @Test
    public void lockedLookIsRefusedToAFreeUser() {
        CoupleWalkManager.start(app);
        // Discards the start intent so that the next one read belongs to the activity.
        nextServiceIntent();
        CoupleWalkActivity activity = Robolectric.buildActivity(CoupleWalkActivity.class).setup().get();
        // the billing check on opening (unpaid) has the walk re-read its looks
        assertEquals(CoupleWalkService.ACTION_RELOAD_SKINS, nextServiceIntent().getAction());
        // BOYS[0] is the VIP selfie look.
        ((GridLayout) activity.findViewById(R.id.gridBoys)).getChildAt(0).performClick();

        // Clicking the locked look shows a dialog, sends no intent to the service, keeps the
        // standard boy look saved and opens no other activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextServiceIntent());
        assertEquals(CoupleSkin.standard(false).id, CoupleWalkManager.skin(app, false).id);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // bought: the running walk is told to re-read the looks
        activity.purchased();
        assertEquals(CoupleWalkService.ACTION_RELOAD_SKINS, nextServiceIntent().getAction());
    }

    @Test
    public void selfieIsSavedFromAPickedImage() throws Exception {
        File picked = new File(app.getCacheDir(), "face.png");
        // A single-colour 400×500 bitmap, written as PNG to the cache, serves as the picked
        // gallery image.
        Bitmap photo = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFE0A080);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelfieFaceActivity activity = Robolectric.buildActivity(SelfieFaceActivity.class,
                SelfieFaceActivity.intent(app, true)).setup().get();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second choice is the gallery.
        chooser.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult hands the file Uri back as if the gallery had returned it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        FaceCropView crop = activity.findViewById(R.id.faceCropView);
        // The photo appears asynchronously, so the loop waits up to about 2 seconds for hasPhoto
        // while idling the main looper.
        for (int i = 0; i < 200 && !crop.hasPhoto(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.btnSelfieUse).performClick();

        // Using the photo finishes the screen with RESULT_OK and stores a selfie for that side
        // only.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(CoupleWalkManager.hasSelfie(app, true));
        assertFalse(CoupleWalkManager.hasSelfie(app, false));
    }

    @Test
    public void bootRestartsTheWalkOnlyWhenItWasOn() {
        // With the walk never started, a boot broadcast starts no service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextServiceIntent());

        // start marks the walk as on. Its own service intent is discarded so that only the boot's
        // intent can satisfy the check below.
        CoupleWalkManager.start(app);
        nextServiceIntent();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextServiceIntent());
    }
}
