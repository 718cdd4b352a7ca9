/*
 * Lists every sticker expression per face shape in one fixed array, and looks entries up by shape
 * and expression. When a pair is missing, the first entry for that shape is used instead. Lookups
 * scan ALL linearly in declaration order, so the array order decides both the list order from of
 * and which entry serves as the fallback.
 */
package com.norvazo.beenlovememory.stickers.ui;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;
import java.util.List;

/** The stickers in a pack: which face shape (who) and which expression. */
public final class StickerCatalog {

    private StickerCatalog() {}

    /**
     * One catalog entry. label and tip are string resource ids. who and expr are the keys that
     * find and of compare with equals, so matching is exact and case-sensitive.
     */
    public static final class StickerExpression {
        final String who;   // boy, girl
        final String expr;  // smile, wink, sulk, surprise, kiss, cry
        final int label;
        final int tip;
        final String usedBy; // Vietnamese phrases this expression suits

        public StickerExpression(String who, String expr, int label, int tip, String usedBy) {
            this.who = who; this.expr = expr; this.label = label; this.tip = tip; this.usedBy = usedBy;
        }
    }

    /**
     * Each who/expr pair appears once. boy has five expressions and girl has six, with kiss only
     * under girl.
     */
    static final StickerExpression[] ALL = new StickerExpression[]{
            new StickerExpression("boy", "smile", R.string.sticker_expr_smile, R.string.sticker_tip_smile, "Ôm cái hết giận, Thương nhiều, Hoa cho em…"),
            new StickerExpression("boy", "wink", R.string.sticker_expr_wink, R.string.sticker_tip_wink, "Tặng em nè, Quà của em, Em là nhất…"),
            new StickerExpression("boy", "cry", R.string.sticker_expr_cry, R.string.sticker_tip_cry, "Đừng giận mà, Anh sai rồi, Hết giận chưa?"),
            new StickerExpression("boy", "sulk", R.string.sticker_expr_sulk, R.string.sticker_tip_sulk, "Giận rồi đó"),
            new StickerExpression("boy", "surprise", R.string.sticker_expr_surprise, R.string.sticker_tip_surprise, "Thơm cái nè, Hôn cái nè"),
            new StickerExpression("girl", "smile", R.string.sticker_expr_smile, R.string.sticker_tip_smile, "Thôi mà, Nữ hoàng, Ngày của em…"),
            new StickerExpression("girl", "sulk", R.string.sticker_expr_sulk, R.string.sticker_tip_sulk, "Hứ!, Không thèm nói, Chưa!"),
            new StickerExpression("girl", "wink", R.string.sticker_expr_wink, R.string.sticker_tip_wink, "Hết giận rồi, Em xinh nhất, Đi shopping thôi…"),
            new StickerExpression("girl", "surprise", R.string.sticker_expr_surprise, R.string.sticker_tip_surprise, "Thích quá à"),
            new StickerExpression("girl", "cry", R.string.sticker_expr_cry, R.string.sticker_tip_cry, "Huhu"),
            new StickerExpression("girl", "kiss", R.string.sticker_expr_kiss, R.string.sticker_tip_kiss, "Thơm cái nè, Hôn cái nè")
    };

    public static StickerExpression find(String who, String expr) {
        for (StickerExpression e : ALL) {
            if (e.who.equals(who) && e.expr.equals(expr)) return e;
        }
        // No exact match falls back to the first row for that shape, e.g. find("boy", "kiss")
        // returns the boy smile entry. An unknown who gives an empty list, so get(0) throws
        // IndexOutOfBoundsException.
        return of(who).get(0);
    }

    /**
     * Builds a new list on each call, in array order. A null or unmatched who yields an empty
     * list.
     */
    public static List<StickerExpression> of(String who) {
        List<StickerExpression> l = new ArrayList<>();
        for (StickerExpression e : ALL) if (e.who.equals(who)) l.add(e);
        return l;
    }
}
