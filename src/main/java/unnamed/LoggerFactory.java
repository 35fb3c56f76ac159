package unnamed;

/** Loggers of a module (the scanner's "ocr" …): each writes through Logger3. */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(String module) {
        return Logger.newInstance();
    }
}
