package unnamed;

import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.EngineStore;

/**
 * The files the app downloaded, per corp (table "download.file": FileRecord rows). A load counts their sizes,
 * telling the size and progress listeners as it goes and the scan listeners when done.
 */
public class DownloadFileManager {
    public static final String TABLE = "download.file";

    public interface SizeListener {
        void onSizeChanged(long size, boolean isReset);
    }

    public interface ProgressListener {
        void onProgress(double progress);
    }

    /** A corp whose downloads are kept (another corp of the account: multi-corp). */
    public static class CorpInfo {
        public final long corpId;
        public final boolean multiCorp;

        public CorpInfo(long corpId, boolean multiCorp) {
            this.corpId = corpId;
            this.multiCorp = multiCorp;
        }

        public boolean isMultiCorp() {
            return multiCorp;
        }

        public long getCorpId() {
            return corpId;
        }
    }

    /** A downloaded file of a corp, and the copies it was saved as. */
    public static class FileRecord {
        public final long corpId;
        public final List<String> paths;

        public FileRecord(long corpId, List<String> paths) {
            this.corpId = corpId;
            this.paths = paths;
        }

        public Collection<String> getPathList() {
            return paths;
        }
    }

    private static final DownloadFileManager INSTANCE = new DownloadFileManager();
    private final List<ScanCallbacks.Listener> listeners = new CopyOnWriteArrayList<>();
    private SizeListener sizeListener;
    private ProgressListener progressListener;

    public static DownloadFileManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ScanCallbacks.Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setSizeListener(SizeListener listener) {
        sizeListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /** The corps with downloads: the current corp first, then the others. */
    public List<CorpInfo> getData() {
        List<CorpInfo> corps = new ArrayList<>();
        long current = CorpManager.get().getCurrentCorpId();
        corps.add(new CorpInfo(current, false));
        for (FileRecord record : EngineStore.get().<FileRecord>list(TABLE)) {
            boolean known = false;
            for (CorpInfo c : corps) {
                known |= c.corpId == record.corpId;
            }
            if (!known) {
                corps.add(new CorpInfo(record.corpId, true));
            }
        }
        return corps;
    }

    public List<FileRecord> getFileRecords(long corpId) {
        List<FileRecord> records = new ArrayList<>();
        for (FileRecord record : EngineStore.get().<FileRecord>list(TABLE)) {
            if (record.corpId == corpId) {
                records.add(record);
            }
        }
        return records;
    }

    /** Counts the downloaded files' sizes (from zero), then tells the scan listeners it is done. */
    public void startLoad() {
        List<FileRecord> records = EngineStore.get().list(TABLE);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(0L, true);
        }
        int done = 0;
        for (FileRecord record : records) {
            long size = 0L;
            for (String path : record.paths) {
                size += FileUtil.getFileLength(path);
            }
            if (sizeListener != null) {
                sizeListener.onSizeChanged(size, false);
            }
            done++;
            if (progressListener != null) {
                progressListener.onProgress(100.0 * done / records.size());
            }
        }
        for (ScanCallbacks.Listener l : listeners) {
            l.onFinish();
        }
        listeners.clear();
    }
}
