/*
 * Represents a 128-bit identifier as two longs, high and low, with value-based equality, hashing
 * and ordering. Ordering compares high first and looks at low only on a tie, using signed
 * comparison, so a high half of -1 sorts before 0. compareTo casts its argument, so a non-TraceId
 * argument throws ClassCastException. The hex form is 32 characters: high's 16, then low's.
 */
package unnamed;

public final class TraceId implements Comparable {
    public final long high;
    public final long low;

    public final String toString() {
        return "TraceId{traceId=" + this.toHexString() + '}';
    }

    public TraceId(long high, long low) {
        this.high = high;
        this.low = low;
    }

    public static final TraceId INVALID;

    static {
        INVALID = new TraceId(0L, 0L);
    }

    public final int hashCode() {
        // Folds each long's upper and lower 32 bits together with XOR, then combines the high and
        // low results with the multiplier 31.
        return (((int) (this.high >>> 32 ^ this.high) + 31) * 31 + (int) (this.low >>> 32 ^ this.low));
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TraceId)) {
            return false;
        } else {
            final TraceId traceId = (TraceId) other;
            {
                return this.high == traceId.high && this.low == traceId.low;
            }
        }
    }

    public final int compareValue(TraceId other) {
        return this.high != other.high ? (this.high < other.high ? -1 : 1) : (this.low != other.low ? (this.low < other.low ? -1 : 1) : 0);
    }

    /** Writes both halves as 16 hex characters each, starting at {@code destOffset}. */
    public final void writeHex(char[] dest, int destOffset) {
        Base16.writeLong(this.high, dest, destOffset);
        Base16.writeLong(this.low, dest, destOffset + 16);
    }

    public final String toHexString() {
        final char[] chars = new char[32];
        this.writeHex(chars, 0);
        return new String(chars);
    }

    @Override
    public int compareTo(Object other) {
        return this.compareValue((TraceId) other);
    }
}
