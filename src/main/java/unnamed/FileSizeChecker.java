/*
 * Task factory for a file size check. create combines a builder that makes a new Params2 on each
 * build, the caller's TaskConfig and one shared FileSizeCheckStep into a SizeCheckTask. Params2
 * carries a run's screen, size limit, title and completion, and its result is a PathInfo array.
 * anyFileExceeds compares file lengths with a limit.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.util.List;

public class FileSizeChecker implements Task2.TaskFactory<FileSizeChecker.Params2> {

    public static class PathInfo{
        public String sourcePath;
        public String targetPath;
        public String tempPath;
        /** The picked file as the composers read it: its path, size and kind (its extension). */
        public String path;
        public long size;
        public String type;

        /**
         * Fills only the three paths by position; path, size and type stay null or 0 until set.
         */
        public PathInfo(String l, String r, String t) {
            sourcePath = l;
            targetPath = r;
            tempPath = t;
        }
    }
    /**
     * Starts with an empty weak reference in activity, which setActivityRef replaces.
     */
    public static class Params2 extends TaskBase<Params2, PathInfo[]> implements ActivityRefAware {
        public WeakActivityRef<Activity> activity = new WeakActivityRef<>(null);
        /** The screen as the composers set it; the step reads it before {@link #activity}. */
        public WeakRef<? extends Activity> activityRef;
        public int code = 1003;
        public long sizeLimit = 0;
        public String title = "";
        public boolean cancelable = true;
        public Runnable completion;

        @Override
        public void setActivityRef(WeakActivityRef activityRef) {
            activity = activityRef;
        }

        @Override
        public void setResultCallback(ResultCallback callback) {
            super.setResultCallback(callback);
        }
    }

    public TaskBase.Builder<Params2> builder = new TaskBase.Builder<Params2>() {
        @Override
        public Params2 build() {
            return new Params2();
        }
    };
    /**
     * Built once per factory and handed to every task create makes, so it must not keep per-run
     * state.
     */
    public StepHandler<Params2, PathInfo[]> mapper = new FileSizeCheckStep(this);

    @Override
    public Task2<Params2> create(TaskConfig<Params2> c) {
        return new SizeCheckTask(builder, c, mapper);
    }

    /**
     * Stops at the first file longer than the limit; a file exactly at the limit passes, and an
     * empty list gives false. With limit 1024 and lengths 512 then 2048, the second file returns
     * true.
     */
    public final boolean anyFileExceeds(List<String> places, long currentSizeLimit) {
        for( String place : places) {
            if (FileUtil.getFileLength(place) > currentSizeLimit)
                return true;
        }
        return false;
    }

    /**
     * Static access to {@link #anyFileExceeds(List, long)}.
     */
    public static boolean exceedsLimit(FileSizeChecker checker, List places, long currentSizeLimit) {
        // Takes a raw List, so non-String elements fail only when the loop reads them.
        return checker.anyFileExceeds(places, currentSizeLimit);
    }

    /**
     * Inner, not static, so each task is tied to the factory that made it; create is its only use
     * here.
     */
    public class SizeCheckTask extends Task2<Params2> {

        public SizeCheckTask(TaskBase.Builder<Params2> aBuilder, TaskConfig<Params2> config, StepHandler<Params2, PathInfo[]> handler) {
            super(aBuilder, config, handler);
        }

        @Override
        public int getPriority() {
            return 0;
        }

        @Override
        public String getDescription() {
            return WwUtil.getStringRes(StringResIds.fileSizeCheck);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public int getIconRes() {
            return CommonRes.Icons.sizeCheck;
        }
    }
}
