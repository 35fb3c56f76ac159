package unnamed;

/** The app side of the reports; making one makes it the process's reporter. */
public class ReportInjector {
    private static volatile ReportInjector current;

    public ReportInjector() {
        current = this;
    }
}
