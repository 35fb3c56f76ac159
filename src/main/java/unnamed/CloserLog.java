package unnamed;

import java.util.logging.Logger;

/** The logger that reports exceptions suppressed while closing resources. */
public final class CloserLog {
    public static final Logger logger = Logger.getLogger(Closer.class.getName());

    private CloserLog() {
    }
}
