/*
 * Gson shape of the promoted-app list: each item's name, description and button are Text with vi,
 * tr and other strings, beside icon, screenshot, package, link, source and isShow.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The promoted apps the server lists.
 */
public class AppAdsData extends ApiResponse {
    public ArrayList<AppAdsItem> data;

    public static class Text {
        public String vi;
        public String tr;
        public String other;
    }

    public static class AppAdsItem {
        public Text name;
        public Text description;
        public Text button;
        public String icon;
        public String screenshot;
        public String package_name;
        public String link;
        public String source;
        public boolean isShow;
    }
}
