package unnamed;

/** Turns bytes into text (hex, base64 …); each form is one Encoder. */
public final class ByteEncoding {
    private ByteEncoding() {
    }

    public interface Encoder {
        String encode(byte[] bytes);
    }
}
