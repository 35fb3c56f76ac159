/*
 * Reads a trailer stored at the end of a file. The last 8 bytes form a little-endian header: its
 * upper 32 bits must equal MAGIC and its lower 32 bits give the length of a payload stored just
 * before it. read() gets the file size, parses the trailer, reads the payload and wraps the
 * ChannelInfo built from it together with the header. Every failure is logged and yields null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ChannelInfoReader {
    public static class Header {
        public static final long MAGIC = -1600969123;
        public int dataLen;
        public Header(int dataLen) {
            this.dataLen = dataLen;
        }
        /**
         * Assembles the bytes little-endian, placing byte i at bits 8*i; the mask stops sign
         * extension, so {0x01, 0x02} gives 0x0201.
         */
        public static long bytesToLong(byte[] bytes) {
            long value = 0;
            for (int i = 0; i < bytes.length; i++) {
                value |= (long) (bytes[i] & 255) << (i * 8);
            }
            return value;
        }
        public static Header parse(byte[] bytes) {
            if (bytes.length == 8) {
                long value = bytesToLong(bytes);
                // MAGIC is negative, and the arithmetic shift sign-extends the high word, so a
                // high word read as a signed int can equal it.
                if ((value >> 32) == MAGIC) {
                    // The cast keeps the low 32 bits, which may be negative; read() rejects
                    // negative lengths.
                    return new Header((int) value);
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

    public ChannelInfoReader(ChannelInfo info) {
        this.info = info;
    }

    public static ChannelInfoReader read(String path) {
        try {
            int fileSize = getFileSize(path);
            if (fileSize < 8) {
                WwLog.logWarnDev("test", "getChannelId fileSize < 8");
                return null;
            }
            // The trailer is the last 8 bytes: for a 100-byte file that is bytes 92 to 99.
            Header header = Header.parse(readBytes(path, fileSize - 8, 8));
            if (header == null) {
                WwLog.logWarnDev("test", "getChannelId header == null");
                return null;
            }
            int dataLen = header.dataLen;
            if (dataLen >= 0) {
                // The payload ends just before the trailer: with fileSize 100 and dataLen 20 it
                // spans bytes 72 to 91. If dataLen exceeds fileSize - 8, the offset is negative
                // and readBytes returns null.
                byte[] data = readBytes(path, (fileSize - dataLen) - 8, dataLen);
                ChannelInfoReader channelInfoReader = new ChannelInfoReader(ChannelInfo.fromBytes(data));
                channelInfoReader.header = header;
                return channelInfoReader;
            } else {
                WwLog.logWarnDev("test", "getChannelId header.dataLen < 0");
            }
        } catch (Exception e) {
            WwLog.logWarnDev("test", "getChannelId getInfo", e);
        }
        return null;
    }

    public static int getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        // A null path or a missing file gives 0, which read() rejects as too small; the int cast
        // truncates lengths of 2 GB or more.
        return (int) file.length();
    }

    public static byte[] readBytes(String path, int offset, int length) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // A length of -1 asks for the whole file length, which the clamp below then trims to what
        // lies past the offset.
        if (length == -1) {
            length = (int) file.length();
        }
        if (offset < 0) {
            return null;
        }
        if (length <= 0) {
            return null;
        }
        // Shortens the read so it stops at end of file: offset 90 and length 20 on a 100-byte file
        // reads 10 bytes.
        if (offset + length > (int) file.length()) {
            length = ((int) file.length()) - offset;
        }
        byte[] buffer = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(path, "r");
            buffer = new byte[length];
            randomAccessFile.seek((long) offset);
            randomAccessFile.readFully(buffer);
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
        return buffer;
    }
}
