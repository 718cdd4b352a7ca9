/*
 * Response body whose data holds the app list; AppItem adds no members.
 */
package unnamed;

import java.util.ArrayList;

public class ListAppResponse extends ApiResponse {
    public ArrayList<AppItem> data;

    public static class AppItem extends AppAdsData.AppAdsItem {
    }
}
