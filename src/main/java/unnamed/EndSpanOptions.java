/*
 * An immutable pair of a sample-to-local-store flag and an optional status, built through the
 * nested Builder, which insists only on the flag. Equality and hashing cover both fields, and
 * equals accepts any SpanOptions by comparing through its accessors.
 */
package unnamed;

public final class EndSpanOptions extends SpanOptions {
    public final boolean sampleToLocalSpanStore;
    public final SpanStatus status;

    public EndSpanOptions(boolean sampleToLocalSpanStore, SpanStatus status) {
        this.sampleToLocalSpanStore = sampleToLocalSpanStore;
        this.status = status;
    }

    @Override
    public boolean isSampleToLocalSpanStore() {
        return sampleToLocalSpanStore;
    }

    @Override
    public SpanStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SpanOptions subclass can compare equal here, because the check reads the accessors
        // rather than requiring an EndSpanOptions.
        if (o instanceof SpanOptions) {
            SpanOptions that = (SpanOptions) o;
            if (sampleToLocalSpanStore == that.isSampleToLocalSpanStore()) {
                SpanStatus status = this.status;
                // A null status matches only another null status; otherwise status.equals decides.
                if (status == null ? that.getStatus() == null : status.equals(that.getStatus())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false, and 0xf4243 is
        // 1000003, the same multiplier applied afterwards.
        int h = ((sampleToLocalSpanStore ? 1231 : 1237) ^ 0xf4243) * 1000003;
        SpanStatus status = this.status;
        return h ^ (status == null ? 0 : status.hashCode());
    }

    @Override
    public String toString() {
        return "EndSpanOptions{sampleToLocalSpanStore=" + sampleToLocalSpanStore + ", status=" + status + "}";
    }

    public static final class Builder extends SpanOptions.SpanOptionsBuilder {
        /**
         * The flag is boxed so that null can mean never set, which build rejects.
         */
        public Boolean sampleToLocalSpanStore;
        public SpanStatus status;

        @Override
        public SpanOptions build() {
            // Names of unset required properties are appended here; only the flag is required, and
            // status may stay null.
            String missing = "";
            if (sampleToLocalSpanStore == null) {
                missing = missing + " sampleToLocalSpanStore";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new EndSpanOptions(sampleToLocalSpanStore.booleanValue(), status);
        }

        @Override
        public SpanOptions.SpanOptionsBuilder setStatus(SpanStatus status) {
            this.status = status;
            return this;
        }

        public SpanOptions.SpanOptionsBuilder setSampleToLocalSpanStore(boolean sampleToLocalSpanStore) {
            this.sampleToLocalSpanStore = sampleToLocalSpanStore;
            return this;
        }
    }
}
