package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

/**
 * A row of the old story table (StoryDatabase): content is the title, main_content the body.
 */
public class StoryItem implements Comparable<StoryItem> {
    private int id;
    private String date = "";
    private String content = "";
    private String imageLink = "";
    private String main_content = "";
    private transient Context context;

    public StoryItem() {
    }

    public StoryItem(int id, String date, String content, String imageLink, String main_content) {
        this.id = id;
        this.date = date;
        this.content = content;
        this.imageLink = imageLink;
        this.main_content = main_content;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getMain_content() {
        return main_content;
    }

    public void setMain_content(String main_content) {
        this.main_content = main_content;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int compareTo(StoryItem story) {
        long date1 = StringUtils.convertDateTimeToLong(date, new SimpleDateFormat("dd/MM/yyyy"));
        long date2 = StringUtils.convertDateTimeToLong(story.date, new SimpleDateFormat("dd/MM/yyyy"));
        return Long.compare(date1, date2);
    }
}
