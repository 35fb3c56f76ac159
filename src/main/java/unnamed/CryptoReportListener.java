package unnamed;

/** Hears each file encryption or decryption (CryptoStatics values) for the statistics. */
public interface CryptoReportListener {
    void report(int module, int action, int result, int cipher, int fileType);
}
