/*
 * Gson shape of the ads config answer: banner and interstitial unit strings for Android and iOS.
 */
package unnamed;

public class AdsConfigResponse extends ApiResponse {
    public Config data;

    public static class Config {
        public AdUnits android;
        public AdUnits ios;
    }

    public static class AdUnits {
        public String banner;
        public String interstitial;
    }
}
