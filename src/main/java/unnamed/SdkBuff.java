package unnamed;

/** An opaque buffer the talk server sends with an invite. */
public class SdkBuff {
    private final byte[] data;

    public SdkBuff(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }
}
