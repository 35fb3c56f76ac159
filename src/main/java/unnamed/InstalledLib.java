package unnamed;

import java.io.File;

/** A native library that passed its check and stands in the lib dir; one per file name. */
public class InstalledLib {
    public final String name;
    public final File file;

    public InstalledLib(File file) {
        this.file = file;
        this.name = file.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InstalledLib && ((InstalledLib) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
