/*
 * Builds small sprites as Bitmaps from text grids: each string is one row, each character is one
 * pixel, and a per-sprite palette maps characters to ARGB colours. build turns a grid into a
 * bitmap at one pixel per character. Each public method pairs a fixed grid with a palette, and
 * some of them take a colour from the caller.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class PixelArt {

    /**
     * Opaque ARGB colours, with an alpha byte of 0xFF.
     */
    static final int INK = 0xFF3A2230;
    static final int YELLOW = 0xFFFFD84A;
    static final int PINK = 0xFFFF6FA5;

    private PixelArt() {}

    static final String[] CUPID = {
            "......HHHH......",
            "....HHHHHHHH....",
            "....HSSSSSSH....",
            "WW..SSKSSKSS..WW",
            "WWW.SPSSSSPS.WWW",
            "WWWW.SSSSSS.WWWW",
            ".WwWW.SSSS.WWwW.",
            "..WwWSSSSSSWwW..",
            "...WSSCCCCSSW...",
            "....SCCCCCCS....",
            ".....CCCCCC.....",
            ".....SS..SS.....",
            ".....SS..SS....."
    };

    /**
     * The same 16x13 figure as CUPID, with the W and w wing cells lowered below the head instead
     * of raised beside it.
     */
    static final String[] CUPID_WINGS_DOWN = {
            "......HHHH......",
            "....HHHHHHHH....",
            "....HSSSSSSH....",
            "....SSKSSKSS....",
            "....SPSSSSPS....",
            ".....SSSSSS.....",
            "..WWW.SSSS.WWW..",
            ".WWwWSSSSSSWwWW.",
            "WWWwWSCCCCSWwWWW",
            "WW..SCCCCCCS..WW",
            ".....CCCCCC.....",
            ".....SS..SS.....",
            ".....SS..SS....."
    };

    static final String[] HEART = {
            ".PP.PP.",
            "PPPPPPP",
            "PPPPPPP",
            ".PPPPP.",
            "..PPP..",
            "...P..."
    };

    static final String[] CLOUD = {
            "...WWW......",
            ".WWWWWWW.WW.",
            "WWWWWWWWWWWW",
            ".WWWWWWWWWW."
    };

    static final String[] MEDAL = {
            "R.....R",
            ".R...R.",
            "..R.R..",
            ".YYYYY.",
            "YYWYYYY",
            "YWYYYYY",
            "YYYYYYY",
            ".YYYYY."
    };

    public static Bitmap cupid() {
        Map<Character, Integer> palette = cupidPalette();
        return build(CUPID, palette);
    }

    public static Bitmap cupidWingsDown() {
        Map<Character, Integer> palette = cupidPalette();
        return build(CUPID_WINGS_DOWN, palette);
    }

    public static Bitmap cloud() {
        return build(CLOUD, palette(
                'W', 0xFFFFFFFF
        ));
    }

    public static Bitmap heart(int pinkColor) {
        return build(HEART, palette(
                'P', pinkColor
        ));
    }

    /**
     * R cells keep a fixed colour equal to PINK, while Y cells take yellowColor.
     */
    public static Bitmap medal(int yellowColor) {
        return build(MEDAL, palette(
                'R', 0xFFFF6FA5,
                'Y', yellowColor,
                'W', 0xFFFFF6C8
        ));
    }

    public static Bitmap build(String[] rows, Map<Character, Integer> palette) {
        // Width comes from the first row, so every row must be at least that long or charAt
        // throws, and longer rows are cut off. For example, CLOUD yields a 12x4 bitmap.
        int w = rows[0].length();
        Bitmap bm = Bitmap.createBitmap(w, rows.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < w; x++) {
                // Characters with no palette entry, such as '.', become transparent pixels.
                Integer c = palette.get(rows[y].charAt(x));
                bm.setPixel(x, y, c == null ? Color.TRANSPARENT : c);
            }
        }
        return bm;
    }

    /**
     * Arguments alternate key and colour: a character literal autoboxes to Character and an int to
     * Integer. An odd count throws on pairs[i + 1], any other type order throws
     * ClassCastException, and a repeated key keeps its last colour.
     */
    private static Map<Character, Integer> palette(Object... pairs) {
        Map<Character, Integer> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((Character) pairs[i], (Integer) pairs[i + 1]);
        }
        return m;
    }

    private static Map<Character, Integer> cupidPalette() {
        return palette(
                'H', YELLOW,
                'S', 0xFFFFD2A8,
                'K', INK,
                'P', 0xFFFF9EC1,
                'W', 0xFFFFFFFF,
                'w', 0xFFC9E6FF,
                'C', PINK
        );
    }

}
