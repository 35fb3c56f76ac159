package unnamed;

/** The call statistics sent in one report. */
public class ReportBundle {
    public StatisticsItem[] items;
}
