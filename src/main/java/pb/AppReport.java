/*
 * A protobuf nano message written by hand. writeTo and computeSerializedSize must stay mirrored,
 * checking the same fields with the same conditions and wire types, or the cached size will not
 * match the bytes written. A field left at zero is never written, so a zero value and a missing
 * field read back the same.
 */
package pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The app-report schema: the server's requests for the client's logs. */
public interface AppReport {

    /** A request to upload the local logs of the last logDayCnt days, before cutOffTime (s), at most limitSize bytes. */
    final class RetrieveLocalLog extends MessageNano {
        public int logDayCnt;
        public long cutOffTime;
        public int limitSize;

        public RetrieveLocalLog() {
            // -1 marks the size as not yet computed; MessageNano's getSerializedSize then calls
            // computeSerializedSize and stores the result here.
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (logDayCnt != 0) {
                output.writeInt32(1, logDayCnt);
            }
            if (cutOffTime != 0) {
                // cutOffTime goes out as uint64, so a negative long is written as its 64-bit
                // pattern and readUInt64 gives back the same long.
                output.writeUInt64(2, cutOffTime);
            }
            if (limitSize != 0) {
                output.writeInt32(3, limitSize);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (logDayCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, logDayCnt);
            }
            if (cutOffTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, cutOffTime);
            }
            if (limitSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, limitSize);
            }
            return size;
        }

        @Override
        public RetrieveLocalLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag is field number shifted left three, ORed with the wire type; varint fields
                // 1, 2 and 3 give 8, 16 and 24. Tag 0 means the input has ended.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        logDayCnt = input.readInt32();
                        break;
                    case 16:
                        cutOffTime = input.readUInt64();
                        break;
                    case 24:
                        limitSize = input.readInt32();
                        break;
                    default:
                        // Unknown fields are skipped, so data from a newer schema still parses;
                        // parseUnknownField returns false on an end-group tag, which also ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Fields missing from data keep their zero defaults; malformed bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static RetrieveLocalLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RetrieveLocalLog(), data);
        }
    }
}
