package unnamed;

/**
 * The couple's data: start date "d/M/yyyy", titles, both display names and birthdays. The field
 * names match the older User, which reads the same stored JSON.
 */
public class CoupleData {

    public String titleTop;
    public String dateStart;
    public String titleBottom;
    public String dplNameOne;
    public String dplNameTwo;
    public String bithday_boy;
    public String bithday_girl;
    // 0 addresses the love letter to name two, 1 to name one.
    public int switch_nickname;
    // Counts the start day as day 0 instead of day 1.
    public boolean countZero;

    public String getTitleTop() {
        return titleTop;
    }

    public void setTitleTop(String titleTop) {
        this.titleTop = titleTop;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getTitleBottom() {
        return titleBottom;
    }

    public void setTitleBottom(String titleBottom) {
        this.titleBottom = titleBottom;
    }

    public String getDplNameOne() {
        return dplNameOne;
    }

    public void setDplNameOne(String dplNameOne) {
        this.dplNameOne = dplNameOne;
    }

    public String getDplNameTwo() {
        return dplNameTwo;
    }

    public void setDplNameTwo(String dplNameTwo) {
        this.dplNameTwo = dplNameTwo;
    }

    public boolean isCountZero() {
        return countZero;
    }

    public void setCountZero(boolean countZero) {
        this.countZero = countZero;
    }
}
