/*
 * Tests helper utilities. ResourceResolver must map shape names to drawables and fall back to the
 * circle. FontUtils must load every listed font and apply its fallbacks. ImageUtils and
 * BitmapUtils must scale, blur and crop bitmaps. NATIVE graphics mode makes Robolectric draw real
 * pixels, which the blur and circle checks read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.common.utils.font.FontConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    @Test
    public void shapeNamesResolveToTheirDrawableAndUnknownToTheCircle() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.wave_shape_heart, ResourceResolver.resolveShape(context, "wave_shape_heart"));
        assertEquals(R.drawable.ava_shape_6, ResourceResolver.resolveShape(context, "ava_shape_6"));
        // An unknown name and null both resolve to the circle drawable.
        assertEquals(R.drawable.wave_shape_circle, ResourceResolver.resolveShape(context, "no_such_shape"));
        assertEquals(R.drawable.wave_shape_circle, ResourceResolver.resolveShape(context, null));
    }

    @Test
    public void everyFontNamedInCodeIsAnAsset() {
        Context context = RuntimeEnvironment.getApplication();
        for (String font : FontConstants.fonts) {
            // A font that fails to load comes back as Typeface.DEFAULT and fails this check, with
            // the font's name as the message.
            assertNotSame(font, Typeface.DEFAULT, FontUtils.getTypeface(context, font));
        }
        // The names FontUtils declares itself are checked as well as those in FontConstants.fonts.
        String[] named = {FontUtils.BASEFIOLEXGIRL, FontUtils.BASEFUTARA, FontUtils.PACIFICO, FontUtils.ProximaNova,
                FontUtils.PATRICK_HAND, FontUtils.PLAYFAIR_BLACK, FontUtils.PLAYFAIR_BOLD_ITALIC, FontUtils.PRESS_START_2P,
                FontUtils.RIXLOVEFOOL, FontUtils.ROBOTO, FontUtils.ROBOTO_MONO_BOLD, FontUtils.VT323};
        for (String font : named) {
            assertNotSame(font, Typeface.DEFAULT, FontUtils.getTypeface(context, font));
        }
        // A saved name with or without ".ttf" is the same font; no name is the default font.
        assertSame(FontUtils.getTypeface(context, "Roboto.ttf"), FontUtils.getTypeface(context, FontConstants.Roboto));
        // assertSame also shows that getTypeface returns the same object on repeated calls for the
        // same font.
        assertSame(FontUtils.getTypeface(context, FontUtils.BASEFIOLEXGIRL), FontUtils.getTypeface(context, null));
        // An unknown file name falls back to the platform default typeface.
        assertSame(Typeface.DEFAULT, FontUtils.getTypeface(context, "Missing.ttf"));
    }

    @Test
    public void blurredCopyIsANewSmallerSoftenedBitmap() {
        // The left half is black and the right half white, so a blur has to produce grey at the
        // boundary.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                source.setPixel(x, y, x < 100 ? Color.BLACK : Color.WHITE);
            }
        }
        // A width of 96 scales the 200x100 source to 96x48, keeping its 2:1 ratio.
        Bitmap blurred = ImageUtils.blurredCopy(source, 96);
        assertNotSame(source, blurred);
        assertEquals(96, blurred.getWidth());
        assertEquals(48, blurred.getHeight());
        // The boundary at x 100 of 200 maps to x 48 of 96, so this pixel's red channel must lie
        // between black and white.
        int edge = Color.red(blurred.getPixel(48, 24));
        assertTrue("edge is grey: " + edge, edge > 30 && edge < 225);
        // Pixels far from the boundary stay pure black at x 5 and pure white at x 90.
        assertEquals(0, Color.red(blurred.getPixel(5, 24)));
        assertEquals(255, Color.red(blurred.getPixel(90, 24)));
    }

    @Test
    public void resizedKeepsRatioAndCircleClearsTheCorners() {
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // A 400x200 bitmap resized to 100 becomes 100x50: the width is set to 100 and the 2:1
        // ratio is kept.
        Bitmap resized = BitmapUtils.getResizedBitmap(wide, 100);
        assertEquals(100, resized.getWidth());
        assertEquals(50, resized.getHeight());

        wide.eraseColor(Color.RED);
        // The circle bitmap is a square with the source's shorter side, 200, as its edge.
        Bitmap circle = BitmapUtils.getCircleBitmap(wide);
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());
        // Pixel (2, 2) lies outside the inscribed circle and must be fully transparent, while the
        // centre keeps the source red.
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(Color.RED, circle.getPixel(100, 100));
        assertNotEquals(circle.getPixel(2, 2), circle.getPixel(100, 100));
        // A null source gives null rather than throwing.
        assertNull(BitmapUtils.getCircleBitmap(null));
    }
}
