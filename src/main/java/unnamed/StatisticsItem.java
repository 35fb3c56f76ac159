package unnamed;

/** One counted call statistic: its category and "item%value". */
public class StatisticsItem {
    public String category;
    public String value;
}
