/*
 * Extends the AndroidX FileProvider without adding or overriding anything; all its behaviour is
 * inherited.
 */
package com.norvazo.beenlovememory.stickers;

import androidx.core.content.FileProvider;

public class StickerFileProvider extends FileProvider {
}
