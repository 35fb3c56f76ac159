package unnamed;

/** Told what the performance monitor's plugins do: set up, started, and each issue one reports. */
public interface MatrixPluginCallback {
    void onReportIssue(MatrixIssue issue);

    void onPluginInited(MatrixPlugin plugin);

    void onPluginStarted(MatrixPlugin plugin);
}
