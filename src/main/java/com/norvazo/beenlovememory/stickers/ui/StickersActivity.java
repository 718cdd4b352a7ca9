/*
 * Runs the sticker screen: it picks a pack from the catalog, lays out pack chips and a
 * three-column preview grid, and builds a bottom sheet where the couple's face photos and names
 * are edited. A tile tap passes through an unlock gate (rewarded ad or purchase) and a face check,
 * then a single-thread executor encodes that sticker's GIF before it is sent or saved to the
 * gallery. The same executor counts and saves whole packs to the album and refreshes the remote
 * pack list, and every result is posted back to the main thread before views are touched. The
 * flags exporting and savingAlbum block overlapping runs, and onDestroy shuts the executor down so
 * later background calls are dropped.
 */
package com.norvazo.beenlovememory.stickers.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;
import com.norvazo.beenlovememory.stickers.render.StickerRenderer;
import com.norvazo.beenlovememory.stickers.render.StickerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.easyprefs.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Consumer;

import unnamed.AlbumSaver;
import unnamed.StickerCatalog;
import unnamed.StickerExporter;
import unnamed.DialogOptions;
import unnamed.LoadingDialog;
import unnamed.BillingPresenter;
import unnamed.StickerAccess;
import unnamed.RemoteConfig;
import unnamed.RewardedAdHelper;
import unnamed.CoupleSettings;
import unnamed.Analytics;
import unnamed.ShareUtils;
import unnamed.StickerPack;

/** Sticker screen: pack tabs, a preview grid (tap a tile to send or save its GIF), a bottom
 *  sheet with the couple's face photos and names, and saving a whole pack to the album. */
public class StickersActivity extends AbstractActivity implements BillingPresenter.PurchaseView {

  /**
   * Currently selected pack. buildPreview, unlocked and the album methods check it for null, and
   * it is replaced on tab clicks, catalog reloads and in onCreate.
   */
  private StickerPack pack;
  /** Single background thread for encoding and disk work. */
  private final ExecutorService exec = Executors.newSingleThreadExecutor();

  /** How long the entry interstitial may take to load before the loading dialog is dropped. */
  private static final long INTERS_WAIT_MS = 8_000L;
  /**
   * Main-looper handler that only carries the interstitial timeout; onDestroy clears everything
   * posted to it.
   */
  private final Handler adHandler = new Handler(Looper.getMainLooper());

  /**
   * Photo and name store read for readiness, per-expression photos and captions; assigned first in
   * onCreate because almost every later step reads it.
   */
  private CoupleSettings faces;

  /**
   * Queues work on the single executor and reports whether it was accepted. It returns false once
   * onDestroy has shut the executor down, or if execute still rejects in the gap between the check
   * and the call, so no caller sees an exception.
   */
  private boolean background(Runnable work) {
    if (exec.isShutdown()) return false;
    try {
      exec.execute(work);
      return true;
    } catch (RejectedExecutionException ignored) {
      return false;
    }
  }

  /**
   * Debug-only timing aid: it acts only when a "bench" extra names a known pack and the app is
   * debuggable, then re-encodes that pack's first stickers on the executor.
   */
  private void benchIfAsked() {
    String id = getIntent().getStringExtra("bench");
    if (id == null || (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) return;
    StickerPack bp = StickerCatalog.get(this, id);
    if (bp == null) return;
    background(() -> {
      // At most four stickers; a pack of two encodes indices 0 and 1 only.
      for (int i = 0; i < Math.min(4, bp.count()); i++) {
        // Drop the cached GIF first so the encode below runs cold.
        StickerExporter.gif(this, bp, i).delete();
        try {
          StickerExporter.ensureGif(this, bp, i);
        } catch (IOException | RuntimeException e) {
          // A failure is logged and the loop goes on with the next index.
          Log.w("Stickers", "bench failed", e);
        }
      }
    });
  }

  /**
   * Status line under the grid; its watcher in onCreate hides it whenever its text is empty.
   */
  private TextView status;
  private LinearProgressIndicator progress;
  /**
   * Face sheet built once in onCreate and reused; showFaceSheet guards against showing it twice.
   */
  private BottomSheetDialog faceSheet;
  /**
   * Container inside the sheet that buildFaces clears and refills with the boy and girl cards.
   */
  private LinearLayout facesBox;
  private View sheetView;
  /**
   * True while withSticker has an encode in flight; it blocks a second export and stops
   * updateStatus from overwriting the progress text.
   */
  private boolean exporting;

  /**
   * Converts density-independent units to pixels, truncating; at density 2.75, dp(4) gives 11.
   */
  private int dp(int v) { return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics()); }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order below matters: faces is read by the sheet listeners, sheetView must exist before
    // the name fields and facesBox are looked up, and pack must be chosen before the tabs and
    // preview are built.
    faces = CoupleSettings.get(this);
    // Logged only on a fresh start so recreation isn't counted twice.
    if (savedInstanceState == null) {
      Analytics.logEvent(this, "view_stickers", from());
      StickerAccess.markOpened(this);
      showEntryInterstitial();
    }
    findViewById(R.id.back).setOnClickListener((v) -> finish());
    // This activity is its own purchase view, so the billing callbacks below receive the results.
    billing = new BillingPresenter(this, this);
    billing.connect();

    sheetView = getLayoutInflater().inflate(R.layout.sticker_sheet_faces, null);
    faceSheet = new BottomSheetDialog(this);
    faceSheet.setContentView(sheetView);
    faceSheet.setOnDismissListener((d) -> {
      Bundle b = new Bundle();
      b.putString("ready", faces.ready() ? "yes" : "no");
      Analytics.logEvent(this, "sticker_faces_sheet_close", b);
    });
    findViewById(R.id.open_faces).setOnClickListener((v) -> {
      Analytics.logEvent(this, "click_sticker_open_faces");
      showFaceSheet("button");
    });

    // The fields are filled before the watcher is attached, so loading stored names neither saves
    // nor logs.
    EditText boy = sheetView.findViewById(R.id.name_boy), girl = sheetView.findViewById(R.id.name_girl);
    boy.setText(faces.boyName());
    girl.setText(faces.girlName());
    TextWatcher nameListener = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void afterTextChanged(Editable s) {
        // Names are stored as they are typed; the first edit made by the user is logged once.
        faces.setNames(boy.getText().toString(), girl.getText().toString());
        updateStatus();
        // The focus check keeps text set by code from counting as a user edit.
        if (!nameChangeLogged && (boy.hasFocus() || girl.hasFocus())) {
          nameChangeLogged = true;
          Analytics.logEvent(StickersActivity.this, "sticker_name_changed");
        }
      }
    };
    boy.addTextChangedListener(nameListener);
    girl.addTextChangedListener(nameListener);

    // Must be assigned before buildFaces runs at the end of onCreate and again in every onResume.
    facesBox = sheetView.findViewById(R.id.faces);
    status = findViewById(R.id.status);
    // The status line is hidden while it has no text.
    status.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void afterTextChanged(Editable s) { status.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE); }
    });
    progress = findViewById(R.id.progress);
    sheetView.findViewById(R.id.open_expr).setOnClickListener((v) -> {
      Analytics.logEvent(this, "click_sticker_open_expr");
      // Opens the girl's editor only when the boy has a smile photo and the girl does not; every
      // other case, including neither having one, opens the boy's.
      startActivity(ExpressionActivity.intent(this,
          faces.has("boy", "smile") && !faces.has("girl", "smile") ? "girl" : "boy", null));
    });
    benchIfAsked();
    // The pack is read when the button is clicked, so the gate and the save use whatever tab is
    // selected then.
    findViewById(R.id.album_save).setOnClickListener((v) -> unlocked(pack, this::saveToAlbum));
    String wanted = getIntent().getStringExtra("pack");
    // An unknown id in the "pack" extra falls back to the catalog's first pack, just like a
    // missing extra.
    pack = wanted != null ? StickerCatalog.get(this, wanted) : null;
    if (pack == null) pack = StickerCatalog.first(this);
    buildPackTabs();
    buildFaces();
    buildPreview();
    updateStatus();
  }

  @Override
  public int getLayoutId() {
    return R.layout.sticker_activity_main;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-read on every return, so packs, album counts, face slots and hints pick up changes made
    // while the screen was hidden.
    reloadPacks();
    StickerExporter.warmUp(this, pack);
    refreshAlbumButton();
    // The remote pack list is fetched in the background; the reload itself runs on the main thread.
    if (StickerCatalog.refreshDue()) background(() -> {
      try { StickerCatalog.refreshRemote(this); }
      catch (IOException e) { }
      finally { StickerCatalog.refreshDone(); }
      runOnUiThread(() -> { if (!isFinishing()) reloadPacks(); });
    });
    buildFaces();
    updateStatus();
    updateFacesHint();
  }

  /** Keeps the selected pack if it is still listed, else falls back to the first one. */
  private void reloadPacks() {
    // If the catalog did not change, the current tabs and grid stay as they are.
    if (!StickerCatalog.reload(this)) return; // nothing changed
    // The pack is looked up again by id so the fresh catalog object replaces the stale one.
    StickerPack kept = pack == null ? null : StickerCatalog.get(this, pack.id);
    pack = kept != null ? kept : StickerCatalog.first(this);
    buildPackTabs();
    buildPreview();
    updateStatus();
  }

  /**
   * Bounds analytics values: null becomes "", and a 150-character message keeps its first 100
   * characters.
   */
  private static String clip(String s) {
    return s == null ? "" : (s.length() > 100 ? s.substring(0, 100) : s);
  }

  /** Entry source for the screen-view event; a missing extra is logged as "other". */
  private Bundle from() {
    Bundle b = new Bundle();
    String src = getIntent().getStringExtra("from");
    b.putString("from", src == null ? "other" : src);
    return b;
  }

  /**
   * A new bundle on each call, so callers can add their own keys without affecting other events.
   */
  private static Bundle packParams(StickerPack pack) {
    Bundle b = new Bundle();
    b.putString("pack", pack.id);
    return b;
  }

  private void showFaceSheet(String source) {
    // A second request while the sheet is up neither logs nor re-shows.
    if (faceSheet.isShowing()) return;
    Bundle b = new Bundle();
    b.putString("from", source);
    b.putString("ready", faces.ready() ? "yes" : "no");
    Analytics.logEvent(this, "view_sticker_faces_sheet", b);
    updateFacesHint();
    faceSheet.show();
    // Open fully expanded.
    faceSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  private void buildPackTabs() {
    // The whole row is rebuilt on each call, so lock labels and the selected chip always follow
    // the current unlock state and pack.
    LinearLayout row = findViewById(R.id.pack_tabs);
    row.removeAllViews();
    for (StickerPack p : StickerCatalog.all(this)) {
      LinearLayout chip = new LinearLayout(this);
      chip.setOrientation(LinearLayout.HORIZONTAL);
      chip.setGravity(Gravity.CENTER_VERTICAL);
      chip.setBackgroundResource(R.drawable.sticker_bg_pack_tab);
      chip.setPadding(dp(6), 0, dp(14), 0);
      if (p.count() > 0) {
        StickerView mark = new StickerView(this);
        // The chip icon is the pack's tray sticker, clamped to a valid index.
        mark.setSticker(p, Math.max(0, Math.min(p.tray, p.count() - 1)));
        chip.addView(mark, new LinearLayout.LayoutParams(dp(32), dp(32)));
      }
      TextView t = new TextView(this);
      // Locked packs show a lock before the title.
      t.setText(StickerAccess.isUnlocked(this, p) ? p.title : "\uD83D\uDD12 " + p.title);
      t.setTextColor(ContextCompat.getColorStateList(this, R.color.sticker_pack_tab_text));
      t.setTextSize(14);
      t.setTypeface(t.getTypeface(), Typeface.BOLD);
      t.setDuplicateParentStateEnabled(true); // follows the chip's selected state
      LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      tp.setMarginStart(dp(4));
      chip.addView(t, tp);
      // Selection is matched by id, so a reloaded pack object still highlights its chip.
      chip.setSelected(pack != null && p.id.equals(pack.id));
      chip.setOnClickListener((v) -> {
        Bundle b = packParams(p);
        b.putString("locked", StickerAccess.isUnlocked(this, p) ? "no" : "yes");
        Analytics.logEvent(this, "click_sticker_pack", b);
        pack = p;
        buildPackTabs();
        buildPreview();
        updateStatus();
        // Rebuilding the row from its own click handler replaces this chip, which is fine because
        // the handler has no further use for it.
        StickerExporter.warmUp(this, p); // start preparing the chosen pack
      });
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(42));
      lp.setMarginEnd(dp(8));
      row.addView(chip, lp);
    }
  }

  private void buildPreview() {
    GridLayout grid = findViewById(R.id.preview);
    grid.removeAllViews();
    // Usable width is the screen width less 32dp of side space.
    int total = getResources().getDisplayMetrics().widthPixels - dp(32);
    int gap = dp(4);
    grid.setColumnCount(3);
    // The grid is cleared before this return, so a missing pack leaves it empty rather than
    // showing stale tiles.
    if (pack == null) return;
    refreshAlbumButton();
    // Each tile plus its two margins fills a third of the width: at 1080px and density 3, total is
    // 984, gap 12, tile 984/3-24 = 304, and 304+24 = 328 per column.
    int tile = total / 3 - gap * 2;
    for (int i = 0; i < pack.count(); i++) {
      FrameLayout cell = new FrameLayout(this);
      cell.setBackgroundResource(R.drawable.sticker_bg_tile);
      StickerView view = new StickerView(this);
      view.setSticker(pack, i);
      int pad = dp(4);
      cell.setPadding(pad, pad, pad, pad);
      // The sticker view sits inside the cell padding, so at a 304px tile it is 304-24 = 280px
      // square.
      cell.addView(view, new FrameLayout.LayoutParams(tile - pad * 2, tile - pad * 2));
      GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
      lp.width = tile;
      lp.height = tile;
      lp.setMargins(gap, gap, gap, gap);
      final int index = i;
      cell.setOnClickListener((v) -> {
        // The pack field is read at tap time; the grid is rebuilt on every pack change, so it
        // matches the tile's pack.
        Bundle b = packParams(pack);
        b.putInt("index", index);
        b.putString("ready", this.faces.ready() ? "yes" : "no");
        Analytics.logEvent(this, "click_sticker_tile", b);
        // Index is copied to a final local because the lambda cannot capture the loop variable.
        unlocked(pack, () -> shareMenu(index));
      });
      grid.addView(cell, lp);
    }
  }

  /** Interstitial on entry, skipped for premium users or when no unit id is configured.
   *  A loading dialog covers the wait, which is given up after INTERS_WAIT_MS. */
  private void showEntryInterstitial() {
    String unitId = RemoteConfig.INTERS_STICKERS_UNIT_ID();
    if (StickerAccess.isPremium() || unitId.isEmpty()) return;
    // Shown before loading starts so the wait is covered from the first moment.
    LoadingDialog loading = LoadingDialog.Companion.create(this, DialogOptions.Companion.defaultOptions(), 0.5f, true, null, null, null);
    loading.show();
    // Whichever of timeout, failure or load comes first settles the dialog.
    boolean[] settled = new boolean[1];
    // Fires only when no load result came first; it dismisses the dialog but never shows an ad.
    Runnable timeout = () -> {
      if (settled[0]) return;
      settled[0] = true;
      Analytics.logEvent(this, "stickers_inters_timeout");
      if (!isFinishing() && !isDestroyed()) loading.dismiss();
    };
    adHandler.postDelayed(timeout, INTERS_WAIT_MS);
    InterstitialAd.load(this, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError error) {
        if (settled[0]) return;
        settled[0] = true;
        adHandler.removeCallbacks(timeout);
        Analytics.logEvent(StickersActivity.this, "stickers_inters_failed");
        if (!isFinishing() && !isDestroyed()) loading.dismiss();
      }

      @Override
      public void onAdLoaded(InterstitialAd ad) {
        // A late load is ignored, and so is one that arrives while the activity is closing, so the
        // ad is never shown over a dead screen.
        if (settled[0] || isFinishing() || isDestroyed()) return;
        settled[0] = true;
        adHandler.removeCallbacks(timeout);
        loading.dismiss();
        Analytics.logEvent(StickersActivity.this, "stickers_inters_shown");
        // The dialog is dismissed before the ad shows, so it does not remain behind it.
        ad.show(StickersActivity.this);
      }
    });
  }

  /**
   * Builds one card per person, boy first, each holding a scrollable row of expression slots from
   * the same-package catalog; that catalog is written out in full because the simple name
   * StickerCatalog refers to the imported pack catalog.
   */
  private void buildFaces() {
    facesBox.removeAllViews();
    for (String who : new String[]{"boy", "girl"}) {
      LinearLayout card = new LinearLayout(this);
      card.setOrientation(LinearLayout.VERTICAL);
      card.setBackgroundResource(R.drawable.sticker_bg_card);
      card.setPadding(dp(8), dp(12), dp(8), dp(12));
      TextView label = new TextView(this);
      label.setText(who.equals("boy") ? R.string.sticker_boy : R.string.sticker_girl);
      label.setTextSize(15);
      label.setTextColor(ContextCompat.getColor(this, R.color.sticker_text));
      label.setTypeface(label.getTypeface(), Typeface.BOLD);
      label.setPadding(dp(8), 0, 0, dp(8));
      card.addView(label);
      HorizontalScrollView scroll = new HorizontalScrollView(this);
      scroll.setHorizontalScrollBarEnabled(false);
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      for (com.norvazo.beenlovememory.stickers.ui.StickerCatalog.StickerExpression e
          : com.norvazo.beenlovememory.stickers.ui.StickerCatalog.of(who)) row.addView(slotView(e.who, e.expr, e.label));
      scroll.addView(row);
      card.addView(scroll);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.bottomMargin = dp(10);
      facesBox.addView(card, lp);
    }
  }

  /**
   * Builds one tappable slot: a 64dp oval that shows the stored photo or a "+" placeholder, with a
   * caption below. A tap logs the slot and opens the expression editor for that person and
   * expression.
   */
  private View slotView(String who, String expr, int label) {
    LinearLayout col = new LinearLayout(this);
    col.setOrientation(LinearLayout.VERTICAL);
    col.setGravity(Gravity.CENTER_HORIZONTAL);
    col.setPadding(dp(6), 0, dp(6), 0);

    FrameLayout circle = new FrameLayout(this);
    GradientDrawable bg = new GradientDrawable();
    bg.setShape(GradientDrawable.OVAL);

    // Shows the photo for exactly this expression, or a "+" placeholder when there is none.
    Bitmap face = faces.exact(who, expr);
    bg.setColor(face != null ? ContextCompat.getColor(this, R.color.sticker_pink_soft) : 0xFFFFF2F6);
    if (face != null) bg.setStroke(dp(2), 0xFFF5B700);
    else bg.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), 0xFFF6B3C8);
    circle.setBackground(bg);
    // Crops the photo to the oval background, since CENTER_CROP alone fills the full square.
    circle.setClipToOutline(true);
    if (face != null) {
      ImageView img = new ImageView(this);
      img.setImageBitmap(face);
      img.setScaleType(ImageView.ScaleType.CENTER_CROP);
      circle.addView(img, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      TextView plus = new TextView(this);
      plus.setText("+");
      plus.setTextSize(28);
      plus.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
      plus.setGravity(Gravity.CENTER);
      plus.setTextColor(0xFFEE8AAA);
      circle.addView(plus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    col.addView(circle, new LinearLayout.LayoutParams(dp(64), dp(64)));

    TextView caption = new TextView(this);
    caption.setText(label);
    caption.setTextSize(12);
    caption.setGravity(Gravity.CENTER);
    caption.setTextColor(ContextCompat.getColor(this, R.color.sticker_text_sub));
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.topMargin = dp(4);
    col.addView(caption, lp);
    // Read as the person's label followed by the expression label, since the slot itself has no
    // text for the person.
    col.setContentDescription(getString(who.equals("boy") ? R.string.sticker_boy : R.string.sticker_girl) + " " + getString(label));
    col.setOnClickListener((v) -> {
      Bundle b = new Bundle();
      b.putString("who", who);
      b.putString("expr", expr);
      // face is captured when the slot is built, so this reports the photo state as of the last
      // buildFaces.
      b.putString("has_photo", face != null ? "yes" : "no");
      Analytics.logEvent(this, "click_sticker_face_slot", b);
      startActivity(ExpressionActivity.intent(this, who, expr));
    });
    return col;
  }

  private BillingPresenter billing;

  private void updateFacesHint() {
    boolean ready = faces.ready();
    // Dot on the entry button plus a hint inside the sheet.
    findViewById(R.id.faces_dot).setVisibility(ready ? View.GONE : View.VISIBLE);
    sheetView.findViewById(R.id.sheet_need_faces).setVisibility(ready ? View.GONE : View.VISIBLE);
  }

  /** Actions that make a sticker need the faces; without them the face sheet is opened instead. */
  private boolean checkFaces() {
    // Ready faces pass straight through; otherwise the need is logged and the sheet opens with
    // "need_faces" as its source.
    if (faces.ready()) return true;
    Analytics.logEvent(this, "sticker_need_faces");
    showFaceSheet("need_faces");
    return false;
  }

  private void updateStatus() {
    // While exporting, the status line belongs to busy(), so this does nothing until withSticker
    // clears the flag.
    if (exporting) return;
    if (!faces.ready()) {
      status.setText(R.string.sticker_need_smile);
    } else {
      status.setText("");
    }
  }

  /**
   * True from the moment an album save starts until its result reaches the main thread; it blocks
   * a second save and stops refreshAlbumButton from relabelling the button.
   */
  private boolean savingAlbum;

  /** Runs the action right away for an unlocked pack; otherwise offers a rewarded ad or VIP. */
  private void unlocked(StickerPack pack, Runnable action) {
    // An unlocked pack runs the action right away; a locked one only opens the dialog, and neither
    // button reruns the action afterwards.
    if (pack == null) return;
    if (StickerAccess.isUnlocked(this, pack)) { action.run(); return; }
    Bundle b = packParams(pack);
    Analytics.logEvent(this, "view_sticker_unlock_dialog", b);
    new MaterialAlertDialogBuilder(this)
        .setTitle("\uD83D\uDD13 " + getString(R.string.sticker_unlock_title, pack.title))
        .setMessage(R.string.sticker_unlock_message)
        .setPositiveButton(R.string.sticker_unlock_watch, (d, w) -> watchAdToUnlock(pack, b))
        .setNeutralButton(R.string.sticker_unlock_vip, (d, w) -> {
          Analytics.logEvent(this, "click_sticker_unlock_vip", b);
          billing.purchase();
        })
        .setNegativeButton(R.string.sticker_cancel, null).show();
  }

  /** Labels the album button by how many stickers of the current pack still need saving. */
  private void refreshAlbumButton() {
    MaterialButton b = findViewById(R.id.album_save);
    // Without album support the button is disabled for good, and no counting is done.
    if (!AlbumSaver.supported()) {
      b.setText(R.string.sticker_album_unsupported);
      b.setEnabled(false);
      return;
    }
    // Snapshot of the pack so the background count and its label refer to one pack even if the
    // user switches tabs.
    StickerPack p = pack;
    if (p == null || savingAlbum) return;
    // A provisional label is set at once, and the count below refines it.
    b.setText(getString(R.string.sticker_album_save, p.title));
    background(() -> {
      int missing = AlbumSaver.toSave(this, p);
      runOnUiThread(() -> {
        if (savingAlbum || pack != p) return; // the button was already repurposed while we counted
        // With a 12-sticker pack, 0 missing shows "saved", 5 shows "update" with 5, and 12 shows
        // "save".
        if (missing == 0) b.setText(getString(R.string.sticker_album_saved, p.title));
        else if (missing < p.count()) b.setText(getString(R.string.sticker_album_update, p.title, missing));
        else b.setText(getString(R.string.sticker_album_save, p.title));
      });
    });
  }

  private void busy(String text, int done, int total) {
    // A null text ends the busy state, hiding the bar and restoring the normal status line.
    if (text == null) {
      progress.setVisibility(View.GONE);
      updateStatus();
      return;
    }
    status.setText(text);
    progress.setVisibility(View.VISIBLE);
    // A total of zero or less gives an indeterminate bar; done 3 of total 10 shows 30% and
    // animates to it.
    if (total <= 0) progress.setIndeterminate(true);
    else {
      progress.setIndeterminate(false);
      progress.setMax(total);
      progress.setProgressCompat(done, true);
    }
  }

  /**
   * Makes sure the name-change event is sent at most once per activity instance.
   */
  private boolean nameChangeLogged;

  private void watchAdToUnlock(StickerPack pack, Bundle params) {
    Analytics.logEvent(this, "click_sticker_unlock_ad", params);
    // The key passed with each pack id is unique to that pack.
    RewardedAdHelper.show(this, "stickers_" + pack.id, RemoteConfig.REWARD_STICKERS_UNIT_ID(), (done) -> {
      Analytics.logEvent(this, done ? "sticker_unlock_success" : "sticker_unlock_failed", params);
      if (isFinishing() || isDestroyed()) return;
      if (!done) {
        android.widget.Toast.makeText(this, R.string.sticker_ad_failed, android.widget.Toast.LENGTH_LONG).show();
        return;
      }
      StickerAccess.unlockWithAd(this, pack);
      Toast.makeText(this, getString(R.string.sticker_unlocked, pack.title), Toast.LENGTH_SHORT).show();
      // Only the tabs are rebuilt, which drops the lock from this pack's chip.
      buildPackTabs();
    });
  }

  private void saveToAlbum() {
    // The face check runs first, so a pack without faces opens the sheet instead of starting a
    // save.
    if (!checkFaces()) return;
    StickerPack p = pack;
    if (p == null || savingAlbum) return;
    Analytics.logEvent(this, "click_sticker_album", packParams(p));
    MaterialButton b = findViewById(R.id.album_save);
    // The button is disabled and the flag set before queuing, so a double tap cannot start a
    // second save.
    savingAlbum = true;
    b.setEnabled(false);
    b.setText(getString(R.string.sticker_album_saving, 0, p.count()));
    background(() -> {
      String error = null;
      try {
        // Progress callbacks come from the executor and are posted to the main thread before the
        // label changes.
        AlbumSaver.savePack(this, p, (done, total) -> runOnUiThread(() ->
            b.setText(getString(R.string.sticker_album_saving, done, total))));
      } catch (IOException | RuntimeException | OutOfMemoryError e) {
        // Running out of memory is reported like any other failure.
        error = String.valueOf(e.getMessage());
      }
      // Copied to a final local so the main-thread lambda can read it.
      String failure = error;
      runOnUiThread(() -> {
        // Cleared before refreshAlbumButton, which would otherwise return early and leave the
        // progress label showing.
        savingAlbum = false;
        b.setEnabled(true);
        Bundle lb = packParams(p);
        if (failure != null) lb.putString("error", clip(failure));
        Analytics.logEvent(this, failure != null ? "sticker_album_failed" : "sticker_album_saved", lb);
        if (failure != null) Toast.makeText(this, getString(R.string.sticker_export_failed, failure), Toast.LENGTH_LONG).show();
        else Toast.makeText(this, R.string.sticker_album_saved_toast, Toast.LENGTH_SHORT).show();
        refreshAlbumButton();
      });
    });
  }

  /** Starts encoding the GIF in the background while the menu is open. */
  private void shareMenu(int index) {
    if (!checkFaces()) return;
    StickerPack p = pack;
    // p is a snapshot of the current pack, taken after the face check so the caption uses the
    // stored names.
    String caption = new StickerRenderer(faces).caption(p, index);
    String title = getString(R.string.sticker_share_title, caption);
    // Encoding starts while the menu is open; since the executor has one thread, the ensureGif
    // queued later by withSticker runs only after this one ends.
    background(() -> {
      try { StickerExporter.ensureGif(this, p, index); }
      catch (IOException | RuntimeException | OutOfMemoryError ignored) { /* foreground call retries */ }
    });
    String[] items = {getString(R.string.sticker_share_send), getString(R.string.sticker_save_gallery)};
    new MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setItems(items, (d, which) -> withSticker(p, index, (file) -> {
          Analytics.logEvent(this, which == 0 ? "click_sticker_send" : "click_sticker_save", packParams(p));
          if (which == 0) {
            ShareUtils.send(this, file, "image/gif", null, false);
          } else {
            saveGif(file, caption);
          }
        }))
        .setOnCancelListener(d -> Analytics.logEvent(this, "sticker_share_cancel", packParams(p))).show();
  }

  private void saveGif(File gif, String caption) {
    // Saving to the gallery needs Android 10 (Q) or later; older devices get a toast and nothing
    // is written.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      Toast.makeText(this, R.string.sticker_save_needs_q, Toast.LENGTH_SHORT).show();
      return;
    }
    try {
      // Keeps only letters, digits and spaces for the file name, so "Love you! <3" becomes "Love
      // you 3".
      String safe = caption.replaceAll("[^\\p{L}\\p{N} ]", "");
      ShareUtils.saveToGallery(this, gif, safe + ".gif");
      Analytics.logEvent(this, "sticker_gif_saved");
      Toast.makeText(this, R.string.sticker_saved_gallery, Toast.LENGTH_SHORT).show();
    } catch (IOException e) {
      // On failure the exception message is shown as it is.
      Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Makes sure sticker index of pack p has a GIF, then hands the file to andThen on the main
   * thread. A call made while another export runs is dropped without notice.
   */
  private void withSticker(StickerPack p, int index, Consumer<File> andThen) {
    if (exporting) return;
    exporting = true;
    Runnable cook = () -> busy(getString(R.string.sticker_making_one), 0, 0);
    // If encoding ends within 300ms, removeCallbacks below cancels the post and the progress never
    // flashes.
    status.postDelayed(cook, 300); // the progress only shows when encoding takes longer than this
    background(() -> {
      String error = null;
      try { StickerExporter.ensureGif(this, p, index); } catch (IOException | RuntimeException | OutOfMemoryError e) { error = String.valueOf(e.getMessage()); }
      String failure = error;
      runOnUiThread(() -> {
        status.removeCallbacks(cook);
        // The flag is cleared before busy(null), because busy's call to updateStatus returns early
        // while exporting is still true.
        exporting = false;
        busy(null, 0, 0);
        if (failure != null) {
          Bundle b = packParams(p);
          b.putString("error", clip(failure));
          Analytics.logEvent(this, "sticker_make_failed", b);
          // On failure the consumer is not called and the error replaces the status text.
          status.setText(getString(R.string.sticker_export_failed, failure));
        } else {
          // The file is looked up again by path, since ensureGif's return value is not kept.
          andThen.accept(StickerExporter.gif(this, p, index));
        }
      });
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops a pending interstitial timeout.
    adHandler.removeCallbacksAndMessages(null);
    // shutdown lets queued tasks finish but rejects new ones, which is why background returns
    // false after this point.
    exec.shutdown();
  }

  @Override
  public void initPurchase() {
  }

  @Override
  public void queryPurchaseResult(boolean isVIP) {
    // The premium flag is written first, then the tabs are rebuilt through runOnUiThread so the
    // labels use the stored state whatever thread delivers the callback.
    Prefs.write().content("premium", isVIP).commit();
    runOnUiThread(this::buildPackTabs);
  }

  @Override
  public void showProductDetails(String productDetailsResponse) {
  }

  @Override
  public void purchaseCancel() {
  }

  @Override
  public void purchaseFail() {
  }

  @Override
  public void purchased() {
    Analytics.logEvent(this, "sticker_vip_purchased");
    // The flag is stored before the rebuild so isUnlocked sees premium when the chips are
    // relabelled.
    Prefs.write().content("premium", true).commit();
    runOnUiThread(this::buildPackTabs);
  }
}
