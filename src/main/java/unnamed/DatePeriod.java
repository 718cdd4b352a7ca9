package unnamed;

public class DatePeriod {
    private int years, months, weeks, days, hours, mins, seconds;

    public DatePeriod() {
    }

    public DatePeriod(int years, int months, int weeks, int days, int hours, int mins, int seconds) {
        this.years = years;
        this.months = months;
        this.weeks = weeks;
        this.days = days;
        this.hours = hours;
        this.mins = mins;
        this.seconds = seconds;
    }

    public int getYears() {
        return years;
    }

    public int getMonths() {
        return months;
    }

    public int getWeeks() {
        return weeks;
    }

    public int getDays() {
        return days;
    }

    public int getHours() {
        return hours;
    }

    public int getMins() {
        return mins;
    }

    public int getSeconds() {
        return seconds;
    }
}
