package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a trailer at the end of a file. The last 8 bytes are a little-endian header: the upper 32
 * bits must equal MAGIC and the lower 32 bits give the data length. The data sits directly before
 * the header.
 */
public class ChannelInfoReader {
    public static class Header {
        public static final long MAGIC = -1600969123;
        public int dataLen;
        public Header(int i) {
            this.dataLen = i;
        }
        public static long bytesToLong(byte[] bArr) {
            long j = 0;
            for (int i = 0; i < bArr.length; i++) {
                // The first byte is the lowest. For example, {0x10, 0, 0, 0, ...} puts 16 in the
                // low bits.
                j |= (long) (bArr[i] & 255) << (i * 8);
            }
            return j;
        }
        public static Header parse(byte[] bArr) {
            if (bArr.length == 8) {
                long bytesToLong = bytesToLong(bArr);
                // MAGIC is negative, so the signed shift is needed: it sign-extends and the values
                // compare equal.
                if ((bytesToLong >> 32) == MAGIC) {
                    return new Header((int) bytesToLong);
                }
                return null;
            }
            return null;
        }
    }

    public Header header;
    public ChannelInfo info;

    public ChannelInfo getInfo() {
        return this.info;
    }

    public ChannelInfoReader(ChannelInfo info2) {
        this.info = info2;
    }

    public static ChannelInfoReader read(String str) {
        try {
            int fileSize = getFileSize(str);
            if (fileSize < 8) {
                WwLog.logWarnDev("test", "getChannelId fileSize < 8");
                return null;
            }
            Header parse = Header.parse(readBytes(str, fileSize - 8, 8));
            if (parse == null) {
                WwLog.logWarnDev("test", "getChannelId header == null");
                return null;
            }
            int i = parse.dataLen;
            if (i >= 0) {
                // For example, a 100-byte file with dataLen 20 reads bytes 72 to 91. When dataLen
                // is 0, readBytes returns null.
                byte[] readBytes2 = readBytes(str, (fileSize - i) - 8, i);
                ChannelInfoReader channelInfoReader = new ChannelInfoReader(ChannelInfo.fromBytes(readBytes2));
                channelInfoReader.header = parse;
                return channelInfoReader;
            } else {
                WwLog.logWarnDev("test", "getChannelId header.dataLen < 0");
            }
        } catch (Exception e) {
            WwLog.logWarnDev("test", "getChannelId getInfo", e);
        }
        return null;
    }

    public static int getFileSize(String str) {
        if (str == null) {
            return 0;
        }
        File file = new File(str);
        if (!file.exists()) {
            return 0;
        }
        // Lengths above Integer.MAX_VALUE wrap when cast to int.
        return (int) file.length();
    }

    public static byte[] readBytes(String str, int i, int i2) {
        if (str == null) {
            return null;
        }
        File file = new File(str);
        if (!file.exists()) {
            return null;
        }
        // -1 asks for the whole file length.
        if (i2 == -1) {
            i2 = (int) file.length();
        }
        if (i < 0) {
            return null;
        }
        if (i2 <= 0) {
            return null;
        }
        // A read that runs past the end is shortened to stop at the end of the file.
        if (i + i2 > (int) file.length()) {
            i2 = ((int) file.length()) - i;
        }
        byte[] bArr = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(str, "r");
            bArr = new byte[i2];
            randomAccessFile.seek((long) i);
            randomAccessFile.readFully(bArr);
            randomAccessFile.close();
        } catch (Exception e) {
            // the buffer is returned as far as it was filled
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e2) {
                }
            }
        }
        return bArr;
    }
}
