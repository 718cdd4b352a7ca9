/*
 * Reads an SSA "Format:" line and records the column positions of the start, end, style and text
 * fields plus the total field count. Event lines can then be split into that many fields and
 * indexed by position.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Ascii;

public final class SsaFormat {
  private static final String FORMAT_PREFIX = "Format:";

  public final int start;
  public final int end;
  public final int style;
  public final int text;
  public final int fieldCount;

  public SsaFormat(int start, int end, int style, int text, int fieldCount) {
    this.start = start;
    this.end = end;
    this.style = style;
    this.text = text;
    this.fieldCount = fieldCount;
  }

  /**
   * Returns {@code null} if {@code formatLine} does not define the start, end and text fields.
   */
  @Nullable
  public static SsaFormat parse(String formatLine) {
    // A line without the prefix is rejected with an IllegalArgumentException rather than a null
    // result.
    com.google.android.exoplayer2.util.Assertions.checkArgument(formatLine.startsWith(FORMAT_PREFIX));
    String[] fieldNames = TextUtils.split(formatLine.substring(FORMAT_PREFIX.length()), ",");

    int start = -1;
    int end = -1;
    int style = -1;
    int text = -1;
    for (int i = 0; i < fieldNames.length; i++) {
      // Names are trimmed and lower-cased, so " Start" matches. A repeated name keeps the position
      // of its last occurrence.
      String fieldName = Ascii.toLowerCase(fieldNames[i].trim());
      switch (fieldName) {
        case "start":
          start = i;
          break;
        case "end":
          end = i;
          break;
        case "style":
          style = i;
          break;
        case "text":
          text = i;
          break;
        default:
          break;
      }
    }

    // Set the format if all format tokens were found.
    if (start != -1 && end != -1 && text != -1) {
      // Style is optional and stays -1 when absent. For example, "Format: Start, End, Text" gives
      // start 0, end 1, style -1, text 2 and fieldCount 3.
      return new SsaFormat(start, end, style, text, fieldNames.length);
    }
    return null;
  }
}
