package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Stream helpers of the mail module. */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** Writes all of data to out and flushes it; the caller closes the stream. */
    public static void write(OutputStream out, byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }
}
