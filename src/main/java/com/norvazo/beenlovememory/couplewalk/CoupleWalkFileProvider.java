package com.norvazo.beenlovememory.couplewalk;

import androidx.core.content.FileProvider;

/** {@link FileProvider} of the couple walk feature. */
public class CoupleWalkFileProvider extends FileProvider {
}
