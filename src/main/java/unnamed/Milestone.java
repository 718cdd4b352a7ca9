package unnamed;

/**
 * A day-count (every 100 days) or year anniversary of the couple. diffFromToday is the number of
 * days from today to it: negative once passed, 0 on the day.
 */
public class Milestone {
    public String label;
    public String dateFormatted;
    public String weekday;
    public int diffFromToday;
    public boolean isYear;

    public boolean isToday() {
        return diffFromToday == 0;
    }

    public boolean isPast() {
        return diffFromToday < 0;
    }
}
