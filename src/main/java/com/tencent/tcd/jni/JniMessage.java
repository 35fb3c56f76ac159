package com.tencent.tcd.jni;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The values passed between Java and native code: each value is a type byte ('I' int, 'J' long, 'S' UTF-8 string)
 * followed by the value, big-endian.
 */
public final class JniMessage {
    private JniMessage() {
    }

    /** Builds a message value by value. */
    public static final class Writer {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        public void writeInt(int value) throws IOException {
            out.writeByte('I');
            out.writeInt(value);
        }

        public void writeLong(long value) throws IOException {
            out.writeByte('J');
            out.writeLong(value);
        }

        public void writeString(String value) throws IOException {
            out.writeByte('S');
            out.writeUTF(value == null ? "" : value);
        }

        public byte[] toByteArray() {
            return bytes.toByteArray();
        }
    }

    /** Reads a message's values in order. */
    public static final class Reader {
        private final DataInputStream in;

        public Reader(byte[] data) {
            this.in = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
        }

        /** The next value (Integer, Long or String); IOException when there is none or its type is unknown. */
        public Object readValue() throws IOException {
            int type = in.readByte();
            switch (type) {
                case 'I':
                    return in.readInt();
                case 'J':
                    return in.readLong();
                case 'S':
                    return in.readUTF();
                default:
                    throw new IOException("unknown value type " + type);
            }
        }
    }
}
