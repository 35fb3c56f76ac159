package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.concurrent.Callable;

/** SoGuard for when every process of the app links libraries into the same lib dir: a file lock per library as well. */
public class ProcessSoGuard extends SoGuard {
    private final SoDirs dirs;

    public ProcessSoGuard(SoDirs dirs) {
        this.dirs = dirs;
    }

    @Override
    public SoResult runGuarded(String name, Callable<SoResult> link) throws Exception {
        File lockFile = new File(dirs.getLibDir().getParentFile(), name + ".lock");
        try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw"); FileLock ignored = raf.getChannel().lock()) {
            return super.runGuarded(name, link);
        }
    }
}
