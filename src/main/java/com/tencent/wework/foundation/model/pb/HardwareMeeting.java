// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public interface HardwareMeeting {

    /**
     * Message with two scalar fields: field 1 is a length-delimited byte string and field 2 an
     * int32 varint. writeTo, computeSerializedSize and mergeFrom each handle them by the same
     * field numbers, so a change to one must be made in all three.
     */
    public static final class VideoLayoutInfo extends MessageNano {
        private static volatile VideoLayoutInfo[] _emptyArray;
        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock. The volatile field and the second null check inside the lock mean every caller,
         * even two racing first callers, receives the same instance.
         */
        public static VideoLayoutInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VideoLayoutInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Raw bytes as read from the wire. The code does not interpret them, and an empty array is
         * the unset state.
         */
        public byte[] meetingShowMember;
        public int videoLayoutType;
        public VideoLayoutInfo() {
            clear();
        }
        /**
         * Puts each field back to its default and sets cachedSize to -1, which marks the stored
         * size as stale so the next size query recomputes it. The constructor relies on this call
         * to initialise the fields.
         */
        public VideoLayoutInfo clear() {
            this.meetingShowMember = WireFormatNano.EMPTY_BYTES;
            this.videoLayoutType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length array counts as unset and is not
            // written, whether or not it is the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.meetingShowMember, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.meetingShowMember);
            if (this.videoLayoutType != 0) output.writeInt32(2, this.videoLayoutType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must test the same conditions as writeTo, or a length prefix computed from this size
            // will not match the bytes written. Example: a 5-byte meetingShowMember adds 1 tag
            // byte, 1 length byte and 5 data bytes, 7 in all; videoLayoutType 2 adds 2 more,
            // giving 9.
            if (!java.util.Arrays.equals(this.meetingShowMember, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.meetingShowMember);
            if (this.videoLayoutType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.videoLayoutType);
            return size;
        }
        @Override
        public VideoLayoutInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag yields 0 once the input is used up, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A repeated record replaces
                    // the earlier bytes, so the last one wins.
                    case 10: {
                        this.meetingShowMember = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.videoLayoutType = input.readInt32();
                        break;
                    }
                    default:
                        // Unknown fields are skipped. parseUnknownField returns false only on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VideoLayoutInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoLayoutInfo(), data);
        }
        public static VideoLayoutInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoLayoutInfo().mergeFrom(input);
        }
    }

    /**
     * Declares no fields, so it serializes to no bytes of its own, and mergeFrom reads past every
     * field it meets until the input ends.
     */
    public static final class VoipMeetingInfo extends MessageNano {
        private static volatile VoipMeetingInfo[] _emptyArray;
        public static VoipMeetingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoipMeetingInfo[0];
                }
            }
            return _emptyArray;
        }
        public VoipMeetingInfo() {
            clear();
        }
        public VoipMeetingInfo clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public VoipMeetingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoipMeetingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipMeetingInfo(), data);
        }
        public static VoipMeetingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoipMeetingInfo().mergeFrom(input);
        }
    }
}
