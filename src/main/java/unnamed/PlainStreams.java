package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The default file format: a 4-byte header ("WWPL") before the content as it is. A file without the
 * header (written before the format) reads as it is.
 */
public final class PlainStreams {

    public static byte[] header;

    private PlainStreams() {
    }

    /** Sets up the header; called once before any stream is wrapped (later calls do nothing). */
    public static synchronized void init() {
        if (header == null) {
            header = "WWPL".getBytes(StandardCharsets.US_ASCII);
        }
    }

    public static int headerLength() {
        init();
        return header.length;
    }

    /** Writes the header, then hands the content on unchanged. */
    public static OutputStream wrapOutput(OutputStream out, byte[] buffer) throws IOException {
        init();
        out.write(header);
        return new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }
        };
    }

    /** Skips the header when the stream has one. */
    public static InputStream wrapInput(InputStream in) throws IOException {
        init();
        PushbackInputStream pushback = new PushbackInputStream(in, header.length);
        byte[] start = new byte[header.length];
        int read = 0;
        while (read < start.length) {
            int n = pushback.read(start, read, start.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        if (read != header.length || !Arrays.equals(start, header)) {
            if (read > 0) {
                pushback.unread(start, 0, read);
            }
        }
        return pushback;
    }
}
