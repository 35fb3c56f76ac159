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

public interface WwCalendarProtocol {

    /**
     * A folder record with fields 1 and 2. Each field is left off the wire while it holds its
     * default (an empty id or a false flag), so a new CalendarFolder serializes to zero bytes.
     */
    public static final class CalendarFolder extends MessageNano {
        /**
         * One zero-length array is shared by every caller of emptyArray(). The field is volatile
         * so that a thread that reads a non-null reference also sees the array fully built.
         */
        private static volatile CalendarFolder[] _emptyArray;
        public static CalendarFolder[] emptyArray() {
            // The outer null test skips the library-wide lock once the array exists. The inner
            // test, done under the lock, stops two threads that both saw null from each assigning
            // their own array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalendarFolder[0];
                }
            }
            return _emptyArray;
        }
        public byte[] id;
        /** The member hid the folder's events from the calendar. */
        public boolean isShielded;
        public CalendarFolder() {
            clear();
        }
        public CalendarFolder clear() {
            id = WireFormatNano.EMPTY_BYTES;
            isShielded = false;
            // -1 tells MessageNano that no size is cached, so the next size query reruns
            // computeSerializedSize instead of returning a size measured before the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emptiness is tested by content with Arrays.equals, so any zero-length id is omitted,
            // not only the shared constant. A 16-byte id costs 18 bytes: 1 for tag 10, 1 for the
            // length 16, then the 16 bytes.
            if (!java.util.Arrays.equals(id, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, id);
            if (isShielded) output.writeBool(2, isShielded);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // This must apply exactly the same skip conditions as writeTo. When this message is
            // nested, the library writes this sum as the length prefix in front of what writeTo
            // produces, so any difference would misframe every byte after it.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(id, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, id);
            if (isShielded) size += CodedOutputByteBufferNano.computeBoolSize(2, isShielded);
            return size;
        }
        @Override
        public CalendarFolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag packs (field << 3) | wire type, so 10 is field 1 length-delimited and 16 is
            // field 2 varint. A repeated field overwrites its earlier value, and fields absent
            // from the input keep what they held, so the parseFrom methods start from a new
            // instance.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        id = input.readBytes();
                        break;
                    case 16:
                        isShielded = input.readBool();
                        break;
                    default:
                        // Any other tag, including a known field number with another wire type, is
                        // skipped and its bytes are dropped, so writeTo never emits them again. A
                        // false return means an end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CalendarFolder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalendarFolder(), data);
        }
        public static CalendarFolder parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalendarFolder().mergeFrom(input);
        }
    }

    /**
     * Nine fields, numbered 1 to 9. The three int codes are plain int32 values, and caldavInfo
     * stays null until it is assigned or read from field 9.
     */
    public static final class CalendarAccountInfo extends MessageNano {
        private static volatile CalendarAccountInfo[] _emptyArray;
        public static CalendarAccountInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalendarAccountInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] accountId;
        public byte[] email;
        public int accountType;
        public int mailType;
        public int accountStatus;
        /** The account's user name and server, whether it was added from a mail account, and its CalDAV description. */
        public byte[] username;
        public byte[] host;
        public boolean isFromMail;
        public CaldavInfo caldavInfo;

        /** A CalDAV account's own description. */
        public static final class CaldavInfo extends MessageNano {
            /**
             * Set inline because CaldavInfo has no clear(). It must stay non-null, since writeTo
             * and computeSerializedSize read its length without a null check.
             */
            public byte[] description = WireFormatNano.EMPTY_BYTES;

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (description.length != 0) output.writeBytes(1, description);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (description.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, description);
                return size;
            }

            @Override
            public CaldavInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tag 10 is field 1 length-delimited. Any other non-zero tag is skipped, and
                    // an end-group tag or the end of input stops the read.
                    if (tag == 0) return this;
                    if (tag == 10) description = input.readBytes();
                    else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }

        public CalendarAccountInfo() {
            clear();
        }
        public CalendarAccountInfo clear() {
            accountId = WireFormatNano.EMPTY_BYTES;
            email = WireFormatNano.EMPTY_BYTES;
            accountType = 0;
            mailType = 0;
            accountStatus = 0;
            // These default to empty arrays rather than null because writeTo and
            // computeSerializedSize read username.length and host.length unguarded.
            username = WireFormatNano.EMPTY_BYTES;
            host = WireFormatNano.EMPTY_BYTES;
            isFromMail = false;
            // null means there is no CaldavInfo, so field 9 is left out entirely instead of being
            // written as an empty sub-message.
            caldavInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(accountId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, accountId);
            if (!java.util.Arrays.equals(email, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, email);
            // An int32 goes out as a varint. accountType 3 costs 2 bytes with its tag, while a
            // negative value is sign-extended to 64 bits and costs 11.
            if (accountType != 0) output.writeInt32(3, accountType);
            if (mailType != 0) output.writeInt32(4, mailType);
            if (accountStatus != 0) output.writeInt32(5, accountStatus);
            if (username.length != 0) output.writeBytes(6, username);
            if (host.length != 0) output.writeBytes(7, host);
            if (isFromMail) output.writeBool(8, isFromMail);
            // writeMessage writes the child's cached size in front of its bytes, so the child must
            // not change between sizing and writing.
            if (caldavInfo != null) output.writeMessage(9, caldavInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(accountId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, accountId);
            if (!java.util.Arrays.equals(email, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, email);
            if (accountType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, accountType);
            if (mailType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, mailType);
            if (accountStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, accountStatus);
            if (username.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(6, username);
            if (host.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(7, host);
            if (isFromMail) size += CodedOutputByteBufferNano.computeBoolSize(8, isFromMail);
            // This adds the tag, the length prefix and the child's size. An empty CaldavInfo still
            // costs 2 bytes: tag 74 and length 0.
            if (caldavInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(9, caldavInfo);
            return size;
        }
        @Override
        public CalendarAccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        accountId = input.readBytes();
                        break;
                    case 18:
                        email = input.readBytes();
                        break;
                    case 24:
                        accountType = input.readInt32();
                        break;
                    case 32:
                        mailType = input.readInt32();
                        break;
                    case 40:
                        accountStatus = input.readInt32();
                        break;
                    case 50:
                        username = input.readBytes();
                        break;
                    case 58:
                        host = input.readBytes();
                        break;
                    case 64:
                        isFromMail = input.readBool();
                        break;
                    // 74 is (9 << 3) | 2. A fresh CaldavInfo replaces any earlier one instead of
                    // merging into it, so when field 9 appears twice only the last occurrence
                    // survives.
                    case 74:
                        caldavInfo = new CaldavInfo();
                        input.readMessage(caldavInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CalendarAccountInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalendarAccountInfo(), data);
        }
        public static CalendarAccountInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalendarAccountInfo().mergeFrom(input);
        }
    }
}
