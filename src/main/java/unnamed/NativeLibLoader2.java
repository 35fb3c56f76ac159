/*
 * Loads a native library named by a LoadTask and reports the outcome to a LoadListener. The first
 * attempt loads the library directly. If that fails with an UnsatisfiedLinkError naming some other
 * missing library, the loader reads the library's ELF needed list, loads those dependencies and
 * tries again. At most one further forced pass follows, which also loads dependencies that SoUtils
 * does not mark as solinker libraries. Each failure path ends in reportFailure, which prefixes the
 * task message with file and ABI details before calling onFailed.
 */
package unnamed;

import android.content.Context;

import com.tencent.solinker.SoInstaller;
import com.tencent.solinker.SoLinker;
import com.tencent.solinker.SoUtils;
import com.tencent.wework.soload.SoLoadProxy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeLibLoader2 {

    public Context context;
    public LoadListener listener;
    public SoInstaller solinker;
    public Map<String, Object> extras = new HashMap<>();

    public NativeLibLoader2(Context context, SoInstaller solinker, LoadListener listener) {
        this.context = context;
        this.listener = listener;
        this.solinker = solinker;
    }

    /**
     * Only mode 100 is handled; an enabled task with any other mode is reported as failed with no
     * throwable, and a disabled task gets no callback at all.
     */
    public void load(LoadTask task) {
        if (task.isEnabled()) {
            if (task.getMode() == 100) {
                loadSingle(task);
            } else {
                reportFailure(task, null);
            }
        }
    }

    public final boolean isRetryableLinkError(LoadTask task, Throwable error) {
        return error.getMessage() != null && error.getMessage().contains("not found") && isDependencyMissing(error, task);
    }

    public final void loadSingle(LoadTask task) {
        String alias = task.getName();
        try {
            Logger3.debug("SoLoader", "loadLibrary " + alias);
            loadLibrary(alias);
            notifyLoaded(task);
        } catch (Throwable t) {
            if (isDependencyMissing(t, task)) {
                loadWithDependencies(task, false);
            } else {
                reportFailure(task, t);
            }
        }
    }

    /**
     * True only for an UnsatisfiedLinkError whose message yields a missing library name different
     * from the task's own; a failure naming the task itself, or a message with no parsable name,
     * is not treated as a dependency problem.
     */
    public final boolean isDependencyMissing(Throwable throwable, LoadTask task) {
        boolean dErr = false;
        if (throwable instanceof UnsatisfiedLinkError) {
            String name = SoUtils.parseMissingLibName(throwable.getMessage());
            if (name != null && !task.getName().equals(name)) {
                dErr = true;
            }
        }
        return dErr;
    }

    public final void loadWithDependencies(LoadTask task, boolean force) {
        Logger3.debug("SoLoader", "onLoadWithDepends " + task.getName());
        try {
            loadDependencies(task, force);
            loadLibrary(task.getName());
            notifyLoaded(task);
        } catch (Throwable t) {
            // The forced pass runs at most once: on a second failure force is true, so the error
            // is reported instead of recursing again. A retry also needs the message to contain
            // "not found" and to still name another library.
            if (force || !isRetryableLinkError(task, t)) {
                reportFailure(task, t);
            } else {
                loadWithDependencies(task, true);
            }
        }
    }

    public final void loadDependencies(LoadTask task, boolean force) {
        String alias = task.getName();
        // If the installed file is unknown or missing, nothing is loaded here and the caller still
        // goes on to load the main library.
        InstalledLib lib = solinker.findLib(task.getName());
        if (lib != null && lib.file.exists()) {
            List<String> dps = readDependencies(lib.file);
            if (dps != null) {
                for (String dp : dps) {
                    String dpName = SoUtils.toLibName(dp);
                    if (SoUtils.isSolinkerLib(dpName)) {
                        Logger3.debug("SoLoader", "dependencies " + dp + " for load " + alias);
                        SoLinker.getInstance().loadLibrary(dpName);
                    } else {
                        // isLowDevice always returns false, so these other dependencies are loaded
                        // only on the forced pass, and each failure is logged and skipped so the
                        // remaining ones are still tried.
                        if (force || isLowDevice()) {
                            try {
                                loadLibrary(dpName);
                            } catch (Throwable t) {
                                Logger3.warn("SoLoader", "low device loadDependence " + dpName + " for load " + alias);
                            }
                        }
                    }
                }
            }
        } else {
            Logger3.warn("SoLoader", "loadDependence so file is not exist");
        }
    }

    /**
     * Returns null if opening or parsing the ELF file throws; the reader is closed in every case
     * and errors from close are dropped.
     */
    public final List<String> readDependencies(File file) {
        List<String> dependencies = null;
        ElfReader reader = null;
        try {
            reader = new ElfReader(file);
            dependencies = reader.getNeededLibraries();
        } catch (Exception e) {
            Logger3.warn("SoLoader", "readDependencies error for " + file.getName(), e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                // close failures are ignored
            }
        }
        return dependencies;
    }

    /**
     * Any throwable from SoLoadProxy switches to FallbackLoader; whatever that throws reaches the
     * caller.
     */
    public final void loadLibrary(final String alias) {
        try {
            SoLoadProxy.loadLibrary(alias);
        } catch (Throwable t) {
            Logger3.debug("SoLoader", "System.loadLibrary " + alias + "fail " + t.getMessage() + " use relinker");
            FallbackLoader.load(context, alias);
        }
    }

    public final boolean isLowDevice() {
        return false;
    }

    /**
     * Builds the new message as ABI info, then file info, then the task's earlier message; ABI
     * info is added only when the error text matches isAbiMismatch, and file info only when the
     * library is known, e.g. its absolute path plus " is not exist " for a missing file.
     */
    public final void reportFailure(LoadTask task, Throwable e) {
        String msg = task.getMessage();
        InstalledLib lib = solinker.findLib(task.getName());
        String libinfo = "";
        if (lib != null) {
            libinfo = lib.file.getAbsolutePath() + " is " + (lib.file.exists() ? "exist " : "not exist ");
        }
        String abiinfo = "";
        if (e != null) {
            String err = e.getMessage();
            if (err != null && isAbiMismatch(err)) {
                abiinfo = "cpu.abi:" + SoUtils.getCpuAbi() + "solinker.abi:" + solinker.getAbi();
            }
        }
        task.setMessage(abiinfo + libinfo + msg);
        listener.onFailed(task, e);
    }

    public final boolean isAbiMismatch(String err) {
        return err.contains("unexpected e_machine") || err.contains("has bad ELF magic");
    }

    public final void notifyLoaded(LoadTask task) {
        this.listener.onLoaded(task);
    }


}
