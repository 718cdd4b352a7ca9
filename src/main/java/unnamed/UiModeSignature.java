/*
 * Extends a cache key with the night-mode bits of the current configuration. The same base key
 * under different night modes then gives unequal keys and different digests.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A {@link CacheKey} that adds the night-mode bits ({@code uiMode & 0x30}) of the current
 * {@link android.content.res.Configuration#uiMode} to the provided {@link CacheKey}.
 */
public final class UiModeSignature implements CacheKey {

  public final int uiMode;
  public final CacheKey key;

  public UiModeSignature(int uiMode, CacheKey key) {
    this.uiMode = uiMode;
    this.key = key;
  }

  public static CacheKey create(Context context) {
    CacheKey key = AppKeys.obtain(context);
    // Only the bits under the 0x30 mask are kept, so the other uiMode bits do not change the key.
    int uiMode = context.getResources().getConfiguration().uiMode & 0x30;
    return new UiModeSignature(uiMode, key);
  }

  @Override
  public void updateDigest(MessageDigest md) {
    key.updateDigest(md);
    // Appends uiMode as four big-endian bytes after the wrapped key's digest.
    md.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature that = (UiModeSignature) o;
      return uiMode == that.uiMode && key.equals(that.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return CacheHashing.hashOf(key, uiMode);
  }
}
