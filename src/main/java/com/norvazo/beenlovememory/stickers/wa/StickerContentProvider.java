/*
 * Serves sticker pack data read-only: query returns cursors built in memory for pack metadata or a
 * pack's sticker list, and openAssetFile opens a single exported file from a pack's folder. A
 * UriMatcher filled in onCreate maps each request path to one of four codes, and every entry point
 * dispatches on that code. Pack names, version strings, emoji and captions are read from
 * CoupleSettings and StickerCaptions on each call, so every cursor reflects the settings at query
 * time.
 */
package com.norvazo.beenlovememory.stickers.wa;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.norvazo.beenlovememory.stickers.render.StickerCaptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import unnamed.StickerCatalog;
import unnamed.StickerExporter;
import unnamed.CoupleSettings;
import unnamed.StickerPack;

/**
 * Content provider that WhatsApp fetches stickers through:
 *   /metadata            — list of sticker packs
 *   /metadata/<id>       — one pack's metadata
 *   /stickers/<id>       — file names, emojis, accessibility
 *   /stickers_asset/<id>/<file_name> — the sticker file bytes
 *
 * Read-only: insert, delete and update are not supported.
 */
public class StickerContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.norvazo.beenlovememory.stickercontentprovider";

    private static final String METADATA = "metadata";
    private static final String STICKERS = "stickers";
    private static final String STICKERS_ASSET = "stickers_asset";

    private static final String PACK_ID = "sticker_pack_identifier";
    private static final String PACK_NAME = "sticker_pack_name";
    private static final String PACK_PUBLISHER = "sticker_pack_publisher";
    private static final String PACK_ICON = "sticker_pack_icon";
    private static final String ANDROID_LINK = "android_play_store_link";
    private static final String IOS_LINK = "ios_app_download_link";
    private static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    private static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    private static final String PRIVACY_POLICY = "sticker_pack_privacy_policy_website";
    private static final String LICENSE = "sticker_pack_license_agreement_website";
    private static final String IMAGE_DATA_VERSION = "image_data_version";
    private static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    private static final String ANIMATED = "animated_sticker_pack";
    private static final String STICKER_FILE_NAME = "sticker_file_name";
    private static final String STICKER_EMOJI = "sticker_emoji";
    private static final String STICKER_ACCESSIBILITY = "sticker_accessibility_text";

    /**
     * Codes returned by matcher. An unmatched path gives NO_MATCH, which falls to the default
     * branches of getType and query.
     */
    private static final int METADATA_ALL = 1;
    private static final int METADATA_ONE = 2;
    private static final int STICKERS_OF_PACK = 3;
    private static final int STICKER_FILE = 4;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        // Each * matches exactly one path segment, so metadata/a/b or stickers_asset/x match
        // nothing.
        matcher.addURI(AUTHORITY, METADATA, METADATA_ALL);
        matcher.addURI(AUTHORITY, METADATA + "/*", METADATA_ONE);
        matcher.addURI(AUTHORITY, STICKERS + "/*", STICKERS_OF_PACK);
        matcher.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKER_FILE);
        return true;
    }

    private StickerPack packOf(String packId) {
        // A null id returns null without touching the catalog. Callers treat a null pack as not
        // found.
        return packId == null ? null : StickerCatalog.get(getContext(), packId);
    }

    private Cursor packCursor(Uri uri, StickerPack onlyThis) {
        CoupleSettings s = CoupleSettings.get(getContext());
        MatrixCursor c = new MatrixCursor(new String[]{
                PACK_ID, PACK_NAME, PACK_PUBLISHER, PACK_ICON, ANDROID_LINK, IOS_LINK,
                PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY, LICENSE,
                IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED});
        // One method serves both metadata routes. For metadata/<id>, only a pack where
        // p.equals(onlyThis) gets a row, so an unknown id gives an empty cursor that still has its
        // columns.
        boolean all = matcher.match(uri) == METADATA_ALL;
        for (StickerPack p : StickerCatalog.all(getContext())) {
            if (!all && !p.equals(onlyThis)) continue;
            // Values line up with the column array above: a fixed publisher, icon name tray.png,
            // six empty link fields, this pack's exportedSignature as the image data version, then
            // 0 for AVOID_CACHE and 1 for ANIMATED.
            c.addRow(new Object[]{p.id, packName(s, p), "Been Love Memory", "tray.png",
                    "", "", "", "", "", "", s.exportedSignature(p.id), 0, 1});
        }
        // Registers the request URI, so a notifyChange on it tells observers to re-query.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** Pack title followed by both names. */
    public static String packName(CoupleSettings s, StickerPack p) {
        // Example: title T with names B and G gives "T · B & G".
        return p.title + " · " + s.boyName() + " & " + s.girlName();
    }

    private Cursor stickerCursor(Uri uri, StickerPack pack) {
        MatrixCursor c = new MatrixCursor(new String[]{STICKER_FILE_NAME, STICKER_EMOJI,
                STICKER_ACCESSIBILITY});
        // An unknown pack yields a cursor with the three columns and no rows.
        if (pack != null) {
            StickerCaptions captions = new StickerCaptions(CoupleSettings.get(getContext()));
            // Row i takes its file name from StickerExporter.webpName(i) and its emoji and caption
            // for the same index. openAssetFile later resolves that name inside the pack's folder.
            for (int i = 0; i < pack.count(); i++) {
                c.addRow(new Object[]{StickerExporter.webpName(i), captions.emoji(pack, i),
                        captions.caption(pack, i)});
            }
        }
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA_ALL:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_ONE:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_OF_PACK:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKER_FILE:
                // Chosen only by the suffix of the whole URI string: a name ending in .png, such
                // as tray.png, gets image/png, and anything else gets image/webp.
                return uri.toString().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // STICKER_FILE is not handled here. It reaches the default branch and throws, and file
        // bytes come only from openAssetFile.
        switch (matcher.match(uri)) {
            case METADATA_ALL:
                return packCursor(uri, null);
            case METADATA_ONE:
                return packCursor(uri, packOf(uri.getLastPathSegment()));
            case STICKERS_OF_PACK:
                return stickerCursor(uri, packOf(uri.getLastPathSegment()));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != STICKER_FILE) throw new FileNotFoundException(uri.toString());
        // Path looks like stickers_asset/<pack>/<file>; the file is looked up by name in the pack's folder.
        List<String> segments = uri.getPathSegments();
        String packId = segments.get(segments.size() - 2);
        String name = segments.get(segments.size() - 1);
        StickerPack pack = packOf(packId);
        // getPathSegments returns decoded segments, so an encoded slash can reach name. Names
        // containing / or .. are refused, which also rejects a name like a..b.webp, so the file
        // resolves as a direct child of packDir.
        if (pack == null || name.contains("/") || name.contains(".."))
            throw new FileNotFoundException(uri.toString());
        File f = new File(StickerExporter.packDir(getContext(), pack), name);
        if (!f.exists()) throw new FileNotFoundException(f.getName());
        // Always opened read-only, whatever mode was passed. Offset 0 with UNKNOWN_LENGTH exposes
        // the whole file.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(f,
                ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /**
     * All write operations throw UnsupportedOperationException.
     */
    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
    @Override public int delete(Uri uri, String where, String[] args) { throw new UnsupportedOperationException(); }
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { throw new UnsupportedOperationException(); }
}
