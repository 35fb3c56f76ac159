package unnamed;

import java.nio.charset.StandardCharsets;

/** A protobuf bytes field as text (UTF-8); "" for none. */
public final class PbStringUtil {
    private PbStringUtil() {
    }

    public static String asString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
