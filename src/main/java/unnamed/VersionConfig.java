/*
 * Response model for per-platform version data. It holds a Platforms object with entries for ios,
 * android and their lite variants. Each entry has a version code, a version name and a release
 * note with text fields named other, vi and tr.
 */
package unnamed;

public class VersionConfig extends ApiResponse {
    public Platforms data;

    public VersionConfig(Platforms data) {
        this.data = data;
    }

    /**
     * Leaves data null; only Platforms() fills in default entries.
     */
    public VersionConfig() {}

    public static class Platforms {
        public PlatformVersion ios_lite;
        public PlatformVersion android_lite;
        public PlatformVersion android;
        public PlatformVersion ios;

        public Platforms(
            PlatformVersion ios_lite,
            PlatformVersion android_lite,
            PlatformVersion android,
            PlatformVersion ios) {
            this.ios_lite = ios_lite;
            this.android_lite = android_lite;
            this.android = android;
            this.ios = ios;
        }

        /**
         * Fills all four platforms with default entries, so none of them is null after this
         * constructor.
         */
        public Platforms() {
            this.ios_lite = new PlatformVersion();
            this.android_lite = new PlatformVersion();
            this.android = new PlatformVersion();
            this.ios = new PlatformVersion();
        }
    }

    public static class PlatformVersion {
        public int version_code;
        public String version_name;
        public ReleaseNote release_note;

        public PlatformVersion(int version_code, String version_name, ReleaseNote release_note) {
            this.version_code = version_code;
            this.version_name = version_name;
            this.release_note = release_note;
        }

        /**
         * Defaults are code 0, name "0" and a new release note whose three fields stay null.
         */
        public PlatformVersion() {
            this.version_code = 0;
            this.version_name = "0";
            this.release_note = new ReleaseNote();
        }
    }

    public static class ReleaseNote {
        public String other;
        public String vi;
        public String tr;

        public ReleaseNote(String other, String vi, String tr) {
            this.other = other;
            this.vi = vi;
            this.tr = tr;
        }

        public ReleaseNote() {}
    }
}
