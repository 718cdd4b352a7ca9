/*
 * Robolectric tests for the sticker feature: rendering packs with the couple's saved faces,
 * sharing a frame as a GIF, refusing locked packs, cropping a face photo, saving a pack to the
 * album, serving it through StickerContentProvider, and loading packs from a remote catalog on
 * LocalServerRule. Faces and names are shared state in CoupleSettings, which smiles seeds with a
 * blue boy smile, a red girl smile and the names Minh and Lan. Native graphics mode gives bitmaps
 * real pixels, so tests can read colours and decode files. Work that finishes later is waited for
 * with await.
 */
package com.norvazo.beenlovememory.stickers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.stickers.render.StickerRenderer;
import com.norvazo.beenlovememory.stickers.wa.StickerContentProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import localserver.LocalServerRule;
import unnamed.AlbumSaver;
import unnamed.CoupleSettings;
import unnamed.StickerAccess;
import unnamed.StickerCatalog;
import unnamed.StickerExporter;
import unnamed.StickerPack;
import unnamed.StickersHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersActivityTest {

    /**
     * Local HTTP server used only by the remote catalog test, which starts and stops it itself.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A 384x384 bitmap of one colour; 384 is also the width the exported GIF frame must have.
     */
    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(384, 384, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Saves a blue smile for the boy and a red one for the girl, so a rendered pixel's colour
     * shows which face landed there.
     */
    private void smiles() throws Exception {
        CoupleSettings faces = CoupleSettings.get(app);
        faces.save("boy", "smile", solid(Color.BLUE));
        faces.save("girl", "smile", solid(Color.RED));
        faces.setNames("Minh", "Lan");
    }

    /**
     * Polls done up to 2400 times, idling the main looper and sleeping 25 ms between checks, so
     * work gets about 60 seconds (2400 x 25 ms) and its main-thread callbacks can run. On timeout
     * it returns quietly and leaves the failure to the next assertion; the final idle runs work
     * posted just as done turned true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the intent with StickersHelper and adds the pack extra only when a pack is named;
     * null leaves the extra out.
     */
    private StickersActivity open(String pack) {
        Intent intent = StickersHelper.intent(app, "test");
        if (pack != null) intent.putExtra("pack", pack);
        return Robolectric.buildActivity(StickersActivity.class, intent).setup().get();
    }

    @Test
    public void packRendersWithTheFacesAndTheGifIsSent() throws Exception {
        smiles();
        StickerPack sweet = StickerCatalog.get(app, "sweet");
        Bitmap out = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        // Renders frame 0 of sweet at time 0 into a 256x256 bitmap, with a mutable copy of the
        // same size passed as the second target.
        new StickerRenderer(CoupleSettings.get(app)).render(sweet, 0, 0f, out, out.copy(Bitmap.Config.ARGB_8888, true));
        // The boy's face sits about a third across and the girl's two thirds across, both at 0.42
        // of the height: on 256 pixels the casts truncate 84.48, 171.52 and 107.52 to (84, 107)
        // and (171, 107).
        assertEquals(Color.BLUE, out.getPixel((int) (0.33f * 256), (int) (0.42f * 256)));
        assertEquals(Color.RED, out.getPixel((int) (0.67f * 256), (int) (0.42f * 256)));

        StickersActivity activity = open("sweet");
        GridLayout grid = activity.findViewById(R.id.preview);
        // The sweet pack previews three stickers; tapping the first opens a menu whose item 0
        // shares it.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        // The share is not started at once, so the test waits until an activity start is recorded;
        // peeking leaves the intent for getNextStartedActivity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The GIF is shared as a content URI from the app's stickers FileProvider authority.
        assertEquals("com.norvazo.beenlovememory.stickers.fileprovider", uri.getAuthority());

        // Reads back the exported file for frame 0: its first six bytes must be the GIF89a
        // signature, and its decoded first frame is 384 pixels wide with a visible centre pixel.
        File gif = StickerExporter.gif(activity, sweet, 0);
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(gif)) {
            assertEquals(6, in.read(head));
        }
        assertEquals("GIF89a", new String(head, "US-ASCII"));
        Bitmap frame = BitmapFactory.decodeFile(gif.getPath());
        assertEquals(384, frame.getWidth());
        assertTrue(Color.alpha(frame.getPixel(192, 192)) > 0);
    }

    @Test
    public void lockedPackIsRefusedToAFreeUser() throws Exception {
        smiles();
        // sulky is a locked pack that a free user has not unlocked.
        StickersActivity activity = open("sulky");
        StickerPack sulky = StickerCatalog.get(app, "sulky");
        assertFalse(StickerAccess.isUnlocked(app, sulky));

        // Saving a locked pack first shows an unlock dialog; confirming it leads to the toast the
        // test waits for.
        activity.findViewById(R.id.album_save).performClick();
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        // the rewarded ad never fills, so the pack stays locked and nothing is made
        assertEquals(activity.getString(R.string.sticker_ad_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(StickerAccess.isUnlocked(app, sulky));
        assertFalse(StickerExporter.gif(activity, sulky, 0).exists());
        // toSave still equals the pack's full count, so none of its stickers was saved.
        assertEquals(sulky.count(), AlbumSaver.toSave(app, sulky));
    }

    @Test
    public void croppedFaceIsSavedAndShownInTheSheet() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap picture = solid(Color.WHITE);
        // Draws a filled circle on a white square and writes it as a JPEG, giving CropActivity a
        // real photo file to load.
        new Canvas(picture).drawCircle(192, 160, 90, new Paint(Paint.ANTI_ALIAS_FLAG) {{ setColor(0xFFE0B090); }});
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = CropActivity.intent(app, Uri.fromFile(photo), "boy", "smile", "Boy", "Smile");
        // visible() attaches the window so CropView gets a size; the test then waits for the photo
        // to load before pressing crop_use.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().visible().get();
        CropView view = crop.findViewById(R.id.crop);
        await(() -> view.getPhoto() != null);
        crop.findViewById(R.id.crop_use).performClick();

        // Using the crop returns RESULT_OK and stores the face under boy/smile together with its
        // source.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        CoupleSettings faces = CoupleSettings.get(app);
        assertTrue(faces.has("boy", "smile"));
        assertNotNull(faces.source("boy", "smile"));

        // Opens the faces sheet without a pack: the boy's smile slot shows the saved image, while
        // the girl's, which got no face in this test, shows text instead.
        StickersActivity stickers = open(null);
        stickers.findViewById(R.id.open_faces).performClick();
        ViewGroup box = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.faces);
        assertTrue(slotCircle(box, 0).getChildAt(0) instanceof ImageView);
        assertTrue(slotCircle(box, 1).getChildAt(0) instanceof TextView);
    }

    /** The circle of the first (smile) slot of the boy's (0) or girl's (1) card. */
    private static ViewGroup slotCircle(ViewGroup box, int card) {
        // Child 1 of a card is a scroll whose first child is the row of slots, and the first child
        // of that row's first slot is the circle.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) box.getChildAt(card)).getChildAt(1);
        ViewGroup row = (ViewGroup) scroll.getChildAt(0);
        return (ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void albumSaveCountsThePackAndTheProviderServesIt() throws Exception {
        smiles();
        StickersActivity activity = open("sweet");
        StickerPack sweet = StickerCatalog.get(app, "sweet");
        // Before saving, all three stickers of sweet count as still to save.
        assertEquals(3, AlbumSaver.toSave(app, sweet));

        activity.findViewById(R.id.album_save).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.sticker_album_saved_toast), ShadowToast.getTextOfLatestToast());
        // The toast alone does not end the check; the test waits until toSave reaches 0.
        await(() -> AlbumSaver.toSave(app, sweet) == 0);
        assertEquals(0, AlbumSaver.toSave(app, sweet));

        // The provider answers metadata with one row per pack, two here, with sweet first and its
        // title joined with the couple's names.
        Uri base = Uri.parse("content://" + StickerContentProvider.AUTHORITY);
        try (Cursor packs = app.getContentResolver().query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)) {
            assertEquals(2, packs.getCount());
            packs.moveToFirst();
            assertEquals("sweet", packs.getString(0));
            assertEquals("Sweet days · Minh & Lan", packs.getString(1));
        }
        // stickers/sweet gives one row per sticker, with the file name in column 0 and, in column
        // 2, a text joining both names with a heart.
        try (Cursor stickers = app.getContentResolver().query(Uri.withAppendedPath(base, "stickers/sweet"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("sticker_0.webp", stickers.getString(0));
            assertEquals("Minh \u2764 Lan", stickers.getString(2));
        }
        // The first 12 bytes served must be a RIFF container header, with bytes 8 to 11 reading
        // WEBP; bytes 4 to 7 hold the size and are not checked.
        byte[] head = new byte[12];
        try (InputStream in = app.getContentResolver().openInputStream(Uri.withAppendedPath(base, "stickers_asset/sweet/sticker_0.webp"))) {
            assertEquals(12, in.read(head));
        }
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("WEBP", new String(head, 8, 4, "US-ASCII"));
    }

    @Test
    public void remoteCatalogAddsTheServersPacks() throws Exception {
        // The server runs only while refreshRemote does, so the hearts pack found after reload
        // comes from what that call kept; sweet stays available beside it.
        server.start();
        StickerCatalog.refreshRemote(app);
        server.stop();
        StickerCatalog.reload(app);
        StickerPack hearts = StickerCatalog.get(app, "hearts");
        assertEquals("Hearts", hearts.title);
        assertEquals(2, hearts.count());
        assertNotNull(StickerCatalog.get(app, "sweet"));
        // Rendering frame 0 of the fetched two-sticker pack must leave a visible pixel at the
        // centre of a 128x128 bitmap.
        Bitmap out = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        new StickerRenderer(CoupleSettings.get(app)).render(hearts, 0, 0f, out, out.copy(Bitmap.Config.ARGB_8888, true));
        assertTrue(Color.alpha(out.getPixel(64, 64)) > 0);
    }
}
