package unnamed;

/** The last day of a repeat rule (month 1 to 12). */
public class RecurrenceUntil {
    private final int year;
    private final int month;
    private final int day;

    public RecurrenceUntil(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
