package unnamed;

import java.util.ArrayList;

public class TabListResponse extends ApiResponse {
    public ArrayList<TabItem> data;

    public static class TabItem {
        public int id;
        public String title;
    }
}
