/*
 * Logs Matrix plugin lifecycle events and reported issues under one tag. Nothing else is done with
 * them, and the stored context is not read here.
 */
package unnamed;

import android.content.Context;

public class MatrixPluginListener implements MatrixPluginCallback {
    public final Context context;

    public MatrixPluginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReportIssue(MatrixIssue issue) {
        // A null issue is logged as an empty string, not as "null".
        MatrixLogger.info("Matrix.DefaultPluginListener", "report issue content: %s", issue == null ? "" : issue);
    }

    @Override
    public void onPluginInited(MatrixPlugin plugin) {
        MatrixLogger.info("Matrix.DefaultPluginListener", "%s plugin is inited", plugin.name());
    }

    @Override
    public void onPluginStarted(MatrixPlugin plugin) {
        MatrixLogger.info("Matrix.DefaultPluginListener", "%s plugin is started", plugin.name());
    }
}
