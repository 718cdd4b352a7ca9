/*
 * Parse target for the app list; AppAd and Item add nothing to AppAdsItem.
 */
package unnamed;

import java.util.ArrayList;

public class AppAdsModel extends ApiResponse {
    public ArrayList<AppAd> data;

    public static class AppAd extends AppAdsData.AppAdsItem {
    }

    public static class Item extends AppAdsData.AppAdsItem {
    }
}
