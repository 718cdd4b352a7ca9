/*
 * Holds one diary entry with public fields for title, content, photo and a date string, and orders
 * entries chronologically by parsing that date.
 */
package unnamed;

import java.text.SimpleDateFormat;

public class   DiaryEntry implements Comparable {
    public int id;
    public String content;
    public String date;
    public String photo;
    public String title;

    public DiaryEntry() {
    }

    public DiaryEntry(String content, String date, String photo, String title) {
        this.content = content;
        this.date = date;
        this.photo = photo;
        this.title = title;
    }
  
    @Override
    public int compareTo(Object o) {
        return compareTo((DiaryEntry) o);
    }

    public int compareTo(DiaryEntry diary) {
        // Both dates are parsed as day/month/year through StringUtils, so "05/03/2024" is read as
        // 5 March.
        long date1 = StringUtils.convertDateTimeToLong(date, new SimpleDateFormat("dd/MM/yyyy"));
        long date2 = StringUtils.convertDateTimeToLong(diary.date, new SimpleDateFormat("dd/MM/yyyy"));
        // The difference is reduced to its sign, giving 1, 0 or -1.
        if(date1 - date2 >0) {
            return 1;
        }
        else if(date1 - date2 == 0) {
            return 0;
        }
        return -1;
    }  
}
