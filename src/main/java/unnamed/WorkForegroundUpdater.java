/*
 * Moves a running work request into the foreground for WorkManager. setForegroundAsync checks the
 * work's state through the WorkSpecDao taken from WorkDatabase, then tells ForegroundProcessor and
 * starts the system foreground dispatcher service. It does this on the task executor's background
 * thread and reports the outcome through the returned future.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public class WorkForegroundUpdater implements ForegroundUpdater {
    public final ForegroundProcessor foregroundProcessor;
    public final TaskExecutor workTaskExecutor;
    public final WorkSpecDao workSpecDao;

    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            ForegroundProcessor foregroundProcessor,
            TaskExecutor workTaskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.workTaskExecutor = workTaskExecutor;
        workSpecDao = workDatabase.workSpecDao();
    }

    @Override
    public ListenableFuture<Void> setForegroundAsync(
            final Context context,
            final UUID id,
            final ForegroundInfo foregroundInfo) {
        // Returned at once; it completes only when the background task has run.
        final SettableFuture<Void> future = SettableFuture.create();
        workTaskExecutor.executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A future cancelled before the task runs skips the foreground work entirely.
                    if (!future.isCancelled()) {
                        String workSpecId = id.toString();
                        WorkInfo.State state = workSpecDao.getState(workSpecId);
                        // A null state (unknown id) or a finished one makes the thrown exception
                        // land on the future via the catch below, not on the caller's thread.
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must "
                                    + "complete before a ListenableWorker"
                                    + " signals completion of work by returning an "
                                    + "instance of Result.");
                        } else {
                            // The processor is told first, then the dispatcher service starts with
                            // the same id and foreground info.
                            foregroundProcessor.startForeground(workSpecId, foregroundInfo);
                            context.startService(
                                    SystemForegroundDispatcher.createStartForegroundIntent(context, workSpecId, foregroundInfo));
                        }
                    }
                    // Make sure we set the result even if the future is cancelled.
                    future.set(null);
                } catch (Throwable throwable) {
                    // Any failure, including from startService, reaches callers as an exceptional
                    // future.
                    future.setException(throwable);
                }
            }
        });
        return future;
    }
}
