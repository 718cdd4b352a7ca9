package unnamed;

/**
 * A backup the server keeps per user: the couple data, the settings and the stories, each as
 * JSON text.
 */
public class BackupModel extends ApiResponse {
    public BackupData data;

    public static class BackupData {
        public String user_id;
        public String user_data;
        public String setting_data;
        public String love_story_data;

        public BackupData(String user_id, String user_data, String setting_data, String love_story_data) {
            this.user_id = user_id;
            this.user_data = user_data;
            this.setting_data = setting_data;
            this.love_story_data = love_story_data;
        }

        public BackupData() {
        }
    }
}
